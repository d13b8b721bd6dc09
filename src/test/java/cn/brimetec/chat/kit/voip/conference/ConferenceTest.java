/*
 * Walks an audio conference through the app's screens under Robolectric and checks both the views
 * and the shared ConferenceSession after each step. The conference is started from the discovery
 * row of MainActivity, two members are added through the picker dialog, mute is toggled on and
 * off, and then the call is hung up. Each click is followed by draining the main looper so that
 * posted work lands before the next assertion.
 */
package cn.brimetec.chat.kit.voip.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.R;
import cn.wildfirechat.conference.ConferenceSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {

    /**
     * Clicks the view and then runs the queued main-looper work, so dialogs and view updates are
     * in place before the caller asserts.
     */
    private void click(ConferenceActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void conferenceFromDiscoveryAddsMutesAndHangsUp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.conferenceOptionItemView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the intent MainActivity started instead of launching it, so that
        // intent is used to build the conference screen by hand.
        ConferenceActivity activity = Robolectric.buildActivity(ConferenceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView count = activity.findViewById(R.id.manageParticipantTextView);
        // At first only the caller is in the session, so the count shows 1 and the focus
        // container's first child reads "Me".
        assertEquals("成员(1)", count.getText().toString());
        assertEquals("Me", ((TextView) ((android.view.ViewGroup) activity.findViewById(R.id.focusAudioContainerFrameLayout)).getChildAt(0)).getText());

        click(activity, R.id.manageParticipantView);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks rows 0 and 1 of the multi-choice list, passing the position as the id as well;
        // the row view may be null here.
        picker.getListView().performItemClick(null, 0, 0);
        picker.getListView().performItemClick(null, 1, 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One starting member plus two picked gives 3, while the grid holds only the 2 members
        // outside the focus view.
        assertEquals("成员(3)", count.getText().toString());
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.audioContainerGridLayout)).getChildCount());

        View muteIcon = activity.findViewById(R.id.muteImageView);
        click(activity, R.id.muteView);
        // One click must set both the icon's selected state and the session's muted flag; the
        // second click must clear both, hence && here and || below.
        assertTrue(muteIcon.isSelected() && ConferenceSession.getCurrent().isMuted());
        click(activity, R.id.muteView);
        assertFalse(muteIcon.isSelected() || ConferenceSession.getCurrent().isMuted());

        // Hanging up must finish the screen and end the session, so getCurrent() returns null
        // afterwards.
        click(activity, R.id.hangupView);
        assertTrue(activity.isFinishing());
        assertNull(ConferenceSession.getCurrent());
    }
}
