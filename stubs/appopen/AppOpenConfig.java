package appopen;

import adoptions.AdOption;
import request.AdRequestConfig;

/**
 * Stand-in for the app-open ad library's settings: options, ad unit and request.
 */
public class AppOpenConfig {
    final AdOption option;
    final String adUnitId;
    final AdRequestConfig request;

    public AppOpenConfig(AdOption option, String adUnitId, AdRequestConfig request) {
        this.option = option;
        this.adUnitId = adUnitId;
        this.request = request;
    }
}
