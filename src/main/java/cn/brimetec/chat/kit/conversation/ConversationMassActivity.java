/*
 * Hosts the mass-send screen, which sends one message to several picked users. It embeds a
 * ConversationMassFragment and lists the recipients in a header. Static builders create the launch
 * intent. Once the app-state ready flag turns true, the conversation is read from that intent and
 * given to the fragment. The screen listens to ChatManager send events and closes as soon as a
 * prepared message has a positive id.
 */
package cn.brimetec.chat.kit.conversation;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import cn.wildfirechat.message.Message;

import cn.brimetec.chat.kit.AppStateViewModel;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.R2;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnSendMessageListener;

import java.util.ArrayList;
import java.util.List;

public class ConversationMassActivity extends WfcBaseActivity implements OnSendMessageListener {
    @BindView(R2.id.users_num_tv)
    TextView usersNumTV;
    @BindView(R2.id.to_users_tv)
    TextView toUsersTV;

    /**
     * The conversation being composed; it is replaced again by onNewIntent.
     */
    private Conversation conversation;
    private ConversationMassFragment massFragment;
    /**
     * Set after the first load, so later ready notifications do not reload the conversation.
     */
    private boolean conversationLoaded = false;
    /**
     * A focus id of -1 means no message is to be focused.
     */
    public static Intent buildIntent(Context context, Conversation.ConversationType conversationType, String target, int line) {
        return buildIntentWithFocus(context, conversationType, target, line, -1);
    }

    public static Intent buildIntentWithFocus(Context context, Conversation.ConversationType conversationType, String target, int line, long focusMessageId) {
        Conversation conversation = new Conversation(conversationType, target, line);
        return buildIntentForConversation(context, conversation, null, focusMessageId);
    }

    /**
     * The title travels as the "conversationTitle" extra, which loadConversationFromIntent
     * forwards to the fragment.
     */
    public static Intent buildIntentWithTitle(Context context, Conversation.ConversationType conversationType, String target, int line, String title) {
        Conversation conversation = new Conversation(conversationType, target, line);
        return buildIntentForConversation(context, conversation, null, -1).putExtra("conversationTitle", title);
    }

    /**
     * The recipient list is read from a "pickedUserInfos" extra that these builders do not add, so
     * the caller must put it on the intent separately.
     */
    public static Intent buildIntentForConversation(Context context, Conversation conversation, String fromUser, long focusMessageId) {
        Intent intent = new Intent(context, ConversationMassActivity.class);
        intent.putExtra("conversation", conversation);
        intent.putExtra("toFocusMessageId", focusMessageId);
        intent.putExtra("channelPrivateChatUser", fromUser);
        return intent;
    }

    /**
     * Runs once, after the ready flag turns true. Its work needs massFragment to be assigned
     * already.
     */
    private void loadConversationFromIntent() {
        Intent intent = getIntent();
        conversation = intent.getParcelableExtra("conversation");
        String title = intent.getStringExtra("conversationTitle");
        long toFocusMessageId = intent.getLongExtra("toFocusMessageId", -1);

        if (conversation == null) {
            finish();
            return;
        }

        // The picked users are attached to the conversation itself, so the fragment's input panel
        // receives them with it. The list may be null when the extra is absent.
        conversation.userInfos= (ArrayList<UserInfo>) getIntent().getSerializableExtra("pickedUserInfos");

        massFragment.updateConversation(conversation, title, toFocusMessageId, null);
    }

    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_mass_activity;
    }

    @Override
    protected void afterViews() {
        // 就绪后只加载一次会话
        ViewModelProviders.of(this)
                .get(AppStateViewModel.class)
                .readyStateLiveData()
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isGetAll) {
                        // The Boolean from LiveData is unboxed here, so it has to be non-null
                        // whenever conversationLoaded is still false.
                        if (!conversationLoaded && isGetAll) {
                            loadConversationFromIntent();
                            conversationLoaded = true;
                        }
                    }
                });

        // massFragment must be assigned before the ready observer fires, because
        // loadConversationFromIntent uses it. A recreated activity reuses its restored fragment.
        massFragment = (ConversationMassFragment) getSupportFragmentManager().findFragmentByTag("content");
        if (massFragment == null) {
            massFragment = new ConversationMassFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.containerFrameLayout, massFragment, "content")
                    .commit();
        }
        initPlaceholder();

        // Each name gets a trailing "、", so users A and B produce "A、B、". The count line counts
        // list entries, so two users produce "你将发送消息给2位朋友".
        List<UserInfo> userInfos= (ArrayList<UserInfo>) getIntent().getSerializableExtra("pickedUserInfos");
        if(userInfos!= null){
            StringBuilder userNamesSB= new StringBuilder();
            for (UserInfo userInfo : userInfos) {
                userNamesSB.append(userInfo.name+"、");
            }
            usersNumTV.setText("你将发送消息给"+userInfos.size()+"位朋友");
            toUsersTV.setText(userNamesSB);
        }
        // The listener is removed in onDestroy, so this activity stops getting send callbacks once
        // it is destroyed.
        ChatManager.getInstance().addOnSendMessageListener(this);
    }

    @Override
    public void onProgress(Message message, long progress, long total) {
        OnSendMessageListener.super.onProgress(message, progress, total);
    }

    @Override
    public void onSendSuccess(Message message) {
        Log.i("message","");
    }

    @Override
    public void onMediaUpload(Message message, String newMsgUid) {
        OnSendMessageListener.super.onMediaUpload(message, newMsgUid);
    }

    @Override
    public void onSendFail(Message message, int errorCode) {
        Log.i("message",errorCode+"");
    }

    /**
     * A null message or an id of 0 or below is ignored. The first prepared message with a positive
     * id shows "消息已发送" and finishes the activity.
     */
    @Override
    public void onSendPrepare(Message message, long timeInterval) {
        if(message!=null){
            if(message.messageId>0){
                Toast.makeText(this, "消息已发送",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open input area, such as the emoji or extension
        // panel. A later press leaves the screen.
        if (!massFragment.hideInputIfShown()) {
            super.onBackPressed();
        }
    }

    private void initPlaceholder() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatManager.getInstance().removeOnSendMessageListener(this);
    }

    /**
     * Unlike the first load, this path forwards the "channelPrivateChatUser" extra and passes no
     * title. It does not wait for the ready flag.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        conversation = intent.getParcelableExtra("conversation");
        if (conversation == null) {
            finish();
        }
        long toFocusMessageId = intent.getLongExtra("toFocusMessageId", -1);
        String fromUser = intent.getStringExtra("channelPrivateChatUser");
        massFragment.updateConversation(conversation, null, toFocusMessageId, fromUser);
    }


    /**
     * Gives other components in the kit access to the hosted fragment.
     */
    public ConversationMassFragment getMassFragment() {
        return massFragment;
    }

}
