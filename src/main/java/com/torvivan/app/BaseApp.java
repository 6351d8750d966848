/*
 * Runs once per process start. It subscribes to a messaging topic, initializes the ad SDKs, and
 * starts loading an app-open ad with default options. Fetching the messaging token is passed to
 * AppUtils.execute. Because getToken is asynchronous, logToken only runs later, from the task's
 * completion listener.
 */
package com.torvivan.app;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lazygeniouz.aoa.AppOpenAdManager;

import appopen.AppOpenConfig;

import adoptions.AdOption;

import utils.AppUtils;

import startup.AdInitializer;

import tasks.ResultTask;

import request.AdRequestConfig;

public class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseMessaging.getInstance().subscribeToTopic("HindiRecipes");

        AdInitializer.initialize(this);

        MobileAds.initialize(this);

        // AppOpen Ads
        AdRequestConfig adRequest = new AdRequestConfig.Builder().build();
        AppOpenAdManager.get(
                this,
                new AppOpenConfig(AdOption.DEFAULT, "YOUR_APP_OPEN_AD_UNIT_ID", adRequest)
        ).loadAppOpenAd();
        

        AppUtils.execute(BaseApp::fetchToken);

    }

    private static void fetchToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(BaseApp::logToken);
    }

    private static void logToken(ResultTask task) {
        // Firebase Cloud Messaging Token
        AppUtils.debug("FirebaseMessaging Token: " + task.getResult());
    }
}
