/* Stand-in for the chat SDK's send listener. */
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;

public interface OnSendMessageListener {
    void onSendSuccess(Message message);

    void onSendFail(Message message, int errorCode);

    void onSendPrepare(Message message, long savedTime);

    default void onProgress(Message message, long uploaded, long total) {
    }

    default void onMediaUpload(Message message, String remoteUrl) {
    }
}
