package cn.brimetec.chat.kit.voip.conference;

import android.content.Context;
import android.content.Intent;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.conference.ConferenceSession;
import cn.wildfirechat.remote.ChatManager;

/**
 * Hosts the audio conference screen; leaving it (minimize) keeps the conference going.
 */
public class ConferenceActivity extends WfcBaseActivity {

    /** Starts an audio conference, or goes back to the one going on, and shows it. */
    public static void start(Context context) {
        ConferenceSession.start(ChatManager.getInstance().getUserId());
        context.startActivity(new Intent(context, ConferenceActivity.class));
    }

    public static boolean isOngoing() {
        return ConferenceSession.getCurrent() != null;
    }

    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void afterViews() {
        setTitle(R.string.conference);
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, new ConferenceAudioFragment()).commit();
    }
}
