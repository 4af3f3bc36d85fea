/*
 * Turns a stored verify setting into a mode: 0 gives needVerify, 1 gives autoAccept and 2 gives
 * refuseAll. Any other value also yields needVerify.
 */
package com.syvario.chat.core.server.message;

public enum FriendVerifyMode
{
  needVerify, autoAccept, refuseAll;

  public static FriendVerifyMode valueOf(int paramInt)
  {
    FriendVerifyMode localFriendVerifyMode = needVerify;
    switch (paramInt) {
    case 0:
      localFriendVerifyMode = needVerify;
      break;
    case 1:
      localFriendVerifyMode = autoAccept;
      break;
    case 2:
      localFriendVerifyMode = refuseAll;
    }return localFriendVerifyMode;
  }
}
