/*
 * Message content of type 501 that holds a feed id and an optional text under those keys; its
 * digest is just the text.
 */
package cn.wildfirechat.moment.message;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the user of a feed that mentions them.
 */
public class FeedMessage extends MessageContent {
    public long feedId;
    public String text;

    @Override
    public int type() {
        return 501;
    }

    @Override
    public void encode(JSONObject payload) throws JSONException {
        payload.put("feedId", feedId).putOpt("text", text);
    }

    @Override
    public void decode(JSONObject payload) {
        feedId = payload.optLong("feedId");
        // An absent text decodes to an empty string, not null, because optString is called without
        // a default.
        text = payload.optString("text");
    }

    @Override
    public String digest(Message message) {
        return text;
    }
}
