/*
 * Holds the views of one contact row, looked up once by ContactAdapter.getView and kept in the
 * row's tag so recycled rows reuse them.
 */
package com.syvario.yoyo.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
	/**
	 * 根据首字母索引分组
	 */
	TextView header;
	/**
	 * 用户头像
	 */
	ImageView userHeader;

	/**
	 * 用户年龄
	 */
	TextView age;
	/**
	 * 用户与当前位置的距离
	 */
	TextView distance;
	/**
	 * 用户性别，女
	 */
	ImageView femaleIcon;
	/**
	 * 用户性别，男
	 */
	ImageView maleIcon;
	/**
	 * 贴子发表时间
	 */
	TextView postTime;
	/**
	 * 用户签名
	 */
	TextView signature;
	/**
	 * 用户昵称
	 */
	TextView name;
	/**
	 * Selection box mirroring the row's checkedStates entry.
	 */
	CheckBox checkBox;
	final ContactAdapter adapter;

	ContactViewHolder(ContactAdapter adapter){
		this.adapter = adapter;
	}
}
