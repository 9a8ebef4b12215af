/*
 * Checks a pack by reading it through its own provider. The metadata row's identifier must match,
 * there must be 3 to 30 sticker rows, and the icon and every sticker file must yield a first byte.
 * Any runtime or I/O error counts as invalid. Only a valid pack is added to the static whitelist
 * that StickerWhitelistProvider answers from.
 */
package com.whatsapp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WhatsApp's enable-pack screen (action com.whatsapp.intent.action.ENABLE_STICKER_PACK),
 * part of the WhatsApp app, which is not here. It reads the named pack from the named provider:
 * its metadata, its stickers and each image file. A pack with 3 to 30 stickers whose files all
 * open is whitelisted and the screen finishes with RESULT_OK, any other with RESULT_CANCELED.
 */
public final class EnableStickerPackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String authority = getIntent().getStringExtra("sticker_pack_authority");
        String identifier = getIntent().getStringExtra("sticker_pack_id");
        boolean valid;
        try {
            valid = readPack(authority, identifier);
        } catch (RuntimeException | IOException e) {
            valid = false;
        }
        if (valid) {
            StickerWhitelistProvider.whitelist.add(authority + "/" + identifier);
        }
        setResult(valid ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    private boolean readPack(String authority, String identifier) throws IOException {
        ContentResolver resolver = getContentResolver();
        Uri base = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority).build();
        List<String> files = new ArrayList<>();
        try (Cursor metadata = resolver.query(base.buildUpon().appendPath("metadata").appendPath(identifier).build(), null, null, null, null)) {
            if (metadata == null || !metadata.moveToFirst()
                    || !identifier.equals(metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_identifier")))) {
                return false;
            }
            files.add(metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        try (Cursor stickers = resolver.query(base.buildUpon().appendPath("stickers").appendPath(identifier).build(), null, null, null, null)) {
            if (stickers == null || stickers.getCount() < 3 || stickers.getCount() > 30) {
                return false;
            }
            while (stickers.moveToNext()) {
                files.add(stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            }
        }
        for (String file : files) {
            Uri uri = base.buildUpon().appendPath("stickers_asset").appendPath(identifier).appendPath(file).build();
            try (AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(uri, "r")) {
                if (descriptor == null || descriptor.createInputStream().read() < 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
