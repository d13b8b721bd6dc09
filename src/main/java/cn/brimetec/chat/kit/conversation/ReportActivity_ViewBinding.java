/*
 * Extends the base activity binding so the report screen's text box and submit button are bound on
 * top of the base activity's own views.
 */
package cn.brimetec.chat.kit.conversation;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class ReportActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private ReportActivity target;

  private View submitButton;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // With no explicit root, the window's decor view is searched, so this must run after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    // The base binding runs first, so base fields are set before this class looks up the report
    // views.
    super(target, source);

    this.target = target;

    View view;
    target.contentET = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'submit'");
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentET = null;

    submitButton.setOnClickListener(null);
    submitButton = null;

    // The base unbind runs last, after this class has cleared its own field and listener, so
    // clearing goes in the reverse order of binding.
    super.unbind();
  }
}
