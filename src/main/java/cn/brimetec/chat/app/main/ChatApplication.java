package cn.brimetec.chat.app.main;

import android.app.Application;
import android.util.Log;

import cn.wildfirechat.moment.MomentClient;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.server.MomentsServer;

import com.blankj.utilcode.util.Utils;
import com.chat.hxcs.R;

import java.io.IOException;

/**
 * Starts the chat SDK on the data file and host of the settings (the system property "chat.data"
 * names another data file), the moments client and its server, then connects.
 */
public class ChatApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        String host = getString(R.string.chat_host);
        ChatManager.init(System.getProperty("chat.data", getString(R.string.chat_data)), host);
        new MomentClient().init(this);
        try {
            MomentsServer.start(host);
        } catch (IOException e) {
            Log.e("ChatApplication", "moments server not started", e);
        }
        ChatManager.getInstance().connect();
    }
}
