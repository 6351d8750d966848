package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings; the stand-in fetches nothing, so they hold none.
 */
public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
