package cn.brimetec.chat.app.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import cn.brimetec.chat.kit.AppStateViewModel;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.widget.ViewPagerFixed;

import com.chat.hxcs.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Collections;
import java.util.List;

/**
 * Shows startingTextView until the SDK is ready, then the tabs.
 */
public class MainActivity extends WfcBaseActivity {
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.contentViewPager)
    ViewPagerFixed contentViewPager;
    @BindView(R.id.startingTextView)
    TextView startingTextView;
    @BindView(R.id.contentLinearLayout)
    LinearLayout contentLinearLayout;

    @Override
    protected int contentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterViews() {
        ViewModelProviders.of(this).get(AppStateViewModel.class).readyStateLiveData().observe(this, ready -> {
            if (ready && contentViewPager.getAdapter() == null) {
                startingTextView.setVisibility(View.GONE);
                contentLinearLayout.setVisibility(View.VISIBLE);
                showTabs();
            }
        });
    }

    private void showTabs() {
        List<Fragment> tabs = Collections.singletonList(new DiscoveryFragment());
        contentViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            contentViewPager.setCurrentItem(item.getOrder());
            return true;
        });
    }
}
