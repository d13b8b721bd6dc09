/*
 * Exercises the MomentClient singleton directly under Robolectric. The tests cover a pull the
 * server refuses, paging through moments messages with and without the unread filter, and the
 * local feed cache with its static removal helpers. They also check how media keys are resolved to
 * addresses. Asynchronous answers are awaited by sleeping and idling the main looper, and every
 * test shares the same client instance.
 */
package cn.wildfirechat.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.moment.message.CommentMessage;
import cn.wildfirechat.moment.message.FeedMessage;
import cn.wildfirechat.moment.model.Comment;
import cn.wildfirechat.moment.model.Feed;
import cn.wildfirechat.moment.model.FeedEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MomentClientTest {
    private final MomentClient client = MomentClient.getInstance();

    @Test
    public void networkCallIsRefusedByTheServer() throws Exception {
        // A one-cell array lets the anonymous callback write its answer: 0 means no answer yet,
        // 200 marks a success, and any other value is the failure status.
        int[] status = {0};
        client.pullFeeds(0, 10, null, new MomentClient.FeedListCallback() {
            @Override
            public void onFeeds(List<Feed> feeds) {
                status[0] = 200;
            }

            @Override
            public void onFailure(int s) {
                status[0] = s;
            }
        });
        // Waits at most about 5 s (200 rounds of 25 ms) for either callback to run; the expected
        // failure status is 1.
        for (int i = 0; i < 200 && status[0] == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, status[0]);
    }

    @Test
    public void listsMomentMessagesByPageAndClearsUnread() {
        List<Message> listened = new ArrayList<>();
        // Setting the listener must hand it the three stored moments messages once the main looper
        // runs.
        client.setMessageListener(new MomentMessageListener() {
            @Override
            public void onFeedMessage(Message message) {
                listened.add(message);
            }

            @Override
            public void onCommentMessage(Message message) {
                listened.add(message);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, listened.size());

        // Starting from 0 with the unread flag set gives the two unread messages, the feed message
        // first and then the comment.
        List<Message> unread = client.listMomentMessages(0, true);
        assertEquals(2, unread.size());
        assertTrue(unread.get(0).content instanceof FeedMessage);
        assertTrue(unread.get(1).content instanceof CommentMessage);
        // Paging from the last unread message's timestamp over all statuses finds a single
        // message, the already-read comment "nice".
        List<Message> older = client.listMomentMessages(unread.get(1).timestamp, false);
        assertEquals(1, older.size());
        assertEquals("nice", ((CommentMessage) older.get(0).content).text);

        // Clearing marks messages read rather than deleting them: afterwards none is unread, but
        // all 3 are still listed.
        client.clearMomentConversation();
        assertEquals(0, client.listMomentMessages(0, true).size());
        assertEquals(3, client.listMomentMessages(0, false).size());
    }

    @Test
    public void feedCacheKeepsFeedsAndRecallsThem() {
        Feed feed = new Feed();
        feed.id = 5;
        feed.text = "sea";
        FeedEntry entry = new FeedEntry();
        entry.mediaUrl = "key1";
        feed.entries = Arrays.asList(entry);
        Comment comment = new Comment();
        comment.commentId = 9;
        comment.text = "wow";
        feed.comments = new ArrayList<>(Arrays.asList(comment));
        Feed other = new Feed();
        other.id = 6;
        // Both feeds are cached under owner f1, and the second one carries only its id.
        client.saveFeeds(Arrays.asList(feed, other), "f1");

        Feed cached = client.loadCachedFeeds("f1").get(0);
        assertEquals("sea", cached.text);
        assertEquals("key1", cached.entries.get(0).mediaUrl);
        assertEquals("wow", cached.comments.get(0).text);
        // A null owner also returns both feeds that were cached for f1.
        assertEquals(2, client.loadCachedFeeds(null).size());

        // The static helpers take the client, owner, feed id and comment id. Removing comment 9
        // empties feed 5's comments, and removing feed 5 then leaves only feed 6.
        MomentClient.removeCachedComment(client, "f1", 5, 9);
        assertEquals(0, client.loadCachedFeeds("f1").get(0).comments.size());
        MomentClient.removeCachedFeed(client, "f1", 5);
        assertEquals(1, client.loadCachedFeeds("f1").size());
        assertEquals(6, client.loadCachedFeeds("f1").get(0).id);
    }

    @Test
    public void resolvesMediaUrls() {
        // A full http URL passes through unchanged, while a bare key becomes the local server's
        // media path under type 8.
        assertEquals("http://a.example/1.jpg", MomentClient.resolveMediaUrl("http://a.example/1.jpg"));
        assertEquals("http://localhost:18380/media/8/key1", MomentClient.resolveMediaUrl("key1"));
    }
}
