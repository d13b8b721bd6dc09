/*
 * Builds the info screen of a conversation from the ConversationInfo in its arguments.
 * onCreateView inflates layoutId(), binds the views, wires the stick-top and silent switches to
 * the chat manager, and then calls setupMembers. Subclasses change the layout and member setup
 * through those two hooks and reuse withInfo, showInputDialog and the message dialogs. For a
 * single chat, the grid holds the peer and an add cell that starts a new group with the peer and
 * picked friends.
 */
package cn.brimetec.chat.kit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brimetec.chat.kit.FriendPicker;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.R2;
import cn.brimetec.chat.kit.common.utils.TimeUtils;
import cn.brimetec.chat.kit.widget.OptionItemView;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The info of a single chat: the peer and an add cell that starts a group with picked friends,
 * stick-top and silent switches, files, search, clearing and reporting.
 */
public class SingleConversationInfoFragment extends Fragment {
    /**
     * Callback for showInputDialog, given the edited text when OK is pressed.
     */
    interface OnInputListener {
        void onInput(String text);
    }

    @BindView(R2.id.memberRecyclerView)
    RecyclerView memberRecyclerView;
    @BindView(R2.id.stickTopSwitchButton)
    SwitchButton stickTopSwitchButton;
    @BindView(R2.id.silentSwitchButton)
    SwitchButton silentSwitchButton;
    @BindView(R2.id.fileRecordOptionItemView)
    OptionItemView fileRecordOptionItem;

    /**
     * Set in onCreateView from the arguments. Every handler and subclass reads it, so none of them
     * may run before that.
     */
    protected Conversation conversation;

    public static SingleConversationInfoFragment newInstance(ConversationInfo conversationInfo) {
        return withInfo(new SingleConversationInfoFragment(), conversationInfo);
    }

    /**
     * Generic so each subclass gets its own type back. The info travels as a Parcelable under the
     * key conversationInfo, which onCreateView reads.
     */
    static <T extends Fragment> T withInfo(T fragment, ConversationInfo conversationInfo) {
        Bundle args = new Bundle();
        args.putParcelable("conversationInfo", conversationInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hook for subclasses to supply their own layout, which must still hold every view bound here.
     */
    protected int layoutId() {
        return R.layout.conversation_info_single_fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must have been set through withInfo.
        ConversationInfo conversationInfo = getArguments().getParcelable("conversationInfo");
        conversation = conversationInfo.conversation;
        View view = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, view);
        ChatManager chatManager = ChatManager.getInstance();
        // The switches start from a fresh fetch of the conversation's state rather than from the
        // passed info.
        ConversationInfo state = chatManager.getConversationInfo(conversation);
        stickTopSwitchButton.setChecked(state.isTop);
        // Each listener is set after its setChecked, so loading the initial value does not write
        // it back.
        stickTopSwitchButton.setOnCheckedChangeListener((button, checked) -> chatManager.setConversationTop(conversation, checked));
        silentSwitchButton.setChecked(state.isSilent);
        silentSwitchButton.setOnCheckedChangeListener((button, checked) -> chatManager.setConversationSilent(conversation, checked));
        // Five cells per grid row.
        memberRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // Called last, after the views are bound and the grid has its layout manager.
        setupMembers();
        return view;
    }

    protected void setupMembers() {
        String peer = ChatManager.getInstance().getUserInfo(conversation.target, false).name;
        // A single name cell for the peer, plus the add cell, because a listener is passed.
        memberRecyclerView.setAdapter(new ConversationMemberAdapter(Collections.singletonList(peer), this::addMember));
    }

    private void addMember() {
        FriendPicker.pick(getContext(), "发起群聊", users -> {
            List<String> ids = new ArrayList<>();
            // The group name starts with the peer's name, and each newly added friend's name is
            // appended after a separator.
            StringBuilder name = new StringBuilder(ChatManager.getInstance().getUserInfo(conversation.target, false).name);
            ids.add(conversation.target);
            for (UserInfo user : users) {
                // The peer's id goes in first, so picking the peer or a duplicate adds nothing.
                // For example, peer A with picks B and A gives ids [A, B] and the name "A、B".
                if (!ids.contains(user.uid)) {
                    ids.add(user.uid);
                    name.append("、").append(user.name);
                }
            }
            String groupId = ChatManager.getInstance().createGroup(name.toString(), ids);
            // Opens the created group's conversation and finishes the current activity.
            startActivity(ConversationActivity.buildIntent(getContext(), new Conversation(Conversation.ConversationType.Group, groupId, 0)));
            getActivity().finish();
        });
    }

    @OnClick(R2.id.fileRecordOptionItemView)
    void fileRecord() {
        List<Message> files = new ArrayList<>();
        for (Message message : ChatManager.getInstance().getMessages(conversation)) {
            // Every message whose content is not text counts as a file here, so non-text content
            // of any kind lands in this list.
            if (!(message.content instanceof TextMessageContent)) {
                files.add(message);
            }
        }
        showMessages(getString(R.string.file_record), files);
    }

    @OnClick(R2.id.clearMessagesOptionItemView)
    void clearMessage() {
        new AlertDialog.Builder(getContext())
            .setMessage("确定清空聊天记录吗？")
            .setPositiveButton(R.string.ok, (dialog, which) -> {
                // Runs only after confirmation, followed by a short toast.
                ChatManager.getInstance().clearMessages(conversation);
                Toast.makeText(getContext(), "已清空", Toast.LENGTH_SHORT).show();
            })
            .setNegativeButton(R.string.cancel, null)
            .show();
    }

    @OnClick(R2.id.reportOptionItemView)
    void reportOptionItemView() {
        startActivity(new Intent(getContext(), ReportActivity.class));
    }

    @OnClick(R2.id.searchMessageOptionItemView)
    void searchGroupMessage() {
        // The dialog opens empty. On OK, the search result is listed with the keyword as its
        // title.
        showInputDialog(getString(R.string.search_message), "", keyword ->
            showMessages(keyword, ChatManager.getInstance().searchMessage(conversation, keyword)));
    }

    private void showMessages(String title, List<Message> messages) {
        String[] items = new String[messages.size()];
        for (int i = 0; i < items.length; i++) {
            Message message = messages.get(i);
            // Each line is the formatted timestamp, a space, and the content's digest.
            items[i] = TimeUtils.formatTime(message.timestamp) + " " + message.content.digest(message);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(title).setPositiveButton(R.string.ok, null);
        if (items.length == 0) {
            builder.setMessage("没有记录");
        } else {
            // No click listener is given, so the listed items only display.
            builder.setItems(items, null);
        }
        builder.show();
    }

    /**
     * The EditText starts with value. The listener gets the text, possibly empty, only on OK;
     * cancel does nothing.
     */
    void showInputDialog(String title, String value, OnInputListener listener) {
        EditText editText = new EditText(getContext());
        editText.setText(value);
        new AlertDialog.Builder(getContext())
            .setTitle(title)
            .setView(editText)
            .setPositiveButton(R.string.ok, (dialog, which) -> listener.onInput(editText.getText().toString()))
            .setNegativeButton(R.string.cancel, null)
            .show();
    }
}
