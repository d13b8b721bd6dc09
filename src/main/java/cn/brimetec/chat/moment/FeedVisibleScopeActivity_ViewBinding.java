/*
 * Binds FeedVisibleScopeActivity's views using ButterKnife helpers. The constructor resolves
 * radioGroup into the activity's field and attaches debounced click handlers to four layouts. Each
 * handler calls a matching scope method on the activity. unbind reverses that work: it clears the
 * field and listeners and drops every reference, and it can run only once.
 */
package cn.brimetec.chat.moment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;

public class FeedVisibleScopeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value means the bindings were already cleared.
     */
    private FeedVisibleScopeActivity target;

    /**
     * The clicked layouts are kept so that unbind can detach their listeners.
     */
    private View privateLinearLayoutView;
    private View allLinearLayoutView;
    private View partLinearLayoutView;
    private View blockLinearLayoutView;

    @UiThread
    public FeedVisibleScopeActivity_ViewBinding(FeedVisibleScopeActivity target) {
        // The activity's decor view is the root searched for every bound id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedVisibleScopeActivity_ViewBinding(final FeedVisibleScopeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a RadioGroup, so a
        // layout change fails here rather than later.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.privateLinearLayout, "method 'privateScope'");
        privateLinearLayoutView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap triggers privateScope only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
              target.privateScope();
            }
        });
        view = Utils.findRequiredView(source, R.id.allLinearLayout, "method 'allScope'");
        allLinearLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
              target.allScope();
            }
        });
        view = Utils.findRequiredView(source, R.id.partLinearLayout, "method 'partScope'");
        partLinearLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
              target.partScope();
            }
        });
        view = Utils.findRequiredView(source, R.id.blockLinearLayout, "method 'blockScope'");
        blockLinearLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
              target.blockScope();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedVisibleScopeActivity target = this.target;
        // A second unbind fails fast instead of dereferencing listener views that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below, so a repeated call is rejected by the check above.
        this.target = null;

        target.radioGroup = null;

        // Detaching the listener first releases the anonymous handler, which holds the activity,
        // before the view reference is dropped.
        privateLinearLayoutView.setOnClickListener(null);
        privateLinearLayoutView = null;
        allLinearLayoutView.setOnClickListener(null);
        allLinearLayoutView = null;
        partLinearLayoutView.setOnClickListener(null);
        partLinearLayoutView = null;
        blockLinearLayoutView.setOnClickListener(null);
        blockLinearLayoutView = null;
    }
}
