/*
 * Wires the input panel's views and handlers by hand, in the ButterKnife binding style. The
 * constructor looks up each required view by id and stores it in a field of the panel. It also
 * attaches click listeners and a text watcher that forward to the panel's methods. unbind reverses
 * all of this. It clears the panel's view fields and detaches every listener, and it may be called
 * only once per binding.
 */
package cn.brimetec.chat.kit.conversation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.KeyboardHeightFrameLayout;
import cn.brimetec.chat.kit.widget.ViewPagerFixed;

import com.lqr.emoji.EmotionLayout;

public class ConversationInputPanel_ViewBinding implements Unbinder {
  /**
   * Panel being bound. It is set to null by unbind, which is how a second unbind is detected.
   */
  private ConversationInputPanel target;

  /**
   * These view fields keep the views that received listeners, so unbind can detach them after the
   * panel's own fields are cleared.
   */
  private View audioView;

  /**
   * The watcher is kept because removeTextChangedListener needs the same instance that was added.
   */
  private TextWatcher editTextWatcher;

  private View editTextView;

  private View emotionView;

  private View extView;

  private View sendView;

  private View clearRefView;

  @UiThread
  public ConversationInputPanel_ViewBinding(ConversationInputPanel target) {
    // With this constructor the panel itself is the root view, so all ids are searched among its
    // descendants.
    this(target, target);
  }

  @UiThread
  public ConversationInputPanel_ViewBinding(final ConversationInputPanel target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception describing the field when the id is absent or
    // has the wrong type. The layout must therefore contain every id used here.
    target.inputContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.inputContainerLinearLayout, "field 'inputContainerLinearLayout'", LinearLayout.class);
    target.disableInputTipTextView = Utils.findRequiredViewAsType(source, R.id.disableInputTipTextView, "field 'disableInputTipTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audioImageView, "field 'audioImageView' and method 'showRecordPanel'");
    target.audioImageView = Utils.castView(view, R.id.audioImageView, "field 'audioImageView'", ImageView.class);
    audioView = view;
    // The debouncing listener filters out rapid repeated clicks. A double tap on the audio icon
    // therefore triggers showRecordPanel once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showRecordPanel();
      }
    });
    target.audioButton = Utils.findRequiredViewAsType(source, R.id.audioButton, "field 'audioButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.editText, "field 'editText', method 'onInputTextChanged', and method 'afterInputTextChanged'");
    target.editText = Utils.castView(view, R.id.editText, "field 'editText'", EditText.class);
    editTextView = view;
    // Only onTextChanged and afterTextChanged are forwarded to the panel; beforeTextChanged is
    // intentionally empty.
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence s,
        int start,
        int before,
        int count) {
        target.onInputTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(
        CharSequence s,
        int start,
        int count,
        int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterInputTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    view = Utils.findRequiredView(source, R.id.emotionImageView, "field 'emotionImageView' and method 'onEmotionImageViewClick'");
    target.emotionImageView = Utils.castView(view, R.id.emotionImageView, "field 'emotionImageView'", ImageView.class);
    emotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmotionImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.extImageView, "field 'extImageView' and method 'onExtImageViewClick'");
    target.extImageView = Utils.castView(view, R.id.extImageView, "field 'extImageView'", ImageView.class);
    extView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'sendMessage'");
    target.sendButton = Utils.castView(view, R.id.sendButton, "field 'sendButton'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMessage();
      }
    });
    // The emotion and extension containers are the keyboard-height-aware frames that hold the
    // emoji picker and the extension pager.
    target.emotionContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.emotionContainerFrameLayout, "field 'emotionContainerFrameLayout'", KeyboardHeightFrameLayout.class);
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotionLayout, "field 'emotionLayout'", EmotionLayout.class);
    target.extContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.extContainerContainerLayout, "field 'extContainerFrameLayout'", KeyboardHeightFrameLayout.class);
    target.extViewPager = Utils.findRequiredViewAsType(source, R.id.conversationExtViewPager, "field 'extViewPager'", ViewPagerFixed.class);
    target.refRelativeLayout = Utils.findRequiredViewAsType(source, R.id.refRelativeLayout, "field 'refRelativeLayout'", RelativeLayout.class);
    target.refEditText = Utils.findRequiredViewAsType(source, R.id.refEditText, "field 'refEditText'", EditText.class);
    // The clear-reference button is bound only for its click, so the panel gets no field for it
    // and unbind clears no field for it.
    view = Utils.findRequiredView(source, R.id.clearRefImageButton, "method 'onClearRefImageButtonClick'");
    clearRefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearRefImageButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationInputPanel target = this.target;
    // A second unbind throws, because this.target is already null after the first one.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the views are released, so a failure part way through still
    // marks this binding as unbound.
    this.target = null;

    target.inputContainerLinearLayout = null;
    target.disableInputTipTextView = null;
    target.audioImageView = null;
    target.audioButton = null;
    target.editText = null;
    target.emotionImageView = null;
    target.extImageView = null;
    target.sendButton = null;
    target.emotionContainerFrameLayout = null;
    target.emotionLayout = null;
    target.extContainerFrameLayout = null;
    target.extViewPager = null;
    target.refRelativeLayout = null;
    target.refEditText = null;

    // Detaching each listener drops the anonymous classes that capture the panel. The views then
    // no longer hold a reference to it.
    audioView.setOnClickListener(null);
    audioView = null;
    ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editTextView = null;
    emotionView.setOnClickListener(null);
    emotionView = null;
    extView.setOnClickListener(null);
    extView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    clearRefView.setOnClickListener(null);
    clearRefView = null;
  }
}
