/*
 * Maps integer action codes to ComAction constants, where each code from 1 to 5 equals the
 * constant's ordinal, so valueOf(3) gives COMACT_BUSSINESS_END.
 */
package com.syvario.chat.core.server.message;

public enum ComAction
{
  Holder, COMACT_HEADPORTRAITFILEPATH, COMACT_HEARTBEAT, COMACT_BUSSINESS_END, COMACT_SEARCH_BY_PHONENUMBER, COMACT_SEARCH_BY_NAME;

  public static ComAction valueOf(int paramInt)
  {
    // Holder is returned for 0, negatives and codes above 5.
    ComAction localComAction = Holder;
    switch (paramInt) {
    case 1:
      localComAction = COMACT_HEADPORTRAITFILEPATH;
      break;
    case 2:
      localComAction = COMACT_HEARTBEAT;
      break;
    case 3:
      localComAction = COMACT_BUSSINESS_END;
      break;
    case 4:
      localComAction = COMACT_SEARCH_BY_PHONENUMBER;
      break;
    case 5:
      localComAction = COMACT_SEARCH_BY_NAME;
    }return localComAction;
  }
}
