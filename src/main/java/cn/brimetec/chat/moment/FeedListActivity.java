package cn.brimetec.chat.moment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.brimetec.chat.moment.thirdbar.ToolbarActivity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.moment.MomentClient;
import cn.wildfirechat.moment.model.Feed;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The feeds of the user in the "userInfo" extra, or everyone's: cached ones at once, then pulled.
 */
public class FeedListActivity extends ToolbarActivity {
    private static final int MENU_MESSAGES = 1;
    private static final int MENU_PUBLISH = 2;

    private ArrayAdapter<String> adapter;
    private List<Feed> feeds = new ArrayList<>();
    private String user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        user = userInfo == null ? null : userInfo.uid;
        setToolbarTitle(userInfo == null ? "朋友圈" : userInfo.name);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
            startActivity(new Intent(this, FeedDetailActivity.class).putExtra("feedId", feeds.get(position).id)));
        setContentView(listView);

        showFeeds(MomentClient.getInstance().loadCachedFeeds(user));
        MomentClient.getInstance().pullFeeds(0, 20, user, new MomentClient.FeedListCallback() {
            @Override
            public void onFeeds(List<Feed> pulled) {
                MomentClient.getInstance().saveFeeds(pulled, user);
                showFeeds(pulled);
            }

            @Override
            public void onFailure(int status) {
                Toast.makeText(FeedListActivity.this, "加载失败(" + status + ")", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showFeeds(List<Feed> list) {
        feeds = list;
        adapter.clear();
        for (Feed feed : list) {
            int comments = feed.comments == null ? 0 : feed.comments.size();
            adapter.add(ChatManager.getInstance().getUserInfo(feed.sender, false).name + "：" + feed.text + "（" + comments + "条评论）");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_MESSAGES, 0, "消息");
        menu.add(0, MENU_PUBLISH, 0, "发布");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_MESSAGES) {
            startActivity(new Intent(this, FeedMessageActivity.class));
            return true;
        } else if (item.getItemId() == MENU_PUBLISH) {
            startActivity(new Intent(this, FeedPublishActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
