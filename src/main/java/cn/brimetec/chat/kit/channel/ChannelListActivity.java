package cn.brimetec.chat.kit.channel;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.ChannelInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import java.util.List;

/**
 * The channels; a tap opens that channel's conversation.
 */
public class ChannelListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.channel);
        List<ChannelInfo> channels = ChatManager.getInstance().getChannels();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (ChannelInfo channel : channels) {
            adapter.add(channel.name);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(ConversationActivity.buildIntent(this,
            new Conversation(Conversation.ConversationType.Channel, channels.get(position).channelId, 0))));
        setContentView(listView);
    }
}
