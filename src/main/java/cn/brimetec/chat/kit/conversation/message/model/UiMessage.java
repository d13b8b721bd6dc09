/*
 * Wraps a chat Message for a list row and adds a mutable progress value that starts at 0.
 */
package cn.brimetec.chat.kit.conversation.message.model;

import cn.wildfirechat.message.Message;

/**
 * A message as a row shows it, with its upload progress in percent.
 */
public class UiMessage {
    public Message message;
    public int progress;

    public UiMessage(Message message) {
        this.message = message;
    }
}
