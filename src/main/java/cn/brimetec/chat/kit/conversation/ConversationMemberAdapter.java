/*
 * Grid adapter of plain, centred TextViews: one cell per name, plus a trailing "+" cell only when
 * an add listener is given. Only that last cell is clickable, and it calls the listener.
 */
package cn.brimetec.chat.kit.conversation;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The member cells of a conversation's info, with an add cell at the end when addListener is set.
 */
class ConversationMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    interface OnAddClickListener {
        void onAddClick();
    }

    private final List<String> names;
    private final OnAddClickListener addListener;

    ConversationMemberAdapter(List<String> names, OnAddClickListener addListener) {
        this.names = names;
        this.addListener = addListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(8, 24, 8, 24);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        // The add cell sits at index names.size(), one past the last name. For example, with two
        // names it is position 2. It is reachable only when addListener is non-null, because
        // getItemCount counts it only then.
        boolean add = position == names.size();
        textView.setText(add ? "+" : names.get(position));
        // Name cells get a null listener because holders are recycled. A holder that once showed
        // the add cell would otherwise keep its click action.
        textView.setOnClickListener(add ? v -> addListener.onAddClick() : null);
    }

    @Override
    public int getItemCount() {
        return names.size() + (addListener != null ? 1 : 0);
    }
}
