/*
 * Robolectric tests for the conversation info screen. Each test opens ConversationInfoActivity
 * with a ConversationInfo extra fetched from ChatManager, then drives clicks and dialogs. They
 * check the fragment chosen for each conversation type, member cells, group edits, switches,
 * quitting and the report screen. The helpers drain the main looper after every action so that
 * posted work and dialogs settle before the assertions.
 */
package cn.brimetec.chat.kit.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.Conversation.ConversationType;
import cn.wildfirechat.remote.ChatManager;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConversationInfoTest {
    @Before
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ConversationInfoActivity open(ConversationType type, String target) {
        // The intent carries the ConversationInfo under the conversationInfo key. setup() then
        // runs the activity through create, start, resume and visible before the looper is
        // drained.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationInfoActivity.class).putExtra("conversationInfo",
            ChatManager.getInstance().getConversationInfo(new Conversation(type, target, 0)));
        ConversationInfoActivity activity = Robolectric.buildActivity(ConversationInfoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private Fragment fragment(ConversationInfoActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout);
    }

    private AlertDialog clickForDialog(View view) {
        view.performClick();
        idle();
        // This returns the most recently shown dialog, so it only has meaning right after a click
        // that opens one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void confirm(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void eachTypeOpensItsFragment() {
        assertTrue(fragment(open(ConversationType.Single, "f1")) instanceof SingleConversationInfoFragment);
        assertTrue(fragment(open(ConversationType.Group, "g1")) instanceof GroupConversationInfoFragment);
        assertTrue(fragment(open(ConversationType.Channel, "c1")) instanceof ChannelConversationInfoFragment);
        assertTrue(open(ConversationType.ChatRoom, "r1").isFinishing());
        assertEquals("todo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singleAddCellStartsGroupWithPickedFriend() {
        ConversationInfoActivity activity = open(ConversationType.Single, "f1");
        RecyclerView members = activity.findViewById(R.id.memberRecyclerView);
        // A single chat shows two member cells, and clicking the second one opens the friend
        // picker dialog.
        assertEquals(2, members.getAdapter().getItemCount());
        AlertDialog picker = clickForDialog(members.getChildAt(1));
        // This clicks list position 1 before confirming. The conversation extra of the started
        // activity must then name a group whose members are, in order, me, f1 and f2.
        picker.getListView().performItemClick(null, 1, 1);
        confirm(picker);
        Conversation group = shadowOf(activity).getNextStartedActivity().getParcelableExtra("conversation");
        assertEquals("[me, f1, f2]", ChatManager.getInstance().getGroupInfo(group.target, false).members.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void groupOwnerEditsSwitchesShowsAllAndQuits() {
        ConversationInfoActivity activity = open(ConversationType.Group, "g1");
        RecyclerView members = activity.findViewById(R.id.memberRecyclerView);
        // Eight cells show before expanding and ten after, and the show-all button hides itself
        // once it is used.
        assertEquals(8, members.getAdapter().getItemCount());
        activity.findViewById(R.id.showAllMemberButton).performClick();
        assertEquals(10, members.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.showAllMemberButton).getVisibility());
        idle();

        AlertDialog edit = clickForDialog(activity.findViewById(R.id.groupNameOptionItemView));
        ((EditText) ((ViewGroup) edit.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Family");
        confirm(edit);
        assertEquals("Family", ChatManager.getInstance().getGroupInfo("g1", false).name);

        ((SwitchButton) activity.findViewById(R.id.markGroupSwitchButton)).setChecked(true);
        ((SwitchButton) activity.findViewById(R.id.stickTopSwitchButton)).setChecked(true);
        // Marking the group must store the setting fav_group:g1 as 1, and sticking it to the top
        // must set isTop on the conversation info.
        assertEquals("1", ChatManager.getInstance().getUserSetting("fav_group:g1"));
        assertTrue(ChatManager.getInstance().getConversationInfo(new Conversation(ConversationType.Group, "g1", 0)).isTop);

        // Confirming the quit dialog must finish the screen and remove me from the members of g1.
        confirm(clickForDialog(activity.findViewById(R.id.quitButton)));
        assertTrue(activity.isFinishing());
        assertFalse(ChatManager.getInstance().getGroupInfo("g1", false).members.contains("me"));
    }

    @Test
    public void nonOwnerSeesNoManageRow() {
        // For g2, both the manage row and its divider must be gone.
        ConversationInfoActivity activity = open(ConversationType.Group, "g2");
        assertEquals(View.GONE, activity.findViewById(R.id.groupManageOptionItemView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.groupManageDividerLine).getVisibility());
    }

    @Test
    public void reportRefusesEmptyThenClosesOnText() {
        ConversationInfoActivity info = open(ConversationType.Single, "f1");
        info.findViewById(R.id.reportOptionItemView).performClick();
        // The report screen is built from the intent the info screen started, because Robolectric
        // only records started activities.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        idle();
        report.findViewById(R.id.submit_btn).performClick();
        // Submitting empty content must show a toast and keep the screen open; once text is
        // entered, the same button must finish it.
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        idle();
        report.<EditText>findViewById(R.id.content_et).setText("spam");
        report.findViewById(R.id.submit_btn).performClick();
        assertTrue(report.isFinishing());
    }
}
