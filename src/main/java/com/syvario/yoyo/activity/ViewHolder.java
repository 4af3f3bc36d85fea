package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's child views so a recycled row skips repeated lookups.
 */
class ViewHolder {
	/** 用户头像 */
	ImageView userHeader;
	/** 性别图标 */
	ImageView gender;
	/** 点赞star */
	CheckBox praiseCheckBox;
	/** 用户名称 */
	TextView userName;
	/** 用户年龄 */
	TextView userAge;
	/** 推荐信息 */
	TextView recommend;
	/** 点赞数目 */
	TextView loveCount;
	/** 发起人 */
	TextView creatorTag;
	/** 活动内容图片1，最多3张图片 */
	ImageView contentImage1;
	/** 活动内容图片2，最多3张图片 */
	ImageView contentImage2;
	/** 活动内容图片3，最多3张图片 */
	ImageView contentImage3;
	/** 评论容器 */
	View commentContainer;
	/** 评论1 */
	View commentText1;
	/** 评论2 */
	View commentText2;
	/** 评论3 */
	View commentText3;
	/** 评论4 */
	View commentText4;
	/** 评论5 */
	View commentText5;
	/** 评论6 */
	View commentText6;
	/** 评论7 */
	View commentText7;
	/** 评论8 */
	View commentText8;
	/** 评论9 */
	View commentText9;
	/** 评论10 */
	View commentText10;
	/** 查看更多评论 */
	TextView moreCommentFirst;
	/** 查看更多评论 */
	TextView moreCommentLast;
}
