/*
 * Robolectric tests that start MainActivity, click discovery rows and build each resulting screen
 * from the intent it started. They cover a robot chat that sends text, emoji and an image; a
 * chosen channel whose input container must be visible again after a visit to its info screen; and
 * a web page loaded for the cookbook row.
 */
package cn.brimetec.chat.kit.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WebViewActivity;
import cn.brimetec.chat.kit.channel.ChannelListActivity;
import cn.wildfirechat.model.ConversationInfo;

import com.lqr.emoji.EmotionLayout;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    /**
     * A new instance is built for each test through setup(), so its rows are laid out and
     * clickable.
     */
    private MainActivity main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void finishClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a row, drains the main looper so that posted work runs, and returns the next intent
     * the activity started, or null if it started none.
     */
    private Intent clickRow(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * assertEquals with a String expected value needs this last adapter item to be an equal
     * String, such as Bot：hello.
     */
    private Object lastRow(ListView listView) {
        return listView.getAdapter().getItem(listView.getCount() - 1);
    }

    @Test
    public void robotChatSendsTextEmojiAndImageAndOpensInfo() throws Exception {
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, clickRow(main, R.id.robotOptionItemView)).setup().get();
        ListView messages = chat.findViewById(R.id.msgListView);
        assertEquals("Bot", chat.getTitle().toString());
        // The robot conversation must open with the title Bot and with its greeting as the last
        // row.
        assertEquals("Bot：hello", lastRow(messages));

        chat.findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sending with an empty editor must add nothing, which leaves the greeting as the only
        // row.
        assertEquals(1, messages.getCount());

        EditText editText = chat.findViewById(R.id.editText);
        editText.setText("ping");
        // The cursor is placed after ping so the emoji lands at the end, and the joined expected
        // value below depends on that.
        editText.setSelection(4);
        chat.findViewById(R.id.emotionImageView).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.emotionContainerFrameLayout).getVisibility());
        ((ViewGroup) chat.findViewById(R.id.emotionLayout)).getChildAt(0).performClick();
        assertEquals("ping" + EmotionLayout.EMOJI[0], editText.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Me：ping" + EmotionLayout.EMOJI[0], lastRow(messages));
        // A successful send must both append the row and clear the editor.
        assertEquals("", editText.getText().toString());

        chat.findViewById(R.id.extImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) chat.findViewById(R.id.conversationExtViewPager)).getChildAt(0).performClick();
        Intent picked = new Intent().setData(Uri.fromFile(File.createTempFile("pick", ".png")));
        // The picker is never really shown: the started intent is handed back as an OK result
        // carrying a temporary PNG file URI.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Me：[图片]", lastRow(messages));

        // Menu item id 1 must open ConversationInfoActivity for the robot target.
        chat.onOptionsItemSelected(new RoboMenuItem(1));
        Intent info = shadowOf(chat).getNextStartedActivity();
        assertEquals(ConversationInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("robot", ((ConversationInfo) info.getParcelableExtra("conversationInfo")).conversation.target);
    }

    @Test
    public void channelRowListsChannelsAndOpensOne() {
        ChannelListActivity channels = Robolectric.buildActivity(ChannelListActivity.class, clickRow(main, R.id.channelOptionItemView)).setup().get();
        // The channel list is the first child of the content view and must hold two channels;
        // position 1 opens Food.
        ListView list = (ListView) ((ViewGroup) channels.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getCount());
        list.performItemClick(null, 1, 1);
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class, shadowOf(channels).getNextStartedActivity()).setup();
        ConversationActivity chat = controller.get();
        assertEquals("Food", chat.getTitle().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.disableInputTipTextView).getVisibility());

        chat.onOptionsItemSelected(new RoboMenuItem(1));
        // The chat is paused while the info screen is used and resumed afterwards. The click on
        // the second child of the info fragment's root must lead to a visible input container
        // after resume.
        controller.pause();
        ConversationInfoActivity info = Robolectric.buildActivity(ConversationInfoActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) info.findViewById(R.id.containerFrameLayout)).getChildAt(0)).getChildAt(1).performClick();
        info.onBackPressed();
        controller.resume();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.inputContainerLinearLayout).getVisibility());
    }

    @Test
    public void cookbookRowLoadsItsPage() {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, clickRow(main, R.id.cookbookOptionItemView)).setup().get();
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // The WebView is the first child of the content view and must have loaded the cookbook_url
        // string.
        assertEquals(web.getString(R.string.cookbook_url), shadowOf(webView).getLastLoadedUrl());
    }
}
