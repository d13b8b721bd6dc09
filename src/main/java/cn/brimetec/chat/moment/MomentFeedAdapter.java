package cn.brimetec.chat.moment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.common.utils.TimeUtils;
import cn.brimetec.chat.moment.view.message.FeedMessageView;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.moment.message.CommentMessage;
import cn.wildfirechat.moment.message.FeedMessage;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of moment messages: who, what (the comment, a like or the feed) and when. The name opens
 * that user's feeds, the text reports a feed click, the row opens the feed; scrolling past the
 * end asks for more, and so does the last row until a load brings nothing.
 */
public class MomentFeedAdapter extends RecyclerView.Adapter<MomentFeedAdapter.ViewHolder> {
    public interface OnFeedActionListener {
        void onFeedClick(long feedId, long commentId);

        void onFeedRefresh();

        void onFeedDeleted(long feedId);

        void onCommentClick(long feedId, long commentId);
    }

    public interface OnUserClickListener {
        void openUserFeeds(String userId);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private List<Message> feeds = new ArrayList<>();
    private OnFeedActionListener onFeedActionListener;
    private OnUserClickListener onUserClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    private FeedMessageView messageView;
    private boolean hasMore = true;

    public void setFeeds(List<Message> feeds) {
        this.feeds = feeds;
    }

    public List<Message> getFeeds() {
        return feeds;
    }

    public void appendFeeds(List<Message> more) {
        feeds.addAll(more);
        if (more.isEmpty() && hasMore) {
            hasMore = false;
            notifyItemRemoved(feeds.size());
        }
    }

    public void setOnFeedActionListener(OnFeedActionListener listener) {
        onFeedActionListener = listener;
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        onUserClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setMessageView(FeedMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position == feeds.size()) {
            View.OnClickListener loadMore = v -> onLoadMoreListener.onLoadMore();
            holder.userTextView.setText("查看更早的消息");
            holder.contentTextView.setText(null);
            holder.userTextView.setOnClickListener(loadMore);
            holder.itemView.setOnClickListener(loadMore);
            return;
        }
        Message message = feeds.get(position);
        long feedId = message.content instanceof FeedMessage ? ((FeedMessage) message.content).feedId : ((CommentMessage) message.content).feedId;
        long commentId = message.content instanceof CommentMessage ? ((CommentMessage) message.content).commentId : 0;
        holder.userTextView.setText(ChatManager.getInstance().getUserInfo(message.sender, false).name);
        holder.contentTextView.setText(message.content.digest(message) + "  " + TimeUtils.formatTime(message.timestamp));
        holder.userTextView.setOnClickListener(v -> onUserClickListener.openUserFeeds(message.sender));
        holder.contentTextView.setOnClickListener(v -> onFeedActionListener.onFeedClick(feedId, commentId));
        holder.itemView.setOnClickListener(v -> messageView.openFeedDetail(feedId));
    }

    @Override
    public int getItemCount() {
        return feeds.size() + (hasMore ? 1 : 0);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView userTextView;
        final TextView contentTextView;

        ViewHolder(View itemView) {
            super(itemView);
            userTextView = itemView.findViewById(android.R.id.text1);
            contentTextView = itemView.findViewById(android.R.id.text2);
        }
    }
}
