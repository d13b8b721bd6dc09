/*
 * Binds the single-conversation info fragment to its views: the constructor fills four fragment
 * fields and sets debounced click listeners on four items that call fragment methods. Only the
 * clickable views are also kept by the binding, so unbind can detach their listeners. unbind
 * clears the fragment fields and listeners once and throws if called again.
 */
package cn.brimetec.chat.kit.conversation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.OptionItemView;

import com.kyleduo.switchbutton.SwitchButton;

public class SingleConversationInfoFragment_ViewBinding implements Unbinder {
  private SingleConversationInfoFragment target;

  private View fileRecordView;

  private View clearMessagesView;

  private View reportView;

  private View searchMessageView;

  @UiThread
  public SingleConversationInfoFragment_ViewBinding(final SingleConversationInfoFragment target,
      View source) {
    // The target is stored first so unbind can tell, by a null check, whether the bindings were
    // already cleared.
    this.target = target;

    View view;
    target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberRecyclerView'", RecyclerView.class);
    target.stickTopSwitchButton = Utils.findRequiredViewAsType(source, R.id.stickTopSwitchButton, "field 'stickTopSwitchButton'", SwitchButton.class);
    target.silentSwitchButton = Utils.findRequiredViewAsType(source, R.id.silentSwitchButton, "field 'silentSwitchButton'", SwitchButton.class);
    // The file record item is both a field and a click target, so it is cast into the fragment and
    // also kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.fileRecordOptionItemView, "field 'fileRecordOptionItem' and method 'fileRecord'");
    target.fileRecordOptionItem = Utils.castView(view, R.id.fileRecordOptionItemView, "field 'fileRecordOptionItem'", OptionItemView.class);
    fileRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fileRecord();
      }
    });
    // Clear, report and search have only click methods; if the layout lacks any of these ids the
    // lookup throws and the fragment never gets bound.
    view = Utils.findRequiredView(source, R.id.clearMessagesOptionItemView, "method 'clearMessage'");
    clearMessagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.reportOptionItemView, "method 'reportOptionItemView'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportOptionItemView();
      }
    });
    // The search item calls searchGroupMessage even in this single-conversation fragment, so the
    // fragment must declare a method with that name.
    view = Utils.findRequiredView(source, R.id.searchMessageOptionItemView, "method 'searchGroupMessage'");
    searchMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchGroupMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleConversationInfoFragment target = this.target;
    // A second call throws before any field is touched, because target was set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberRecyclerView = null;
    target.stickTopSwitchButton = null;
    target.silentSwitchButton = null;
    target.fileRecordOptionItem = null;

    // Removing each listener drops the captured fragment reference and stops clicks from calling
    // methods after its fields are nulled.
    fileRecordView.setOnClickListener(null);
    fileRecordView = null;
    clearMessagesView.setOnClickListener(null);
    clearMessagesView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    searchMessageView.setOnClickListener(null);
    searchMessageView = null;
  }
}
