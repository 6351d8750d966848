/*
 * Holds Remote Config defaults read from an XML resource and serves only those.
 */
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.torvivan.utils.content_provider.ContextInitializer;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config, which is not served here: no values are fetched, so every
 * read gives the defaults loaded from the app's XML resource.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Loads the defaults from an XML resource of defaultsMap > entry > key, value. */
    public synchronized void setDefaultsAsync(int xmlId) {
        XmlResourceParser parser = ContextInitializer.getAppContext().getResources().getXml(xmlId);
        try {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlResourceParser.END_TAG) {
                    tag = null;
                } else if (event == XmlResourceParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlResourceParser.TEXT && "value".equals(tag) && key != null) {
                    defaults.put(key, parser.getText().trim());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad remote config defaults", e);
        } finally {
            parser.close();
        }
    }

    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public synchronized boolean getBoolean(String key) {
        // Only "true" (in any case) reads as true in this stub, whereas Firebase also accepts
        // values such as "1", "yes" or "on".
        return Boolean.parseBoolean(defaults.get(key));
    }
}
