/*
 * Maps integer codes to ActivityType query kinds by ordinal.
 */
package com.syvario.chat.core.server.active;

public enum ActivityType {
    Holder, QueryAll, QueryRecommend, QueryDistance;

    /**
     * Only 1 to 3 are accepted, e.g. 3 gives QueryDistance; 0, negatives and larger numbers all
     * return Holder and never throw.
     */
    public static ActivityType valueOf(int ordinal) {

        ActivityType result = Holder;
        switch (ordinal) {
            case 1:
                result = QueryAll;
                break;
            case 2:
                result = QueryRecommend;
                break;
            case 3:
                result = QueryDistance;
                break;
            default:
                break;

        }
        return result;
    }
}
