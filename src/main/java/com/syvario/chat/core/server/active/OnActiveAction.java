/*
 * Decodes numeric operation codes for online activities into OnActiveAction constants. Each code
 * from 1 to 16 equals the ordinal of the constant it selects, so adding or reordering constants
 * means updating the switch at the same time to keep codes and positions aligned.
 */
package com.syvario.chat.core.server.active;

public enum OnActiveAction// 操作类型
{
    Holder,
    QueryActiveListByCondition, // 按条件查询活动列表
    QueryActive, // 查询某个活动的详细信息
    JoinActive, // 报名参加活动
    ExitActive, // 退出活动
    QuerySelectList, // 精选列表
    QuerySelection, // 查询精选详细信息
    PraiseSelection, // 给精选点赞
    QueryComment, // 查询评论
    Comment, // 发表评论
    PraiseComment, // 给评论点赞
    DeleteComment, // 删除评论
    QueryMySelectActiveNum,
    QuerySimpleActive, // 查询一个简要活动信息
    QueryResult,
    QueryJoinActiveList, // 查询加入活动列表
    DeleteSelection;// 删除精选

    /**
     * Walks the switch to pick a constant, e.g. 7 gives PraiseSelection and 16 gives
     * DeleteSelection; 0, negatives and any value above 16 fall through to the default and return
     * Holder, so callers must treat Holder as an unrecognised code.
     */
    public static OnActiveAction valueOf(int ordinal) {
        OnActiveAction result = Holder;
        switch (ordinal) {
            case 1:
                result = QueryActiveListByCondition;
                break;
            case 2:
                result = QueryActive;
                break;
            case 3:
                result = JoinActive;
                break;
            case 4:
                result = ExitActive;
                break;
            case 5:
                result = QuerySelectList;
                break;
            case 6:
                result = QuerySelection;
                break;
            case 7:
                result = PraiseSelection;
                break;
            case 8:
                result = QueryComment;
                break;
            case 9:
                result = Comment;
                break;
            case 10:
                result = PraiseComment;
                break;
            case 11:
                result = DeleteComment;
                break;
            case 12:
                result = QueryMySelectActiveNum;
                break;
            case 13:
                result = QuerySimpleActive;
                break;
            case 14:
                result = QueryResult;
                break;
            case 15:
                result = QueryJoinActiveList;
                break;
            case 16:
                result = DeleteSelection;
                break;
            default:
                break;
        }
        return result;
    }
}
