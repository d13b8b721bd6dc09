/*
 * Robolectric tests for mass messaging, reached through the history screen that the discovery row
 * opens. Two friends are picked in a dialog and the mass screen is built from the started intent.
 * Text, image and voice sends are then checked in ChatManager and as rows of the history
 * RecyclerView, along with recreation, deleting, resending and the time-header rule.
 */
package cn.brimetec.chat.kit.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.conversation.ConversationMassActivity;
import cn.brimetec.chat.kit.conversation.ConversationMassInputPanel;
import cn.brimetec.chat.kit.viewmodel.MassViewModel;
import cn.brimetec.chat.kit.widget.BubbleImageView;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.remote.ChatManager;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MassTest {
    /**
     * The history screen, its message list and the mass screen's controller are shared so that the
     * helpers and recreate() can reach them.
     */
    private MassActivity history;
    private RecyclerView rows;
    private ActivityController<ConversationMassActivity> massScreen;

    @Before
    public void openHistoryFromDiscovery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.massOptionItemView).performClick();
        history = Robolectric.buildActivity(MassActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        rows = (RecyclerView) ((android.view.ViewGroup) history.findViewById(R.id.containerFrameLayout)).getChildAt(0);
    }

    @After
    public void finishClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper is drained, the list is measured with unspecified size and laid out at
        // 1000 by 5000 pixels so that RecyclerView binds holders for the rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
    }

    /**
     * This is valid only after idle() has laid the rows out; otherwise the holder lookup returns
     * null and this line throws.
     */
    private View row(int position, int id) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) row(position, id)).getText().toString();
    }

    /**
     * The screen goes back through a one-element array because the return value is the input
     * panel. massScreen keeps the controller for a later recreate().
     */
    private ConversationMassInputPanel pickTwoAndOpenMassScreen(ConversationMassActivity[] screen) {
        history.onOptionsItemSelected(new RoboMenuItem(1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Positions 0 and 2 are picked, and the later checks expect them to be Amy and Cat.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        massScreen = Robolectric.buildActivity(ConversationMassActivity.class, shadowOf(history).getNextStartedActivity()).setup();
        screen[0] = massScreen.get();
        idle();
        assertEquals("你将发送消息给2位朋友", screen[0].<TextView>findViewById(R.id.users_num_tv).getText().toString());
        return screen[0].getMassFragment().getInputPanel();
    }

    @Test
    public void sendsTextToPickedFriendsAndListsIt() {
        ConversationMassActivity[] screen = new ConversationMassActivity[1];
        ConversationMassInputPanel panel = pickTwoAndOpenMassScreen(screen);
        panel.findViewById(R.id.sendButton).performClick();
        // A send with empty text must store nothing in the mass conversation.
        assertTrue(ChatManager.getInstance().getMessages(MassViewModel.MASS_CONVERSATION).isEmpty());
        idle();

        panel.<TextView>findViewById(R.id.editText).setText("hi all");
        panel.findViewById(R.id.sendButton).performClick();
        idle();
        assertTrue(screen[0].isFinishing());
        assertEquals("消息已发送", ShadowToast.getTextOfLatestToast());
        // Besides the mass record, the text must appear exactly once in the single chat with f3.
        assertEquals(1, ChatManager.getInstance().searchMessage(new cn.wildfirechat.model.Conversation(
            cn.wildfirechat.model.Conversation.ConversationType.Single, "f3", 0), "hi all").size());
        assertEquals("2位收信人：", text(0, R.id.userNumTV));
        // Row 0 must show the recipient count and the names joined by the ideographic comma.
        assertEquals("Amy、Cat", text(0, R.id.userNameTV));
        assertEquals("hi all", text(0, R.id.contentTextView));

        row(0, R.id.sendRepeat).performClick();
        Intent resend = shadowOf(history).getNextStartedActivity();
        // Resend must pass both picked users as the serializable pickedUserInfos list.
        assertEquals(2, ((List<?>) resend.getSerializableExtra("pickedUserInfos")).size());
    }

    @Test
    public void recreatedMassScreenKeepsOneConfiguredFragment() {
        pickTwoAndOpenMassScreen(new ConversationMassActivity[1]);
        ConversationMassActivity screen = massScreen.recreate().get();
        idle();
        // After recreation, exactly one fragment must exist, and its panel must still send and
        // finish the screen.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
        ConversationMassInputPanel panel = screen.getMassFragment().getInputPanel();
        panel.<TextView>findViewById(R.id.editText).setText("again");
        panel.findViewById(R.id.sendButton).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sendsImageAndVoiceAndShowsThem() throws Exception {
        ConversationMassActivity[] screen = new ConversationMassActivity[1];
        ConversationMassInputPanel panel = pickTwoAndOpenMassScreen(screen);
        File image = File.createTempFile("pick", ".png");
        // The image result is fed straight into the panel's extension with request code 0x8000
        // instead of going through a picker.
        panel.extension.onActivityResult(0x8000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
        assertTrue(row(0, R.id.imageView) instanceof BubbleImageView);

        panel.findViewById(R.id.audioImageView).performClick();
        View audioButton = panel.findViewById(R.id.audioButton);
        audioButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Without RECORD_AUDIO granted, the first press and release only requests the permission,
        // so the row count stays at 1.
        audioButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen[0]).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        audioButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Advancing the main looper 3 seconds while the button is held yields a 3-second clip,
        // which row 1 shows as 3''.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        audioButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertEquals("3''", text(1, R.id.durationTextView));
        List<Message> sent = ChatManager.getInstance().getMessages(MassViewModel.MASS_CONVERSATION);
        String path = ((cn.wildfirechat.message.SoundMessageContent) sent.get(1).content).localPath;
        // ShadowMediaPlayer needs media info, here 3000 ms, registered for the recorded file's
        // path before playback can prepare; the click must then show the play indicator.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        row(1, R.id.audioContentLayout).performClick();
        assertEquals(View.VISIBLE, row(1, R.id.playStatusIndicator).getVisibility());

        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Long-pressing row 0 and choosing the first menu item must delete that row, which leaves
        // one row.
        menu.getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void timeHeaderAfterFiveMinutesAndBadRecipients() {
        ChatManager chatManager = ChatManager.getInstance();
        // Row 1 is exactly 300,000 after row 0, and row 2 is 300,001 after row 1. The asserted
        // rule is that a gap of exactly 300,000 shows no time header, while one more than that
        // shows it; the first row shows one.
        long[] times = {1_000_000, 1_300_000, 1_600_001};
        for (long time : times) {
            // With an extra that is not JSON, the row must show a recipient count of 0, and resend
            // must start no activity.
            chatManager.sendMessage(MassViewModel.MASS_CONVERSATION, new TextMessageContent("t"), "not json").timestamp = time;
        }
        idle();
        assertEquals(View.VISIBLE, row(0, R.id.timeTextView).getVisibility());
        assertEquals(View.GONE, row(1, R.id.timeTextView).getVisibility());
        assertEquals(View.VISIBLE, row(2, R.id.timeTextView).getVisibility());
        assertEquals("0位收信人：", text(0, R.id.userNumTV));
        row(0, R.id.sendRepeat).performClick();
        assertNull(shadowOf(history).getNextStartedActivity());
    }
}
