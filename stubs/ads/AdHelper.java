package ads;

/**
 * Stand-in for the interstitial ad service: it holds an ad only when a test gives it one, and
 * showing the ad uses it up.
 */
public class AdHelper {
    private static boolean adLoaded;

    /** For tests: gives the stand-in an ad, or takes it away. */
    public static void setAdLoaded(boolean loaded) {
        adLoaded = loaded;
    }

    public static boolean isAdLoaded() {
        return adLoaded;
    }

    /** Shows the held ad, which uses it up. */
    public static void showAd() {
        adLoaded = false;
    }
}
