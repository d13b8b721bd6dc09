/* Stand-in for the chat SDK's image content. */
package cn.wildfirechat.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessageContent extends MessageContent {
    public String localPath;
    public String remotePath;
    private double width;
    private double height;

    public ImageMessageContent() {
    }

    public ImageMessageContent(String localPath) {
        this.localPath = localPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        width = options.outWidth;
        height = options.outHeight;
    }

    public Bitmap getThumbnail() {
        return localPath == null ? null : BitmapFactory.decodeFile(localPath);
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    @Override
    public int type() {
        return 3;
    }

    @Override
    public void encode(JSONObject payload) throws JSONException {
        payload.put("localPath", localPath).put("remotePath", remotePath).put("w", width).put("h", height);
    }

    @Override
    public void decode(JSONObject payload) {
        localPath = payload.optString("localPath", null);
        remotePath = payload.optString("remotePath", null);
        width = payload.optDouble("w", 0);
        height = payload.optDouble("h", 0);
    }

    @Override
    public String digest(Message message) {
        return "[图片]";
    }
}
