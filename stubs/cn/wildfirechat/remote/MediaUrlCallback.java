/* Stand-in for the chat SDK's media address callback. */
package cn.wildfirechat.remote;

public interface MediaUrlCallback {
    void onSuccess(String url);

    void onFail(int errorCode);

    void onProgress(long current, long total);
}
