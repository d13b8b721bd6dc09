/*
 * Shows the details screen for one conversation. It reads a ConversationInfo from the launching
 * intent and chooses the single, group or channel info fragment by conversation type. That
 * fragment is then placed in the container layout.
 */
package cn.brimetec.chat.kit.conversation;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.ConversationInfo;

public class ConversationInfoActivity extends WfcBaseActivity {

    private ConversationInfo conversationInfo;

    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void afterViews() {
        // The launcher must put a ConversationInfo under "conversationInfo", because the switch
        // below reads it without a null check.
        conversationInfo = getIntent().getParcelableExtra("conversationInfo");
        Fragment fragment = null;

        switch (conversationInfo.conversation.type) {
            case Single:
                fragment = SingleConversationInfoFragment.newInstance(conversationInfo);
                break;
            case Group:
                fragment = GroupConversationInfoFragment.newInstance(conversationInfo);
                break;
            case Channel:
                fragment = ChannelConversationInfoFragment.newInstance(conversationInfo);
                break;
        }
        // Any type other than Single, Group or Channel leaves fragment null. The screen then shows
        // a short toast and closes instead of committing an empty container.
        if (fragment == null) {
            Toast.makeText(this, "todo", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Using replace rather than add keeps only one info fragment in the container.
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.containerFrameLayout, fragment)
            .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
