package cn.brimetec.chat.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brimetec.chat.kit.WebViewActivity;
import cn.brimetec.chat.kit.channel.ChannelListActivity;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.mass.MassActivity;
import cn.brimetec.chat.kit.voip.conference.ConferenceActivity;
import cn.brimetec.chat.kit.widget.OptionItemView;
import cn.brimetec.chat.moment.FeedListActivity;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.moment.MomentClient;
import cn.wildfirechat.moment.MomentMessageListener;

import com.chat.hxcs.R;

/**
 * The discovery tab: moments (with the unread moment message count), conference, robot,
 * channels, cookbook and mass messages.
 */
public class DiscoveryFragment extends Fragment implements MomentMessageListener {
    @BindView(R.id.momentOptionItemView)
    OptionItemView momentOptionItemView;
    @BindView(R.id.conferenceOptionItemView)
    OptionItemView conferenceOptionItemView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        ButterKnife.bind(this, view);
        MomentClient.getInstance().setMessageListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMomentCount();
        conferenceOptionItemView.setDesc(ConferenceActivity.isOngoing() ? getString(R.string.conference_ongoing) : "");
    }

    private void updateMomentCount() {
        int count = MomentClient.getInstance().listMomentMessages(0, true).size();
        momentOptionItemView.setDesc(count > 0 ? String.valueOf(count) : "");
    }

    @Override
    public void onFeedMessage(Message message) {
        updateMomentCount();
    }

    @Override
    public void onCommentMessage(Message message) {
        updateMomentCount();
    }

    @OnClick(R.id.momentOptionItemView)
    void moment() {
        startActivity(new Intent(getActivity(), FeedListActivity.class));
    }

    @OnClick(R.id.conferenceOptionItemView)
    void conference() {
        ConferenceActivity.start(getActivity());
    }

    @OnClick(R.id.robotOptionItemView)
    void robot() {
        Conversation conversation = new Conversation(Conversation.ConversationType.Single, getString(R.string.robot_id), 0);
        startActivity(ConversationActivity.buildIntent(getActivity(), conversation));
    }

    @OnClick(R.id.channelOptionItemView)
    void channel() {
        startActivity(new Intent(getActivity(), ChannelListActivity.class));
    }

    @OnClick(R.id.cookbookOptionItemView)
    void cookbook() {
        WebViewActivity.loadUrl(getActivity(), getString(R.string.cookbook), getString(R.string.cookbook_url));
    }

    @OnClick(R.id.massOptionItemView)
    void mass() {
        startActivity(new Intent(getActivity(), MassActivity.class));
    }
}
