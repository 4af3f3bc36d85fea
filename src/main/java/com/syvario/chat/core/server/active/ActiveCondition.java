/*
 * Maps integer condition codes to ActiveCondition constants, where each accepted code equals the
 * ordinal of the constant it returns.
 */
package com.syvario.chat.core.server.active;

public enum ActiveCondition {
    Holder, QueryAll, QueryRecommend, QueryFinish;// QueryRecommend = 推荐的活动， QueryFinish=已结束的活动，QueryAll = 查看所有的活动

    /**
     * Codes 1 to 3 select a constant, e.g. 2 gives QueryRecommend; 0, negatives and anything above
     * 3 return Holder rather than throwing.
     */
    public static ActiveCondition valueOf(int ordinal) {
        ActiveCondition result = Holder;
        switch (ordinal) {
            case 1:
                result = QueryAll;
                break;
            case 2:
                result = QueryRecommend;
                break;
            case 3:
                result = QueryFinish;
                break;
            default:
                break;
        }
        return result;
    }
}
