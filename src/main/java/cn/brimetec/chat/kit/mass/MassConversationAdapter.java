/*
 * Maps each message's content class to a view type through the @MessageContentType of the holder
 * classes in HOLDERS. It inflates a shared row, adds the matching content layout for media types,
 * and then builds the holder by reflection. Binding and recycling are handed to the holder, and
 * setMessages replaces the whole list at once.
 */
package cn.brimetec.chat.kit.mass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.annotation.MessageContentType;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.brimetec.chat.kit.mass.message.MassAudioMessageContentViewHolder;
import cn.brimetec.chat.kit.mass.message.MassImageMessageContentViewHolder;
import cn.brimetec.chat.kit.mass.message.MassMessageContentViewHolder;
import cn.brimetec.chat.kit.mass.message.MassNormalMessageContentViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each mass message through the holder whose @MessageContentType names its content (the text
 * holder for any other), its content view put into the shared row.
 */
public class MassConversationAdapter extends RecyclerView.Adapter<MassMessageContentViewHolder> {
    /**
     * Order matters: a holder's index here is its view type and also indexes CONTENT_LAYOUTS, so
     * both lists must stay in step.
     */
    private static final List<Class<? extends MassMessageContentViewHolder>> HOLDERS = Arrays.asList(
        MassNormalMessageContentViewHolder.class, MassImageMessageContentViewHolder.class, MassAudioMessageContentViewHolder.class);
    /**
     * A 0 entry means no content layout is added, so the text row uses the shared row as it is.
     */
    private static final int[] CONTENT_LAYOUTS = {0, R.layout.mass_message_image, R.layout.mass_message_audio};

    private final MassConversationFragment fragment;
    private List<UiMessage> messages = new ArrayList<>();

    public MassConversationAdapter(MassConversationFragment fragment) {
        this.fragment = fragment;
    }

    public void setMessages(List<UiMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public UiMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the exact class only, so a subclass of a listed content type falls back to type
        // 0, the text holder. For example, a SoundMessageContent gives type 2.
        Class<?> contentClass = messages.get(position).message.content.getClass();
        for (int i = 0; i < HOLDERS.size(); i++) {
            if (HOLDERS.get(i).getAnnotation(MessageContentType.class).value() == contentClass) {
                return i;
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public MassMessageContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.mass_message_item, parent, false);
        // The content layout is attached inside the row's contentFrameLayout, so the holder finds
        // its views within the row.
        if (CONTENT_LAYOUTS[viewType] != 0) {
            inflater.inflate(CONTENT_LAYOUTS[viewType], itemView.findViewById(R.id.contentFrameLayout), true);
        }
        try {
            // Every holder class needs a public constructor taking the fragment, an adapter and
            // the row view. Without one, creation throws IllegalStateException.
            return HOLDERS.get(viewType).getConstructor(MassConversationFragment.class, RecyclerView.Adapter.class, View.class)
                .newInstance(fragment, this, itemView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MassMessageContentViewHolder holder, int position) {
        holder.bind(messages.get(position), position);
    }

    @Override
    public void onViewRecycled(@NonNull MassMessageContentViewHolder holder) {
        // Lets a holder release what it holds, such as a playing player, when its row is recycled.
        holder.onRecycle();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
