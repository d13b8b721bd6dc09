/* Stand-in for the chat SDK's ConversationInfo: a conversation and its top/silent state. */
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConversationInfo implements Parcelable {
    public Conversation conversation;
    public boolean isTop;
    public boolean isSilent;

    public ConversationInfo(Conversation conversation, boolean isTop, boolean isSilent) {
        this.conversation = conversation;
        this.isTop = isTop;
        this.isSilent = isSilent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        conversation.writeToParcel(dest, flags);
        dest.writeInt(isTop ? 1 : 0);
        dest.writeInt(isSilent ? 1 : 0);
    }

    public static final Creator<ConversationInfo> CREATOR = new Creator<ConversationInfo>() {
        @Override
        public ConversationInfo createFromParcel(Parcel in) {
            return new ConversationInfo(Conversation.CREATOR.createFromParcel(in), in.readInt() == 1, in.readInt() == 1);
        }

        @Override
        public ConversationInfo[] newArray(int size) {
            return new ConversationInfo[size];
        }
    };
}
