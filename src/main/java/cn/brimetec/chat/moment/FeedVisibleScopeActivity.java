package cn.brimetec.chat.moment;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.kit.FriendPicker;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.R2;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.UserInfo;

import java.util.ArrayList;

/**
 * Who can see a new feed: only me, everyone, some friends, or all but some friends. The choice,
 * its name and the picked friends' ids go back as the result.
 */
public class FeedVisibleScopeActivity extends WfcBaseActivity {
    public static final int SCOPE_PRIVATE = 0;
    public static final int SCOPE_ALL = 1;
    public static final int SCOPE_PART = 2;
    public static final int SCOPE_BLOCK = 3;

    @BindView(R2.id.radioGroup)
    RadioGroup radioGroup;

    @Override
    protected int contentLayout() {
        return R.layout.activity_feed_visible_scope;
    }

    @OnClick(R2.id.privateLinearLayout)
    void privateScope() {
        done(SCOPE_PRIVATE, null);
    }

    @OnClick(R2.id.allLinearLayout)
    void allScope() {
        done(SCOPE_ALL, null);
    }

    @OnClick(R2.id.partLinearLayout)
    void partScope() {
        pickUsers(SCOPE_PART);
    }

    @OnClick(R2.id.blockLinearLayout)
    void blockScope() {
        pickUsers(SCOPE_BLOCK);
    }

    private void pickUsers(int scope) {
        FriendPicker.pick(this, ((RadioButton) findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString(), users -> {
            ArrayList<String> ids = new ArrayList<>();
            for (UserInfo user : users) {
                ids.add(user.uid);
            }
            done(scope, ids);
        });
    }

    private void done(int scope, ArrayList<String> users) {
        RadioButton checked = findViewById(radioGroup.getCheckedRadioButtonId());
        setResult(RESULT_OK, new Intent().putExtra("scope", scope).putExtra("scopeName", checked.getText().toString()).putStringArrayListExtra("users", users));
        finish();
    }
}
