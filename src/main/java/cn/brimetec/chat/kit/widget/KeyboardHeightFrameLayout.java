package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An attached input that takes the soft keyboard's height while shown.
 */
public class KeyboardHeightFrameLayout extends FrameLayout implements InputAwareLayout.InputView {
    public KeyboardHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show(int height) {
        getLayoutParams().height = height;
        setVisibility(View.VISIBLE);
        requestLayout();
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }
}
