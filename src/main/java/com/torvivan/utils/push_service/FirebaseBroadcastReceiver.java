package com.torvivan.utils.push_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvivan.hindirecipes.MainActivity;

/**
 * Receives the tap on a push notification and opens the app at its splash screen.
 */
public class FirebaseBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver's context is not an activity, so starting one from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
