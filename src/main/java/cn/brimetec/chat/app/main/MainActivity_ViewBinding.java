/*
 * Binds four required views from MainActivity's layout into its fields, after the base activity
 * binding has done its own lookups. When no root is given, the window's decor view is searched.
 * unbind clears these four fields before it hands off to the base class.
 */
package cn.brimetec.chat.app.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;
import cn.brimetec.chat.kit.widget.ViewPagerFixed;

import com.chat.hxcs.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the top of the window's view tree, so it holds every id in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.bottomNavigationView = null;
    target.contentViewPager = null;
    target.startingTextView = null;
    target.contentLinearLayout = null;

    // The subclass guard and field clearing run first, so a repeated unbind throws here before it
    // reaches the base cleanup.
    super.unbind();
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The base binding runs first, so its own fields are set before these lookups.
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not of the given class.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", ViewPagerFixed.class);
    target.startingTextView = Utils.findRequiredViewAsType(source, R.id.startingTextView, "field 'startingTextView'", TextView.class);
    target.contentLinearLayout = Utils.findRequiredViewAsType(source, R.id.contentLinearLayout, "field 'contentLinearLayout'", LinearLayout.class);
  }
}
