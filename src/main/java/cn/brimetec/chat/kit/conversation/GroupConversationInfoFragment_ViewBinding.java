/*
 * Binds the group-conversation info fragment's layout to its fields and click handlers, then
 * undoes that binding on request. The constructor looks up each required view in the given root,
 * casts it to the field's type and stores it on the fragment. Eleven views also get a debounced
 * click listener that calls a fragment method; the binding keeps its own reference to each of
 * these so unbind can detach the listener later. unbind may be called once: it nulls the
 * fragment's view fields, removes every listener, and throws if the bindings were already cleared.
 */
package cn.brimetec.chat.kit.conversation;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.OptionItemView;

import com.kyleduo.switchbutton.SwitchButton;

/**
 * Holds the fragment only between construction and unbind; a null target means the bindings are
 * already cleared.
 */
public class GroupConversationInfoFragment_ViewBinding implements Unbinder {
  private GroupConversationInfoFragment target;

  /**
   * These View fields, down to searchMessageView, exist only so unbind can call
   * setOnClickListener(null) on each clickable view; the fragment itself does not see them.
   */
  private View groupNameView;

  private View groupQRCodeView;

  private View noticeView;

  private View groupManageView;

  private View showAllMemberButton;

  private View myGroupNickNameView;

  private View quitGroupView;

  private View fileRecordView;

  private View reportView;

  private View clearMessagesView;

  private View searchMessageView;

  /**
   * Must run on the UI thread after the fragment's layout is inflated, because every lookup is
   * required and a missing id throws instead of leaving a null field.
   */
  @UiThread
  public GroupConversationInfoFragment_ViewBinding(final GroupConversationInfoFragment target,
      View source) {
    this.target = target;

    // The one local is reused for each clickable view: it is looked up, optionally cast into a
    // fragment field, saved in a binding field, then given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not a
    // ProgressBar; the quoted text only names the field in that error message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.contentNestedScrollView = Utils.findRequiredViewAsType(source, R.id.contentNestedScrollView, "field 'contentNestedScrollView'", NestedScrollView.class);
    target.groupLinearLayout_0 = Utils.findRequiredViewAsType(source, R.id.groupLinearLayout_0, "field 'groupLinearLayout_0'", LinearLayout.class);
    // The lookup is split from the cast so the same untyped view can be stored for listener
    // removal and also cast into the fragment's OptionItemView field.
    view = Utils.findRequiredView(source, R.id.groupNameOptionItemView, "field 'groupNameOptionItemView' and method 'updateGroupName'");
    target.groupNameOptionItemView = Utils.castView(view, R.id.groupNameOptionItemView, "field 'groupNameOptionItemView'", OptionItemView.class);
    groupNameView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap calls updateGroupName only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateGroupName();
      }
    });
    view = Utils.findRequiredView(source, R.id.groupQRCodeOptionItemView, "field 'groupQRCodeOptionItemView' and method 'showGroupQRCode'");
    target.groupQRCodeOptionItemView = Utils.castView(view, R.id.groupQRCodeOptionItemView, "field 'groupQRCodeOptionItemView'", OptionItemView.class);
    groupQRCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGroupQRCode();
      }
    });
    // The layout id and the field name differ here (groupNoticeLinearLayout fills
    // noticeLinearLayout); renaming either side means changing this line.
    view = Utils.findRequiredView(source, R.id.groupNoticeLinearLayout, "field 'noticeLinearLayout' and method 'updateGroupNotice'");
    target.noticeLinearLayout = Utils.castView(view, R.id.groupNoticeLinearLayout, "field 'noticeLinearLayout'", LinearLayout.class);
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateGroupNotice();
      }
    });
    target.noticeTextView = Utils.findRequiredViewAsType(source, R.id.groupNoticeTextView, "field 'noticeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.groupManageOptionItemView, "field 'groupManageOptionItemView' and method 'manageGroup'");
    target.groupManageOptionItemView = Utils.castView(view, R.id.groupManageOptionItemView, "field 'groupManageOptionItemView'", OptionItemView.class);
    groupManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageGroup();
      }
    });
    // The divider is kept as a plain View with no cast, so any view type in the layout is
    // accepted.
    target.groupManageDividerLine = Utils.findRequiredView(source, R.id.groupManageDividerLine, "field 'groupManageDividerLine'");
    // The id showAllMemberButton fills the field showAllGroupMemberButton, and the cast requires a
    // Button.
    view = Utils.findRequiredView(source, R.id.showAllMemberButton, "field 'showAllGroupMemberButton' and method 'showAllGroupMember'");
    target.showAllGroupMemberButton = Utils.castView(view, R.id.showAllMemberButton, "field 'showAllGroupMemberButton'", Button.class);
    showAllMemberButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAllGroupMember();
      }
    });
    target.groupLinearLayout_1 = Utils.findRequiredViewAsType(source, R.id.groupLinearLayout_1, "field 'groupLinearLayout_1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.myGroupNickNameOptionItemView, "field 'myGroupNickNameOptionItemView' and method 'updateMyGroupAlias'");
    target.myGroupNickNameOptionItemView = Utils.castView(view, R.id.myGroupNickNameOptionItemView, "field 'myGroupNickNameOptionItemView'", OptionItemView.class);
    myGroupNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateMyGroupAlias();
      }
    });
    // The alias switch id fills a field named for nick names; the switch only gets a field here,
    // and no listener is set on it.
    target.showGroupMemberNickNameSwitchButton = Utils.findRequiredViewAsType(source, R.id.showGroupMemberAliasSwitchButton, "field 'showGroupMemberNickNameSwitchButton'", SwitchButton.class);
    // The quitButton id is cast to TextView, so the layout may use a Button or any other TextView
    // subclass.
    view = Utils.findRequiredView(source, R.id.quitButton, "field 'quitGroupButton' and method 'quitGroup'");
    target.quitGroupButton = Utils.castView(view, R.id.quitButton, "field 'quitGroupButton'", TextView.class);
    quitGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quitGroup();
      }
    });
    target.markGroupLinearLayout = Utils.findRequiredViewAsType(source, R.id.markGroupLinearLayout, "field 'markGroupLinearLayout'", LinearLayout.class);
    target.markGroupSwitchButton = Utils.findRequiredViewAsType(source, R.id.markGroupSwitchButton, "field 'markGroupSwitchButton'", SwitchButton.class);
    target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberRecyclerView'", RecyclerView.class);
    target.stickTopSwitchButton = Utils.findRequiredViewAsType(source, R.id.stickTopSwitchButton, "field 'stickTopSwitchButton'", SwitchButton.class);
    target.silentSwitchButton = Utils.findRequiredViewAsType(source, R.id.silentSwitchButton, "field 'silentSwitchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.fileRecordOptionItemView, "field 'fileRecordOptionItem' and method 'fileRecord'");
    target.fileRecordOptionItem = Utils.castView(view, R.id.fileRecordOptionItemView, "field 'fileRecordOptionItem'", OptionItemView.class);
    fileRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fileRecord();
      }
    });
    // This view and the two after it have only a click method and no fragment field, so unbind has
    // no fragment field to clear for them.
    view = Utils.findRequiredView(source, R.id.reportOptionItemView, "method 'reportOptionItemView'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportOptionItemView();
      }
    });
    view = Utils.findRequiredView(source, R.id.clearMessagesOptionItemView, "method 'clearMessage'");
    clearMessagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearMessage();
      }
    });
    // The search item calls searchGroupMessage, the same method name the single-conversation
    // binding uses.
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
    GroupConversationInfoFragment target = this.target;
    // A second unbind fails fast here rather than calling setOnClickListener on binding fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is read into a local and the field is cleared before any other step, so the null
    // check above also catches a later call.
    this.target = null;

    // Clearing the fragment's view fields drops its references to the view hierarchy once the
    // views are torn down.
    target.progressBar = null;
    target.contentNestedScrollView = null;
    target.groupLinearLayout_0 = null;
    target.groupNameOptionItemView = null;
    target.groupQRCodeOptionItemView = null;
    target.noticeLinearLayout = null;
    target.noticeTextView = null;
    target.groupManageOptionItemView = null;
    target.groupManageDividerLine = null;
    target.showAllGroupMemberButton = null;
    target.groupLinearLayout_1 = null;
    target.myGroupNickNameOptionItemView = null;
    target.showGroupMemberNickNameSwitchButton = null;
    target.quitGroupButton = null;
    target.markGroupLinearLayout = null;
    target.markGroupSwitchButton = null;
    target.memberRecyclerView = null;
    target.stickTopSwitchButton = null;
    target.silentSwitchButton = null;
    target.fileRecordOptionItem = null;

    // Each listener captures the fragment, so removing it stops a late click from reaching a
    // fragment whose fields are now null.
    groupNameView.setOnClickListener(null);
    groupNameView = null;
    groupQRCodeView.setOnClickListener(null);
    groupQRCodeView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    groupManageView.setOnClickListener(null);
    groupManageView = null;
    showAllMemberButton.setOnClickListener(null);
    showAllMemberButton = null;
    myGroupNickNameView.setOnClickListener(null);
    myGroupNickNameView = null;
    quitGroupView.setOnClickListener(null);
    quitGroupView = null;
    fileRecordView.setOnClickListener(null);
    fileRecordView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    clearMessagesView.setOnClickListener(null);
    clearMessagesView = null;
    searchMessageView.setOnClickListener(null);
    searchMessageView = null;
  }
}
