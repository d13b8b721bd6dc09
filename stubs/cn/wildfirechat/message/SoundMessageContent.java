/* Stand-in for the chat SDK's voice content. */
package cn.wildfirechat.message;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundMessageContent extends MessageContent {
    public String localPath;
    public int duration;

    public SoundMessageContent() {
    }

    public SoundMessageContent(String localPath, int duration) {
        this.localPath = localPath;
        this.duration = duration;
    }

    @Override
    public int type() {
        return 2;
    }

    @Override
    public void encode(JSONObject payload) throws JSONException {
        payload.put("localPath", localPath).put("duration", duration);
    }

    @Override
    public void decode(JSONObject payload) {
        localPath = payload.optString("localPath", null);
        duration = payload.optInt("duration");
    }

    @Override
    public String digest(Message message) {
        return "[语音]";
    }
}
