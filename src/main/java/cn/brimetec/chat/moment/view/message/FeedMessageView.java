/*
 * Lets a message row ask its screen to open one feed by id.
 */
package cn.brimetec.chat.moment.view.message;

/**
 * The moment messages screen as its rows see it.
 */
public interface FeedMessageView {
    void openFeedDetail(long feedId);
}
