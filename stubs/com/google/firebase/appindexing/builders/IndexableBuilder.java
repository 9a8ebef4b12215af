/*
 * Nested builders are built at the moment they are put, and build copies the property map, so
 * later puts never change an Indexable that was already built.
 */
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Indexable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase App Indexing's IndexableBuilder, which no registry serves: collects a
 * name, a url and properties, and builds an Indexable of them.
 */
public abstract class IndexableBuilder<T extends IndexableBuilder<T>> {
    private String name;
    private String url;
    private final Map<String, Object[]> properties = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T setName(String name) {
        this.name = name;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setUrl(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T put(String key, String... values) {
        properties.put(key, values.clone());
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T put(String key, IndexableBuilder<?>... builders) {
        Indexable[] values = new Indexable[builders.length];
        for (int i = 0; i < builders.length; i++) {
            values[i] = builders[i].build();
        }
        properties.put(key, values);
        return (T) this;
    }

    public Indexable build() {
        return new Indexable(name, url, new LinkedHashMap<>(properties));
    }
}
