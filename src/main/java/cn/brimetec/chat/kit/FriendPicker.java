package cn.brimetec.chat.kit;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A multi-choice dialog of the user's friends (or of other users); OK hands the picked ones on.
 */
public class FriendPicker {
    public interface OnPickedListener {
        void onPicked(List<UserInfo> users);
    }

    public static AlertDialog pick(Context context, String title, OnPickedListener listener) {
        return pick(context, title, ChatManager.getInstance().getMyFriendList(), listener);
    }

    public static AlertDialog pick(Context context, String title, List<UserInfo> friends, OnPickedListener listener) {
        String[] names = new String[friends.size()];
        boolean[] checked = new boolean[friends.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = friends.get(i).name;
        }
        return new AlertDialog.Builder(context)
            .setTitle(title)
            .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
            .setPositiveButton(R.string.ok, (dialog, which) -> {
                List<UserInfo> picked = new ArrayList<>();
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        picked.add(friends.get(i));
                    }
                }
                listener.onPicked(picked);
            })
            .setNegativeButton(R.string.cancel, null)
            .show();
    }
}
