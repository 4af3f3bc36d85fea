/*
 * Static character and word lists for text filtering. sensitiveWords starts empty, is filled by
 * DataManager.loadSensitiveWords and scanned by containsSensitiveWord, and is one plain ArrayList
 * shared process-wide.
 */
package com.syvario.yoyo.util;

import java.util.ArrayList;
import java.util.List;

public class WordFilter {
    public static final String[] punctuation = { " ", "_", "\\", "/", "'", "\"", "~", "!", "@", "#", "$", "%", "^", "&", "*", "(", ")", "-", "+", "=", "[", "]", "{", "}",
            "|", ",", ":", ";", "?", ".", "<", ">", "`", "~", "！", "·", "#", "￥", "%", "…", "—", "*", "（", "）", "——", "+", "－", "＝", "；", "：", "‘", "’", "“", "”", "、", "｜", "，", "《", "》", "〈", "〉", "。", "？" };
    public static final String sqlEscapeChars[] = { "%", "\"", "'", "\\" };
    // 敏感词
    public static final List sensitiveWords = new ArrayList();
}
