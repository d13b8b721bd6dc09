/*
 * Stand-in for the emoji library's EmotionLayout: a row of a few emoji; a tap reports the one
 * picked to the listener.
 */
package com.lqr.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmotionLayout extends LinearLayout {
    /**
     * Only these six emoji are offered, in a single row; the library's EmotionLayout shows a paged
     * grid of emoji with sticker tabs.
     */
    public static final String[] EMOJI = {"😀", "😂", "😍", "👍", "🙏", "🎉"};

    public interface OnEmotionSelectedListener {
        void onEmojiSelected(String emoji);
    }

    private OnEmotionSelectedListener listener;

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String emoji : EMOJI) {
            TextView view = new TextView(context);
            view.setText(emoji);
            view.setTextSize(28);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEmojiSelected(emoji);
                }
            });
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setEmotionSelectedListener(OnEmotionSelectedListener listener) {
        this.listener = listener;
    }
}
