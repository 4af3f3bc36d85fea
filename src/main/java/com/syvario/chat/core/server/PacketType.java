/*
 * Packet kinds grouped by the comments below. PacketHeader gives most of them wire ids.
 * TokenError, TokenTimeout and UserAlreadyLogin only come from decoding. hgltPacketHeader has no
 * id in either PacketHeader table, and Unknown marks an unmapped id.
 */
package com.syvario.chat.core.server;

public enum PacketType {
	Unknown,
	// 用户基本信息
	Register,
	Login,
	ResetPwd,
	SendIdentifyCode,
	
	// 用户社交信息
	LogicLogin,
	LogicFriend,
	LogicCommon,
	LogicPersonInfo,
	TokenError,
	TokenTimeout,
	LogicUserCenter,
	UserAlreadyLogin,
	
	// 用户副职信息
	UserPartTimeJob,
	PartTimeJobInfo,
	PartTimeJobSignUpInfo,
	PartTimePushMessage,
	PartTimeSimpleInfo,
	CompanyInfo,
	
	// 用户活动信息
	OffActiveInfo,
	OffActiveCtrl,
	OffActiveComment,
	OnActiveCtrl,
	OnActiveInfo,
	OnActiveSelection,
	OnActiveComment,
	ActivePushMessage,
	OnActiveSimpleInfo,
	
	hgltPacketHeader,
	LogicPushMessage
}
