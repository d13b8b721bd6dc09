/*
 * Stand-in for the audio/video call engine (a device and a media server): keeps the one audio
 * conference's participants, mute and speaker state and start time, and ends it on hang-up. No
 * media flows.
 */
package cn.wildfirechat.conference;

import java.util.ArrayList;
import java.util.List;

public class ConferenceSession {
    private static ConferenceSession current;

    private final List<String> participants = new ArrayList<>();
    private final long startTime = System.currentTimeMillis();
    private boolean muted;
    private boolean speakerOn;

    /** The conference going on, or a new one that selfId starts. */
    public static ConferenceSession start(String selfId) {
        if (current == null) {
            current = new ConferenceSession();
            current.participants.add(selfId);
        }
        return current;
    }

    public static ConferenceSession getCurrent() {
        return current;
    }

    public List<String> getParticipants() {
        return new ArrayList<>(participants);
    }

    public void addParticipants(List<String> userIds) {
        for (String userId : userIds) {
            if (!participants.contains(userId)) {
                participants.add(userId);
            }
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public void setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
    }

    public void hangup() {
        if (current == this) {
            current = null;
        }
    }
}
