/*
 * Digit layouts of packed decimal dates read by CommonUtils.
 */
package com.syvario.yoyo.util;

public enum DateFormatType {
    YYYYMMDD, YYYYMMDDHHMMSS,
}
