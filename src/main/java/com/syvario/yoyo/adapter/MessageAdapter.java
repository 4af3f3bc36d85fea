/*
 * Backs a chat list with the messages of one Conversation, taken from MessageStore by the id
 * passed to the constructor. getView treats messages from "admin" as notices with their own
 * layout. Every other row gets a layout chosen by body type and direction, plus a
 * MessageViewHolder cached in the view's tag. The row then receives its text, read and delivered
 * marks (sent one-to-one messages only), a timestamp and an avatar loaded with Picasso.
 * getItemViewType gives each type and direction its own number, so the list only hands back a
 * convertView of matching layout.
 */
package com.syvario.yoyo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvario.ActivityCache;
import com.syvario.UserSession;
import com.syvario.chat.ChatCategory;
import com.syvario.chat.Conversation;
import com.syvario.chat.MessageBodyType;
import com.syvario.chat.MessageDirection;
import com.syvario.chat.MessageStore;
import com.syvario.chat.TextMessageBody;
import com.syvario.chat.YOYOMessage;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.message.UserCenterPacket;
import com.syvario.log.AppUtils;
import com.syvario.log.DateUtils;
import com.syvario.yoyo.activity.MyApplication;
import com.syvario.yoyo.R;
import com.syvario.yoyo.activity.util.EmojiUtils;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.db.User;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

public class MessageAdapter extends BaseAdapter
{

    /**
     * This is the same object as context, cast in the constructor, so the constructor needs an
     * Activity and throws ClassCastException otherwise.
     */
    private Activity activity;


    /**
     * The id passed to the constructor; the same value selects the conversation from MessageStore.
     */
    private String conversationId;

    private LayoutInflater inflater;

    /**
     * Fetched once in the constructor and kept. getCount, getItem and the timestamp check all read
     * this object, and refresh does not fetch it again.
     */
    private Conversation messageList;

    private Map cache = new Hashtable();

    public MessageAdapter(Context context, String userId, int type)
    {
        Log.d("MessageAdapter","MessageAdapter");
        conversationId = userId;
        this.context = context;
        inflater = LayoutInflater.from(context);
        activity = (Activity) context;
        // If MessageStore returns null for this id, getCount reports 0 and no row is built.
        messageList = MessageStore.getInstance().getConversation(userId);

    }

    /**
     * Inflates the row layout from the message's body type and direction: RECEIVE picks the
     * received layout, any other direction the sent one. TXT, including voice-call text, falls to
     * the default text layouts. Layouts are inflated without a parent, so inflate does not apply
     * the root's own layout parameters.
     */
    private View createViewByMessage(YOYOMessage message, int position)
    {
        Log.d( AppUtils.callerLocation() , "createViewByMessage type:"+message.direct.toString() + " pos:" + position);
        switch (message.getType())
        {

            case IMAGE:
                return message.direct == MessageDirection.RECEIVE ? inflater.inflate(R.layout.row_received_picture, null) : inflater.inflate(R.layout.row_sent_picture, null);
            case LOCATION:
                return message.direct == MessageDirection.RECEIVE ? inflater.inflate(R.layout.row_received_location, null) : inflater.inflate(
                        R.layout.row_sent_location, null);
            case VOICE:
                return message.direct == MessageDirection.RECEIVE ? inflater.inflate(R.layout.row_received_voice, null) : inflater.inflate(R.layout.row_sent_voice,
                        null);
            case VIDEO:
                return message.direct == MessageDirection.RECEIVE ? inflater.inflate(R.layout.row_received_video, null) : inflater.inflate(R.layout.row_sent_video,
                        null);
            case FILE:
                return message.direct == MessageDirection.RECEIVE ? inflater.inflate(R.layout.row_received_file, null) : inflater.inflate(R.layout.row_sent_file,
                        null);
            default:
                return message.direct == MessageDirection.RECEIVE ? inflater.inflate(R.layout.row_received_message, null) : inflater.inflate(
                        R.layout.row_sent_message, null);

        }
    }

    private void handleVoiceCallMessage(YOYOMessage yoyoMessage, MessageViewHolder holder, int position)
    {
    }

    private void handleImageMessage(YOYOMessage yoyoMessage, MessageViewHolder holder, int position, View convertView)
    {
    }

    /**
     * Shows a text body as an emoji spannable. For sent messages it shows the spinner while in
     * progress and the status icon on failure, hiding both on success. Any body other than TXT
     * throws ClassCastException on the cast.
     */
    private void handleTextMessage(YOYOMessage message, MessageViewHolder holder, int position)
    {
        Log.d(AppUtils.callerLocation(), "handleTextMessage: pos=" + position + " msg:" + message.toString());
        TextMessageBody txtBody = (TextMessageBody) message.getBody();

        Spannable span = EmojiUtils.toEmojiSpannable(context, txtBody.getText());
        // 设置内容
        holder.content.setText(span, TextView.BufferType.SPANNABLE);
        // A new listener is set on each bind because the row may be reused for another message.
        // Its onLongClick returns true, consuming the long press.
        holder.content.setOnLongClickListener(new MessageLongClickListener(this));
        if (message.direct == MessageDirection.SEND){
            // A status not matched here leaves both views as the row's previous binding left them.
            switch (message.status){
                case SUCCESS: // 发送成功
                    holder.progress.setVisibility(View.GONE);
                    holder.status.setVisibility(View.GONE);
                    break;
                case FAIL: // 发送失败
                    holder.progress.setVisibility(View.GONE);
                    holder.status.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS: // 发送中
                    holder.progress.setVisibility(View.VISIBLE);
                    holder.status.setVisibility(View.GONE);
                    break;
            }
        }

    }

    private void handleLocationMessage(YOYOMessage yoyoMessage, MessageViewHolder holder, int position, View convertView)
    {
    }

    private void handleVoiceMessage(YOYOMessage yoyoMessage, MessageViewHolder holder, int position, View convertView)
    {
    }

    private void handleVideoMessage(YOYOMessage yoyoMessage, MessageViewHolder holder, int position, View convertView)
    {
    }

    private void handleFileMessage(YOYOMessage yoyoMessage, MessageViewHolder holder, int position, View convertView)
    {
    }

    /**
     * Makes the list re-query getCount and redraw its visible rows; the conversation object itself
     * is not fetched again.
     */
    public void refresh()
    {
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A missing conversation shows as an empty list.
        return messageList != null ? messageList.getMessageCount() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Not null-checked; it is only reached for positions below getCount, which is 0 when
        // messageList is null.
        return messageList.getMessageAt(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids shift when messages are inserted before a row.
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // Covers the numbers 0 to 13 that getItemViewType returns for known types.
        return 14;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Maps body type and direction to a view type number. For example, a received image gives
        // 5 and a sent one 2. TXT marked with is_voice_call gives 13 received and 12 sent, instead
        // of 0 and 1. Any direction other than RECEIVE takes the sent number.
        int type = 0;
        YOYOMessage message = messageList.getMessageAt(position);

        if (message.getType() == MessageBodyType.TXT)
        {
            if (!message.getBooleanAttribute("is_voice_call", false))
            {
                type = message.direct == MessageDirection.RECEIVE ? 0 : 1;
            } else
            {
                type = message.direct == MessageDirection.RECEIVE ? 13 : 12;
            }
        } else if (message.getType() == MessageBodyType.IMAGE)
        {
            type = message.direct == MessageDirection.RECEIVE ? 5 : 2;
        } else if (message.getType() == MessageBodyType.LOCATION)
        {
            type = message.direct == MessageDirection.RECEIVE ? 4 : 3;
        } else if (message.getType() == MessageBodyType.VOICE)
        {
            type = message.direct == MessageDirection.RECEIVE ? 7 : 6;
        } else if (message.getType() == MessageBodyType.VIDEO)
        {
            type = message.direct == MessageDirection.RECEIVE ? 9 : 8;
        } else if (message.getType() == MessageBodyType.FILE)
        {
            type = message.direct == MessageDirection.RECEIVE ? 11 : 10;
        } else
        {
            type = -1;
        }
        return type;
    }

    /**
     * The context given to the constructor; AvatarClickListener and SelfAvatarClickListener also
     * read it to open profiles.
     */
    Context context;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        MessageViewHolder holder;
        YOYOMessage message = (YOYOMessage) getItem(position);

        Log.d("MessageAdapter", "getView: pos=" + position + " msg:" + message.toString());
        ChatCategory chatCategory = message.getChatType();
        MessageDirection messageDirection = message.direct;
        // These attributes may be absent. userNick is shown only in group rows, and toAvatar is
        // filled from other sources below when it is null or empty.
        String userNick = message.getStringAttribute("fromUserNick");
        String toAvatar = message.getStringAttribute("fromUserAvatar");
        // 按需要样式来创建View

        if (message.getFrom().equals("admin"))
        {
            // Admin notices always get a freshly inflated view with no MessageViewHolder tag. When
            // the list later offers this view for reuse, the tag check below inflates a new row
            // instead of binding into it. getFrom() must not be null, since equals is called on
            // it.
            convertView = LayoutInflater.from(context).inflate(R.layout.social_chat_admin_item, null);
            TextView timerDateText = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv = (TextView) convertView.findViewById(R.id.tv_content);
            timerDateText.setText(com.syvario.log.DateUtils.formatRelativeTime(new Date(message.getMsgTime())));
            // The notice body is expected to be text; another body type throws ClassCastException.
            TextMessageBody txtBody = (TextMessageBody) message.getBody();
            Spannable span = EmojiUtils.toEmojiSpannable(context, txtBody.getText());
            // 设置内容
            tv.setText(span, TextView.BufferType.SPANNABLE);

        } else
        {

            // A convertView is reused only if it carries a MessageViewHolder, so admin notice
            // views fail this check.
            if (convertView == null || !(convertView.getTag() instanceof MessageViewHolder))
            {
                Log.e(AppUtils.callerLocation(), "convertView is null.");
                holder = new MessageViewHolder();
                // Each type branch below fills only the holder fields its layout provides; the
                // others stay null. An empty catch swallows a failed cast, leaving the rest of
                // that branch's fields unassigned.
                convertView = createViewByMessage(message, position);
                if (message.getType() == MessageBodyType.IMAGE)
                {
                    try
                    {
                        holder.image = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
                        holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                        holder.content = (TextView)convertView.findViewById(R.id.percentage);
                        holder.progress = (ProgressBar)convertView.findViewById(R.id.progressBar);
                        holder.status = (ImageView)convertView.findViewById(R.id.msg_status);
                        holder.userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    } catch (Exception e)
                    {
                    }

                } else if (message.getType() == MessageBodyType.TXT)
                {
                    try
                    {
                        holder.progress = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                        holder.status = (ImageView) convertView.findViewById(R.id.msg_status);
                        holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);

                        holder.content = (TextView) convertView.findViewById(R.id.tv_chatcontent);

                        holder.userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    } catch (Exception e)
                    {
                    }

                } else if (message.getType() == MessageBodyType.VOICE)
                {
                    try
                    {
                        holder.image = (ImageView) convertView.findViewById(R.id.iv_voice);
                        holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                        holder.content = (TextView) convertView.findViewById(R.id.tv_length);
                        holder.progress = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                        holder.status = (ImageView) convertView.findViewById(R.id.msg_status);
                        holder.userId = (TextView) convertView.findViewById(R.id.tv_userid);
                        holder.unreadIcon = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
                    } catch (Exception e)
                    {
                    }

                } else if (message.getType() == MessageBodyType.LOCATION)
                {
                    try
                    {
                        holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                        holder.content = (TextView) convertView.findViewById(R.id.tv_location);
                        holder.progress = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                        holder.status = (ImageView) convertView.findViewById(R.id.msg_status);
                        holder.userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    } catch (Exception e)
                    {
                    }

                } else if (message.getType() == MessageBodyType.VIDEO)
                {
                    try
                    {
                        holder.image = (ImageView) convertView.findViewById(R.id.chatting_content_iv);
                        holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                        holder.content = (TextView)convertView.findViewById(R.id.percentage);
                        holder.progress = (ProgressBar)convertView.findViewById(R.id.progressBar);
                        holder.status = (ImageView)convertView.findViewById(R.id.msg_status);
                        holder.sizeView = (TextView) convertView.findViewById(R.id.chatting_size_iv);
                        holder.timeLengthView = (TextView) convertView.findViewById(R.id.chatting_length_iv);
                        holder.playBtn = (ImageView) convertView.findViewById(R.id.chatting_status_btn);
                        holder.container_status_btn = (LinearLayout) convertView.findViewById(R.id.container_status_btn);
                        holder.userId = (TextView) convertView.findViewById(R.id.tv_userid);

                    } catch (Exception e)
                    {
                    }

                }else if(message.getType() == MessageBodyType.FILE){
                    try
                    {

                        holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                        holder.fileNameView =(TextView)convertView.findViewById(R.id.tv_file_name);
                        holder.fileSizeView =(TextView)convertView.findViewById(R.id.tv_file_size);
                        holder.progress = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                        holder.status = (ImageView) convertView.findViewById(R.id.msg_status);
                        holder.tv_file_state = (TextView)convertView.findViewById(R.id.tv_file_state);
                        holder.ll_file_container =(LinearLayout)convertView.findViewById(R.id.ll_file_container);
                        holder.content = (TextView)convertView.findViewById(R.id.percentage);

                    } catch (Exception e)
                    {
                    }
                    // userId is looked up in its own try, so a failure in the block above does not
                    // leave it unset.
                    try
                    {
                        holder.userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    } catch (Exception e)
                    {
                    }
                }
                // Storing the holder in the tag lets later calls with this view skip the lookups.
                convertView.setTag(holder);
            } else
            {
                Log.e(AppUtils.callerLocation(), "convertView is cache.");
                // The list hands back views from rows with the same getItemViewType number, so
                // this holder's fields match the current message's layout.
                holder = (MessageViewHolder) convertView.getTag();
            }

            // 群聊时，显示接收的消息的发送人的名称
            if (chatCategory == ChatCategory.GroupChat && message.direct == MessageDirection.RECEIVE)
            {
                // Only group messages received from others show the sender's nickname, so the
                // layout must provide tv_userid.
                holder.userId.setText(userNick);
            }

            // 如果是发送的消息并且不是群聊消息，显示已读textview
            if (message.direct == MessageDirection.SEND && chatCategory != ChatCategory.GroupChat)
            {
                // These two views are looked up on every bind rather than cached at creation.
                // findViewById returns null when the layout lacks them, hence the checks below.
                holder.ackView = (TextView) convertView.findViewById(R.id.tv_ack);
                holder.deliveredView = (TextView) convertView.findViewById(R.id.tv_delivered);

                if (holder.ackView != null)
                {
                    // Read takes priority over delivered: an acked message shows only the read
                    // mark; otherwise the delivered mark shows when isDelivered is set. INVISIBLE
                    // keeps both views' space in the layout between states.
                    if (message.isAcked)
                    {
                        if (holder.deliveredView != null)
                        {
                            holder.deliveredView.setVisibility(View.INVISIBLE);
                        }
                        holder.ackView.setVisibility(View.VISIBLE);
                    } else
                    {
                        // 设置已读不可见
                        holder.ackView.setVisibility(View.INVISIBLE);
                        if (holder.deliveredView != null)
                        {
                            // 检查是否已送达
                            if (message.isDelivered)
                            {
                                holder.deliveredView.setVisibility(View.VISIBLE);
                            } else
                            {
                                holder.deliveredView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }

            } else
            {
                if (message.getType() == MessageBodyType.TXT || message.getType() == MessageBodyType.LOCATION)
                {
                }

                if (message.isAcked || chatCategory == ChatCategory.GroupChat)
                {
                }
            }

            // Dispatches to the per-type binding; TXT is split by the is_voice_call attribute, as
            // in getItemViewType.
            switch (message.getType())
            {
                case IMAGE:
                    handleImageMessage(message, holder, position, convertView);
                    break;
                case TXT:
                    if (!message.getBooleanAttribute("is_voice_call", false))
                    {
                        // 文本消息
                        if (holder == null)
                        {
                            Log.e(AppUtils.callerLocation(), "holder is null! msg direct=" + message.direct.toString() + " pos=" + position);
                        } else
                        {
                            handleTextMessage(message, holder, position);
                        }
                    } else
                    {
                        handleVoiceCallMessage(message, holder, position);
                    }
                    break;
                case LOCATION:
                    handleLocationMessage(message, holder, position, convertView);
                    break;
                case VOICE:
                    handleVoiceMessage(message, holder, position, convertView);
                    break;
                case VIDEO:
                    handleVideoMessage(message, holder, position, convertView);
                    break;
                case FILE:
                    handleFileMessage(message, holder, position, convertView);
                    break;
                default:
                    break;
            }

            // 发送状态
            if (message.direct == MessageDirection.SEND)
            {
            }

            // 时间显示
            TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
            // The first row always shows its time. A later row shows it only when
            // DateUtils.isWithinThirtySeconds returns false for this message's time and the
            // previous message's time. Every non-admin layout must contain a timestamp view, or
            // setText throws NullPointerException.
            if (position == 0)
            {
                // 第一行显示时间
                timestamp.setText(DateUtils.formatRelativeTime(new Date(message.getMsgTime())));
                timestamp.setVisibility(View.VISIBLE);
            } else
            {
                // 两条消息时间离得如果稍长，显示时间
                if (DateUtils.isWithinThirtySeconds(message.getMsgTime(), messageList.getMessageAt(position - 1).getMsgTime()))
                {
                    timestamp.setVisibility(View.GONE);
                } else
                {
                    timestamp.setText(DateUtils.formatRelativeTime(new Date(message.getMsgTime())));
                    timestamp.setVisibility(View.VISIBLE);
                }
            }
            if (messageDirection == MessageDirection.RECEIVE)
            {

                // For a received message without an avatar attribute, the path comes from the user
                // in MyApplication's user map. If that user has a null avatar or is not in the
                // map, it comes from the nickname in ActivityCache's UserCenterPacket. An empty
                // avatar from the user is not checked again. A missing user also starts a contact
                // sync.
                if (toAvatar == null || toAvatar.equals(""))
                {
                    User user = (User) MyApplication.getUserMap().get(message.getUserId());
                    if(user !=null)
                    {
                        toAvatar = user.getAvatar();
                        if(toAvatar ==null )
                        {
                              // Long.valueOf throws NumberFormatException when getUserId() is not
                              // numeric.
                              UserCenterPacket packet=  ActivityCache.getInstance().getUserInfo(Long.valueOf(message.getUserId()));
                             if( packet!=null)
                             {
                                 toAvatar=  packet.getNickname();
                             }
                        }

                    }else
                    {
                        MyApplication.startContactSync();
                        UserCenterPacket packet=  ActivityCache.getInstance().getUserInfo(Long.valueOf(message.getUserId()));
                        if( packet!=null)
                        {
                            toAvatar=  packet.getNickname();
                        }
                    }

                }
                Log.e("\u5bf9\u65b9\u5934\u50cf", toAvatar+"--");
                // getDimension returns pixels as a float and the cast truncates; for example,
                // 48.75 becomes 48, and the avatar is resized to a 48 by 48 square.
                int imageWidth = (int)context.getResources().getDimension(R.dimen.size_avatar);
                // The avatar path is appended to the server's web base URL; the default header
                // shows while loading and on error.
                Picasso.with(context).load(ChatServer.getInstance().getWebBaseUrl() + toAvatar).resize(imageWidth, imageWidth)
              .placeholder(R.mipmap.default_user_header).error(R.mipmap.default_user_header).transform(new RoundedBitmapTransform()).into(holder.avatar);
                // The avatar path is stored on the view's tag, for received rows only.
                holder.avatar.setTag(toAvatar);
                // A new listener is set per bind because the reused row may now show another
                // sender.
                holder.avatar.setOnClickListener(new AvatarClickListener(this,message));

            } else
            {
                int imageWidth = (int)context.getResources().getDimension(R.dimen.size_avatar);
                // Sent rows show the current user's photo from UserSession.getPhoto(0), with the
                // same sizing and placeholder handling as received rows.
                Picasso.with(context).load( ChatServer.getInstance().getWebBaseUrl()+ UserSession.getInstance().getPhoto(0)).resize(imageWidth, imageWidth)
               .placeholder(R.mipmap.default_user_header).error(R.mipmap.default_user_header).transform(new RoundedBitmapTransform()).into(holder.avatar);
                // Tapping opens the current user's own profile.
                holder.avatar.setOnClickListener(new SelfAvatarClickListener(this));
            }

        }
        // For admin notices this is the newly inflated notice view; otherwise it is the reused or
        // created message row.
        return convertView;
    }




}
