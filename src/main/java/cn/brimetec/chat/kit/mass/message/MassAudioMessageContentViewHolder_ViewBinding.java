/*
 * Wires the audio message holder's views and click handling into the inflated row, on top of what
 * the parent binding sets up, and undoes the same wiring on unbind. The constructor runs the
 * parent binding first. Unbind clears this class's fields and listener before handing off to the
 * parent, and a second unbind throws because target is already null.
 */
package cn.brimetec.chat.kit.mass.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;

public class MassAudioMessageContentViewHolder_ViewBinding extends MassNormalMessageContentViewHolder_ViewBinding {
  private MassAudioMessageContentViewHolder target;

  private View viewContentLayout;

  @UiThread
  public MassAudioMessageContentViewHolder_ViewBinding(final MassAudioMessageContentViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has another type, so the layout
    // must contain these views.
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.audioImageView, "field 'ivAudio'", ImageView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audioContentLayout, "field 'contentLayout' and method 'onClick'");
    target.contentLayout = Utils.castView(view, R.id.audioContentLayout, "field 'contentLayout'", RelativeLayout.class);
    // The view is kept only so unbind can detach the click listener from the same instance.
    viewContentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike the other views, this one is optional: plain findViewById leaves the field null when
    // the layout lacks the id.
    target.playStatusIndicator = source.findViewById(R.id.playStatusIndicator);
  }

  @Override
  public void unbind() {
    MassAudioMessageContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAudio = null;
    target.durationTextView = null;
    target.contentLayout = null;
    target.playStatusIndicator = null;

    viewContentLayout.setOnClickListener(null);
    viewContentLayout = null;

    super.unbind();
  }
}
