/*
 * Binds the image holder's bubble view and routes its clicks to preview, then releases both on
 * unbind. The parent binding runs first on construction and last on unbind.
 */
package cn.brimetec.chat.kit.mass.message;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.BubbleImageView;

public class MassImageMessageContentViewHolder_ViewBinding extends MassNormalMessageContentViewHolder_ViewBinding {
  private MassImageMessageContentViewHolder target;

  private View viewImage;

  @UiThread
  public MassImageMessageContentViewHolder_ViewBinding(final MassImageMessageContentViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves as both the field value and the click target. The same instance is kept in
    // viewImage so unbind can detach its listener; a second unbind throws.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'preview'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", BubbleImageView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.preview();
      }
    });
  }

  @Override
  public void unbind() {
    MassImageMessageContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    viewImage.setOnClickListener(null);
    viewImage = null;

    super.unbind();
  }
}
