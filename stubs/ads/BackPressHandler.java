package ads;

import android.app.Activity;

/**
 * Stand-in for the exit-ad service: on Back it shows a held ad, then finishes the activity.
 */
public class BackPressHandler {
    private final Activity activity;

    private BackPressHandler(Activity activity) {
        this.activity = activity;
    }

    public static BackPressHandler getInstance(Activity activity) {
        return new BackPressHandler(activity);
    }

    public void handleBackPress() {
        if (AdHelper.isAdLoaded()) {
            AdHelper.showAd();
        }
        activity.finish();
    }
}
