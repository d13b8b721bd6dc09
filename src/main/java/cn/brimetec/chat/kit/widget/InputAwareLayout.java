package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows one attached input (emoji, extensions) in place of the soft keyboard, at its height.
 */
public class InputAwareLayout extends KeyboardAwareLinearLayout {
    public interface InputView {
        void show(int height);

        void hide();
    }

    private InputView current;

    public InputAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(EditText imeTarget, InputView input) {
        hideSoftkey(imeTarget);
        if (current != null && current != input) {
            current.hide();
        }
        input.show(getKeyboardHeight());
        current = input;
    }

    public InputView getCurrentInput() {
        return current;
    }

    public void hideAttachedInput(boolean instant) {
        if (current != null) {
            current.hide();
            current = null;
        }
    }

    public void showSoftkey(EditText imeTarget) {
        hideAttachedInput(true);
        imeTarget.requestFocus();
        inputMethodManager().showSoftInput(imeTarget, 0);
    }

    public void hideSoftkey(EditText imeTarget) {
        inputMethodManager().hideSoftInputFromWindow(imeTarget.getWindowToken(), 0);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
