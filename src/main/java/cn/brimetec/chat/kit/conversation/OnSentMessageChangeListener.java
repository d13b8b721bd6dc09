/*
 * Folds the three send callbacks of OnSendMessageListener into onMessageChanged, so an implementer
 * writes one method and reads the message's state there.
 */
package cn.brimetec.chat.kit.conversation;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.remote.OnSendMessageListener;

/**
 * Hears each change of a sent message's state in one method.
 */
public interface OnSentMessageChangeListener extends OnSendMessageListener {
    /**
     * Called on prepare, success and failure alike; the passed message itself tells which.
     */
    void onMessageChanged(Message message);

    @Override
    default void onSendPrepare(Message message, long savedTime) {
        onMessageChanged(message);
    }

    @Override
    default void onSendSuccess(Message message) {
        onMessageChanged(message);
    }

    @Override
    default void onSendFail(Message message, int errorCode) {
        onMessageChanged(message);
    }
}
