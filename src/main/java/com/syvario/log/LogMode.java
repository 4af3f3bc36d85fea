/*
 * Lists the output targets that Logger can send each message to.
 */
package com.syvario.log;

public enum LogMode {
    KLogConsoleOnly,
    KLogFileOnly,
    KLogConsoleFile,
    KLogUnitTestOnly
}
