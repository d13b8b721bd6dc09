/*
 * Feed record converted to and from JSON. Scalars and the three user-id lists map directly, while
 * entries and comments are nested arrays whose elements are handled by FeedEntry and Comment. Two
 * static strings overloads convert between List<String> and JSONArray, and the argument's type
 * picks which one runs.
 */
package cn.wildfirechat.moment.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A moments feed: its text, media entries, visibility lists and comments.
 */
public class Feed {
    public long id;
    public int type;
    public String sender;
    public String text;
    public List<FeedEntry> entries;
    public List<String> mentionedUsers;
    public List<String> toUsers;
    public List<String> excludeUsers;
    public String extra;
    public long timestamp;
    public List<Comment> comments;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips a null value, so null user lists and null strings leave their keys out
            // instead of writing JSON null.
            json.put("id", id).put("type", type).putOpt("sender", sender).putOpt("text", text)
                .putOpt("mentionedUsers", strings(mentionedUsers)).putOpt("toUsers", strings(toUsers))
                .putOpt("excludeUsers", strings(excludeUsers)).putOpt("extra", extra).put("timestamp", timestamp);
            // Null entries or comments also leave their key out, while an empty list is written as
            // an empty array.
            if (entries != null) {
                JSONArray array = new JSONArray();
                for (FeedEntry entry : entries) {
                    array.put(entry.toJson());
                }
                json.put("entries", array);
            }
            if (comments != null) {
                JSONArray array = new JSONArray();
                for (Comment comment : comments) {
                    array.put(comment.toJson());
                }
                json.put("comments", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void fromJson(JSONObject json) {
        id = json.optLong("id");
        type = json.optInt("type");
        sender = json.optString("sender", null);
        text = json.optString("text", null);
        mentionedUsers = strings(json.optJSONArray("mentionedUsers"));
        toUsers = strings(json.optJSONArray("toUsers"));
        excludeUsers = strings(json.optJSONArray("excludeUsers"));
        extra = json.optString("extra", null);
        timestamp = json.optLong("timestamp");
        // Unlike the user lists, which stay null when absent, entries and comments are always new
        // non-null lists. For example, {"id":5} gives empty entries and comments but null
        // mentionedUsers, toUsers and excludeUsers.
        JSONArray array = json.optJSONArray("entries");
        entries = new ArrayList<>();
        // The null check sits in the loop condition, so a missing array just skips the loop.
        for (int i = 0; array != null && i < array.length(); i++) {
            FeedEntry entry = new FeedEntry();
            entry.fromJson(array.optJSONObject(i));
            entries.add(entry);
        }
        array = json.optJSONArray("comments");
        comments = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            Comment comment = new Comment();
            comment.fromJson(array.optJSONObject(i));
            comments.add(comment);
        }
    }

    static JSONArray strings(List<String> list) {
        return list == null ? null : new JSONArray(list);
    }

    /**
     * Each element is read with optString, so a non-string item is stored in its string form, such
     * as "5" for the number 5.
     */
    static List<String> strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
