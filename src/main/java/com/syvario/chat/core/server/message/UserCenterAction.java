/*
 * Decodes user-center action codes: 1 gives USERCENTER_QUERY, 2 gives USERCENTER_EDITDATA and 3
 * gives USERCENTER_SETFRIENDVERIFY. Each code equals its constant's ordinal, which
 * ResponseReceiver compares against, and any other code yields Holder.
 */
package com.syvario.chat.core.server.message;

public enum UserCenterAction
{
  Holder, USERCENTER_QUERY, USERCENTER_EDITDATA, USERCENTER_SETFRIENDVERIFY;

  public static UserCenterAction valueOf(int paramInt)
  {
    UserCenterAction localUserCenterAction = Holder;
    switch (paramInt) {
    case 1:
      localUserCenterAction = USERCENTER_QUERY;
      break;
    case 2:
      localUserCenterAction = USERCENTER_EDITDATA;
      break;
    case 3:
      localUserCenterAction = USERCENTER_SETFRIENDVERIFY;
    }return localUserCenterAction;
  }
}
