/*
 * Extends the single-chat info screen by replacing its member setup. setupMembers posts loadGroup
 * to the chat manager's main handler, and loadGroup fetches the group, reveals the content and
 * fills every view. loadGroup is also the refresh step after each edit, so groupInfo holds the
 * last fetched state that every click handler reads. showMembers rebuilds the member grid from
 * groupInfo, the alias switch and the showAllMembers flag. Only the owner sees the manage entry,
 * which removes picked members.
 */
package cn.brimetec.chat.kit.conversation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.kit.FriendPicker;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.R2;
import cn.brimetec.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The info of a group: its members, name, notice, QR code, management (owner only), my alias,
 * mark and alias switches and quitting, beside what a single chat's info has.
 */
public class GroupConversationInfoFragment extends SingleConversationInfoFragment {
    /**
     * How many member names show before the show-all button is pressed. For example, a 12-member
     * group lists the first 8 and shows the button.
     */
    private static final int FIRST_MEMBERS = 8;

    @BindView(R2.id.progressBar)
    ProgressBar progressBar;
    @BindView(R2.id.contentNestedScrollView)
    NestedScrollView contentNestedScrollView;
    @BindView(R2.id.groupLinearLayout_0)
    LinearLayout groupLinearLayout_0;
    @BindView(R2.id.groupNameOptionItemView)
    OptionItemView groupNameOptionItemView;
    @BindView(R2.id.groupQRCodeOptionItemView)
    OptionItemView groupQRCodeOptionItemView;
    @BindView(R2.id.groupNoticeLinearLayout)
    LinearLayout noticeLinearLayout;
    @BindView(R2.id.groupNoticeTextView)
    TextView noticeTextView;
    @BindView(R2.id.groupManageOptionItemView)
    OptionItemView groupManageOptionItemView;
    @BindView(R2.id.groupManageDividerLine)
    View groupManageDividerLine;
    @BindView(R2.id.showAllMemberButton)
    Button showAllGroupMemberButton;
    @BindView(R2.id.groupLinearLayout_1)
    LinearLayout groupLinearLayout_1;
    @BindView(R2.id.myGroupNickNameOptionItemView)
    OptionItemView myGroupNickNameOptionItemView;
    @BindView(R2.id.showGroupMemberAliasSwitchButton)
    SwitchButton showGroupMemberNickNameSwitchButton;
    @BindView(R2.id.quitButton)
    TextView quitGroupButton;
    @BindView(R2.id.markGroupLinearLayout)
    LinearLayout markGroupLinearLayout;
    @BindView(R2.id.markGroupSwitchButton)
    SwitchButton markGroupSwitchButton;

    private GroupInfo groupInfo;
    /**
     * Set once by the show-all button and never cleared, so later refreshes keep listing everyone.
     */
    private boolean showAllMembers;

    public static GroupConversationInfoFragment newInstance(ConversationInfo conversationInfo) {
        return withInfo(new GroupConversationInfoFragment(), conversationInfo);
    }

    @Override
    protected int layoutId() {
        return R.layout.conversation_info_group_fragment;
    }

    @Override
    protected void setupMembers() {
        // Runs loadGroup as a later message on the chat manager's main handler rather than inside
        // onCreateView.
        ChatManager.getInstance().getMainHandler().post(this::loadGroup);
    }

    private void loadGroup() {
        ChatManager chatManager = ChatManager.getInstance();
        // Called with true as the second argument. The result replaces groupInfo, which every
        // later step and handler reads.
        groupInfo = chatManager.getGroupInfo(conversation.target, true);
        progressBar.setVisibility(View.GONE);
        contentNestedScrollView.setVisibility(View.VISIBLE);
        groupNameOptionItemView.setDesc(groupInfo.name);
        noticeTextView.setText(groupInfo.notice);
        // My alias is looked up in the group's alias map by my user id. A member without an entry
        // gets null here.
        myGroupNickNameOptionItemView.setDesc(groupInfo.aliases.get(chatManager.getUserId()));
        // Only the owner gets the manage entry and its divider. Both use one visibility value, so
        // they appear and vanish together.
        int manage = chatManager.getUserId().equals(groupInfo.owner) ? View.VISIBLE : View.GONE;
        groupManageOptionItemView.setVisibility(manage);
        groupManageDividerLine.setVisibility(manage);
        // Each key is the prefix plus the group id, so every group keeps its own switch values.
        bindSetting(markGroupSwitchButton, "fav_group:");
        bindSetting(showGroupMemberNickNameSwitchButton, "show_alias:");
        showMembers();
    }

    private void bindSetting(SwitchButton switchButton, String key) {
        // The listener is removed before setChecked, so restoring the stored value neither writes
        // it back nor rebuilds the grid. loadGroup runs again after each edit, so without this
        // every refresh would fire it.
        switchButton.setOnCheckedChangeListener(null);
        // Only the stored string "1" counts as on. A missing value, or any other value, shows off.
        switchButton.setChecked("1".equals(ChatManager.getInstance().getUserSetting(key + groupInfo.target)));
        switchButton.setOnCheckedChangeListener((button, checked) -> {
            ChatManager.getInstance().setUserSetting(key + groupInfo.target, checked ? "1" : "0");
            // Rebuilding the grid after a change makes the alias switch take effect at once.
            showMembers();
        });
    }

    private void showMembers() {
        // Reads the switch's current state, so bindSetting must have run on it first.
        boolean alias = showGroupMemberNickNameSwitchButton.isChecked();
        List<String> names = new ArrayList<>();
        for (String member : groupInfo.members) {
            // Stops after FIRST_MEMBERS names unless the full list was asked for.
            if (!showAllMembers && names.size() == FIRST_MEMBERS) {
                break;
            }
            // With the alias switch on, a member's group alias wins. A member without one, or any
            // member with the switch off, falls back to the user's name.
            String name = alias ? groupInfo.aliases.get(member) : null;
            names.add(name != null ? name : ChatManager.getInstance().getUserInfo(member, false).name);
        }
        // The button shows only while the list was cut short. For example, 8 of 12 names shows it,
        // and 5 of 5 hides it.
        showAllGroupMemberButton.setVisibility(names.size() < groupInfo.members.size() ? View.VISIBLE : View.GONE);
        // A null listener leaves out the add cell, so the group grid holds names only.
        memberRecyclerView.setAdapter(new ConversationMemberAdapter(names, null));
    }

    @OnClick(R2.id.showAllMemberButton)
    void showAllGroupMember() {
        showAllMembers = true;
        showMembers();
    }

    @OnClick(R2.id.groupNameOptionItemView)
    void updateGroupName() {
        // The dialog starts with the current name. On OK, the new name is sent and loadGroup
        // refetches so both the views and groupInfo follow.
        showInputDialog(getString(R.string.group_name), groupInfo.name, name -> {
            ChatManager.getInstance().modifyGroupName(groupInfo.target, name);
            loadGroup();
        });
    }

    @OnClick(R2.id.groupNoticeLinearLayout)
    void updateGroupNotice() {
        showInputDialog(getString(R.string.group_notice), groupInfo.notice, notice -> {
            ChatManager.getInstance().modifyGroupNotice(groupInfo.target, notice);
            loadGroup();
        });
    }

    @OnClick(R2.id.myGroupNickNameOptionItemView)
    void updateMyGroupAlias() {
        showInputDialog(getString(R.string.my_group_alias), groupInfo.aliases.get(ChatManager.getInstance().getUserId()), alias -> {
            ChatManager.getInstance().modifyGroupAlias(groupInfo.target, alias);
            loadGroup();
        });
    }

    @OnClick(R2.id.groupQRCodeOptionItemView)
    void showGroupQRCode() {
        // The QR code is drawn into a square bitmap of this many pixels per side, one pixel at a
        // time.
        int size = 400;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        try {
            // The encoded text is "group:" followed by the group id.
            BitMatrix matrix = new QRCodeWriter().encode("group:" + groupInfo.target, BarcodeFormat.QR_CODE, size, size);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    // Set modules become black pixels and all others white.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            // If encoding fails, the unfilled bitmap is still shown in the dialog below.
            e.printStackTrace();
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        new AlertDialog.Builder(getContext()).setTitle(groupInfo.name).setView(imageView).show();
    }

    /**
     * The owner removes the members picked.
     */
    @OnClick(R2.id.groupManageOptionItemView)
    void manageGroup() {
        // The owner is left out of the picker list, so the owner can never be picked for removal.
        List<UserInfo> members = new ArrayList<>();
        for (String member : groupInfo.members) {
            if (!member.equals(groupInfo.owner)) {
                members.add(ChatManager.getInstance().getUserInfo(member, false));
            }
        }
        // The picked users' ids go to removeGroupMembers, and then loadGroup refreshes the member
        // grid.
        FriendPicker.pick(getContext(), "移除群成员", members, users -> {
            List<String> ids = new ArrayList<>();
            for (UserInfo user : users) {
                ids.add(user.uid);
            }
            ChatManager.getInstance().removeGroupMembers(groupInfo.target, ids);
            loadGroup();
        });
    }

    @OnClick(R2.id.quitButton)
    void quitGroup() {
        new AlertDialog.Builder(getContext())
            .setMessage("确定退出群聊吗？")
            .setPositiveButton(R.string.ok, (dialog, which) -> {
                ChatManager.getInstance().quitGroup(groupInfo.target);
                // After the quit request, the hosting activity is finished, leaving this screen.
                getActivity().finish();
            })
            .setNegativeButton(R.string.cancel, null)
            .show();
    }
}
