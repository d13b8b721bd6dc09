/*
 * Binds the mass-send fragment's views in the ButterKnife style. It assigns the root layout and
 * input panel to the fragment. It also routes touches on the content layout and message list to
 * the fragment's onTouch, whose result is returned unchanged. unbind clears the fields and
 * detaches both touch listeners, and it must not be called twice.
 */
package cn.brimetec.chat.kit.conversation;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.InputAwareLayout;

public class ConversationMassFragment_ViewBinding implements Unbinder {
  private ConversationMassFragment target;

  /**
   * The two views that got touch listeners are kept so unbind can detach them.
   */
  private View contentTouchView;

  private View msgRecyclerTouchView;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public ConversationMassFragment_ViewBinding(final ConversationMassFragment target, View source) {
    this.target = target;

    View view;
    target.rootLinearLayout = Utils.findRequiredViewAsType(source, R.id.rootLinearLayout, "field 'rootLinearLayout'", InputAwareLayout.class);
    target.inputPanel = Utils.findRequiredViewAsType(source, R.id.inputPanelFrameLayout, "field 'inputPanel'", ConversationMassInputPanel.class);
    // The content layout is bound only for touches, so the fragment gets no field for it. A
    // missing id fails immediately.
    view = Utils.findRequiredView(source, R.id.contentLayout, "method 'onTouch'");
    contentTouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The fragment's boolean is passed back as is. Because it returns false, the touch is not
        // consumed and still reaches the view's normal handling.
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.msgRecyclerView, "method 'onTouch'");
    msgRecyclerTouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationMassFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Setting target to null first means any later unbind call throws instead of clearing things a
    // second time.
    this.target = null;

    target.rootLinearLayout = null;
    target.inputPanel = null;

    // Removing the touch listeners drops the anonymous classes holding the fragment.
    contentTouchView.setOnTouchListener(null);
    contentTouchView = null;
    msgRecyclerTouchView.setOnTouchListener(null);
    msgRecyclerTouchView = null;
  }
}
