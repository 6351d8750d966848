package startup;

import android.content.Context;

/**
 * Stand-in for the ad network's start-up: it records that the app started it.
 */
public class AdInitializer {
    private static Context started;

    public static void initialize(Context context) {
        started = context.getApplicationContext();
    }
}
