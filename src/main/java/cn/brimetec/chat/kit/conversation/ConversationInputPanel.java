package cn.brimetec.chat.kit.conversation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.R2;
import cn.brimetec.chat.kit.widget.InputAwareLayout;
import cn.brimetec.chat.kit.widget.KeyboardHeightFrameLayout;
import cn.brimetec.chat.kit.widget.ViewPagerFixed;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.blankj.utilcode.util.UriUtils;
import com.lqr.emoji.EmotionLayout;

import java.io.File;
import java.io.IOException;

/**
 * A conversation's input bar: text with a send button, emoji, an extension page that picks an
 * image, hold-to-talk voice, and a quoted message. The text is kept as the conversation's draft.
 */
public class ConversationInputPanel extends FrameLayout {
    public static final int REQUEST_PICK_IMAGE = 0x8000;
    public static final int REQUEST_RECORD_AUDIO = 0x8001;

    public interface OnConversationInputPanelStateChangeListener {
        void onInputPanelExpanded();

        void onInputPanelCollapsed();
    }

    @BindView(R2.id.inputContainerLinearLayout)
    LinearLayout inputContainerLinearLayout;
    @BindView(R2.id.disableInputTipTextView)
    TextView disableInputTipTextView;
    @BindView(R2.id.audioImageView)
    ImageView audioImageView;
    @BindView(R2.id.audioButton)
    Button audioButton;
    @BindView(R2.id.editText)
    EditText editText;
    @BindView(R2.id.emotionImageView)
    ImageView emotionImageView;
    @BindView(R2.id.extImageView)
    ImageView extImageView;
    @BindView(R2.id.sendButton)
    Button sendButton;
    @BindView(R2.id.emotionContainerFrameLayout)
    KeyboardHeightFrameLayout emotionContainerFrameLayout;
    @BindView(R2.id.emotionLayout)
    EmotionLayout emotionLayout;
    @BindView(R2.id.extContainerContainerLayout)
    KeyboardHeightFrameLayout extContainerFrameLayout;
    @BindView(R2.id.conversationExtViewPager)
    ViewPagerFixed extViewPager;
    @BindView(R2.id.refRelativeLayout)
    RelativeLayout refRelativeLayout;
    @BindView(R2.id.refEditText)
    EditText refEditText;

    public final Extension extension = new Extension();
    protected Conversation conversation;
    private final Unbinder unbinder;
    private Fragment fragment;
    private Activity activity;
    private InputAwareLayout rootLinearLayout;
    private OnConversationInputPanelStateChangeListener stateChangeListener;
    private MediaRecorder recorder;
    private File audioFile;
    private long recordStartTime;

    public ConversationInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.conversation_input_panel, this);
        unbinder = ButterKnife.bind(this);
        emotionLayout.setEmotionSelectedListener(emoji -> editText.getText().insert(editText.getSelectionStart(), emoji));
        extViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Button button = new Button(getContext());
                button.setText(R.string.image);
                button.setOnClickListener(v -> extension.pickImage());
                container.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                return button;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        audioButton.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startRecord();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopRecord(event.getAction() == MotionEvent.ACTION_UP);
            }
            return true;
        });
    }

    public void init(Fragment fragment, InputAwareLayout rootLinearLayout) {
        this.fragment = fragment;
        this.rootLinearLayout = rootLinearLayout;
    }

    public void init(Activity activity, InputAwareLayout rootLinearLayout) {
        this.activity = activity;
        this.rootLinearLayout = rootLinearLayout;
    }

    public void setOnConversationInputPanelStateChangeListener(OnConversationInputPanelStateChangeListener listener) {
        stateChangeListener = listener;
    }

    /**
     * Restores the conversation's draft; a channel that the user does not follow takes no input.
     */
    public void setupConversation(Conversation conversation) {
        this.conversation = conversation;
        boolean disabled = conversation.type == Conversation.ConversationType.Channel && !ChatManager.getInstance().isListenedChannel(conversation.target);
        inputContainerLinearLayout.setVisibility(disabled ? GONE : VISIBLE);
        disableInputTipTextView.setVisibility(disabled ? VISIBLE : GONE);
        setInputText(ChatManager.getInstance().getUserSetting("draft:" + conversation));
    }

    public void setInputText(String text) {
        editText.setText(text);
    }

    public void quoteMessage(Message message) {
        refEditText.setText(ChatManager.getInstance().getUserInfo(message.sender, false).name + "：" + message.content.digest(message));
        refRelativeLayout.setVisibility(VISIBLE);
    }

    @OnClick(R2.id.clearRefImageButton)
    void onClearRefImageButtonClick() {
        refEditText.setText("");
        refRelativeLayout.setVisibility(GONE);
    }

    @OnTextChanged(R2.id.editText)
    void onInputTextChanged(CharSequence s, int start, int before, int count) {
        sendButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
        extImageView.setVisibility(s.length() > 0 ? GONE : VISIBLE);
    }

    @OnTextChanged(value = R2.id.editText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterInputTextChanged(Editable editable) {
        if (conversation != null) {
            ChatManager.getInstance().setUserSetting("draft:" + conversation, editable.toString());
        }
    }

    @OnClick(R2.id.audioImageView)
    void showRecordPanel() {
        boolean toAudio = audioButton.getVisibility() != VISIBLE;
        audioButton.setVisibility(toAudio ? VISIBLE : GONE);
        editText.setVisibility(toAudio ? GONE : VISIBLE);
        closeConversationInputPanel();
    }

    @OnClick(R2.id.emotionImageView)
    void onEmotionImageViewClick() {
        toggleAttachedInput(emotionContainerFrameLayout);
    }

    @OnClick(R2.id.extImageView)
    void onExtImageViewClick() {
        toggleAttachedInput(extContainerFrameLayout);
    }

    private void toggleAttachedInput(KeyboardHeightFrameLayout input) {
        if (rootLinearLayout.getCurrentInput() == input) {
            rootLinearLayout.showSoftkey(editText);
        } else {
            rootLinearLayout.show(editText, input);
            if (stateChangeListener != null) {
                stateChangeListener.onInputPanelExpanded();
            }
        }
    }

    @OnClick(R2.id.sendButton)
    void sendMessage() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (refRelativeLayout.getVisibility() == VISIBLE) {
            text = "「" + refEditText.getText() + "」\n" + text;
            onClearRefImageButtonClick();
        }
        send(new TextMessageContent(text));
        editText.setText("");
    }

    protected void send(MessageContent content) {
        ChatManager.getInstance().sendMessage(conversation, content, null);
    }

    private void startRecord() {
        Activity host = fragment != null ? fragment.getActivity() : activity;
        if (ContextCompat.checkSelfPermission(host, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(host, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        audioFile = new File(getContext().getCacheDir(), "audio_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(audioFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | IllegalStateException e) {
            recorder.release();
            recorder = null;
            Toast.makeText(getContext(), "无法录音", Toast.LENGTH_SHORT).show();
            return;
        }
        recordStartTime = SystemClock.elapsedRealtime();
        audioButton.setText(R.string.release_to_send);
    }

    private void stopRecord(boolean send) {
        if (recorder == null) {
            return;
        }
        recorder.stop();
        recorder.release();
        recorder = null;
        audioButton.setText(R.string.hold_to_talk);
        int duration = (int) ((SystemClock.elapsedRealtime() - recordStartTime) / 1000);
        if (!send) {
            return;
        }
        if (duration < 1) {
            Toast.makeText(getContext(), "说话时间太短", Toast.LENGTH_SHORT).show();
        } else {
            send(new SoundMessageContent(audioFile.getAbsolutePath(), duration));
        }
    }

    public void closeConversationInputPanel() {
        rootLinearLayout.hideAttachedInput(true);
        rootLinearLayout.hideSoftkey(editText);
        if (stateChangeListener != null) {
            stateChangeListener.onInputPanelCollapsed();
        }
    }

    public void onKeyboardShown() {
        rootLinearLayout.hideAttachedInput(true);
        if (stateChangeListener != null) {
            stateChangeListener.onInputPanelExpanded();
        }
    }

    public void onKeyboardHidden() {
        if (rootLinearLayout.getCurrentInput() == null && stateChangeListener != null) {
            stateChangeListener.onInputPanelCollapsed();
        }
    }

    public void onActivityPause() {
        stopRecord(false);
    }

    public void onActivityDestroy() {
        unbinder.unbind();
    }

    /**
     * The extension page: picks an image from the gallery and sends it.
     */
    public class Extension {
        void pickImage() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_PICK_IMAGE);
            } else {
                activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        }

        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK_IMAGE) {
                return false;
            }
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                File file = UriUtils.uri2File(data.getData());
                if (file != null) {
                    send(new ImageMessageContent(file.getAbsolutePath()));
                }
                closeConversationInputPanel();
            }
            return true;
        }
    }
}
