/*
 * Shows an image message in the mass-message list and reflects upload progress on it.
 * onBindMessage sizes the bubble, picks a local or remote path and hands it with the cached
 * thumbnail to loadImage. onUpdateMessage toggles the progress overlay as the message status
 * changes, and a tap on the image opens the preview.
 */
package cn.brimetec.chat.kit.mass.message;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.utils.ImageUtils;

import cn.brimetec.chat.kit.R2;
import cn.brimetec.chat.kit.annotation.EnableContextMenu;
import cn.brimetec.chat.kit.annotation.MessageContentType;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.brimetec.chat.kit.mass.MassConversationFragment;
import cn.brimetec.chat.kit.widget.BubbleImageView;

import com.blankj.utilcode.util.FileUtils;

@EnableContextMenu
@MessageContentType(ImageMessageContent.class)
public class MassImageMessageContentViewHolder extends MassNormalMessageContentViewHolder {
    private static final String TAG = "ImageMessageContentView";

    @BindView(R2.id.imageView)
    BubbleImageView imageView;

    /**
     * Set on each bind from either localPath or remotePath, and kept after onBindMessage returns.
     */
    private String imagePath;

    public MassImageMessageContentViewHolder(MassConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }


    @Override
    public void onBindMessage(UiMessage message) {
        ImageMessageContent imageMessageContent = (ImageMessageContent) message.message.content;

        // 使用缓存缩略图来显示
        Bitmap thumbnail = imageMessageContent.getThumbnail();
        int[] imageSize=ImageUtils.computeImageSize((int) imageMessageContent.getWidth(),(int) imageMessageContent.getHeight());
        // Non-positive computed sizes fall back to 200 for each dimension on its own, so a result
        // of {0, 150} gives a bubble 200 wide and 150 high.
        int width = imageSize[0] > 0 ? imageSize[0] : 200;
        int height = imageSize[1] > 0 ? imageSize[1] : 200;
        // The existing layout params are changed in place, so the bubble takes this size whatever
        // image later loads into it.
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;

        // localPath is used only when a file exists at that path; otherwise remotePath is passed,
        // even if it is empty.
        if (FileUtils.isFileExists(imageMessageContent.localPath)) {
            imagePath = imageMessageContent.localPath;
        } else {
            imagePath = imageMessageContent.remotePath;
        }
        loadImage(thumbnail, imagePath, imageView);
    }

    @Override
    protected void onUpdateMessage(Message msg) {
        super.onUpdateMessage(msg);
        // Only image content updates the overlay; any other content gets only the parent's
        // handling.
        if (msg.content instanceof ImageMessageContent) {
            boolean sending = msg.direction == MessageDirection.Send;
            if (sending) {
                // Only an outgoing message that is still sending shows the progress and mask. The
                // percentage comes from the progress of the UiMessage held in the message field,
                // not from msg.
                if (msg.status == MessageStatus.Sending) {
                    imageView.setPercent(message.progress);
                    imageView.setProgressVisible(true);
                    imageView.setMaskVisible(true);
                } else if (msg.status == MessageStatus.Send_Failure) {
                    imageView.setProgressVisible(false);
                    imageView.setMaskVisible(false);
                } else if (msg.status == MessageStatus.Sent) {
                    imageView.setProgressVisible(false);
                    imageView.setMaskVisible(false);
                }
            } else {
                // Received messages never show the overlay, whatever their status.
                imageView.setProgressVisible(false);
                imageView.setMaskVisible(false);
            }
        }
    }

    /**
     * Bound by the generated binding, whose debouncing listener drops rapid repeat taps before
     * previewImage runs.
     */
    @OnClick(R2.id.imageView)
    void preview() {
        previewImage();
    }
}
