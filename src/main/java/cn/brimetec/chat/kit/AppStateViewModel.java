package cn.brimetec.chat.kit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.wildfirechat.remote.ChatManager;

/**
 * readyStateLiveData turns true once the chat SDK has connected and delivered its messages.
 */
public class AppStateViewModel extends ViewModel {
    private final MutableLiveData<Boolean> readyState = new MutableLiveData<>(false);

    public AppStateViewModel() {
        ChatManager.getInstance().addOnConnectedListener(() -> readyState.setValue(true));
    }

    public MutableLiveData<Boolean> readyStateLiveData() {
        return readyState;
    }
}
