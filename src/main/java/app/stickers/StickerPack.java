/*
 * Groups stickers under one pack name, picks a cover, resolves a display title and converts the
 * stickers into Firebase App Indexing sticker builders. The constructor writes the pack name into
 * every sticker, and the cover rule and the URIs read that name.
 */
package app.stickers;

import android.content.Context;

import app.localize.CzechLocalizer;
import app.localize.Localizer;
import app.synonyms.Synonyms;

import com.google.firebase.appindexing.Indexables;
import com.google.firebase.appindexing.builders.StickerBuilder;
import com.google.firebase.appindexing.builders.StickerPackBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StickerPack implements Serializable {
    public Integer titleResId;
    public final String name;
    public final List<Sticker> stickers;

    public StickerPack(String name, Integer titleResId, List<Sticker> stickers) {
        this.name = name;
        // Overwrites packName on the passed stickers themselves, so a sticker object reused by a
        // second pack keeps the last pack's name.
        for(Sticker sticker : stickers) {
            sticker.packName = name;
        }
        this.stickers = stickers;
        this.titleResId = titleResId;
    }

    /**
     * Returns the first preferred sticker in list order, otherwise index 0; an empty list throws
     * IndexOutOfBoundsException.
     */
    public Sticker getCover() {
        for(Sticker sticker : stickers) {
            if(sticker.isPreferredCover()) return sticker;
        }
        return stickers.get(0);
    }

    public String getTitle(Context context) {
        // A null resource id falls back to the pack key, e.g. "Money".
        if(titleResId == null) return name;
        return context.getString(titleResId);
    }

    public final StickerBuilder[] toStickerItems() {
        ArrayList<StickerBuilder> list = new ArrayList<>();
        for (Sticker s : stickers) {
            ArrayList<Localizer> localizers = new ArrayList<>();
            localizers.add(new CzechLocalizer());
            StickerBuilder builder = Indexables.stickerBuilder();
            builder.setName(s.stickerName);
            builder.setUrl(String.format("czemoji://sticker/%s", s.stickerName));
            builder.put("image", s.getUri());
            builder.put("description", s.stickerName);
            StickerPackBuilder pack = Indexables.stickerPackBuilder();
            pack.setName(s.packName);
            // Each item links to its own new pack builder that carries only the pack name.
            builder.put("isPartOf", new StickerPackBuilder[]{pack});
            // Keywords are translated by the first localizer supporting the device language
            List<String> keywords = s.tags;
            String language = Locale.getDefault().getLanguage();
            for (Localizer localizer : localizers) {
                if (localizer.getLanguages().contains(language)) {
                    keywords = localizer.localize(keywords);
                    break;
                }
            }
            // A localizer may return any List, so its result is passed back through the Synonyms
            // constructor, giving the keywords the same type whether or not they were translated.
            if (!(keywords instanceof Synonyms)) {
                keywords = new Synonyms(keywords.toArray(new String[0]));
            }
            builder.put("keywords", keywords.toArray(new String[0]));
            list.add(builder);
        }
        return list.toArray(new StickerBuilder[0]);
    }
}
