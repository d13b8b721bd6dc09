/*
 * Receives feed and comment messages forwarded by MomentClient's receive listener.
 */
package cn.wildfirechat.moment;

import cn.wildfirechat.message.Message;

public interface MomentMessageListener {
    void onFeedMessage(Message message);

    void onCommentMessage(Message message);
}
