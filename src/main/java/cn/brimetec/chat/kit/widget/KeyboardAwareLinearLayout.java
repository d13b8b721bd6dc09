package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the soft keyboard opens or closes, seen as this layout losing (or
 * getting back) more than a quarter of the tallest height it has had.
 */
public class KeyboardAwareLinearLayout extends LinearLayout {
    public interface OnKeyboardShownListener {
        void onKeyboardShown();
    }

    public interface OnKeyboardHiddenListener {
        void onKeyboardHidden();
    }

    private final List<OnKeyboardShownListener> shownListeners = new ArrayList<>();
    private final List<OnKeyboardHiddenListener> hiddenListeners = new ArrayList<>();
    private int maxHeight;
    private int keyboardHeight;
    private boolean keyboardOpen;

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyboardHeight = (int) (260 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxHeight = Math.max(maxHeight, h);
        boolean open = maxHeight - h > maxHeight / 4;
        if (open == keyboardOpen) {
            return;
        }
        keyboardOpen = open;
        if (open) {
            keyboardHeight = maxHeight - h;
            for (OnKeyboardShownListener l : shownListeners) {
                l.onKeyboardShown();
            }
        } else {
            for (OnKeyboardHiddenListener l : hiddenListeners) {
                l.onKeyboardHidden();
            }
        }
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void addOnKeyboardShownListener(OnKeyboardShownListener listener) {
        shownListeners.add(listener);
    }

    public void addOnKeyboardHiddenListener(OnKeyboardHiddenListener listener) {
        hiddenListeners.add(listener);
    }
}
