package com.whatsapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for WhatsApp's whitelist-check provider (com.whatsapp.provider.sticker_whitelist_check),
 * part of the WhatsApp app, which is not here. is_whitelisted?authority=..&amp;identifier=.. answers
 * one row whose column result is 1 for a pack that EnableStickerPackActivity added, else 0.
 */
public final class StickerWhitelistProvider extends ContentProvider {
    public static final String AUTHORITY = "com.whatsapp.provider.sticker_whitelist_check";

    /** The packs added to WhatsApp, as authority/identifier. */
    public static final Set<String> whitelist = Collections.synchronizedSet(new HashSet<>());

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"is_whitelisted".equals(uri.getLastPathSegment())) {
            return null;
        }
        String pack = uri.getQueryParameter("authority") + "/" + uri.getQueryParameter("identifier");
        MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
        cursor.addRow(new Object[]{whitelist.contains(pack) ? 1 : 0});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
