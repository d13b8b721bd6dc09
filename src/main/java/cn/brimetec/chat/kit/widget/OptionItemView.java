package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brimetec.chat.kit.R;

/**
 * A settings row: a title on the left and a short description (a value, a count) on the right.
 */
public class OptionItemView extends LinearLayout {
    private final TextView descTextView;

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OptionItemView);
        TextView titleTextView = new TextView(context);
        titleTextView.setText(a.getString(R.styleable.OptionItemView_title));
        addView(titleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        descTextView = new TextView(context);
        descTextView.setText(a.getString(R.styleable.OptionItemView_desc));
        addView(descTextView);
        a.recycle();
    }

    public void setDesc(String desc) {
        descTextView.setText(desc);
    }
}
