/*
 * Message content of type 502 that stores a comment notice as feedId, commentId, commentType and
 * an optional text. Its digest is a fixed string when the comment is a like and the text
 * otherwise.
 */
package cn.wildfirechat.moment.message;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.moment.model.Comment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the user of a comment or a like on their feed.
 */
public class CommentMessage extends MessageContent {
    public long feedId;
    public long commentId;
    public int commentType;
    public String text;

    @Override
    public int type() {
        return 502;
    }

    @Override
    public void encode(JSONObject payload) throws JSONException {
        payload.put("feedId", feedId).put("commentId", commentId).put("commentType", commentType).putOpt("text", text);
    }

    @Override
    public void decode(JSONObject payload) {
        feedId = payload.optLong("feedId");
        commentId = payload.optLong("commentId");
        commentType = payload.optInt("commentType");
        // optString without a default gives an empty string when text is absent, so the digest of
        // such a text comment is empty rather than null.
        text = payload.optString("text");
    }

    @Override
    public String digest(Message message) {
        return commentType == Comment.TYPE_THUMB ? "赞了你" : text;
    }
}
