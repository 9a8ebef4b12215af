/*
 * Answers WhatsApp's sticker queries through a URI matcher. metadata lists every pack or one named
 * pack, stickers/pack lists a pack's sticker file names, and stickers_asset/pack/file opens that
 * file from the app's thumbnails folder. Pack rows, sticker rows and asset lookup all derive file
 * names by one rule, the sticker name plus .png, so a name WhatsApp reads from a cursor resolves
 * back to the same sticker. Opening a pack's cover file appends the pack's name to the static
 * addedTrayPacks list, and the write operations throw UnsupportedOperationException.
 */
package cz.pelnovex.czemoji.Whatsapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.stickers.Sticker;
import app.stickers.StickerCatalog;
import app.stickers.StickerPack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sticker provider that WhatsApp reads a pack from: its metadata, its stickers and their
 * image files, which are the thumbnails the initializer wrote.
 */
public final class WhatsappStickerContentProvider extends ContentProvider
{
    /**
     * Packs whose tray file WhatsApp has been handed since the last request 277 returned.
     */
    public static List<String> addedTrayPacks = new ArrayList<>();

    /**
     * The matcher only accepts URIs under this authority; a URI under any other authority matches
     * nothing, so query throws and openAssetFile reports a missing file.
     */
    private static final String AUTHORITY = "com.example.czemoji.stickerprovider";

    /**
     * These are the codes MATCHER.match returns, and query and openAssetFile branch on them; a URI
     * that matches none of them gets NO_MATCH, which reaches the error paths.
     */
    private static final int METADATA = 1;
    private static final int METADATA_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKERS_ASSET = 4;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        // The star matches exactly one path segment, so metadata/Money matches METADATA_PACK but
        // metadata/Money/x matches nothing.
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        // Two wildcard segments are needed here: stickers_asset/Money/a.png matches, while
        // stickers_asset/Money does not.
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET);
    }

    private final StickerCatalog packRepository = new StickerCatalog();

    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return packsCursor(packRepository.getAllPacks());
            case METADATA_PACK:
                final StickerPack pack = packRepository.getPack(uri.getLastPathSegment());
                // An unknown pack name returns a cursor that has all the columns and no rows,
                // never null.
                return packsCursor(pack == null ? Collections.<StickerPack>emptyList() : Collections.singletonList(pack));
            case STICKERS:
                // The emoji column is always an empty string, and each file name is the one
                // openAssetFile later compares against.
                final MatrixCursor stickers = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                final StickerPack stickerPack = packRepository.getPack(uri.getLastPathSegment());
                if (stickerPack != null) {
                    for (Sticker sticker: stickerPack.stickers) {
                        stickers.addRow(new Object[]{fileName(sticker), ""});
                    }
                }
                return stickers;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * The column names fix the order in which each addRow must supply its values: 13 names here
     * and 13 values per row below.
     */
    private MatrixCursor packsCursor(List<StickerPack> packs)
    {
        final MatrixCursor cursor = new MatrixCursor(new String[]{
                "sticker_pack_identifier",
                "sticker_pack_name",
                "sticker_pack_publisher",
                "sticker_pack_icon",
                "android_play_store_link",
                "ios_app_download_link",
                "sticker_pack_publisher_email",
                "sticker_pack_publisher_website",
                "sticker_pack_privacy_policy_website",
                "sticker_pack_license_agreement_website",
                "image_data_version",
                "whatsapp_will_not_cache_stickers",
                "animated_sticker_pack"
        });
        for (StickerPack pack: packs) {
            // The pack's name is its identifier, so metadata, stickers and stickers_asset URIs all
            // resolve it by the same getPack lookup. The icon is the cover's file name, which
            // openAssetFile serves like any other sticker. image_data_version is the same 18 as
            // the thumbnails folder the files are read from.
            cursor.addRow(new Object[]{
                    pack.name,
                    pack.getTitle(getContext()),
                    "Czemoji",
                    fileName(pack.getCover()),
                    "https://play.google.com/store/apps/details?id=" + getContext().getPackageName(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "18",
                    0,
                    0
            });
        }
        return cursor;
    }

    /**
     * This is the single naming rule for files: a sticker named auto_skoda gives auto_skoda.png,
     * and that name is used for sticker rows, the tray icon and asset lookup.
     */
    private static String fileName(Sticker sticker)
    {
        return sticker.stickerName + ".png";
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
    {
        // For stickers_asset/Money/x.png the segments are stickers_asset, Money and x.png, so
        // index 1 is the pack and index 2 the file.
        final List<String> segments = uri.getPathSegments();
        // The match is checked first, so a URI without three segments never reaches the get(1) and
        // get(2) calls.
        final StickerPack pack = MATCHER.match(uri) == STICKERS_ASSET ? packRepository.getPack(segments.get(1)) : null;
        if (pack != null) {
            for (Sticker sticker: pack.stickers) {
                if (fileName(sticker).equals(segments.get(2))) {
                    // Only opening the cover's file records the pack, and the contains check keeps
                    // each name in the list once, even when the tray icon is opened repeatedly.
                    if (sticker == pack.getCover() && !addedTrayPacks.contains(pack.name)) {
                        addedTrayPacks.add(pack.name);
                    }
                    final File thumbnail = new File(getContext().getFilesDir(), "thumbnails/18/" + fileName(sticker));
                    // Offset 0 with unknown length hands over the whole file from its start.
                    return new AssetFileDescriptor(ParcelFileDescriptor.open(thumbnail, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
                }
            }
        }
        // Thrown for a non-asset URI, for an unknown pack and for a file name that matches none of
        // the pack's stickers.
        throw new FileNotFoundException("Not a sticker file: " + uri);
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        throw new UnsupportedOperationException("Not supported");
    }
}
