/*
 * Runs the receive loop for an AccountServer session. Each message read from the session's
 * connection is sorted by its PacketHeader type and parsed into the matching packet class. Its
 * result code is then turned into a call on the static callback that AccountServer holds for that
 * request. Login, Register and SendIdentifyCode packets carry their outcome in Act. ResetPwd
 * packets are read as AccountRequest: intValue picks the action and intValueC gives the outcome.
 * Each callback is checked for null first, so when no callback is set the result is dropped.
 */
package com.syvario.chat.core.server.account;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketType;
import com.syvario.log.AppUtils;
import com.syvario.log.Logger;

import java.util.HashMap;
import java.util.Map;

class PacketReceiver implements Runnable {
	/**
	 * Source of the connection read in run; the callbacks are read from AccountServer's static
	 * fields instead.
	 */
	final AccountServer session;
	
	PacketReceiver(AccountServer s){
		session = s;
	}
	
	@Override
	public void run() {
		// Loops until the connection yields no usable message; exceptions inside one iteration are
		// caught below, so a bad packet does not end the loop.
		while (true){
			byte[] buffer = session.connection.receiveMessage();
			// A null buffer, or one shorter than the 8-byte header, ends run and with it this
			// receiver.
			if (buffer == null || buffer.length < 8) return;
			
			try {
				Log.d(AppUtils.callerLocation(),"try to parse the receive msg format.");
				// The header is parsed only to choose the branch; each packet class reads it again
				// from the same buffer.
				PacketHeader header = PacketHeader.parse(buffer, buffer.length);
				if (header.getType() == PacketType.Login){
					Log.d(AppUtils.callerLocation(), "receive login packet.");
					LoginPacket packet = LoginPacket.parse(buffer);
					if (packet != null){
						// Act codes: 1 is an unknown user (-1025), 2 a wrong password (-1005), 3
						// success with the token from getUserId as a Long, and any other value
						// gives -999 with the act in the message.
						switch (packet.getAct()){
						case 1:
							Logger.debug(AppUtils.callerLocation(),"login failed: user is not exist.");
							if (AccountServer.loginCallback != null){
								AccountServer.loginCallback.onError(-1025,"login failed: user is not exist.");
							}
							break;
						case 2:
							Logger.debug(AppUtils.callerLocation(),"login failed: password is error.");
							if (AccountServer.loginCallback != null){
								AccountServer.loginCallback.onError(-1005,"login failed: password is error.");
							}
							break;
						case 3:
							Logger.debug(AppUtils.callerLocation(),"login success.");
							if (AccountServer.loginCallback != null){
								AccountServer.loginCallback.onSuccess(Long.valueOf(packet.getUserId()));
							}
							break;
						default:
							Logger.debug(AppUtils.callerLocation(),"login failed: unknown error.");
							if (AccountServer.loginCallback != null){
								AccountServer.loginCallback.onError(-999,"login failed: unknown error. act="+packet.getAct());
							}
						}
					}
				}else if (header.getType() == PacketType.Register){
					Log.d(AppUtils.callerLocation(),"receive register packet.");
					RegisterPacket packet = RegisterPacket.parse(buffer);
					if (packet != null){
						// Act 1 means the username is taken (-1015), 2 a wrong check code (-2004),
						// 3 a timed-out check code (-2003), 4 success with a null result; other
						// values give -999.
						switch (packet.getAct()){
						case 1:
							Logger.info(AppUtils.callerLocation(),"register failed: username is exist.");
							if (AccountServer.registerCallback != null){
								AccountServer.registerCallback.onError(-1015,"register failed: username is exist.");
							}
							break;
						case 2:
							Logger.info(AppUtils.callerLocation(),"register failed: check code error.");
							if (AccountServer.registerCallback != null){
								AccountServer.registerCallback.onError(-2004,"register failed: check code error.");
							}
							break;
						case 3:
							Logger.info(AppUtils.callerLocation(),"register failed: check code timeout.");
							if (AccountServer.registerCallback != null){
								AccountServer.registerCallback.onError(-2003,"register failed: check code timeout.");
							}
							break;
						case 4:
							Logger.info(AppUtils.callerLocation(),"register success.");
							if (AccountServer.registerCallback != null){
								AccountServer.registerCallback.onSuccess(null);
							}
							break;
						default:
							Logger.info(AppUtils.callerLocation(),"register failed: unknown error. act="+packet.getAct());
							if (AccountServer.registerCallback != null){
								AccountServer.registerCallback.onError(-999,"register failed: unknown error. act="+packet.getAct());
							}
						}
					}
				}else if (header.getType() == PacketType.ResetPwd){
					Log.d(AppUtils.callerLocation(),"receive reset password packet.");
					// The whole received buffer is handed to AccountRequest.parseFrom.
					AccountRequest packet = AccountRequest.parseFrom(buffer);
					if (packet != null){
						// intValue selects the action through AccountAction.valueOf; actions other
						// than Query, Set and QueryAppVersion produce no callback.
						switch (AccountAction.valueOf(packet.getIntValue())){
						case Query:
							// For Query, intValueC 1 reports an unknown user (-1025) to
							// queryResetCallback and 2 reports success; other values produce no
							// callback.
							switch (packet.getIntValueC()){
							case 1:
								Logger.debug(AppUtils.callerLocation(),"reset password failed: user is not exist.");
								if (AccountServer.queryResetCallback != null){
									AccountServer.queryResetCallback.onError(-1025,"reset password failed: user is not exist.");
								}
								break;
							case 2:
								Logger.debug(AppUtils.callerLocation(),"reset password query success: user is exist.");
								if (AccountServer.queryResetCallback != null){
									AccountServer.queryResetCallback.onSuccess(null);
								}
								break;
							}
							break;
						case Set:
							// For Set, intValueC 1 to 5 map to -1025, -2004, -2003, success and
							// -2002 on resetPasswordCallback; other values give -999 with intValue
							// in the message.
							switch (packet.getIntValueC()){
							case 1:
								Logger.debug(AppUtils.callerLocation(),"reset password failed: user is not exist.");
								if (AccountServer.resetPasswordCallback != null){
									AccountServer.resetPasswordCallback.onError(-1025,"");
								}
								break;
							case 2:
								Logger.debug(AppUtils.callerLocation(),"reset password failed: old password is error.");
								if (AccountServer.resetPasswordCallback != null){
									AccountServer.resetPasswordCallback.onError(-2004,"");
								}
								break;
							case 3:
								Logger.debug(AppUtils.callerLocation(),"reset password faild: check code timeout.");
								if (AccountServer.resetPasswordCallback != null){
									AccountServer.resetPasswordCallback.onError(-2003, "");
								}
								break;
							case 4:
								Logger.debug(AppUtils.callerLocation(),"重置密码成功");
								if (AccountServer.resetPasswordCallback != null){
									AccountServer.resetPasswordCallback.onSuccess(null);
								}
								break;
							case 5:
								Logger.debug(AppUtils.callerLocation(),"the identify code cooled.");
								if (AccountServer.resetPasswordCallback != null){
									AccountServer.resetPasswordCallback.onError(-2002,"the identify code cooled.");
								}
								break;
							default:
								Logger.debug(AppUtils.callerLocation(),"reset password failed: unknown error. act="+packet.getIntValue());
								if (AccountServer.resetPasswordCallback != null){
									AccountServer.resetPasswordCallback.onError(-999, "reset password failed: unknown error. act="+packet.getIntValue());
								}
							}
							break;
						case QueryAppVersion:
							// For a version reply, intValueB goes under key version and strValue
							// under key url in the map passed to appVersionCallback.
							Map<String,Object> map = new HashMap<String, Object>();
							map.put("version", packet.getIntValueB());
							map.put("url", packet.getStrValue());
							if (AccountServer.appVersionCallback != null){
								AccountServer.appVersionCallback.onSuccess(map);
							}
							break;
						default:
							break;
						}
					}
				}else if (header.getType() == PacketType.SendIdentifyCode){
					Log.d(AppUtils.callerLocation(),"receive identify code packet.");
					IdentifyCodePacket packet = IdentifyCodePacket.parse(buffer);
					if (packet != null){
						// Act 1 means the code is still cooling down (-2002), and 2 is success,
						// reported as Integer 1; other values give -999.
						switch (packet.getAct()){
						case 1:
							Logger.debug(AppUtils.callerLocation(),"sendIdentifyCode failed: identify code is cooling.");
							if (AccountServer.identifyCodeCallback != null){
								AccountServer.identifyCodeCallback.onError(-2002,"sendIdentifyCode failed: identify code is cooling.");
							}
							break;
						case 2:
							if (AccountServer.identifyCodeCallback != null){
								AccountServer.identifyCodeCallback.onSuccess(Integer.valueOf(1));
							}
							break;
						default:
							Logger.debug(AppUtils.callerLocation(),"sendIdentifyCode failed: unknown error. act="+packet.getAct());
							if (AccountServer.identifyCodeCallback != null){
								AccountServer.identifyCodeCallback.onError(-999,"sendIdentifyCode failed: unknown error. act="+packet.getAct());
							}
						}
					}
				}else {
					// Unrecognised types are only logged, and the loop moves on to the next
					// message.
					Log.e(AppUtils.callerLocation(), "unknown packet type:"+header.getType().toString());
				}
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}
}
