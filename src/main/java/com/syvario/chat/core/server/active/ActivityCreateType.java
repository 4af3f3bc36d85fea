/*
 * Turns integer codes into ActivityCreateType constants and returns Holder for any code it does
 * not recognise.
 */
package com.syvario.chat.core.server.active;

public enum ActivityCreateType {
    Holder, Create, Update, Info;

    /**
     * Accepts 1 to 3, so 3 gives Info, while 4 or 0 gives Holder.
     */
    public static ActivityCreateType valueOf(int ordinal) {
        ActivityCreateType result = Holder;
        switch (ordinal) {
            case 1:
                result = Create;
                break;
            case 2:
                result = Update;
                break;
            case 3:
                result = Info;
                break;
            default:
                break;

        }
        return result;
    }
}
