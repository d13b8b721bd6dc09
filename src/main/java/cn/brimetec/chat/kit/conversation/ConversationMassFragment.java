/*
 * Holds the input panel for the mass-send screen. It binds the root layout and panel views and
 * connects the panel to keyboard show and hide events. updateConversation stores the conversation
 * and hands it to the panel, which sets the title to "群发". Touching the content area collapses the
 * panel, and the hosting activity's back handling calls hideInputIfShown.
 */
package cn.brimetec.chat.kit.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.R2;
import cn.brimetec.chat.kit.widget.InputAwareLayout;
import cn.brimetec.chat.kit.widget.KeyboardAwareLinearLayout;
import cn.wildfirechat.model.Conversation;

public class ConversationMassFragment extends Fragment implements ConversationMassInputPanel.OnConversationInputPanelStateChangeListener,
        KeyboardAwareLinearLayout.OnKeyboardShownListener, KeyboardAwareLinearLayout.OnKeyboardHiddenListener {
    private static final String LOG_TAG = "convFragment";

    @BindView(R2.id.rootLinearLayout)
    InputAwareLayout rootLinearLayout;
    @BindView(R2.id.inputPanelFrameLayout)
    ConversationMassInputPanel inputPanel;

    private Conversation conversation;
    private String title = "";
    private Handler handler;
    private LinearLayoutManager layoutManager;

    /**
     * Runs restoreTitleIfChanged so it can be posted to or removed from the handler as one fixed
     * Runnable instance.
     */
    private Runnable restoreTitleTask = () -> restoreTitleIfChanged();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conversation_mass_activity, container, false);
        ButterKnife.bind(this, view);

        initInputPanel();
        return view;
    }

    private void initInputPanel() {
        // The handler is created here in onCreateView, so it posts to the thread running this
        // callback.
        handler = new Handler();
        layoutManager = new LinearLayoutManager(getActivity());
        // The panel needs both the fragment and the root layout to show its attached inputs. The
        // listener calls below let it react to panel and keyboard changes.
        inputPanel.init(this, rootLinearLayout);
        inputPanel.setOnConversationInputPanelStateChangeListener(this);
        rootLinearLayout.addOnKeyboardShownListener(this);
        rootLinearLayout.addOnKeyboardHiddenListener(this);
    }

    /**
     * If the activity is gone or finishing, nothing happens. Otherwise the stored title is applied
     * when it differs from the current one, and any queued run of this task is cancelled.
     */
    private void restoreTitleIfChanged() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // TextUtils.equals treats two nulls as equal, so a null stored title and a null activity
        // title count as unchanged.
        if (!TextUtils.equals(title, getActivity().getTitle())) {
            setActivityTitle(title);
            handler.removeCallbacks(restoreTitleTask);
        }
    }

    private void setActivityTitle(String title) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    private void setMassTitle() {
        setActivityTitle("群发");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes of 0x8000 or above go to the input panel's extension. When the
        // extension does not claim one, it is only logged.
        if (requestCode >= 0x8000) {
            if (inputPanel.extension.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
            Log.d(LOG_TAG, "extension can not handle " + requestCode);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        inputPanel.onActivityPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The panel teardown is skipped when no conversation was ever set, which mirrors
        // setupConversation skipping the panel for null.
        if (conversation == null) {
            return;
        }

        inputPanel.onActivityDestroy();
    }

    @OnTouch({R2.id.contentLayout, R2.id.msgRecyclerView})
    boolean onTouch(View v, MotionEvent event) {
        inputPanel.closeConversationInputPanel();
        return false;
    }

    @Override
    public void onInputPanelExpanded() {

    }

    @Override
    public void onKeyboardHidden() {
        inputPanel.onKeyboardHidden();
    }

    @Override
    public void onInputPanelCollapsed() {

    }

    @Override
    public void onKeyboardShown() {
        inputPanel.onKeyboardShown();
    }

    public ConversationMassInputPanel getInputPanel() {
        return inputPanel;
    }


    /**
     * Returns true only when an attached input was open and has been hidden. The activity uses
     * this to decide whether back should leave the screen.
     */
    boolean hideInputIfShown() {
        InputAwareLayout.InputView curInput = rootLinearLayout.getCurrentInput();
        if (curInput != null) {
            rootLinearLayout.hideAttachedInput(true);
            inputPanel.closeConversationInputPanel();
            return true;
        }
        return false;
    }

    /**
     * A null conversation returns early, so the panel and the title stay as they were.
     */
    private void setupConversation(Conversation conversation) {
        if (conversation == null) {
            return;
        }


        inputPanel.setupConversation(conversation);

        setMassTitle();
    }

    public void setInputText(String text) {
        inputPanel.setInputText(text);
    }

    /**
     * Only the conversation and title are kept. The focus message id and channel private chat user
     * are accepted but not used. The stored title is what restoreTitleIfChanged applies, while
     * setup sets "群发".
     */
    public void updateConversation(Conversation conversation, final String title, long toFocusMessageId, String toChannelPrivateChatUser) {
        this.conversation = conversation;
        this.title = title;
        setupConversation(conversation);
    }

}
