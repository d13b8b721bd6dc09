/*
 * Hosts the mass message list in a container fragment and adds a menu entry. Picking friends from
 * it opens the mass conversation screen with those friends passed along as pickedUserInfos.
 */
package cn.brimetec.chat.kit.mass;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import cn.brimetec.chat.kit.FriendPicker;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.conversation.ConversationMassActivity;
import cn.brimetec.chat.kit.viewmodel.MassViewModel;

import java.util.ArrayList;

/**
 * The mass messages sent so far; the menu starts a new one to picked friends.
 */
public class MassActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void afterViews() {
        setTitle(R.string.mass);
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, new MassConversationFragment()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the value onOptionsItemSelected checks for.
        menu.add(0, 1, 0, "新建群发");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, such as home, goes to the default handling.
        if (item.getItemId() != 1) {
            return super.onOptionsItemSelected(item);
        }
        FriendPicker.pick(this, "选择收信人", users -> {
            // Cancelling or picking nobody opens nothing.
            if (!users.isEmpty()) {
                Intent intent = ConversationMassActivity.buildIntentForConversation(this, MassViewModel.MASS_CONVERSATION, null, -1);
                // Copied into an ArrayList so the list can be stored as a Serializable extra.
                intent.putExtra("pickedUserInfos", new ArrayList<>(users));
                startActivity(intent);
            }
        });
        return true;
    }
}
