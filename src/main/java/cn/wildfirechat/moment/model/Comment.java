/*
 * Plain comment record with a JSON round trip. toJson writes every field and leaves out null
 * strings; fromJson reads them back with zero for missing numbers and null for missing strings.
 */
package cn.wildfirechat.moment.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A comment on a feed; type TYPE_THUMB is a like.
 */
public class Comment {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_THUMB = 1;

    public long commentId;
    public long feedId;
    public int type;
    public String sender;
    public String user;
    public String text;
    public long replyTo;
    public String thumbUserId;
    public long timestamp;

    /**
     * A JSONException is only printed, so the caller always gets an object and never sees the
     * exception.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("commentId", commentId).put("feedId", feedId).put("type", type).putOpt("sender", sender)
                .putOpt("user", user).putOpt("text", text).put("replyTo", replyTo)
                .putOpt("thumbUserId", thumbUserId).put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void fromJson(JSONObject json) {
        commentId = json.optLong("commentId");
        feedId = json.optLong("feedId");
        type = json.optInt("type");
        // The null default keeps absent strings null, which matches toJson leaving them out, so a
        // round trip never turns null into an empty string.
        sender = json.optString("sender", null);
        user = json.optString("user", null);
        text = json.optString("text", null);
        replyTo = json.optLong("replyTo");
        thumbUserId = json.optString("thumbUserId", null);
        timestamp = json.optLong("timestamp");
    }
}
