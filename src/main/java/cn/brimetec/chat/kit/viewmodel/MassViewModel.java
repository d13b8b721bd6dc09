package cn.brimetec.chat.kit.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.conversation.OnSentMessageChangeListener;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The mass messages sent so far, oldest first, kept up to date as new ones are sent.
 */
public class MassViewModel extends ViewModel implements OnSentMessageChangeListener {
    public static final Conversation MASS_CONVERSATION = new Conversation(Conversation.ConversationType.Single, "", 0);

    private final MutableLiveData<List<UiMessage>> massMessages = new MutableLiveData<>(new ArrayList<>());

    public MassViewModel() {
        ChatManager.getInstance().addOnSendMessageListener(this);
    }

    public MutableLiveData<List<UiMessage>> massMessagesLiveData() {
        return massMessages;
    }

    public void loadMessages() {
        List<UiMessage> list = new ArrayList<>();
        for (Message message : ChatManager.getInstance().getMessages(MASS_CONVERSATION)) {
            list.add(new UiMessage(message));
        }
        massMessages.setValue(list);
    }

    public void deleteMessage(Message message) {
        ChatManager.getInstance().deleteMessage(message);
        loadMessages();
    }

    @Override
    public void onMessageChanged(Message message) {
        if (MASS_CONVERSATION.equals(message.conversation)) {
            loadMessages();
        }
    }

    @Override
    public void onProgress(Message message, long uploaded, long total) {
        List<UiMessage> list = massMessages.getValue();
        for (UiMessage uiMessage : list) {
            if (uiMessage.message == message) {
                uiMessage.progress = (int) (uploaded * 100 / total);
                massMessages.setValue(list);
            }
        }
    }

    @Override
    protected void onCleared() {
        ChatManager.getInstance().removeOnSendMessageListener(this);
    }
}
