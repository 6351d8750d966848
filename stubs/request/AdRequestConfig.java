package request;

/**
 * Stand-in for the ad network's request settings; the stand-in sends no request, so it holds none.
 */
public class AdRequestConfig {

    public static class Builder {
        public AdRequestConfig build() {
            return new AdRequestConfig();
        }
    }
}
