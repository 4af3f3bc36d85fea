/*
 * Converts integer action codes into ActivityAction constants, where each accepted code is the
 * same as the ordinal of the constant it returns.
 */
package com.syvario.chat.core.server.active;

public enum ActivityAction {
    Holder, Create, Update, Info, SimpleInfo, MemberInfo;

    /**
     * Codes 1 to 5 map directly, e.g. 4 gives SimpleInfo; any other value, including 0, returns
     * Holder instead of failing.
     */
    public static ActivityAction valueOf(int ordinal) {
        ActivityAction result = Holder;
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
            case 4:
                result = SimpleInfo;
                break;
            case 5:
                result = MemberInfo;
                break;
            default:
                break;

        }
        return result;
    }
}
