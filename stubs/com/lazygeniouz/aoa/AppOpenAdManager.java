package com.lazygeniouz.aoa;

import android.app.Application;
import android.util.Log;

import appopen.AppOpenConfig;

/**
 * Stand-in for the app-open ad manager, which is not served here: it asks for an ad and none is
 * served.
 */
public class AppOpenAdManager {
    private final Application application;
    private final AppOpenConfig config;

    private AppOpenAdManager(Application application, AppOpenConfig config) {
        this.application = application;
        this.config = config;
    }

    /** Makes the manager for the app and its settings. */
    public static AppOpenAdManager get(Application application, AppOpenConfig config) {
        return new AppOpenAdManager(application, config);
    }

    /** Asks for an app-open ad; the stand-in serves none. */
    public void loadAppOpenAd() {
        Log.d("AppOpenAdManager", "No app-open ad for " + application.getPackageName());
    }
}
