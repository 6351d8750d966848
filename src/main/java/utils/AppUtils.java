package utils;

import android.util.Log;

/**
 * Background work and debug logging for code outside the screens.
 */
public class AppUtils {
    /** Runs the task on a background thread. */
    public static void execute(Runnable task) {
        // Each call starts a new thread. No result or exception is passed back to the caller.
        new Thread(task, "AppUtils").start();
    }

    public static void debug(String message) {
        Log.d("AppUtils", message);
    }
}
