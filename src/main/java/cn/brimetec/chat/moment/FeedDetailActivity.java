package cn.brimetec.chat.moment;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brimetec.chat.moment.thirdbar.ToolbarActivity;
import cn.wildfirechat.moment.MomentClient;
import cn.wildfirechat.moment.model.Comment;
import cn.wildfirechat.moment.model.Feed;
import cn.wildfirechat.remote.ChatManager;

/**
 * The feed of the "feedId" extra: its text and its comments.
 */
public class FeedDetailActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("详情");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(this);
        textView.setPadding(32, 32, 32, 32);
        ListView listView = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        layout.addView(textView);
        layout.addView(listView);
        setContentView(layout);

        MomentClient.getInstance().getFeedById(getIntent().getLongExtra("feedId", 0), new MomentClient.FeedCallback() {
            @Override
            public void onFeed(Feed feed) {
                textView.setText(feed.text);
                adapter.clear();
                for (Comment comment : feed.comments) {
                    String name = ChatManager.getInstance().getUserInfo(comment.sender, false).name;
                    adapter.add(name + "：" + (comment.type == Comment.TYPE_THUMB ? "赞" : comment.text));
                }
            }

            @Override
            public void onFailure(int status) {
                Toast.makeText(FeedDetailActivity.this, "加载失败(" + status + ")", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
