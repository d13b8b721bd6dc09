/*
 * Base holder for one row of the mass-message list. It draws the send time and the recipient list
 * for every content type and offers a resend to the same recipients. The constructor binds the
 * row's views and gets the fragment-scoped MassViewModel, and bind passes the inner Message to
 * bindMessage. bindMessage fills userInfos and sendRepeat later reads it, so a tap acts on the
 * recipients of the last bound message.
 */
package cn.brimetec.chat.kit.mass.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wildfirechat.message.Message;

import cn.brimetec.chat.kit.R2;
import cn.brimetec.chat.kit.conversation.ConversationMassActivity;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.brimetec.chat.kit.viewmodel.MassViewModel;
import cn.brimetec.chat.kit.mass.MassConversationAdapter;
import cn.brimetec.chat.kit.mass.MassConversationFragment;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;

import cn.brimetec.chat.kit.common.utils.TimeUtils;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class MassMessageContentViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    protected MassConversationFragment fragment;

    protected View contentView;

    protected UiMessage message;

    protected int position;

    protected RecyclerView.Adapter adapter;

    /**
     * Taken from the fragment's ViewModel store, so holders created for the same fragment get the
     * same instance.
     */
    protected MassViewModel viewModel;

    @BindView(R2.id.userNumTV)
    TextView userNumTV;

    @BindView(R2.id.userNameTV)
    TextView userNameTV;

    @BindView(R2.id.timeTextView)
    TextView timeTextView;

    /**
     * Recipients of the last bound message; rebuilt on every bindMessage and read by sendRepeat.
     */
    List<UserInfo> userInfos;

    public MassMessageContentViewHolder(@NonNull MassConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.contentView = itemView;
        this.adapter = adapter;
        viewModel = ViewModelProviders.of(fragment).get(MassViewModel.class);
        // Fills the @BindView fields and the resend click handler through the generated binding;
        // those views are unusable before this line.
        ButterKnife.bind(this, itemView);
    }

    public void bind(UiMessage message, int position) {
        bindMessage(message.message, position);
    }

    protected void bindMessage(Message message, int position) {
        // 与上一条消息间隔超过5分钟时才显示时间
        if (position > 0) {
            long timestamp = message.timestamp;
            long lastTimestamp = ((MassConversationAdapter) adapter).getItem(position - 1).message.timestamp;
            long gap = timestamp - lastTimestamp;
            if (gap > 5 * 60 * 1000) {
                timeTextView.setVisibility(View.VISIBLE);
                timeTextView.setText(TimeUtils.formatTime(timestamp));
            } else {
                timeTextView.setVisibility(View.GONE);
            }
        } else {
            long timestamp = message.timestamp;
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeUtils.formatTime(timestamp));
        }

        // extra 中保存收信人列表的 JSON
        userInfos = new ArrayList<>();
        try {
            if (!StringUtils.isEmpty(message.extra)) {
                userInfos = GsonUtils.fromJson(message.extra, new TypeToken<List<UserInfo>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The count comes before a fixed label. Names are joined with a separator only between
        // entries, so A, B and C become A、B、C.
        userNumTV.setText(userInfos.size() + "位收信人：");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < userInfos.size(); i++) {
            stringBuilder.append(userInfos.get(i).name);
            if (i != userInfos.size() - 1) {
                stringBuilder.append("、");
            }
        }
        userNameTV.setText(stringBuilder.toString());
    }

    public abstract String getDigest(Context context, String extra);

    public abstract boolean isDigestVisible(UiMessage message, String extra);


    public abstract String getDigestTitle(Context context, String extra);


    public void onRecycle() {

    }

    @OnClick(R2.id.sendRepeat)
    public void sendRepeat() {
        // With no recipients the tap does nothing.
        if (userInfos == null || userInfos.size() == 0) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), ConversationMassActivity.class);
        Conversation conversation = new Conversation(Conversation.ConversationType.Single, "", 0);
        conversation.userInfos = userInfos;
        intent.putExtra("conversation", conversation);
        intent.putExtra("pickedUserInfos", (Serializable) userInfos);
        fragment.startActivity(intent);
    }



}
