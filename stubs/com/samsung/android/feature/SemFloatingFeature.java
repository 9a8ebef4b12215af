package com.samsung.android.feature;

/**
 * Stand-in for Samsung's SemFloatingFeature, the feature table of a Samsung device, which is part
 * of the device and not of any package. Each key is read from the Java system property of that
 * name; nothing is preset.
 */
public final class SemFloatingFeature {
    private static final SemFloatingFeature instance = new SemFloatingFeature();

    public static SemFloatingFeature getInstance() {
        return instance;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(System.getProperty(key));
    }

    public String getString(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}
