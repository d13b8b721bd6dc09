/* Stand-in for the chat SDK's text content. */
package cn.wildfirechat.message;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMessageContent extends MessageContent {
    public String content;

    public TextMessageContent() {
    }

    public TextMessageContent(String content) {
        this.content = content;
    }

    @Override
    public int type() {
        return 1;
    }

    @Override
    public void encode(JSONObject payload) throws JSONException {
        payload.put("text", content);
    }

    @Override
    public void decode(JSONObject payload) {
        content = payload.optString("text");
    }

    @Override
    public String digest(Message message) {
        return content;
    }
}
