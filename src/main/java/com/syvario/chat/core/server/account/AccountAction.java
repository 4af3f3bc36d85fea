/*
 * Lists the account request actions and maps the wire integers 1 to 3 back to them; Holder has no
 * wire number.
 */
package com.syvario.chat.core.server.account;

public enum AccountAction {
    Holder,
    Query,
    Set,
    QueryAppVersion;

    /**
     * Any other value, including 0 or a negative, falls back to Query, so this never returns
     * Holder.
     */
    public static AccountAction valueOf(int value) {
        AccountAction action = AccountAction.Query;
        switch (value) {
            case 1:
                action = AccountAction.Query;
                break;
            case 2:
                action = AccountAction.Set;
                break;
            case 3:
                action = AccountAction.QueryAppVersion;
                break;
            default:
                break;
        }
        return action;
    }
}
