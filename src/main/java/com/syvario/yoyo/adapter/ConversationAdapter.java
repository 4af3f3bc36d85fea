/*
 * Backs a ListView with two lists seen as one: positions below topConversations.size() index the
 * pinned list, and the rest index the ordinary list. getView builds each row from the
 * conversation's last message, then lets a locally stored user or a cached activity record supply
 * the name and avatar. Activity records that are not cached are queried, and listener objects that
 * hold this adapter handle clicks, long presses and the later redraw. The lists and the favorites
 * map are held as passed, so the owner's changes show after notifyDataSetChanged.
 */
package com.syvario.yoyo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvario.ActivityCache;
import com.syvario.chat.ChatType;
import com.syvario.chat.Conversation;
import com.syvario.chat.MessageDirection;
import com.syvario.chat.MessageStatus;
import com.syvario.chat.YOYOMessage;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.file.FileRecord;
import com.syvario.log.AppUtils;
import com.syvario.log.DateUtils;
import com.syvario.yoyo.R;
import com.syvario.yoyo.activity.MyApplication;
import com.syvario.yoyo.activity.util.EmojiUtils;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.db.User;
import com.syvario.yoyo.util.CommonUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The conversation list: the pinned conversations first, then the others. A row shows the other
 * party (or the activity a notice is about), the last message, its time and the unread count.
 */
public class ConversationAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * Neither list may be null, because getCount and getItem read both lists on every call.
     */
    private List conversations;
    private List topConversations;
    /**
     * The pinned conversations' ids; the same map the fragment sorts by.
     */
    Map favorites;
    /**
     * 256 redraws the list once a fetched activity is cached.
     */
    Handler handler = new RefreshHandler(this);

    public ConversationAdapter(Context context, List conversations, List topConversations, Map favorites) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.conversations = conversations;
        this.topConversations = topConversations;
        this.favorites = favorites;
    }

    @Override
    public int getCount() {
        return topConversations.size() + conversations.size();
    }

    @Override
    public Object getItem(int position) {
        // With 2 pinned conversations, position 1 is topConversations.get(1) and position 5 is
        // conversations.get(3).
        return position < topConversations.size() ? topConversations.get(position)
                : conversations.get(position - topConversations.size());
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id refers to a different conversation once the
        // lists change.
        return position;
    }

    /**
     * The long-press dialog: pin or unpin, and delete.
     */
    void showItemDialog(String key, Conversation session) {
        // Inflated without a parent because the dialog supplies its own window.
        View view = inflater.inflate(R.layout.dialog_conversation_item, null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        TextView pinView = (TextView) view.findViewById(R.id.pin);
        // The label is chosen once, when the dialog opens, by whether key is in favorites.
        pinView.setText(favorites.containsKey(key) ? R.string.unpin_conversation : R.string.pin_conversation);
        pinView.setOnClickListener(new ToggleFavoriteListener(this, key, session, dialog));
        view.findViewById(R.id.delete).setOnClickListener(new ConfirmDeleteListener(this, session, dialog));
        dialog.show();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is set again on each call, including the badge
        // visibility, the failure mark and the background. Nothing from the row's previous
        // conversation carries over.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_conversation, parent, false);
        }
        ImageView avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        TextView unreadView = (TextView) convertView.findViewById(R.id.tv_unread);
        TextView contentView = (TextView) convertView.findViewById(R.id.tv_content);
        TextView timeView = (TextView) convertView.findViewById(R.id.tv_time);
        View stateView = convertView.findViewById(R.id.msg_state);

        Conversation session = (Conversation) getItem(position);
        String id = session.getId();
        // The last message must be non-null. Its direction decides whose attributes are read: the
        // sender's for a received message, the recipient's for a sent one.
        YOYOMessage message = session.getLastMessage();
        boolean received = message.direct == MessageDirection.RECEIVE;
        String name = message.getStringAttribute(received ? "fromUserNick" : "toUserNick");
        String avatar = message.getStringAttribute(received ? "fromUserAvatar" : "toUserAvatar");

        ChatType chatType = session.getChatType();
        if (chatType == ChatType.Chat) {
            // For one-to-one chats, a user stored under the conversation id replaces the nick and
            // avatar carried in the message.
            User user = (User) MyApplication.getUserMap().get(id);
            if (user != null) {
                name = user.getNickname();
                avatar = user.getAvatar();
            }
        } else if (chatType == ChatType.OfflineActivity || chatType == ChatType.UserOffActiveCommentNotify
                || chatType == ChatType.OnlineActivity || chatType == ChatType.UserOnActiveCommentNotify) {
            // Notices about an activity show its title and picture; an activity not cached yet is
            // fetched, and the list is redrawn when it comes.
            long activeId = Long.parseLong(AppUtils.trimSuffix(id));
            // The two offline kinds read the offline cache, and the two online kinds read the
            // online cache. Each kind also has its own query below.
            boolean offline = chatType == ChatType.OfflineActivity || chatType == ChatType.UserOffActiveCommentNotify;
            FileRecord record = offline ? ActivityCache.getInstance().getOffActiveOwner(activeId)
                    : ActivityCache.getInstance().getOnActiveOwner(activeId);
            // On a cache miss a query starts, and this pass keeps the name and avatar from the
            // message.
            if (record == null) {
                if (offline) {
                    ActiveManager.getInstance().querySimpleActive(activeId, new ChatMessageListener(this));
                } else {
                    ActiveManager.getInstance().querySimpleActiveInfo(activeId, new SessionUpdateListener(this));
                }
            } else {
                // The cached record only fills gaps: its file path replaces an empty name and its
                // checksum replaces an empty avatar. Values taken from the message are kept.
                if (name == null || name.isEmpty()) {
                    name = record.getFilePath();
                }
                if (avatar == null || avatar.isEmpty()) {
                    avatar = record.getChecksum();
                }
            }
        }

        nameView.setText(name);
        contentView.setText(EmojiUtils.toEmojiSpannable(context, CommonUtils.getMessageSummary(message, context)),
                TextView.BufferType.SPANNABLE);
        timeView.setText(DateUtils.formatRelativeTime(new Date(message.getMsgTime())));
        int unread = session.getUnreadCount();
        // A zero or negative count hides the badge. INVISIBLE keeps its space, so the row's layout
        // does not shift.
        if (unread > 0) {
            unreadView.setText(String.valueOf(unread));
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.INVISIBLE);
        }
        // A sent message that failed shows the failure mark.
        stateView.setVisibility(!received && message.status == MessageStatus.FAIL ? View.VISIBLE : View.GONE);
        // Pinned rows get a grey background.
        convertView.setBackgroundColor(position < topConversations.size() ? 0xfff0f0f0 : 0xffffffff);

        // The avatar is a path relative to the server's web base URL. The default header shows
        // while the image loads and when loading fails, and the image is cropped to a circle.
        Picasso.with(context).load(ChatServer.getInstance().getWebBaseUrl() + avatar)
                .placeholder(R.mipmap.default_user_header).error(R.mipmap.default_user_header)
                .transform(new RoundedBitmapTransform()).into(avatarView);

        // New listeners are made on each bind, so a recycled row's click and long-press handlers
        // always refer to the conversation it now shows.
        convertView.setOnClickListener(new ConversationClickListener(this, session, session.isGroupChat(), id, name, name));
        convertView.setOnLongClickListener(new ConversationLongClickListener(this, session.isGroupChat(), id, id, session));
        return convertView;
    }
}
