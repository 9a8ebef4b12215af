package com.google.firebase.appindexing.builders;

/** Stand-in for Firebase App Indexing's StickerBuilder, which no registry serves. */
public final class StickerBuilder extends IndexableBuilder<StickerBuilder> {
}
