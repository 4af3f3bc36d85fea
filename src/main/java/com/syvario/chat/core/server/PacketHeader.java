/*
 * Builds, parses and serializes an 8-byte packet header of four two-byte fields in order: tag,
 * packet size, version and packet id. The public constructor derives the id and tag from a
 * PacketType for an outgoing packet, while parseHeader and the byte constructor read the fields
 * back and map the id to a PacketType. typeToId and idToType are mirror tables, except that ids
 * 20001 to 20003 only decode. toBytes writes each field into the same two positions that the
 * parsers read it from.
 */
package com.syvario.chat.core.server;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.ByteUtils;
import com.syvario.log.AppUtils;

public class PacketHeader {
	public int tag;
	public int version;
	public int packetId;
	/**
	 * Total length held in the header; the outgoing constructor adds the 8 header bytes to the
	 * body size.
	 */
	private int packetSize;
	private PacketType type;
	/**
	 * Shared decoder that parse delegates to; parse casts its result to PacketHeader.
	 */
	private static PacketDecoder decoder = new DefaultPacketDecoder();

	public PacketHeader(int packSize, PacketType packetType) {
		// Defaults: type and packetId are always replaced below, and tag stays 32 only for types
		// that the switch does not list.
		tag = 32;
		version = 11;
		packetId = 1001;
		type = PacketType.Unknown;

		// Example: a 20-byte body gives packetSize 28.
		this.packetSize = packSize + 8;
		type = packetType;
		// Types absent from typeToId, such as Unknown or TokenError, give packetId 0.
		packetId = typeToId(type);
		// Tag by type group: 32 for the Register/Login group, 64 for the Logic group, 512 for
		// part-time and company types and 256 for activity types. A null packetType throws
		// NullPointerException here.
		switch(type) {
		case Login:
		case Register:
		case ResetPwd:
		case SendIdentifyCode:
		{
			tag = 32;
		}
		break;
		
		case LogicFriend:
		case LogicCommon:
		case LogicLogin:
		case LogicPersonInfo:
		case LogicUserCenter:
		case LogicPushMessage:
		{
			tag = 64;
		}
		break;
		
		case UserPartTimeJob:
		case PartTimeJobInfo:
		case PartTimeJobSignUpInfo:
		case PartTimePushMessage:
		case PartTimeSimpleInfo:
		case CompanyInfo:
		{
			tag = 512;
		}
		break;
		
		
		case OffActiveInfo:
		case OffActiveCtrl:
		case OffActiveComment:
		case OnActiveCtrl:
		case OnActiveInfo:
		case OnActiveSelection:
		case OnActiveComment:
		case ActivePushMessage:
		case OnActiveSimpleInfo:
		{
			tag = 256;
		}
		break;
		
		default:
			break;
		}
	}

	/**
	 * Reads the fields from data[0] through data[7]; a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	PacketHeader(byte[] data, int len) {
		byte[] tagBytes = new byte[4];
		// Each field's two bytes go into positions 3 and 2 of a zeroed four-byte buffer before
		// ByteUtils converts it, so positions 0 and 1 are always zero.
		tagBytes[3] = data[0];
		tagBytes[2] = data[1];
		tag = ByteUtils.bytesToInt(tagBytes);

		byte[] lenBytes = new byte[4];
		lenBytes[3] = data[2];
		lenBytes[2] = data[3];
		packetSize = ByteUtils.bytesToInt(lenBytes);

		byte[] versionBytes = new byte[4];
		versionBytes[3] = data[4];
		versionBytes[2] = data[5];
		version = ByteUtils.bytesToInt(versionBytes);

		byte[] idBytes = new byte[4];
		idBytes[3] = data[6];
		idBytes[2] = data[7];
		packetId = ByteUtils.bytesToInt(idBytes);

		type = idToType(packetId);
		Log.d(AppUtils.callerLocation(), "parse packet header:tag=" + tag
				+ " packetSize=" + packetSize + " version=" + version + " packetId=" + packetId + "type=" + type);
	}

	/**
	 * Maps a type to its wire id, with ids grouped by thousands per type group; for example
	 * OffActiveCtrl gives 3001 and OffActiveInfo gives 3003. Any type not listed returns 0.
	 */
	private static int typeToId(PacketType st) {
		int type = 0;

		// 用户基本信息
		if (st == PacketType.Register) {
			type = 1001;
		} else if (st == PacketType.Login) {
			type = 1002;
		} else if (st == PacketType.ResetPwd) {
			type = 1003;
		} else if (st == PacketType.SendIdentifyCode) {
			type = 1004;

			// 用户社交信息
		} else if (st == PacketType.LogicLogin) {
			type = 2001;
		} else if (st == PacketType.LogicFriend) {
			type = 2002;
		} else if (st == PacketType.LogicCommon) {
			type = 2003;
		} else if (st == PacketType.LogicPersonInfo) {
			type = 2004;
		} else if (st == PacketType.LogicUserCenter) {
			type = 2005;
		} else if (st == PacketType.LogicPushMessage) {
			type = 2009;
			
		// 兼职信息
		} else if (st == PacketType.UserPartTimeJob) {
			type = 4001;
		} else if (st == PacketType.PartTimeJobInfo) {
			type = 4002;
		} else if (st == PacketType.PartTimeJobSignUpInfo) {
			type = 4003;
		} else if (st == PacketType.PartTimePushMessage) {
			type = 4004;
		} else if (st == PacketType.PartTimeSimpleInfo) {
			type = 4005;
		} else if (st == PacketType.CompanyInfo) {
			type = 4006;
			
		// 活动信息
		} else if (st == PacketType.OffActiveInfo) {
			type = 3003;
		} else if (st == PacketType.OffActiveCtrl) {
			type = 3001;
		} else if (st == PacketType.OffActiveComment) {
			type = 3004;
		} else if (st == PacketType.OnActiveCtrl) {
			type = 3005;
		} else if (st == PacketType.OnActiveInfo) {
			type = 3006;
		} else if (st == PacketType.OnActiveSimpleInfo) {
			type = 3010;
		} else if (st == PacketType.OnActiveComment) {
			type = 3008;
		} else if (st == PacketType.OnActiveSelection) {
			type = 3007;
		} else if (st == PacketType.ActivePushMessage) {
			type = 3009;
		}
		return type;
	}

	/**
	 * Returns null when len is under 8 or longer than the array. For example, a 6-byte array with
	 * len 6 gives null. Otherwise the shared decoder's result is cast, and a result that is not a
	 * PacketHeader throws ClassCastException.
	 */
	public static PacketHeader parse(byte[] data, int len) throws InvalidProtocolBufferException {
		if (data.length < len || len < 8) {
			return null;
		}
		return (PacketHeader)decoder.decodeWithLength(data, len);
	}
	
	/**
	 * Inverse of typeToId, with 20001 to 20003 added for TokenError, TokenTimeout and
	 * UserAlreadyLogin; unmatched ids, including 0, give Unknown.
	 */
	private static PacketType idToType(int id) {
		PacketType ret = PacketType.Unknown;
		switch (id) {
		case 1001:
			ret = PacketType.Register;
			break;
		case 1002:
			ret = PacketType.Login;
			break;
		case 1003:
			ret = PacketType.ResetPwd;
			break;
		case 1004:
			ret = PacketType.SendIdentifyCode;
			break;
		case 2001:
			ret = PacketType.LogicLogin;
			break;
		case 2002:
			ret = PacketType.LogicFriend;
			break;
		case 2003:
			ret = PacketType.LogicCommon;
			break;
		case 2004:
			ret = PacketType.LogicPersonInfo;
			break;
		case 2005:
			ret = PacketType.LogicUserCenter;
			break;
		case 2009:
			ret = PacketType.LogicPushMessage;
			break;
		case 20001:
			ret = PacketType.TokenError;
			break;
		case 20002:
			ret = PacketType.TokenTimeout;
			break;
		case 20003:
			ret = PacketType.UserAlreadyLogin;
			break;
		case 3001:
			ret = PacketType.OffActiveCtrl;
			break;
		case 3003:
			ret = PacketType.OffActiveInfo;
			break;
		case 3004:
			ret = PacketType.OffActiveComment;
			break;
		case 3005:
			ret = PacketType.OnActiveCtrl;
			break;
		case 3006:
			ret = PacketType.OnActiveInfo;
			break;
		case 3007:
			ret = PacketType.OnActiveSelection;
			break;
		case 3008:
			ret = PacketType.OnActiveComment;
			break;
		case 3009:
			ret = PacketType.ActivePushMessage;
			break;
		case 3010:
			ret = PacketType.OnActiveSimpleInfo;
			break;
		case 4001:
			ret = PacketType.UserPartTimeJob;
			break;
		case 4002:
			ret = PacketType.PartTimeJobInfo;
			break;
		case 4003:
			ret = PacketType.PartTimeJobSignUpInfo;
			break;
		case 4004:
			ret = PacketType.PartTimePushMessage;
			break;
		case 4005:
			ret = PacketType.PartTimeSimpleInfo;
			break;
		case 4006:
			ret = PacketType.CompanyInfo;
			break;

		}
		return ret;
	}

	/**
	 * Overwrites this instance's fields from the first 8 bytes and returns this. With fewer than 8
	 * bytes it returns null and changes nothing.
	 */
	public PacketHeader parseHeader(byte[] data) {
		PacketHeader ret = this;

		if (data.length < 8) {
			System.out.println("size error.");
			ret = null;
		} else {
			byte[] tagBytes = new byte[4];
			tagBytes[3] = data[0];
			tagBytes[2] = data[1];
			tag = ByteUtils.bytesToInt(tagBytes);

			byte[] lenBytes = new byte[4];
			lenBytes[3] = data[2];
			lenBytes[2] = data[3];
			packetSize = ByteUtils.bytesToInt(lenBytes);

			byte[] versionBytes = new byte[4];
			versionBytes[3] = data[4];
			versionBytes[2] = data[5];
			version = ByteUtils.bytesToInt(versionBytes);

			byte[] idBytes = new byte[4];
			idBytes[3] = data[6];
			idBytes[2] = data[7];
			packetId = ByteUtils.bytesToInt(idBytes);
			
			type = idToType(packetId);
			
			Log.d(AppUtils.callerLocation(), "parse packet header:tag=" + tag
					+ " packetSize=" + packetSize + " version=" + version + " packetId=" + packetId + "type=" + type);
		}
		return ret;
	}

	public PacketType getType() {
		return type;
	}

	public int getPacketSize() {
		return packetSize;
	}

	/**
	 * Writes tag, size, version and id into bytes 0-1, 2-3, 4-5 and 6-7, taking positions 3 and 2
	 * of each intToBytes result, where the parsers place them when reading.
	 */
	public byte[] toBytes() {
		// 8-byte header
		byte[] ret = new byte[8];

		byte[] tagBytes = ByteUtils.intToBytes(tag);
		ret[0] = tagBytes[3];
		ret[1] = tagBytes[2];

		byte[] lenBytes = ByteUtils.intToBytes(packetSize);
		ret[2] = lenBytes[3];
		ret[3] = lenBytes[2];

		byte[] versionBytes = ByteUtils.intToBytes(version);
		ret[4] = versionBytes[3];
		ret[5] = versionBytes[2];

		byte[] idBytes = ByteUtils.intToBytes(packetId);
		ret[6] = idBytes[3];
		ret[7] = idBytes[2];

		return ret;
	}
}
