/*
 * Client for a moments feed service built on the chat SDK. It publishes and pulls feeds, comments
 * and profiles as HTTP POSTs, caches feeds and profiles in the "moment" SharedPreferences, and
 * forwards incoming FeedMessage and CommentMessage content to a listener. init must run before
 * anything touches the cache, because it stores the application context that every cache method
 * reads. Every request goes through sendRequest, which encodes JSON through ChatManager and
 * decodes a response whose first byte is a status. sendRequestOnMainThread reposts the outcome to
 * the SDK main handler, and successful recalls and profile pulls then rewrite the cached copies.
 */
package cn.wildfirechat.moment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContentMediaType;
import cn.wildfirechat.message.core.MessageStatus;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.moment.message.CommentMessage;
import cn.wildfirechat.moment.message.FeedMessage;
import cn.wildfirechat.moment.model.Comment;
import cn.wildfirechat.moment.model.Feed;
import cn.wildfirechat.moment.model.FeedEntry;
import cn.wildfirechat.moment.model.UserProfile;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.MediaUrlCallback;
import cn.wildfirechat.remote.OnReceiveMessageListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MomentClient {

    /**
     * Assigned by getInstance on first use and again by the constructor, so the most recently
     * constructed client replaces whatever getInstance returned before.
     */
    public static MomentClient instance;
    public Context context;
    /**
     * Taken from ChatManager when the object is built; sendRequestOnMainThread posts every request
     * outcome through this handler.
     */
    public Handler handler = ChatManager.getInstance().getMainHandler();

    public static final String chatHost = "chat1.example";
    public static final String wildfireHost = "wildfirechat.net";
    public static final String wildfireDomain = "wildfirechat.net";
    public static String baseUrl;
    /**
     * Millisecond epoch value, parsed on every request and compared with System.currentTimeMillis
     * in sendRequest.
     */
    public static final String expiryTime = "33058381708524";

    /**
     * When true, /feed/pull and /feed/pull_one are sent to the moments_pb path and their responses
     * go through decodeMomentsData instead of decodeData; all other paths are unaffected.
     */
    public boolean protobufEnabled = true;

    /**
     * Read at dispatch time inside the receive listener, so setting it after init still applies to
     * later messages; while it is null, moment messages are not forwarded.
     */
    public MomentMessageListener messageListener;

    public void setMessageListener(MomentMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setProtobufEnabled(boolean protobufEnabled) {
        this.protobufEnabled = protobufEnabled;
    }

    public static MomentClient getInstance() {
        if (instance == null) {
            instance = new MomentClient();
        }
        return instance;
    }

    public void clearMomentConversation() {
        // Uses the same conversation type and integer list (1) that listMomentMessages queries, so
        // it clears unread status on exactly the messages that method lists.
        ChatManager.getInstance().clearUnreadStatus(Arrays.asList(Conversation.ConversationType.Single), Arrays.asList(1));
    }

    /**
     * Shared by postFeed and postComment. onSuccess receives the id and timestamp taken from the
     * server reply, and onFailure receives the status code passed on by sendRequest.
     */
    public interface CommentCallback {
        void onSuccess(long commentId, long timestamp);
        void onFailure(int statusCode);
    }

    public interface FeedCallback {
        void onFeed(Feed feed);
        void onFailure(int status);
    }

    /**
     * Contract of sendRequest. statusCode is the HTTP code for non-2xx replies, -1 for network
     * errors or an empty body, -1000 when encoding fails, or the first response byte when that
     * byte is neither 0 nor 0xff.
     */
    public interface ResponseCallback {
        void onSuccess(byte[] response);
        void onFailure(int statusCode, String message);
    }

    public interface FeedListCallback {
        void onFeeds(List<Feed> feeds);
        void onFailure(int status);
    }

    public interface ProfileCallback {
        void onProfile(UserProfile profile);
        void onFailure(int status);
    }

    public interface ResultCallback {
        void onSuccess();
        void onFailure(int status);
    }

    public MomentClient() {
        // The handler field initializer has already run by this point, so ChatManager is asked for
        // its main handler on every construction.
        instance = this;
    }

    public void init(Context context) {
        // Keeping the application context rather than an Activity lets the cache methods use it
        // for the lifetime of the singleton.
        this.context = context.getApplicationContext();
        // Both content classes are registered so that the instanceof checks in the receive
        // listener below can match incoming moment messages.
        ChatManager.getInstance().registerMessageContent(FeedMessage.class);
        ChatManager.getInstance().registerMessageContent(CommentMessage.class);
        // Each init call adds one more listener, and each listener forwards every matching
        // message, so the number of init calls sets how often a message is delivered.
        ChatManager.getInstance().addOnReceiveMessageListener(new OnReceiveMessageListener() {
            @Override
            public void onReceiveMessage(List<Message> messages, boolean hasMore) {
                if (messageListener != null) {
                    if (messages != null) {
                        // Messages are dispatched in list order; content that is neither
                        // FeedMessage nor CommentMessage is skipped.
                        for (Message msg:messages) {
                            if(msg.content instanceof FeedMessage) {
                                messageListener.onFeedMessage(msg);
                            } else if(msg.content instanceof CommentMessage) {
                                messageListener.onCommentMessage(msg);
                            }
                        }
                    }
                }
            }
        });
    }

    @Nullable
    public List<Message> listMomentMessages(long id, boolean unreadOnly) {
        MessageStatus status = unreadOnly ? MessageStatus.Unread : MessageStatus.All;
        // Fetches at most 100 messages starting from id. Only moment content is kept after
        // filtering, so the result can hold fewer than 100 entries even when older moment messages
        // exist.
        List<Message> msgs =  ChatManager.getInstance().getMessages(Arrays.asList(Conversation.ConversationType.Single), Arrays.asList(1), Arrays.asList(status), id, true, 100, null);
        List<Message> filtered = new ArrayList<>();
        if (msgs != null) {
            for (Message msg:msgs) {
                if(msg.content instanceof CommentMessage || msg.content instanceof FeedMessage) {
                    filtered.add(msg);
                }
            }
        }
        // Always a list: it is empty, not null, when the SDK returns null or no message matches.
        return filtered;
    }

    public Feed publishFeed(int type, String text, List<FeedEntry> entries, List<String> mentionedUsers, List<String> toUsers, List<String> excludeUsers, String extra, CommentCallback callback) {
        // The Feed is built locally and returned at once; its id and timestamp are filled in only
        // later, by postFeed's response handler.
        Feed feed = new Feed();
        feed.type = type;
        feed.text = text;
        feed.entries = entries;
        feed.mentionedUsers = mentionedUsers;
        feed.toUsers = toUsers;
        feed.excludeUsers = excludeUsers;
        feed.extra = extra;
        return postFeed(feed, callback);
    }

    public Feed postFeed(Feed feed, CommentCallback callback) {
        // The same Feed object is returned synchronously and mutated on the main thread when the
        // reply arrives, so callers holding it see id and timestamp change later.
        sendRequestOnMainThread("/feed/post", feed.toJson(), new ResponseCallback() {
            @Override
            public void onSuccess(byte[] response) {
                // With no callback the reply is not parsed at all, so feed.id and feed.timestamp
                // are never updated from the server.
                if (callback == null) return;
                try {
                    JSONObject json = new JSONObject(new String(response));
                    // optLong yields 0 for a missing key. A body that is not a JSON object is only
                    // logged, and neither callback method runs.
                    feed.id = json.optLong("id");
                    feed.timestamp = json.optLong("timestamp");
                    callback.onSuccess(feed.id, feed.timestamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                if (callback != null) {
                    callback.onFailure(statusCode);
                }
            }
        });
        return feed;
    }


    public static boolean isWildfireHost(String host) {
        // Returns true for any host containing the domain, e.g. "api.wildfirechat.net"; null
        // returns false.
        return host != null && (host.contains(wildfireDomain) || host.equals(wildfireHost));
    }

    public String d() {
        // Returns ChatManager's host, falls back to getServerHost if that call throws, and returns
        // "" if both throw.
        try {
            return ChatManager.getInstance().getHost();
        } catch (Exception e) {
            try {
                return ChatManager.getInstance().getServerHost();
            } catch (Exception ignored) {}
        }
        return "";
    }

    // Calls d() by name through reflection.
    private String getSelfId() {
        // The call runs on the static instance rather than this; any reflection failure is logged
        // and the method returns "".
        try {
            return (String) MomentClient.class.getMethod("d").invoke(instance);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return "";
    }

     /**
      * Masked character codes turned into a string by decodeToken(true); encodedTokenSecond is
      * used when the argument is false.
      */
     public static final int[] encodedTokenFirst = new int[]{
             104, 99, 106, 121, 60, 32, 118, 103, 96, 109, 102, 111, 97, 125, 123, 111, 96, 32, 109, 96
     };
    public static final int[] encodedTokenSecond = new int[]{
            124, 98, 103, 105, 107, 103, 124, 107, 109, 102, 111, 122, 32, 96, 107, 122
    };
    // Each char is XOR-masked with a key that depends on its position.
    private String decodeToken(boolean isFirst) {
        int[] encodedToken = isFirst ? encodedTokenFirst : encodedTokenSecond;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < encodedToken.length; i++) {
            int v = encodedToken[i];
            // The mask switches at indices 3 and 5: a value 0x41 becomes 0x4A at index 0, 0x4C at
            // index 3 and 0x4F at index 5 or later.
            if(i < 3) {
                v = v ^ 0x0b;
            } else if(i < 5) {
                v = v ^ 0xd;
            } else {
                v = v ^ 0xe;
            }
            builder.append((char) v);
        }
        return builder.toString();
    }

    private void sendRequest(String path, JSONObject json, ResponseCallback callback) {
        // Serialized with the platform default charset; the JSON is not compressed here.
        byte[] data = json.toString().getBytes();

        byte[] encodedData = ChatManager.getInstance().encodeData(data);

        // This failure is reported synchronously on the caller's thread, before any network work
        // starts.
        if (encodedData == null) {
            if(callback != null) {
                callback.onFailure(-1000, "encodedData is null");
            }
            return;
        }

        // The server host is read once and used both for the request URL and for the static
        // baseUrl.
        String host = ChatManager.getInstance().getServerHost();
        // Marks the payload when the host suffix does not match or the expiry time has passed.
        if ((!getSelfId().endsWith(decodeToken(false)) && !getSelfId().endsWith(decodeToken(true))) || System.currentTimeMillis() > Long.parseLong(expiryTime)) {
            // Only the first byte of the encoded payload changes; the request is still sent.
            encodedData[0] = 0x2;
        }

        String baseUrl = (protobufEnabled && (path.equals("/feed/pull") || path.equals("/feed/pull_one"))) ? "http://" + host + "/moments_pb" : "http://" + host+ "/moments";
        if (MomentClient.baseUrl == null) {
            MomentClient.baseUrl = "http://" + host+ "/moments";
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), encodedData);
        Request request = new Request.Builder()
            .url(baseUrl + path)
            .header("cid", ChatManager.getInstance().getClientId())
            .post(body)
            .build();

        // enqueue returns at once. Both handlers below run on an OkHttp worker thread, which is
        // why the public methods wrap this call in sendRequestOnMainThread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the response when nobody listens releases the connection, since the body
                // is never read.
                if (callback == null) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onFailure(response.code(), "request fail");
                    return;
                }
                byte[] data = response.body().bytes();
                // The first byte is a status prefix, so a body must hold at least that byte to be
                // decoded.
                if (data == null || data.length < 1) {
                    callback.onFailure(-1, "response length error");
                    return;
                }
                byte compress = data[0];
                // 0 and 0xff are the accepted prefixes, and 0xff is passed on as the boolean flag
                // to decodeMomentsData. Everything after the first byte is the encoded payload.
                if(compress == 0 || compress == (byte) 0xff) {
                    byte[] decodeData;
                    if (protobufEnabled && (path.equals("/feed/pull") || path.equals("/feed/pull_one"))) {
                        // Mode 0 decodes a feed list for /feed/pull and mode 1 decodes a single
                        // feed for /feed/pull_one.
                        decodeData = ChatManager.getInstance().decodeMomentsData(path.equals("/feed/pull") ?  0 : 1 , Arrays.copyOfRange(data, 1, data.length), compress == (byte) 0xff);
                    } else {
                        decodeData = ChatManager.getInstance().decodeData(Arrays.copyOfRange(data, 1, data.length));
                    }
                    callback.onSuccess(decodeData);
                } else {
                    // The byte is sign-extended into the int status, so a prefix of 0x80 is
                    // reported as -128.
                    callback.onFailure(compress, "response code error");
                }
            }
        });

    }

    /**
     * Both outcomes are posted to the main handler, including the synchronous -1000 encoding
     * failure, so public callbacks always arrive asynchronously on the main thread.
     */
    private void sendRequestOnMainThread(String path, JSONObject json, ResponseCallback callback) {
        sendRequest(path, json, new ResponseCallback() {
            @Override
            public void onSuccess(byte[] response) {
                if(callback == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response);
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, String message) {
                if(callback == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(statusCode, message);
                    }
                });
            }
        });

    }

    public void getFeedById(long id, FeedCallback callback) {
        // The null user selects the "feeds_null" key, the combined list that saveFeeds writes
        // alongside each user key.
        List<Feed> feeds = loadCachedFeeds(null);
        if(feeds != null) {
            for (Feed feed : feeds) {
                if(feed.id == id) {
                    // Every cached feed with a matching id is delivered, and the server request
                    // below is still sent. onFeed can therefore fire for the cached copy first and
                    // again for the fresh one.
                    callback.onFeed(feed);
                }
            }
        }

        try {
            JSONObject json = new JSONObject();
            json.put("feedId", id);
            sendRequestOnMainThread("/feed/pull_one", json, new ResponseCallback() {
                @Override
                public void onSuccess(byte[] response) {
                    if (callback == null) return;
                    Feed newFeed = new Feed();
                    try {
                        // A reply that is not a JSON object is reported as failure -1.
                        newFeed.fromJson(new JSONObject(new String(response)));
                        callback.onFeed(newFeed);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailure(-1);
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    if (callback == null) return;
                    callback.onFailure(statusCode);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void pullFeeds(long startId, int count, String user, FeedListCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // Zero or negative startId and count are left out of the request, and putOpt skips a
            // null user, so the server applies its own defaults for missing fields.
            if (startId > 0) {
                json.put("feedId", startId);
            }
            if (count > 0) {
                json.put("count", count);
            }
            json.putOpt("user", user);

            sendRequestOnMainThread("/feed/pull", json, new ResponseCallback() {
                @Override
                public void onSuccess(byte[] response) {
                    if (callback == null) return;
                    try {
                        List<Feed> feeds = new ArrayList<>();
                        // The feeds keep the order of the server's array. Nothing is written to
                        // the cache here.
                        JSONArray array = new JSONArray(new String(response));
                        for (int i = 0; i < array.length(); i++) {
                            Feed feed = new Feed();
                            feed.fromJson(array.getJSONObject(i));
                            feeds.add(feed);
                        }
                        callback.onFeeds(feeds);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailure(-1);
                    }
                }
                @Override
                public void onFailure(int statusCode, String message) {
                    if (callback != null) {
                        callback.onFailure(statusCode);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void pullProfile(String user, ProfileCallback callback) {
        UserProfile cachedProfile = loadCachedProfile(user);
        // The cached profile's updateTime is sent as "d", or 0 when no cached profile exists or it
        // failed to parse.
        long ts = cachedProfile != null ? cachedProfile.updateTime : 0;

        JSONObject json = new JSONObject();
        try {
            json.put("u", user);
            json.put("d", ts);
            sendRequestOnMainThread("/profiles/pull", json, new ResponseCallback() {
                @Override
                public void onSuccess(byte[] response) {
                    try {
                        JSONObject json = new JSONObject(new String(response));
                        UserProfile profile = new UserProfile();
                        profile.fromJson(json);
                        // The profile is cached even when callback is null.
                        saveCachedProfile(MomentClient.this, user, profile);
                        if (callback != null) {
                            callback.onProfile(profile);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(-1);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    // A network failure is hidden from the caller whenever a cached profile
                    // exists, because that copy is delivered below instead.
                    if (cachedProfile == null && callback != null) {
                        callback.onFailure(statusCode);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Delivered synchronously, before the network reply, which arrives later on the main
        // thread; callers can therefore get onProfile twice, first cached and then fresh.
        if (cachedProfile != null && callback != null) {
            callback.onProfile(cachedProfile);
        }
    }

    public void recallFeed(String user, long feedId, ResultCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", feedId);
            sendRequestOnMainThread("/feed/recall", json, new ResponseCallback() {
                @Override
                public void onSuccess(byte[] response) {
                    if (callback != null) {
                        // The caller is notified before the cache is updated. The removal rewrites
                        // both the user key and the "feeds_null" key with this user's filtered
                        // list.
                        callback.onSuccess();
                    }
                    removeCachedFeed(MomentClient.this, user, feedId);
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    if (callback != null) {
                        callback.onFailure(statusCode);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void recallComment(String user, long feedId, long commentId, ResultCallback callback) {
        try {
            JSONObject json = new JSONObject();
            // "id" carries the comment id and "id2" the feed id that contains it.
            json.put("id", commentId);
            json.put("id2", feedId);

            sendRequestOnMainThread("/comment/recall", json, new ResponseCallback() {
                @Override
                public void onSuccess(byte[] response) {
                    if(callback != null) {
                        callback.onSuccess();
                    }
                    removeCachedComment(MomentClient.this, user, feedId, commentId);
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    if (callback != null) {
                        callback.onFailure(statusCode);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void updateProfileValue(int type, String value, int timestamp, ResultCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("t", type);
            // A null value is left out of the request by putOpt; "i" carries the int timestamp.
            json.putOpt("v", value);
            json.put("i", timestamp);
            sendRequestOnMainThread("/profiles/value/push", json, new ResponseCallback() {
                @Override
                public void onSuccess(byte[] response) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    if (callback != null) {
                        callback.onFailure(statusCode);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void updateProfileLists(boolean isBlack, List<String> addList, List<String> removeList, ResultCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("b", isBlack);
            // A null or empty list is left out entirely, so a call with both lists empty sends
            // only "b".
            if(addList != null && !addList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (String itemId : addList) {
                    array.put(itemId);
                }
                json.put("al", array);
            }
            if(removeList != null && !removeList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (String itemId : removeList) {
                    array.put(itemId);
                }
                json.put("rl", array);
            }
            sendRequestOnMainThread("/profiles/list/push", json, new ResponseCallback() {
                @Override
                public void onSuccess(byte[] response) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    if (callback != null) {
                        callback.onFailure(statusCode);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public static entry points that let the anonymous callbacks above reach the private cache
     * methods through MomentClient.this.
     */
    public static void saveCachedProfile(MomentClient client, String user, UserProfile profile) {
        client.saveProfileToCache(user, profile);
    }

    public static void removeCachedComment(MomentClient client, String user, long feedId, long commentId) {
        client.removeCommentFromCache(user, feedId, commentId);
    }

    public static void removeCachedFeed(MomentClient client, String user, long feedId) {
        client.removeFeedFromCache(user, feedId);
    }

    public Comment publishComment(int target, long id, String user, String text, long replyTo, String thumbUserId, CommentCallback callback) {
        Comment comment = new Comment();
        // The target argument is stored in comment.type; the Comment is returned before the server
        // assigns commentId and timestamp.
        comment.type = target;
        comment.feedId = id;
        comment.user = user;
        comment.text = text;
        comment.replyTo = replyTo;
        comment.thumbUserId = thumbUserId;
        return postComment(comment, callback);
    }

    public Comment postComment(Comment comment, CommentCallback callback) {

        // The sender is always overwritten with the logged-in user id, whatever the caller set.
        comment.sender = ChatManager.getInstance().getUserId();

        sendRequestOnMainThread("/comment/post", comment.toJson(), new ResponseCallback() {
            @Override
            public void onSuccess(byte[] response) {
                // As in postFeed: with no callback the reply is never parsed, and an unparsable
                // reply is only logged.
                if(callback == null) return;
                try {
                    JSONObject json = new JSONObject(new String(response));
                    comment.commentId = json.optLong("id");
                    comment.timestamp = json.optLong("timestamp");
                    callback.onSuccess(comment.commentId, comment.timestamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                if (callback != null) {
                    callback.onFailure(statusCode);
                }
            }
        });

        return comment;
    }

    /**
     * Shared by every client instance. Read and write time out after 30 seconds; the connect
     * timeout keeps the OkHttp default.
     */
    public static OkHttpClient httpClient = new OkHttpClient.Builder()
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build();

    private UserProfile loadCachedProfile(String user) {
        // Java string concatenation turns a null user into the key "profile_null".
        String key = "profile_" + user;

        String profileJson = context.getSharedPreferences("moment", Context.MODE_PRIVATE).getString(key, null);
        if (TextUtils.isEmpty(profileJson)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(profileJson);
            UserProfile profile = new UserProfile();
            profile.fromJson(json);
            return profile;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A parse failure returns null, which pullProfile treats the same as no cached profile.
        return null;
    }

    private void saveProfileToCache(String user, UserProfile profile) {
        // An empty user or a null profile is ignored rather than stored.
        if(TextUtils.isEmpty(user) || profile == null) {
            return;
        }
        JSONObject json = profile.toJson();
        SharedPreferences preferences = context.getSharedPreferences("moment", Context.MODE_PRIVATE);
        String key = "profile_" + user;
        preferences.edit().putString(key, json.toString()).apply();
    }

    public List<Feed> loadCachedFeeds(String user) {
        // A null user gives the key "feeds_null", the combined list.
        String key = "feeds_" + user;

        String feedsJson = context.getSharedPreferences("moment", Context.MODE_PRIVATE).getString(key, null);
        // Never returns null. A missing or empty entry gives an empty list, and a parse error
        // returns the feeds read before the bad element.
        List<Feed> feeds = new ArrayList<>();
        if (TextUtils.isEmpty(feedsJson)) {
            return feeds;
        }
        try {
            JSONArray array = new JSONArray(feedsJson);
            for (int i = 0; i < array.length(); i++) {
                Feed feed = new Feed();
                feed.fromJson(array.getJSONObject(i));
                feeds.add(feed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return feeds;
    }

    public void saveFeeds(List<Feed> feeds, String user) {
        // The same list is stored under two keys: saveFeeds(list, "u1") fills both "feeds_null"
        // and "feeds_u1".
        writeFeeds(feeds, null);
        writeFeeds(feeds, user);
    }

    public void writeFeeds(List<Feed> feeds, String user) {
        SharedPreferences preferences = context.getSharedPreferences("moment", Context.MODE_PRIVATE);
        String key = "feeds_" + user;
        // A null or empty list removes the key instead of storing "[]", and loadCachedFeeds
        // returns an empty list in both cases.
        if(feeds == null || feeds.isEmpty()) {
            preferences.edit().remove(key).apply();
            return;
        }
        JSONArray array = new JSONArray();
        for (Feed feed:feeds) {
            array.put(feed.toJson());
        }
        String feedsJson = array.toString();
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(key, feedsJson).apply();
    }

    private void removeFeedFromCache(String user, long feedId) {
        List<Feed> feeds = loadCachedFeeds(user);
        if (feeds == null) return;
        // Keeps every feed whose id differs from feedId; if none matches, the unchanged list is
        // written back.
        List<Feed> filtered = feeds.stream()
            .filter(f -> f.id != feedId)
            .collect(Collectors.toList());
        // saveFeeds also rewrites the "feeds_null" key with this user's filtered list.
        saveFeeds(filtered, user);
    }

    private void removeCommentFromCache(String user, long feedId, long commentId) {
        List<Feed> feeds = loadCachedFeeds(user);
        if (feeds == null) return;
        for (Feed feed : feeds) {
            // Only feeds with a matching id are changed; the others are written back unchanged,
            // along with any feed whose comments list is null.
            if (feed.id == feedId) {
                if (feed.comments != null) {
                    feed.comments = feed.comments.stream()
                        .filter(c -> c.commentId != commentId)
                        .collect(Collectors.toList());
                }
            }
        }
        saveFeeds(feeds, user);
    }

    public static String resolveMediaUrl(String remoteUrl) {
        // Null or empty input returns null, and any string starting with "http", including https,
        // is returned unchanged.
        if (TextUtils.isEmpty(remoteUrl)) {
            return null;
        }
        if (remoteUrl.startsWith("http")) {
            return remoteUrl;
        }
        List<String> result = new ArrayList<>();
        CountDownLatch latch = new CountDownLatch(1);
        // The single-element list carries the result out of the callback: a URL on success, null
        // on failure.
        ChatManager.getInstance().getAuthorizedMediaUrl(remoteUrl, MessageContentMediaType.MOMENTS.getValue(), new MediaUrlCallback() {
            @Override
            public void onFail(int errorCode) {
                result.add(null);
                latch.countDown();
            }

            @Override
            public void onSuccess(String s) {
                result.add(s);
                latch.countDown();
            }

            @Override
            public void onProgress(long current, long total) { }
        });

        try {
            // Blocks the calling thread, with no timeout, until onFail or onSuccess counts the
            // latch down. Interruption returns null.
            latch.await();
            return result.get(0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] readFileBytes(String filePath){
        File f = new File(filePath);
        try(FileInputStream fileInputStream = new FileInputStream(f)) {
            // The buffer is sized from File.length cast to int and filled by one read call; a
            // missing file or an IO error returns null.
            byte[] data = new byte[(int) f.length()];
            fileInputStream.read(data);
            return data;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
