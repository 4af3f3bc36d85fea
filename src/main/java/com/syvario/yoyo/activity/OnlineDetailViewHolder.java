/*
 * Holds the child views of one online-detail row. OnlineDetailAdapter2 finds them once when the
 * row is inflated and stores this object as the row's tag. The ten commentText views are the reply
 * slots inside commentContainer, and each gets a ReplyClickListener on every bind.
 */
package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class OnlineDetailViewHolder {
    ImageView userHeader;
    ImageView gender;     //单纯浏览
    CheckBox praise;      //有投票
    TextView userName;    //单纯浏览
    TextView userAge;     //单纯浏览
    TextView content;     //有回复
    TextView loveCount;   //单纯浏览
    TextView initiator;   //单纯浏览
    ImageView contentImage1;
    ImageView contentImage2;
    ImageView contentImage3;
    View commentContainer;//有回复
    View commentText1 ;
    View commentText2 ;
    View commentText3 ;
    View commentText4 ;
    View commentText5 ;
    View commentText6 ;
    View commentText7 ;
    View commentText8 ;
    View commentText9 ;
    View commentText10 ;
    TextView moreCommentFirst;
    TextView moreCommentLast;
}
