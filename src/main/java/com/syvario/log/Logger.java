/*
 * Sends each log message according to the static mode: to Android's log, to the shared FileLogger,
 * to both, or to standard output for unit tests. The enabled flag gates only debug and info; error
 * and warn are written whatever its value. Mode and flag are process-wide statics, so a setMode
 * call affects every later message from any caller.
 */
package com.syvario.log;

import android.util.Log;

public class Logger {

  /**
   * Starts false, so debug and info output stays silent until something sets it.
   */
  public static boolean enabled = false;
  private static LogMode mode = LogMode.KLogConsoleFile;
  private static FileLogger fileLogger = new FileLogger();

  /**
   * The mode must not be null, because switching on a null enum throws NullPointerException in
   * every log method.
   */
  public static void setMode(LogMode m) {
    mode = m;
  }

  public static void debug(String tag, String text) {
    if(enabled){
      switch (mode) {
        case KLogConsoleOnly:
          Log.d(tag, text);
          break;
        case KLogFileOnly:
          fileLogger.debug(tag, text);
          break;
        // Only the console copy has &quot; replaced by a quote; the file copy keeps the raw text.
        case KLogConsoleFile:
          // only the console output gets the quote entities unescaped
          Log.d(tag, text.contains("&quot;") ? text.replaceAll("&quot;","\"") : text);
          fileLogger.debug(tag, text);
          break;
        case KLogUnitTestOnly:
          // Example: debug("Net", "ok") prints [tag]Net,[msg]ok.
          System.out.println("[tag]" + tag + ',' + "[msg]" + text);
          break;
        // No current LogMode value reaches this branch; it keeps console output if the enum gains
        // members.
        default:
          Log.d(tag, text);
          break;
      }
    }
  }

  /**
   * Not gated by enabled, so errors are written even when debug and info are off.
   */
  public static void error(String tag, String text) {
    switch (mode) {
      case KLogConsoleOnly:
        Log.e(tag, text);
        break;
      case KLogFileOnly:
        fileLogger.error(tag, text);
        break;
      case KLogConsoleFile:
        Log.d(tag, text);
        fileLogger.error(tag, text);
        break;
      case KLogUnitTestOnly:
        System.out.println("[tag]" + tag + ',' + "[msg]" + text);
        break;
      default:
        Log.e(tag, text);
        break;
    }
  }

  public static void info(String tag, String text) {
    if(enabled){
      switch (mode) {
        case KLogConsoleOnly:
          Log.i(tag, text);
          break;
        case KLogFileOnly:
          fileLogger.info(tag, text);
          break;
        case KLogConsoleFile:
          Log.i(tag,text);
          fileLogger.info(tag, text);
          break;
        case KLogUnitTestOnly:
          System.out.println("[tag]" + tag + ',' + "[msg]" + text);
          break;
        default:
          Log.i(tag, text);
          break;
      }

    }
  }

  public static void warn(String tag, String text) {
    switch (mode) {
      case KLogConsoleOnly:
        Log.w(tag, text);
        break;
      case KLogFileOnly:
        fileLogger.warn(tag, text);
        break;
      case KLogConsoleFile:
        Log.w(tag, text);
        fileLogger.warn(tag, text);
        break;
      case KLogUnitTestOnly:
        System.out.println("[tag]" + tag + ',' + "[msg]" + text);
        break;
      default:
        Log.w(tag, text);
        break;
    }
  }
}
