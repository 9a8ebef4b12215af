/*
 * Tracks sticker pack state as a two-bit status. Bit 2 is stored locally as a string set of pack
 * names in preferences, and bit 1 is queried live from WhatsApp's whitelist content provider.
 * enablePack sets the installed bit, starts Gboard sticker indexing, asks WhatsApp to add the
 * pack, and then returns the fresh status. getPacksWithStatus filters the catalog by those bits.
 */
package app.setup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import app.stickers.StickerCatalog;
import app.stickers.StickerPack;

import cz.pelnovex.czemoji.Gboard.StickerIndexingService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class WhatsAppPackManager {
    public final Context context;
    /**
     * Catalog of all known packs, which getPacksWithStatus filters.
     */
    public final StickerCatalog cache = new StickerCatalog();
    public final PreferenceStore preferences;

    /**
     * Passing an Activity lets enablePack launch WhatsApp's add-pack screen; with a plain Context
     * it only shows a toast there.
     */
    public WhatsAppPackManager(Activity context) {
        this.context = context;
        this.preferences = new PreferenceStore(context);
    }

    public WhatsAppPackManager(Context context) {
        this.context = context;
        this.preferences = new PreferenceStore(context);
    }

    // Status bits: 2 = installed pack, 1 = whitelisted in WhatsApp
    public int getPackStatus(StickerPack pack) {
        // Starts at zero; e.g. a pack recorded as installed and also whitelisted yields 2|1 = 3,
        // while one that is only whitelisted yields 1.
        int result = 0;

        // Membership is checked by pack name; a missing set reads as empty.
        if (this.preferences.getPreferences().getStringSet("installedPacks", new HashSet<String>()).contains(pack.name)) {
            result |= 2;
        }

        if (isWhatsAppInstalled()) {
            PackageManager pm = this.context.getPackageManager();
            // If WhatsApp has no whitelist provider, the whitelisted bit stays clear.
            ProviderInfo whiteListChecker = pm.resolveContentProvider("com.whatsapp.provider.sticker_whitelist_check", PackageManager.GET_META_DATA);

            if (whiteListChecker != null) {
                Uri uri = new Uri.Builder()
                        .scheme(ContentResolver.SCHEME_CONTENT)
                        .authority("com.whatsapp.provider.sticker_whitelist_check")
                        .appendPath("is_whitelisted")
                        .appendQueryParameter("authority", "com.example.czemoji.stickerprovider")
                        .appendQueryParameter("identifier", pack.name)
                        .build();

                try (Cursor cur = this.context.getContentResolver().query(uri, null, null, null, null)) {
                    // A null or empty cursor leaves the bit clear; a missing result column throws
                    // IllegalArgumentException, and try-with-resources closes the cursor either
                    // way.
                    if (cur != null && cur.moveToFirst()) {
                        boolean whitelistResult = cur.getInt(cur.getColumnIndexOrThrow("result")) == 1;
                        if (whitelistResult) {
                            result |= 1;
                        }
                    }
                }
            }
        }

        return result;
    }

    public List<StickerPack> getPacksWithStatus(int mask) {
        ArrayList<StickerPack> list = new ArrayList<>();
        for (StickerPack sp : this.cache.getAllPacks()) {
            int status = this.getPackStatus(sp);
            // Any overlap with the mask selects the pack; e.g. mask 3 selects packs that are
            // installed, whitelisted or both, while mask 2 selects only installed ones.
            if ((status & mask) > 0) {
                list.add(sp);
            }
        }
        return list;
    }

    @SuppressLint("ApplySharedPref")
    public int enablePack(StickerPack pack, int wantedStates) {
        if ((wantedStates & 2) > 0) {
            SharedPreferences prefs = this.preferences.getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            // Copies the stored set, because a set returned by getStringSet must not be modified
            // in place.
            HashSet<String> packs = new HashSet<>(prefs.getStringSet("installedPacks", new HashSet<String>()));
            packs.add(pack.name);
            editor.putStringSet("installedPacks", packs);
            // commit writes synchronously, so the updated set is saved before indexing starts and
            // reads the installed packs back.
            editor.commit();

            StickerIndexingService.startIndexing(this.context);
        }

        if ((wantedStates & 1) > 0 && isWhatsAppInstalled()) {
            // Launching for a result needs an Activity; from any other context only a toast
            // appears and no request reaches WhatsApp.
            if (!(context instanceof Activity)) {
                Toast.makeText(this.context, "Not an activity", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", pack.name);
                intent.putExtra("sticker_pack_authority", "com.example.czemoji.stickerprovider");
                intent.putExtra("sticker_pack_name", pack.getTitle(this.context));
                intent.setPackage("com.whatsapp");
                ((Activity) context).startActivityForResult(intent, 277);
            }
        }

        // The status is read again rather than assumed, so the whitelist bit shows only what
        // WhatsApp reports at this moment.
        return this.getPackStatus(pack);
    }

    public boolean isWhatsAppInstalled() {
        try {
            ApplicationInfo info = this.context.getPackageManager().getApplicationInfo("com.whatsapp", 0);
            // A disabled installation counts as not installed.
            return info != null && info.enabled;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }
}
