/*
 * Base row for mass messages and also the row for text content. bind stores the message and
 * position, then calls onBindMessage for the content and onUpdateMessage for the send state, both
 * of which subclasses override. It also supplies image loading and an image preview dialog for
 * media rows, plus digest methods built from the content's digest and the sender's name.
 */
package cn.brimetec.chat.kit.mass.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.R2;
import cn.brimetec.chat.kit.annotation.EnableContextMenu;
import cn.brimetec.chat.kit.annotation.MessageContentType;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.brimetec.chat.kit.mass.MassConversationFragment;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.remote.ChatManager;

import com.blankj.utilcode.util.FileUtils;

/**
 * A mass message row that shows its content's text; the base of the media rows, with their image
 * loading and preview. Rows marked @EnableContextMenu get a long-press menu.
 */
@MessageContentType(TextMessageContent.class)
public class MassNormalMessageContentViewHolder extends MassMessageContentViewHolder {
    @BindView(R2.id.contentTextView)
    TextView contentTextView;

    public MassNormalMessageContentViewHolder(MassConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        // Checked on the runtime class, so the menu follows the annotation on the concrete
        // subclass.
        if (getClass().isAnnotationPresent(EnableContextMenu.class)) {
            // A long press offers a single delete item that asks the view model to delete the
            // message. The message is read from the field at press time, so the action follows
            // rebinding.
            itemView.setOnLongClickListener(v -> {
                new AlertDialog.Builder(itemView.getContext())
                    .setItems(new String[]{itemView.getContext().getString(R.string.delete)}, (dialog, which) -> viewModel.deleteMessage(message.message))
                    .show();
                return true;
            });
        }
    }

    @Override
    public void bind(UiMessage message, int position) {
        // super.bind runs first. The fields are then set before the hooks, which read them.
        super.bind(message, position);
        this.message = message;
        this.position = position;
        onBindMessage(message);
        onUpdateMessage(message.message);
    }

    public void onBindMessage(UiMessage message) {
        contentTextView.setVisibility(View.VISIBLE);
        // The text shown is the content's digest of the message.
        contentTextView.setText(message.message.content.digest(message.message));
    }

    /**
     * A message still being sent shows faded.
     */
    protected void onUpdateMessage(Message msg) {
        // For example, status Sending gives alpha 0.5, and any other status gives full opacity.
        contentView.setAlpha(msg.status == MessageStatus.Sending ? 0.5f : 1f);
    }

    protected void loadImage(Bitmap thumbnail, String imagePath, ImageView imageView) {
        // Prefers the local file, then the thumbnail, then a placeholder icon. The file is decoded
        // at full size on the calling thread.
        if (FileUtils.isFileExists(imagePath)) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        } else if (thumbnail != null) {
            imageView.setImageBitmap(thumbnail);
        } else {
            imageView.setImageResource(R.drawable.ic_image);
        }
    }

    protected void previewImage() {
        // Only for rows whose content is an ImageMessageContent, since the cast requires it.
        ImageMessageContent content = (ImageMessageContent) message.message.content;
        ImageView imageView = new ImageView(fragment.getContext());
        loadImage(content.getThumbnail(), content.localPath, imageView);
        new AlertDialog.Builder(fragment.getContext()).setView(imageView).show();
    }

    @Override
    public String getDigest(Context context, String extra) {
        // Built from the bound message; extra is not used.
        return message.message.content.digest(message.message);
    }

    @Override
    public boolean isDigestVisible(UiMessage message, String extra) {
        return !TextUtils.isEmpty(message.message.content.digest(message.message));
    }

    @Override
    public String getDigestTitle(Context context, String extra) {
        // The title is the sender's name, looked up with false as the second argument.
        return ChatManager.getInstance().getUserInfo(message.message.sender, false).name;
    }
}
