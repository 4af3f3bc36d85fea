/*
 * Caches the child views of one chat row. MessageAdapter fills only the fields that the message
 * type's layout provides and leaves the rest null. It sets ackView and deliveredView later, while
 * binding sent one-to-one messages.
 */
package com.syvario.yoyo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 对应于聊天View的持有者，
 *
 */
public class MessageViewHolder
{
    ImageView image;
    TextView  content;
    // 显示的头像
    ImageView avatar;
    // 发送消息的状态
    ImageView status;
    // 显示发送消息的用户ID
    TextView  userId;
    ProgressBar progress;

    //视频
    TextView sizeView;
    TextView timeLengthView;
    ImageView playBtn;
    TextView ackView;
    TextView deliveredView;
    LinearLayout container_status_btn;
    ImageView unreadIcon;
    //文件
    TextView fileNameView,fileSizeView, tv_file_state;
    LinearLayout ll_file_container;
}
