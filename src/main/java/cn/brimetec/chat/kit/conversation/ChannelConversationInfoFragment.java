package cn.brimetec.chat.kit.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.wildfirechat.model.ChannelInfo;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * A channel's name, description and owner, and a button to follow or unfollow it.
 */
public class ChannelConversationInfoFragment extends Fragment {

    public static ChannelConversationInfoFragment newInstance(ConversationInfo conversationInfo) {
        return SingleConversationInfoFragment.withInfo(new ChannelConversationInfoFragment(), conversationInfo);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConversationInfo conversationInfo = getArguments().getParcelable("conversationInfo");
        ChatManager chatManager = ChatManager.getInstance();
        ChannelInfo channel = chatManager.getChannelInfo(conversationInfo.conversation.target, true);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView textView = new TextView(getContext());
        textView.setText(channel.name + "\n" + channel.desc + "\n所有者：" + chatManager.getUserInfo(channel.owner, false).name);
        Button followButton = new Button(getContext());
        followButton.setText(chatManager.isListenedChannel(channel.channelId) ? "取消关注" : "关注");
        followButton.setOnClickListener(v -> {
            chatManager.listenChannel(channel.channelId, !chatManager.isListenedChannel(channel.channelId));
            followButton.setText(chatManager.isListenedChannel(channel.channelId) ? "取消关注" : "关注");
        });
        layout.addView(textView);
        layout.addView(followButton);
        return layout;
    }
}
