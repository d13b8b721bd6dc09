/*
 * Overrides the input bar's send so one piece of content fans out: a separate single-chat message
 * goes to every user in conversation.userInfos, and then one copy is stored in the mass
 * conversation with those users serialized to JSON as its extra.
 */
package cn.brimetec.chat.kit.conversation;

import android.content.Context;
import android.util.AttributeSet;

import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.blankj.utilcode.util.GsonUtils;

/**
 * The input bar of a mass message: what it sends goes to each picked friend, and one record of
 * it, with the recipients as JSON in its extra, is kept in the mass conversation.
 */
public class ConversationMassInputPanel extends ConversationInputPanel {
    public ConversationMassInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void send(MessageContent content) {
        // The per-friend messages are sent before the mass record. With an empty userInfos,
        // nothing goes out, but the record is still stored with an empty JSON list.
        for (UserInfo user : conversation.userInfos) {
            ChatManager.getInstance().sendMessage(new Conversation(Conversation.ConversationType.Single, user.uid, 0), content, null);
        }
        ChatManager.getInstance().sendMessage(conversation, content, GsonUtils.toJson(conversation.userInfos));
    }
}
