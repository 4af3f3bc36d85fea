/*
 * Decodes numeric operation codes for offline activities into OffActiveAction constants. The
 * lookup is a written-out switch, so an unknown code returns Holder instead of throwing as an
 * array index by ordinal would.
 */
package com.syvario.chat.core.server.active;

public enum OffActiveAction// 操作类型
{
    Holder,
    QueryActive,// 查询活动信息
    QueryActiveList,// QueryActiveList = 查询活动列表
    JoinActive,// JoinActive = 报名参加活动
    ExitActive,// ExitActive = 退出活动
    KickOutActive,// KickOutActive = 踢出活动
    ActiveEvaluation,// ActiveEvaluation = 活动评分
    CreateEvaluation,// CreateEvaluation = 创建评价
    QueryASimpleActive,// 查询一个简要活动信息
    QueryCommentList,
    /**
     * No switch case returns this constant, because code 10 is not listed, so valueOf(10) yields
     * Holder.
     */
    Deprecated,
    QueryJoinNum,
    QueryJoinActiveList,// 查询加入的活动列表
    CancelActive;// CancelActive = 取消活动

    /**
     * Codes 1 to 9 and 11 to 13 equal the ordinal of the constant they return, e.g. 12 gives
     * QueryJoinActiveList; 0, 10, negatives and anything above 13 give Holder.
     */
    public static OffActiveAction valueOf(int ordinal) {
        OffActiveAction result = Holder;
        switch (ordinal) {
            case 1:
                result = QueryActive;
                break;
            case 2:
                result = QueryActiveList;
                break;
            case 3:
                result = JoinActive;
                break;
            case 4:
                result = ExitActive;
                break;
            case 5:
                result = KickOutActive;
                break;
            case 6:
                result = ActiveEvaluation;
                break;
            case 7:
                result = CreateEvaluation;
                break;
            case 8:
                result = QueryASimpleActive;
                break;
            case 9:
                result = QueryCommentList;
                break;
            case 11:
                result = QueryJoinNum;
                break;
            case 12:
                result = QueryJoinActiveList;
                break;
            case 13:
                result = CancelActive;
                break;
            default:
                break;
        }
        return result;
    }
}
