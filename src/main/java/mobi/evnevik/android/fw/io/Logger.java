/*
 * Sends framework messages to the Android log at info level under one fixed tag, which the tests
 * search for.
 */
package mobi.evnevik.android.fw.io;

import android.util.Log;

/**
 * The framework's log, written to the Android log under the tag "evnevik".
 */
public final class Logger {

    private static final String TAG = "evnevik";

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
