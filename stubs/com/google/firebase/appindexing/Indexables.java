package com.google.firebase.appindexing;

import com.google.firebase.appindexing.builders.StickerBuilder;
import com.google.firebase.appindexing.builders.StickerPackBuilder;

/**
 * Stand-in for Firebase App Indexing's Indexables, which no registry serves: the builders of
 * sticker and sticker pack entries.
 */
public final class Indexables {
    private Indexables() {
    }

    public static StickerBuilder stickerBuilder() {
        return new StickerBuilder();
    }

    public static StickerPackBuilder stickerPackBuilder() {
        return new StickerPackBuilder();
    }
}
