package com.syvario.chat.core.server.active;

/**
 * The ordering code matches the ordinal, with Holder in slot 0; there is no lookup by code here.
 */
public enum CommandRequest {
    Holder, QueryAll, ByRanking, ByHotComment;// ByHotComment -> 按照评论数排序, ByRanking -> 按排名排序, QueryAll -> 查询全部
}
