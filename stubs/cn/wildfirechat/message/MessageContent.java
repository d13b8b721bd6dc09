/* Stand-in for the chat SDK's MessageContent: a typed payload stored as JSON. */
package cn.wildfirechat.message;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent {
    public abstract int type();

    public abstract void encode(JSONObject payload) throws JSONException;

    public abstract void decode(JSONObject payload);

    public abstract String digest(Message message);
}
