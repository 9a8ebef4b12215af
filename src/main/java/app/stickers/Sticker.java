/*
 * Models one sticker as its name, the pack it was last assigned to and a one-word keyword list,
 * and derives from these its content URI and whether it should be its pack's cover.
 */
package app.stickers;

import android.net.Uri;

import app.synonyms.Synonyms;

import java.io.Serializable;

public final class Sticker implements Serializable {
    public String packName;
    public final String stickerName;
    public final Synonyms tags;

    public Sticker(String stickerName) {
        this.stickerName = stickerName;
        this.tags = new Synonyms("czemoji");
    }

    /**
     * The path is packName then stickerName, so pack Money with penize_50_korun_ceskych ends in
     * /Money/penize_50_korun_ceskych; packName must be set first or the path reads null.
     */
    public String getUri() {
        String uri = String.format("content://stickerprovidergboard.czemoji.example/%s/%s", packName, stickerName);
        return Uri.parse(uri).toString();
    }

    // Stickers that are preferred as the cover of their pack
    public boolean isPreferredCover() {
        return stickerName.equals("penize_50_korun_ceskych") ||
                stickerName.equals("leto_koupani_more_rybnik_kruh_muz") ||
                stickerName.equals("sladke_ovocny_kosicek") ||
                (stickerName.equals("velikonoce_kure_kuratko") && packName.equals("Easter")) ||
                stickerName.equals("vanoce_svicka_skorapky_lodicka");
    }
}
