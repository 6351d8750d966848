package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' start-up status.
 */
public class InitializationStatus {
    private final boolean ready;

    public InitializationStatus(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
