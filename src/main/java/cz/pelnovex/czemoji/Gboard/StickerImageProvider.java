/*
 * Lets another app read a sticker's image by content URI. openFile takes the first path segment as
 * a pack name and the last as a sticker name, finds that sticker among the pack's stickers and
 * opens its PNG in the app's files directory read-only. getType reports a PNG for any URI, and
 * every other operation answers with a fixed empty value.
 */
package cz.pelnovex.czemoji.Gboard;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.stickers.Sticker;
import app.stickers.StickerCatalog;
import app.stickers.StickerPack;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the images that the Gboard index points at: content://stickerprovidergboard.czemoji.example/&lt;pack&gt;/&lt;sticker&gt;
 * opens the sticker's thumbnail for reading.
 */
public final class StickerImageProvider extends ContentProvider
{
    /**
     * Each provider instance builds its own catalog, which it uses to turn the pack name in a URI
     * into a pack.
     */
    private final StickerCatalog packRepository = new StickerCatalog();

    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
    {
        // For a URI of the form pack/sticker, segment 0 is the pack; an unknown pack name yields
        // null and falls through to the exception below.
        final StickerPack pack = packRepository.getPack(uri.getPathSegments().get(0));
        if (pack != null) {
            for (Sticker sticker: pack.stickers) {
                // The match is on the exact sticker name, and the file path is built from that
                // same name, so the URI name and the thumbnail file name must agree.
                if (sticker.stickerName.equals(uri.getLastPathSegment())) {
                    final File thumbnail = new File(getContext().getFilesDir(), "thumbnails/18/" + sticker.stickerName + ".png");
                    return ParcelFileDescriptor.open(thumbnail, ParcelFileDescriptor.MODE_READ_ONLY);
                }
            }
        }
        // Reached for an unknown pack or for a sticker name that is not in the pack, so the caller
        // sees a missing file.
        throw new FileNotFoundException("Not a sticker: " + uri);
    }

    @Override
    public String getType(Uri uri)
    {
        return "image/png";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
