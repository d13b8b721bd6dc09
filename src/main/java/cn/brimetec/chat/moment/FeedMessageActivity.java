/*
 * Shows the list of moment-related messages in a vertical RecyclerView and routes taps on users
 * and feeds to other screens. On creation the activity fetches the first page from MomentClient,
 * hands it to a MomentFeedAdapter and then clears the moment conversation. It registers itself as
 * the adapter's user-click, feed-action, load-more and message-view callback. Later pages are
 * fetched when the adapter calls onLoadMore.
 */
package cn.brimetec.chat.moment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.moment.thirdbar.ToolbarActivity;
import cn.brimetec.chat.moment.view.message.FeedMessageView;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.moment.MomentClient;
import cn.wildfirechat.remote.ChatManager;

import java.util.List;

public class FeedMessageActivity extends ToolbarActivity implements FeedMessageView, MomentFeedAdapter.OnFeedActionListener, MomentFeedAdapter.OnUserClickListener, MomentFeedAdapter.OnLoadMoreListener {
    private RecyclerView recyclerView;
    private MomentFeedAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initViews();
    }

    private void initViews() {
        setToolbarTitle("朋友圈消息");
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new MomentFeedAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnUserClickListener(this);
        adapter.setOnFeedActionListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.setMessageView(this);
        // The first page is requested with timestamp 0 and the flag true. Later pages pass the
        // last item's timestamp and false.
        List<Message> feeds = MomentClient.getInstance().listMomentMessages(0, true);
        adapter.setFeeds(feeds);
        adapter.notifyDataSetChanged();
        // Runs only after the list has been read, so the first page is fetched before the
        // conversation is cleared.
        MomentClient.getInstance().clearMomentConversation();
    }

    @Override
    public void openUserFeeds(String userId) {
        Intent intent = new Intent(this, FeedListActivity.class);
        intent.putExtra("userInfo", ChatManager.getInstance().getUserInfo(userId, false));
        startActivity(intent);
    }

    @Override
    public void openFeedDetail(long feedId) {
        Intent intent = new Intent(this, FeedDetailActivity.class);
        intent.putExtra("feedId", feedId);
        startActivity(intent);
    }

    @Override
    public void onFeedClick(long feedId, long commentId) {
        Intent intent = new Intent(this, FeedDetailActivity.class);
        intent.putExtra("feedId", feedId);
        startActivity(intent);
    }

    @Override
    public void onFeedRefresh() {

    }

    @Override
    public void onFeedDeleted(long feedId) {

    }

    @Override
    public void onCommentClick(long feedId, long commentId) {

    }

    /**
     * The next page starts after the oldest message shown. For example, with 20 messages the query
     * uses the timestamp at index 19, and the new rows are reported at positions 20 onward.
     */
    @Override
    public void onLoadMore() {
        List<Message> feeds = adapter.getFeeds();
        long lastTimestamp = 0;
        int offset = 0;
        // With an empty or null list, both values stay 0. The call then matches the first-page
        // query apart from the false flag, and insertion starts at position 0.
        if (feeds != null && !feeds.isEmpty()) {
            lastTimestamp = feeds.get(feeds.size() - 1).timestamp;
            offset = feeds.size();
        }
        List<Message> moreFeeds = MomentClient.getInstance().listMomentMessages(lastTimestamp, false);
        adapter.appendFeeds(moreFeeds);
        // offset is taken before appending. It matches the insert position only if appendFeeds
        // adds the new messages after the existing ones.
        adapter.notifyItemRangeInserted(offset, moreFeeds.size());
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }
}
