/*
 * Static wrappers over android.util.Log: log writes at debug level, logError at error level.
 */
package com.galridex.reader.utility;

import android.util.Log;

/** The app's log lines. */
public final class AppLogger {
    private AppLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
