package cn.brimetec.chat.kit.mass.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;

public class MassNormalMessageContentViewHolder_ViewBinding extends MassMessageContentViewHolder_ViewBinding {
  private MassNormalMessageContentViewHolder target;

  @UiThread
  public MassNormalMessageContentViewHolder_ViewBinding(MassNormalMessageContentViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MassNormalMessageContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTextView = null;

    super.unbind();
  }
}
