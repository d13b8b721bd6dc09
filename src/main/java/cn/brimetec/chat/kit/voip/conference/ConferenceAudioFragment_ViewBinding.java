/*
 * Connects a ConferenceAudioFragment to its layout. The constructor looks up six required views
 * and assigns them to the fragment's fields. It then finds five clickable views and gives each a
 * debouncing click listener that calls the fragment's minimize, addParticipant, mute, speaker or
 * hangup method. unbind works only once: it clears those fields and detaches the listeners.
 */
package cn.brimetec.chat.kit.voip.conference;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;

public class ConferenceAudioFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here means the bindings are already
   * cleared.
   */
  private ConferenceAudioFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View minimizeView;

  private View addParticipantView;

  private View muteView;

  private View speakerView;

  private View hangupView;

  @UiThread
  public ConferenceAudioFragment_ViewBinding(final ConferenceAudioFragment target, View view) {
    this.target = target;

    // The quoted string names the binding being resolved for the lookup's failure report.
    target.durationTextView = Utils.findRequiredViewAsType(view, R.id.durationTextView, "field 'durationTextView'", TextView.class);
    target.manageParticipantTextView = Utils.findRequiredViewAsType(view, R.id.manageParticipantTextView, "field 'manageParticipantTextView'", TextView.class);
    // The layout id audioContainerGridLayout fills the field participantGridView, so the names
    // don't match.
    target.participantGridView = Utils.findRequiredViewAsType(view, R.id.audioContainerGridLayout, "field 'participantGridView'", GridLayout.class);
    target.focusAudioContainerFrameLayout = Utils.findRequiredViewAsType(view, R.id.focusAudioContainerFrameLayout, "field 'focusAudioContainerFrameLayout'", FrameLayout.class);
    target.speakerImageView = Utils.findRequiredViewAsType(view, R.id.speakerImageView, "field 'speakerImageView'", ImageView.class);
    // The image inside the mute control is stored as audioImageView.
    target.audioImageView = Utils.findRequiredViewAsType(view, R.id.muteImageView, "field 'audioImageView'", ImageView.class);
    minimizeView = Utils.findRequiredView(view, R.id.minimizeImageView, "method 'minimize'");
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap calls
    // minimize once.
    minimizeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.minimize();
      }
    });
    addParticipantView = Utils.findRequiredView(view, R.id.manageParticipantView, "method 'addParticipant'");
    addParticipantView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addParticipant();
      }
    });
    muteView = Utils.findRequiredView(view, R.id.muteView, "method 'mute'");
    muteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mute();
      }
    });
    speakerView = Utils.findRequiredView(view, R.id.speakerView, "method 'speaker'");
    speakerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.speaker();
      }
    });
    hangupView = Utils.findRequiredView(view, R.id.hangupView, "method 'hangup'");
    hangupView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.hangup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConferenceAudioFragment target = this.target;
    // A second call finds target null and fails instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.durationTextView = null;
    target.manageParticipantTextView = null;
    target.participantGridView = null;
    target.focusAudioContainerFrameLayout = null;
    target.speakerImageView = null;
    target.audioImageView = null;

    // Each anonymous listener captures target, so removing it stops the view from keeping the
    // fragment reachable.
    minimizeView.setOnClickListener(null);
    minimizeView = null;
    addParticipantView.setOnClickListener(null);
    addParticipantView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    speakerView.setOnClickListener(null);
    speakerView = null;
    hangupView.setOnClickListener(null);
    hangupView = null;
  }
}
