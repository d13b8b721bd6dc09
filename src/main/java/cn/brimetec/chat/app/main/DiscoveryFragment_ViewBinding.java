/*
 * Connects a DiscoveryFragment to its layout. The constructor looks up six required option views
 * inside the given root view and stores two of them in the fragment's fields. It gives each of the
 * six a click listener that calls the matching fragment method. It keeps every view it put a
 * listener on, so that unbind can later remove those listeners and clear the fragment's fields;
 * unbind works only once.
 */
package cn.brimetec.chat.app.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.widget.OptionItemView;

import com.chat.hxcs.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  /**
   * Each of these six view fields is kept only so unbind can detach the listener that was set on
   * that view.
   */
  private View momentView;

  private View conferenceView;

  private View robotView;

  private View channelView;

  private View cookbookView;

  private View massView;

  @UiThread
  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the quoted text names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.momentOptionItemView, "field 'momentOptionItemView' and method 'moment'");
    target.momentOptionItemView = Utils.castView(view, R.id.momentOptionItemView, "field 'momentOptionItemView'", OptionItemView.class);
    momentView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
    // still being handled, so a quick double tap calls moment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.moment();
      }
    });
    view = Utils.findRequiredView(source, R.id.conferenceOptionItemView, "field 'conferenceOptionItemView' and method 'conference'");
    target.conferenceOptionItemView = Utils.castView(view, R.id.conferenceOptionItemView, "field 'conferenceOptionItemView'", OptionItemView.class);
    conferenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.conference();
      }
    });
    // The robot, channel, cookbook and mass views are click targets only; they are never cast or
    // stored in fragment fields.
    view = Utils.findRequiredView(source, R.id.robotOptionItemView, "method 'robot'");
    robotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.robot();
      }
    });
    view = Utils.findRequiredView(source, R.id.channelOptionItemView, "method 'channel'");
    channelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.channel();
      }
    });
    view = Utils.findRequiredView(source, R.id.cookbookOptionItemView, "method 'cookbook'");
    cookbookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cookbook();
      }
    });
    view = Utils.findRequiredView(source, R.id.massOptionItemView, "method 'mass'");
    massView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.mass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragment target = this.target;
    // Nulling target before any other cleanup makes a second unbind call throw here instead of
    // calling setOnClickListener on views that are already null.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.momentOptionItemView = null;
    target.conferenceOptionItemView = null;

    // The anonymous listener holds the fragment, so detaching it stops the view from keeping the
    // fragment alive.
    momentView.setOnClickListener(null);
    momentView = null;

    conferenceView.setOnClickListener(null);
    conferenceView = null;
    robotView.setOnClickListener(null);
    robotView = null;
    channelView.setOnClickListener(null);
    channelView = null;
    cookbookView.setOnClickListener(null);
    cookbookView = null;
    massView.setOnClickListener(null);
    massView = null;
  }
}
