/*
 * ButterKnife-style binding for the mass-send activity. It finds the recipient-count and
 * recipient-names text views and assigns them to the activity. Unbinding clears them and then
 * delegates to the base activity binding.
 */
package cn.brimetec.chat.kit.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class ConversationMassActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private ConversationMassActivity target;

  @UiThread
  public ConversationMassActivity_ViewBinding(ConversationMassActivity target) {
    // Binding against the window's decor view lets ids anywhere in the activity layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationMassActivity_ViewBinding(ConversationMassActivity target, View source) {
    // The base binding runs first, so its fields are bound before this class adds its own.
    super(target, source);

    this.target = target;

    target.usersNumTV = Utils.findRequiredViewAsType(source, R.id.users_num_tv, "field 'usersNumTV'", TextView.class);
    target.toUsersTV = Utils.findRequiredViewAsType(source, R.id.to_users_tv, "field 'toUsersTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationMassActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.usersNumTV = null;
    target.toUsersTV = null;

    // The fields of this class are cleared before the base class clears its fields and rejects any
    // repeat unbind.
    super.unbind();
  }
}
