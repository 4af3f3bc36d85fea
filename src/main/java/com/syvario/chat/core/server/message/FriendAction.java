/*
 * Converts the integer action code carried in friend packets to a FriendAction constant. Codes 1
 * to 11 each map to the constant whose ordinal equals the code, so valueOf(8) yields
 * FRIEND_ACT_QUERY_BLACKLIST.
 */
package com.syvario.chat.core.server.message;

public enum FriendAction
{
  Holder, FRIEND_ACT_QUERY_LIST, FRIEND_ACT_REQUEST_ADD_BYID, FRIEND_ACT_ANSWER_ADD, FRIEND_ACT_DEL, FRIEND_ACT_REQUEST_CHAT, FRIEND_ACT_GET_CHAT, FRIEND_ACT_ASK_REQUEST_ADD, FRIEND_ACT_QUERY_BLACKLIST, FRIEND_ACT_ADD_BLACK, FRIEND_ACT_RELEASE_BLACK, FRIEND_ACT_ADDFRIEND_OK;

  public static FriendAction valueOf(int paramInt)
  {
    // Holder is kept for 0, for negative codes and for codes above 11, since the switch has no
    // default branch.
    FriendAction localComAction = Holder;
    switch (paramInt) {
    case 1:
      localComAction = FRIEND_ACT_QUERY_LIST;
      break;
    case 2:
      localComAction = FRIEND_ACT_REQUEST_ADD_BYID;
      break;
    case 3:
      localComAction = FRIEND_ACT_ANSWER_ADD;
      break;
    case 4:
      localComAction = FRIEND_ACT_DEL;
      break;
    case 5:
      localComAction = FRIEND_ACT_REQUEST_CHAT;
      break;
    case 6:
      localComAction = FRIEND_ACT_GET_CHAT;
      break;
    case 7:
      localComAction = FRIEND_ACT_ASK_REQUEST_ADD;
      break;
    case 8:
      localComAction = FRIEND_ACT_QUERY_BLACKLIST;
      break;
    case 9:
      localComAction = FRIEND_ACT_ADD_BLACK;
      break;
    case 10:
      localComAction = FRIEND_ACT_RELEASE_BLACK;
      break;
    case 11:
      // The last case needs no break because the switch ends here.
      localComAction = FRIEND_ACT_ADDFRIEND_OK;
    }return localComAction;
  }
}
