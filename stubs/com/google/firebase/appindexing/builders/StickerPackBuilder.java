package com.google.firebase.appindexing.builders;

/** Stand-in for Firebase App Indexing's StickerPackBuilder, which no registry serves. */
public final class StickerPackBuilder extends IndexableBuilder<StickerPackBuilder> {
}
