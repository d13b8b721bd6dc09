/*
 * Wires a ConversationMassInputPanel to the views of its layout and later undoes that wiring. The
 * constructor finds each view under a source view by resource id, checks that it exists and has
 * the field's type, and stores it in the target's field. For interactive views it also attaches a
 * debouncing click listener or a text watcher that forwards to a target method. It keeps those
 * views and the watcher so that unbind can detach exactly those listeners and null the target's
 * fields. unbind works once: after it, target is null and a second call throws
 * IllegalStateException.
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

public class ConversationMassInputPanel_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the marker that the bindings have already
     * been cleared.
     */
    private ConversationMassInputPanel target;

    /**
     * The view references in this class are kept only so unbind can later remove the listeners
     * attached to them.
     */
    private View audioView;

    /**
     * Stored because removeTextChangedListener needs the same watcher instance that was added.
     */
    private TextWatcher editTextWatcher;

    private View editTextView;

    private View emotionView;

    private View clearRefButtonView;

    @UiThread
    public ConversationMassInputPanel_ViewBinding(ConversationMassInputPanel target) {
        // Searches the target itself for the ids, which works when the panel is the view that
        // holds the inflated layout.
        this(target, target);
    }

    @UiThread
    public ConversationMassInputPanel_ViewBinding(final ConversationMassInputPanel target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found or the view has the wrong class;
        // the quoted string names the field in that error message.
        target.inputContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.inputContainerLinearLayout, "field 'inputContainerLinearLayout'", LinearLayout.class);
        target.disableInputTipTextView = Utils.findRequiredViewAsType(source, R.id.disableInputTipTextView, "field 'disableInputTipTextView'", TextView.class);
        // Lookup and cast are split here so the raw view can be kept for attaching the listener
        // and for clearing it in unbind.
        View view = Utils.findRequiredView(source, R.id.audioImageView, "field 'audioImageView' and method 'showRecordPanel'");
        target.audioImageView = Utils.castView(view, R.id.audioImageView, "field 'audioImageView'", ImageView.class);
        this.audioView = view;
        // The debouncing listener drops rapid repeated clicks, so a quick double tap calls
        // showRecordPanel once rather than twice.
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
        // Only onTextChanged and afterTextChanged reach the panel; beforeTextChanged stays empty
        // because no panel method is bound to it.
        this.editTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onInputTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterInputTextChanged(s);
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
        this.extView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExtImageViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'sendMessage'");
        target.sendButton = Utils.castView(view, R.id.sendButton, "field 'sendButton'", Button.class);
        this.sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendMessage();
            }
        });
        target.emotionContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.emotionContainerFrameLayout, "field 'emotionContainerFrameLayout'", KeyboardHeightFrameLayout.class);
        target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotionLayout, "field 'emotionLayout'", EmotionLayout.class);
        // The layout id extContainerContainerLayout differs from the field name; only the id
        // decides which view is found.
        target.extContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.extContainerContainerLayout, "field 'extContainerFrameLayout'", KeyboardHeightFrameLayout.class);
        target.extViewPager = Utils.findRequiredViewAsType(source, R.id.conversationExtViewPager, "field 'extViewPager'", ViewPagerFixed.class);
        target.refRelativeLayout = Utils.findRequiredViewAsType(source, R.id.refRelativeLayout, "field 'refRelativeLayout'", RelativeLayout.class);
        target.refEditText = Utils.findRequiredViewAsType(source, R.id.refEditText, "field 'refEditText'", EditText.class);
        // This button is bound for its click only and has no field on the target, so unbind clears
        // just the listener and the kept reference.
        view = Utils.findRequiredView(source, R.id.clearRefImageButton, "method 'onClearRefImageButtonClick'");
        this.clearRefButtonView = view;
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
        // Read into a local before this.target is nulled, so the fields can still be cleared
        // through it.
        ConversationMassInputPanel target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulled first, so any later call to unbind takes the exception branch instead of
            // working on cleared references.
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

            // Listeners are removed before the references are dropped. Each anonymous listener
            // captures the panel, so a view that outlives the panel would otherwise keep the panel
            // reachable.
            this.audioView.setOnClickListener(null);
            this.audioView = null;

            ((TextView) this.editTextView).removeTextChangedListener(this.editTextWatcher);
            // The watcher is detached on the line above while editTextView and editTextWatcher are
            // still set; only then are both references cleared.
            this.editTextWatcher = null;
            this.editTextView = null;

            this.emotionView.setOnClickListener(null);
            this.emotionView = null;

            this.extView.setOnClickListener(null);
            this.extView = null;

            this.sendView.setOnClickListener(null);
            this.sendView = null;

            this.clearRefButtonView.setOnClickListener(null);
            this.clearRefButtonView = null;

        }
    }

    /**
     * Set in the constructor and cleared in unbind like the other kept views, even though they are
     * declared after the methods.
     */
    private View sendView;

    private View extView;
}
