/*
 * Names six packed decimal date layouts: four- or two-digit year, optionally with hour, minute and
 * second.
 */
package com.syvario.log;

public enum  DatePattern {
    YYYYMMDD,              // 20040101
    YYYYMMDDHHMM,          // 200401011212
    YYYYMMDDHHMMSS,        // 20040101121245
    YYMMDD,                // 040101
    YYMMDDHHMM,            // 0401011212
    YYMMDDHHMMSS,           // 040101121245
}
