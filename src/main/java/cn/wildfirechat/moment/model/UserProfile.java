/*
 * Profile record stored in JSON as bgUrl, which is left out when null, and updateDt. On read, a
 * missing bgUrl stays null and a missing updateDt becomes 0.
 */
package cn.wildfirechat.moment.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's moments profile: its cover image and when it last changed.
 */
public class UserProfile {
    public String backgroundUrl;
    public long updateTime;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("bgUrl", backgroundUrl).put("updateDt", updateTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void fromJson(JSONObject json) {
        backgroundUrl = json.optString("bgUrl", null);
        updateTime = json.optLong("updateDt");
    }
}
