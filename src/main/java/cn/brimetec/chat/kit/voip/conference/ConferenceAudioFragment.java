package cn.brimetec.chat.kit.voip.conference;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brimetec.chat.kit.FriendPicker;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.R2;
import cn.wildfirechat.conference.ConferenceSession;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The audio conference: the focused participant (the first) and the others, the time since it
 * started, and mute, speaker, add, minimize and hang-up.
 */
public class ConferenceAudioFragment extends Fragment {
    @BindView(R2.id.durationTextView)
    TextView durationTextView;
    @BindView(R2.id.manageParticipantTextView)
    TextView manageParticipantTextView;
    @BindView(R2.id.audioContainerGridLayout)
    GridLayout participantGridView;
    @BindView(R2.id.focusAudioContainerFrameLayout)
    FrameLayout focusAudioContainerFrameLayout;
    @BindView(R2.id.speakerImageView)
    ImageView speakerImageView;
    @BindView(R2.id.muteImageView)
    ImageView audioImageView;

    private ConferenceSession session;
    private final Handler handler = new Handler();
    private final Runnable durationTask = new Runnable() {
        @Override
        public void run() {
            long seconds = (System.currentTimeMillis() - session.getStartTime()) / 1000;
            durationTextView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conference_audio_fragment, container, false);
        ButterKnife.bind(this, view);
        session = ConferenceSession.getCurrent();
        participantGridView.setColumnCount(4);
        audioImageView.setSelected(session.isMuted());
        speakerImageView.setSelected(session.isSpeakerOn());
        showParticipants();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(durationTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(durationTask);
    }

    private void showParticipants() {
        List<String> participants = session.getParticipants();
        focusAudioContainerFrameLayout.removeAllViews();
        participantGridView.removeAllViews();
        for (int i = 0; i < participants.size(); i++) {
            TextView nameView = new TextView(getContext());
            nameView.setText(ChatManager.getInstance().getUserInfo(participants.get(i), false).name);
            nameView.setGravity(Gravity.CENTER);
            nameView.setPadding(16, 16, 16, 16);
            if (i == 0) {
                nameView.setTextSize(24);
                focusAudioContainerFrameLayout.addView(nameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                participantGridView.addView(nameView);
            }
        }
        manageParticipantTextView.setText(getString(R.string.participant_count, participants.size()));
    }

    @OnClick(R2.id.minimizeImageView)
    void minimize() {
        getActivity().finish();
    }

    @OnClick(R2.id.manageParticipantView)
    void addParticipant() {
        FriendPicker.pick(getContext(), getString(R.string.add_participant), users -> {
            List<String> ids = new ArrayList<>();
            for (UserInfo user : users) {
                ids.add(user.uid);
            }
            session.addParticipants(ids);
            showParticipants();
        });
    }

    @OnClick(R2.id.muteView)
    void mute() {
        session.setMuted(!session.isMuted());
        audioImageView.setSelected(session.isMuted());
    }

    @OnClick(R2.id.speakerView)
    void speaker() {
        session.setSpeakerOn(!session.isSpeakerOn());
        speakerImageView.setSelected(session.isSpeakerOn());
    }

    @OnClick(R2.id.hangupView)
    void hangup() {
        session.hangup();
        getActivity().finish();
    }
}
