/*
 * Connects the base holder's time, recipient-count and recipient-name views and its resend button
 * to the inflated row, and releases them on unbind. Required lookups throw if the layout lacks any
 * of these ids.
 */
package cn.brimetec.chat.kit.mass.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;

public class MassMessageContentViewHolder_ViewBinding implements Unbinder {
  private MassMessageContentViewHolder target;

  private View viewSendRepeat;

  @UiThread
  public MassMessageContentViewHolder_ViewBinding(final MassMessageContentViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.userNumTV = Utils.findRequiredViewAsType(source, R.id.userNumTV, "field 'userNumTV'", TextView.class);
    target.userNameTV = Utils.findRequiredViewAsType(source, R.id.userNameTV, "field 'userNameTV'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    // The resend button has no field on the holder. Only its view is kept here, so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.sendRepeat, "method 'sendRepeat'");
    viewSendRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendRepeat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MassMessageContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNumTV = null;
    target.userNameTV = null;
    target.timeTextView = null;

    viewSendRepeat.setOnClickListener(null);
    viewSendRepeat = null;
  }
}
