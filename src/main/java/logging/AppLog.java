package logging;

import android.util.Log;

/**
 * The app's debug log.
 */
public class AppLog {

    public static void d(String message) {
        // Every message is logged at debug level under the tag AppLog.
        Log.d("AppLog", message);
    }
}
