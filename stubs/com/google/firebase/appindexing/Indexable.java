package com.google.firebase.appindexing;

import java.util.Map;

/**
 * Stand-in for Firebase App Indexing's Indexable, which no registry serves: one built entry of
 * the app index. Property values are Strings or, for nested builders, Indexables.
 */
public final class Indexable {
    public final String name;
    public final String url;
    public final Map<String, Object[]> properties;

    public Indexable(String name, String url, Map<String, Object[]> properties) {
        this.name = name;
        this.url = url;
        this.properties = properties;
    }
}
