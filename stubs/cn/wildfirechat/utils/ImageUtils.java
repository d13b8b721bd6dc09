/* Stand-in for the chat SDK's ImageUtils. */
package cn.wildfirechat.utils;

public class ImageUtils {
    private static final int MAX_SIDE = 240;

    /** Scales a picture so that its longer side is at most MAX_SIDE; an unknown size gives 0x0. */
    public static int[] computeImageSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return new int[]{0, 0};
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(width, height));
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }
}
