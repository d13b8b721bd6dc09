/*
 * Media entry stored with the short keys m for the media address and t for the thumbnail; null
 * fields are left out on write and read back as null.
 */
package cn.wildfirechat.moment.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A media item of a feed: its address and its thumbnail's.
 */
public class FeedEntry {
    public String mediaUrl;
    public String thumbUrl;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("m", mediaUrl).putOpt("t", thumbUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void fromJson(JSONObject json) {
        mediaUrl = json.optString("m", null);
        thumbUrl = json.optString("t", null);
    }
}
