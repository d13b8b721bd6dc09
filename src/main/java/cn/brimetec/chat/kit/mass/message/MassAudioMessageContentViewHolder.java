/*
 * Row for voice mass messages: binding shows the duration, and a tap toggles one MediaPlayer per
 * holder between playing the message's local file and stopping. A non-null player means playback
 * is active. stopPlay releases the player and hides the indicator; it runs on completion, on a
 * second tap, on a failed prepare and on recycle.
 */
package cn.brimetec.chat.kit.mass.message;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.kit.R2;
import cn.brimetec.chat.kit.annotation.MessageContentType;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.brimetec.chat.kit.mass.MassConversationFragment;
import cn.wildfirechat.message.SoundMessageContent;

import java.io.IOException;

/**
 * A voice mass message: its duration; a tap plays it, or stops it while it plays.
 */
@MessageContentType(SoundMessageContent.class)
public class MassAudioMessageContentViewHolder extends MassNormalMessageContentViewHolder {
    @BindView(R2.id.audioImageView)
    ImageView ivAudio;
    @BindView(R2.id.durationTextView)
    TextView durationTextView;
    @BindView(R2.id.audioContentLayout)
    RelativeLayout contentLayout;
    View playStatusIndicator;

    private MediaPlayer player;

    public MassAudioMessageContentViewHolder(MassConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBindMessage(UiMessage message) {
        // Shows the duration followed by two apostrophes; for example, a duration of 5 shows as
        // 5''.
        durationTextView.setText(((SoundMessageContent) message.message.content).duration + "''");
    }

    @OnClick(R2.id.audioContentLayout)
    void onClick(View view) {
        // A tap while playing only stops playback and does not restart it.
        if (player != null) {
            stopPlay();
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(((SoundMessageContent) message.message.content).localPath);
            // Prepared synchronously on the calling thread before starting.
            player.prepare();
        } catch (IOException | IllegalArgumentException e) {
            // The partly set-up player is released here, so the next tap starts fresh.
            stopPlay();
            Toast.makeText(view.getContext(), "无法播放", Toast.LENGTH_SHORT).show();
            return;
        }
        // Clears player when playback ends, so the next tap plays again.
        player.setOnCompletionListener(mp -> stopPlay());
        player.start();
        playStatusIndicator.setVisibility(View.VISIBLE);
    }

    private void stopPlay() {
        player.release();
        player = null;
        playStatusIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onRecycle() {
        // A recycled row must not keep playing for a message it no longer shows.
        if (player != null) {
            stopPlay();
        }
    }
}
