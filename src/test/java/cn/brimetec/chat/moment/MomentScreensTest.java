/*
 * Checks the moments screens under Robolectric: the timeline opened from the discovery row, the
 * publish screen with its four visibility scopes, and the message list with its paging and
 * navigation. Each screen is built by hand from the intent the previous screen recorded, and
 * results are handed back with receiveResult. Calls to the moments server are expected to fail
 * with code 1, so the tests wait for the failure toast and check cached or local data alongside
 * it. Waiting is done by polling the latest toast.
 */
package cn.brimetec.chat.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.R;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.moment.MomentClient;
import cn.wildfirechat.moment.model.Feed;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MomentScreensTest {

    /**
     * Runs any main-looper work that the test's clicks left queued before the test ends.
     */
    @After
    public void finishClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 200 times at 25 ms, about 5 s in all, and idles the main looper on each round
     * so that work finishing on another thread can post its toast. If the text never appears, the
     * final assertEquals reports the last toast that was shown.
     */
    static void waitForToast(String text) throws InterruptedException {
        for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void discoveryRowOpensTimelineWithCachedFeedsAndShowsRefusal() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.momentOptionItemView).performClick();
        // Started intents are recorded rather than launched, so the test checks the target and
        // then reuses this intent to build the timeline.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedListActivity.class.getName(), intent.getComponent().getClassName());

        Feed feed = new Feed();
        feed.sender = "f1";
        feed.text = "sunset";
        // Seeds the feed cache before the timeline is built so that the list has a row even though
        // the pull fails; the owner argument is null.
        MomentClient.getInstance().saveFeeds(Arrays.asList(feed), null);
        FeedListActivity list = Robolectric.buildActivity(FeedListActivity.class, intent).setup().get();
        // The timeline's pull is expected to be refused, and the failure shows as a toast carrying
        // status 1.
        waitForToast("加载失败(1)");
        // The screen's ListView is reached as the first child of the content frame.
        ListView rows = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // Each row is a plain string made of the sender's display name (f1 shows as Amy), the text
        // and the comment count.
        assertEquals("Amy：sunset（0条评论）", rows.getAdapter().getItem(0));

        // Menu item id 2 must open the publish screen.
        shadowOf(list).clickMenuItem(2);
        assertEquals(FeedPublishActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishRefusesEmptyTextAndSendsScopedFeed() throws Exception {
        FeedPublishActivity publish = Robolectric.buildActivity(FeedPublishActivity.class).setup().get();
        // Item id 1 publishes. With empty text it is refused straight away, so the toast is read
        // without waiting.
        publish.onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // These are the expected labels for scopes 0 to 3, in the same order as the rows below;
        // the returned "scope" extra must equal the row's index.
        String[] scopes = {"私密", "公开", "部分可见", "不给谁看"};
        int[] rows = {R.id.privateLinearLayout, R.id.allLinearLayout, R.id.partLinearLayout, R.id.blockLinearLayout};
        for (int i = 0; i < rows.length; i++) {
            // Each round opens the scope screen from the publish screen's recorded request and
            // feeds the result back the way the system would.
            publish.scopeTextView.performClick();
            Intent request = shadowOf(publish).getNextStartedActivity();
            FeedVisibleScopeActivity scope = Robolectric.buildActivity(FeedVisibleScopeActivity.class, request).setup().get();
            scope.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Rows 2 and 3 ask for users in a dialog, and picking list row 1 must return exactly
            // ["f2"]. Rows 0 and 1 return no users list at all, so the extra is null.
            if (i >= 2) {
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                dialog.getListView().performItemClick(null, 1, 1);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("scope " + i, scope.isFinishing());
            Intent result = shadowOf(scope).getResultIntent();
            assertEquals(i, result.getIntExtra("scope", -1));
            assertEquals(i >= 2 ? Arrays.asList("f2") : null, result.getStringArrayListExtra("users"));
            // receiveResult pairs the result with this same request intent and delivers it to the
            // publish screen, which then updates its scope label.
            shadowOf(publish).receiveResult(request, Activity.RESULT_OK, result);
            assertEquals("谁可以看：" + scopes[i], publish.scopeTextView.getText().toString());
        }
        publish.editText.setText("hello");
        // With text and a scope set, the publish reaches the server and is expected to fail with
        // code 1.
        publish.onOptionsItemSelected(new RoboMenuItem(1));
        waitForToast("发表失败(1)");
    }

    @Test
    public void messagesScreenListsMarksReadPagesAndOpens() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // The first visit shows 2 unread messages plus one extra row, and opening the screen marks
        // those messages read, so the unread list is empty afterwards.
        RecyclerView firstVisit = Robolectric.buildActivity(FeedMessageActivity.class).setup().get().findViewById(R.id.recyclerView);
        assertEquals(2 + 1, firstVisit.getAdapter().getItemCount());
        assertEquals(0, MomentClient.getInstance().listMomentMessages(0, true).size());
        FeedMessageActivity activity = Robolectric.buildActivity(FeedMessageActivity.class).setup().get();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // On the second visit nothing is unread, so only the extra row is laid out. Clicking it
        // pages in the 3 messages ahead of that row, which is then at position 3.
        assertEquals(1, recyclerView.getChildCount());
        recyclerView.getChildAt(0).performClick();
        assertEquals(3 + 1, recyclerView.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the extra row again leaves only the 3 messages, so the count drops from 4 to 3.
        recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, recyclerView.getAdapter().getItemCount());

        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 must be Bob's like, and its name view and the row itself lead to different
        // screens.
        RecyclerView.ViewHolder row = recyclerView.findViewHolderForAdapterPosition(1);
        TextView user = row.itemView.findViewById(android.R.id.text1);
        assertEquals("Bob", user.getText().toString());
        assertTrue(((TextView) row.itemView.findViewById(android.R.id.text2)).getText().toString().startsWith("赞了你"));
        user.performClick();
        // The name click opens that user's feeds, passing a serialized UserInfo whose uid is f2.
        Intent userFeeds = shadowOf(activity).getNextStartedActivity();
        assertEquals("f2", ((UserInfo) userFeeds.getSerializableExtra("userInfo")).uid);
        row.itemView.performClick();
        // The row click opens the liked feed by its id, 7. The final null shows that the two
        // clicks started exactly two activities.
        assertEquals(7, shadowOf(activity).getNextStartedActivity().getLongExtra("feedId", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
