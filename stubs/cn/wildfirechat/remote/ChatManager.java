/*
 * Stand-in for the chat SDK's ChatManager and its IM server: an in-process store of users,
 * friends, groups, channels, settings and messages, loaded from a JSON data file (a class path
 * resource) when the app starts. connect() delivers the file's messages to the receive listeners.
 */
package cn.wildfirechat.remote;

import android.os.Handler;
import android.os.Looper;

import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.ChannelInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public class ChatManager {
    private static ChatManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String serverHost;
    private final String clientId = UUID.randomUUID().toString();
    private final String userId;
    private final Map<String, UserInfo> users = new LinkedHashMap<>();
    private final List<String> friends = new ArrayList<>();
    private final Map<String, GroupInfo> groups = new LinkedHashMap<>();
    private final Map<String, ChannelInfo> channels = new LinkedHashMap<>();
    private final Map<String, String> settings = new HashMap<>();
    private final Map<Integer, Class<? extends MessageContent>> contentTypes = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<OnSendMessageListener> sendListeners = new ArrayList<>();
    private final List<OnReceiveMessageListener> receiveListeners = new ArrayList<>();
    private final List<Runnable> connectedListeners = new ArrayList<>();
    private JSONArray pendingMessages;
    private boolean connected;
    private long lastMessageId;

    private ChatManager(JSONObject data, String serverHost) throws JSONException {
        this.serverHost = serverHost;
        userId = data.getString("self");
        Gson gson = new Gson();
        for (UserInfo user : gson.fromJson(data.getString("users"), UserInfo[].class)) {
            users.put(user.uid, user);
        }
        friends.addAll(Arrays.asList(gson.fromJson(data.getString("friends"), String[].class)));
        for (GroupInfo group : gson.fromJson(data.getString("groups"), GroupInfo[].class)) {
            groups.put(group.target, group);
        }
        for (ChannelInfo channel : gson.fromJson(data.getString("channels"), ChannelInfo[].class)) {
            channels.put(channel.channelId, channel);
        }
        pendingMessages = data.getJSONArray("messages");
        registerMessageContent(TextMessageContent.class);
        registerMessageContent(ImageMessageContent.class);
        registerMessageContent(SoundMessageContent.class);
    }

    /** Loads the data file (a class path resource) and serves at serverHost ("name:port"). */
    public static void init(String dataFile, String serverHost) {
        try (InputStream in = ChatManager.class.getClassLoader().getResourceAsStream(dataFile)) {
            if (in == null) {
                throw new IllegalArgumentException("no data file " + dataFile);
            }
            instance = new ChatManager(new JSONObject(new String(readAll(in), "UTF-8")), serverHost);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad data file " + dataFile, e);
        }
    }

    public static ChatManager getInstance() {
        return instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public String getHost() {
        return serverHost.split(":")[0];
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUserId() {
        return userId;
    }

    /** Delivers the data file's messages to the receive listeners, then reports the connection. */
    public void connect() {
        mainHandler.post(() -> {
            List<Message> received = new ArrayList<>();
            for (int i = 0; i < pendingMessages.length(); i++) {
                JSONObject m = pendingMessages.optJSONObject(i);
                JSONArray conv = m.optJSONArray("conv");
                Message message = store(new Conversation(Conversation.ConversationType.values()[conv.optInt(0)], conv.optString(1), conv.optInt(2)),
                    decodeContent(m.optJSONObject("content")), m.optString("from"), m.optString("extra", null));
                message.timestamp = m.optLong("ts", message.timestamp);
                message.status = MessageStatus.valueOf(m.optString("status", "Readed"));
                if (!userId.equals(message.sender)) {
                    message.direction = MessageDirection.Receive;
                    received.add(message);
                }
            }
            for (OnReceiveMessageListener l : new ArrayList<>(receiveListeners)) {
                l.onReceiveMessage(received, false);
            }
            connected = true;
            for (Runnable r : connectedListeners) {
                r.run();
            }
            connectedListeners.clear();
        });
    }

    /** Runs r once the store is connected: at once if it already is. */
    public void addOnConnectedListener(Runnable r) {
        if (connected) {
            r.run();
        } else {
            connectedListeners.add(r);
        }
    }

    public void registerMessageContent(Class<? extends MessageContent> cls) {
        try {
            contentTypes.put(cls.newInstance().type(), cls);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls + " has no public no-argument constructor", e);
        }
    }

    private MessageContent decodeContent(JSONObject payload) {
        Class<? extends MessageContent> cls = contentTypes.get(payload.optInt("type"));
        try {
            MessageContent content = (cls != null ? cls : TextMessageContent.class).newInstance();
            content.decode(payload);
            return content;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.add(listener);
    }

    public void addOnSendMessageListener(OnSendMessageListener listener) {
        sendListeners.add(listener);
    }

    public void removeOnSendMessageListener(OnSendMessageListener listener) {
        sendListeners.remove(listener);
    }

    /**
     * refresh is ignored here, whereas the SDK's refresh flag asks the server for fresh user data.
     */
    public UserInfo getUserInfo(String uid, boolean refresh) {
        UserInfo info = users.get(uid);
        return info != null ? info : new UserInfo(uid, uid);
    }

    public List<UserInfo> getMyFriendList() {
        List<UserInfo> list = new ArrayList<>();
        for (String uid : friends) {
            list.add(getUserInfo(uid, false));
        }
        return list;
    }

    /**
     * Messages of the given conversation types and lines whose status is one of statuses (All =
     * any), from withUser if it is not null. fromIndex is a timestamp: 0 starts at the newest;
     * before gives older messages newest first, otherwise newer ones oldest first.
     */
    public List<Message> getMessages(List<Conversation.ConversationType> types, List<Integer> lines, List<MessageStatus> statuses,
                                     long fromIndex, boolean before, int count, String withUser) {
        List<Message> result = new ArrayList<>();
        for (Message m : messages) {
            if (types.contains(m.conversation.type) && lines.contains(m.conversation.line)
                && (statuses.contains(MessageStatus.All) || statuses.contains(m.status))
                && (withUser == null || withUser.equals(m.sender))
                && (fromIndex == 0 || (before ? m.timestamp < fromIndex : m.timestamp > fromIndex))) {
                result.add(m);
            }
        }
        result.sort((a, b) -> Long.compare(a.timestamp, b.timestamp));
        if (before) {
            Collections.reverse(result);
        }
        return new ArrayList<>(result.subList(0, Math.min(count, result.size())));
    }

    /** All messages of a conversation, oldest first. */
    public List<Message> getMessages(Conversation conversation) {
        return searchMessage(conversation, "");
    }

    /** Messages of a conversation whose digest holds keyword, oldest first. */
    public List<Message> searchMessage(Conversation conversation, String keyword) {
        List<Message> result = new ArrayList<>();
        for (Message m : messages) {
            if (m.conversation.equals(conversation) && m.content.digest(m).contains(keyword)) {
                result.add(m);
            }
        }
        result.sort((a, b) -> Long.compare(a.timestamp, b.timestamp));
        return result;
    }

    public void clearUnreadStatus(List<Conversation.ConversationType> types, List<Integer> lines) {
        for (Message m : messages) {
            if (types.contains(m.conversation.type) && lines.contains(m.conversation.line) && m.status == MessageStatus.Unread) {
                m.status = MessageStatus.Readed;
            }
        }
    }

    private Message store(Conversation conversation, MessageContent content, String sender, String extra) {
        Message message = new Message();
        message.messageId = ++lastMessageId;
        message.conversation = conversation;
        message.content = content;
        message.sender = sender;
        message.extra = extra;
        message.direction = MessageDirection.Send;
        message.status = MessageStatus.Sending;
        message.timestamp = System.currentTimeMillis();
        messages.add(message);
        return message;
    }

    /** Stores and numbers the message, tells onSendPrepare at once, then progress and success. */
    public Message sendMessage(Conversation conversation, MessageContent content, String extra) {
        Message message = store(conversation, content, userId, extra);
        for (OnSendMessageListener l : new ArrayList<>(sendListeners)) {
            l.onSendPrepare(message, message.timestamp);
        }
        mainHandler.post(() -> {
            message.status = MessageStatus.Sent;
            for (OnSendMessageListener l : new ArrayList<>(sendListeners)) {
                if (!(content instanceof TextMessageContent)) {
                    l.onProgress(message, 1, 1);
                }
                l.onSendSuccess(message);
            }
        });
        return message;
    }

    public void deleteMessage(Message message) {
        messages.remove(message);
    }

    public void clearMessages(Conversation conversation) {
        messages.removeAll(getMessages(conversation));
    }

    public String getUserSetting(String key) {
        return settings.get(key);
    }

    public void setUserSetting(String key, String value) {
        settings.put(key, value);
    }

    public ConversationInfo getConversationInfo(Conversation conversation) {
        return new ConversationInfo(conversation, "1".equals(settings.get("top:" + conversation)), "1".equals(settings.get("silent:" + conversation)));
    }

    public void setConversationTop(Conversation conversation, boolean top) {
        settings.put("top:" + conversation, top ? "1" : "0");
    }

    public void setConversationSilent(Conversation conversation, boolean silent) {
        settings.put("silent:" + conversation, silent ? "1" : "0");
    }

    /**
     * refresh is ignored here, whereas the SDK's refresh flag asks the server for fresh group
     * data.
     */
    public GroupInfo getGroupInfo(String groupId, boolean refresh) {
        return groups.get(groupId);
    }

    /** Creates a group owned by the current user with the given members; returns its id. */
    public String createGroup(String name, List<String> memberIds) {
        GroupInfo info = new GroupInfo();
        info.target = "g" + (groups.size() + 1);
        info.name = name;
        info.owner = userId;
        info.members.add(userId);
        info.members.addAll(memberIds);
        groups.put(info.target, info);
        return info.target;
    }

    public void modifyGroupName(String groupId, String name) {
        groups.get(groupId).name = name;
    }

    public void modifyGroupNotice(String groupId, String notice) {
        groups.get(groupId).notice = notice;
    }

    public void modifyGroupAlias(String groupId, String alias) {
        groups.get(groupId).aliases.put(userId, alias);
    }

    public void removeGroupMembers(String groupId, List<String> memberIds) {
        groups.get(groupId).members.removeAll(memberIds);
    }

    public void quitGroup(String groupId) {
        groups.get(groupId).members.remove(userId);
    }

    public List<ChannelInfo> getChannels() {
        return new ArrayList<>(channels.values());
    }

    public ChannelInfo getChannelInfo(String channelId, boolean refresh) {
        return channels.get(channelId);
    }

    public boolean isListenedChannel(String channelId) {
        return channels.get(channelId).listened;
    }

    public void listenChannel(String channelId, boolean listen) {
        channels.get(channelId).listened = listen;
    }

    /** Frames a payload for the server: a header byte (0 = plain), then the data. */
    public byte[] encodeData(byte[] data) {
        byte[] framed = new byte[data.length + 1];
        System.arraycopy(data, 0, framed, 1, data.length);
        return framed;
    }

    /** Takes the header byte off a framed payload. */
    public byte[] decodeData(byte[] data) {
        return data.length < 1 ? null : Arrays.copyOfRange(data, 1, data.length);
    }

    /** Moments pull answers: a framed payload, gzip-compressed when compressed is set. */
    public byte[] decodeMomentsData(int type, byte[] data, boolean compressed) {
        if (!compressed) {
            return decodeData(data);
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return decodeData(readAll(in));
        } catch (IOException e) {
            return null;
        }
    }

    /** Answers on the calling thread with the media address of key on this server. */
    public void getAuthorizedMediaUrl(String key, int mediaType, MediaUrlCallback callback) {
        if (key == null || key.isEmpty()) {
            callback.onFail(-1);
            return;
        }
        callback.onSuccess("http://" + serverHost + "/media/" + mediaType + "/" + key);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
