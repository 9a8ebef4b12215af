/*
 * Builds a fixed table at construction that maps each pack key to its ordered sticker names, and
 * turns entries into StickerPack objects on request. getPack looks a key up, creates fresh Sticker
 * objects for its names, picks a title resource by key and hands both to StickerPack, whose
 * constructor stamps the key onto every sticker. getAllPacks walks the Category enum in
 * declaration order and asks getPack for each name, so enum constant names and table keys must
 * match exactly. Some sticker names sit in more than one pack, and because every getPack call
 * makes separate objects, each copy carries its own pack.
 */
package app.stickers;

import app.synonyms.SynonymMap;
import cz.pelnovex.czemoji.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StickerCatalog {
    /**
     * Keyed by the same strings as the Category constants and the switch cases in getPack; each
     * value is read back as a List<String> of sticker names in the order given to addSynonyms.
     */
    public final SynonymMap packs = new SynonymMap();

    /**
     * Thirteen keys are registered, one per Category constant. List order matters: getCover falls
     * back to the first name when no sticker in a pack is a preferred cover, and toStickerItems
     * emits items in this order.
     */
    public StickerCatalog() {
        // 14 names. The cover is the third, leto_koupani_more_rybnik_kruh_muz, because
        // isPreferredCover matches it. slane_jidlo_langos_leto also appears in Food, and
        // sladke_smoulova_zmrzlina also appears in Sweets.
        packs.addSynonyms("Summer",
                    "leto_klobouk_slamak",
                    "leto_klobouk_turista",
                    "leto_koupani_more_rybnik_kruh_muz",
                    "leto_kadibudka_festival",
                    "leto_more_hnedy_podsalky_okamzite_vracejte",
                    "leto_plastova_zidle_grilovani",
                    "leto_voda_koupani_vodaci_ahoj_raft",
                    "leto_gril",
                    "leto_koupani_more_rybnik_zluty_clun",
                    "leto_sekacka_trava_nedele",
                    "zelene_crocsy_fuj_boty",
                    "leto_koupani_more_muz",
                    "sladke_smoulova_zmrzlina",
                    "slane_jidlo_langos_leto");
        // 23 names and none matched by isPreferredCover, so getCover returns the first,
        // slane_jidlo_chleba_smazenka.
        packs.addSynonyms("Food",
                    "slane_jidlo_chleba_smazenka",
                    "slane_jidlo_chlebicek_sunkovy",
                    "slane_jidlo_jelito",
                    "slane_jidlo_knedlik",
                    "slane_jidlo_knedlo_zelo_vepro",
                    "slane_jidlo_langos_leto",
                    "slane_jidlo_okurky_znojmo",
                    "slane_jidlo_parek_v_rohliku_pikador",
                    "slane_jidlo_pecene_kure",
                    "slane_jidlo_pecivo_chleba",
                    "slane_jidlo_pecivo_chleba_s_maslem",
                    "slane_jidlo_pecivo_houska",
                    "slane_jidlo_pecivo_rohlik",
                    "slane_jidlo_rizek_s_chlebem_okurka",
                    "slane_jidlo_rizek_s_citronem_mapa_ceska_republika_cesko",
                    "slane_jidlo_salam_vysocina_herkules",
                    "slane_jidlo_slane_sunkovy_salam",
                    "slane_jidlo_smazak_smazeny_syr",
                    "slane_jidlo_spekacky_burty",
                    "slane_jidlo_spekacky_burty_ohen",
                    "slane_jidlo_svickova_s_knedlikem",
                    "slane_jidlo_syr_eidam",
                    "slane_jidlo_tlacenka_s_cibuli");
        // 16 names; the fifteenth, sladke_ovocny_kosicek, is the preferred cover ahead of the
        // first entry.
        packs.addSynonyms("Sweets",
                    "pecivo_kolac_tvarohovy",
                    "pecivo_kolac_povidlovy",
                    "sladke_venecek",
                    "sladke_kobliha",
                    "sladke_ovocne_knedliky_merunkove",
                    "sladke_likerova_spicka",
                    "sladke_tatra_pikao",
                    "sladke_tatra_piknik",
                    "sladke_krtkuv_dort_mnam_dopici",
                    "sladke_linecke_kolecko_usmev",
                    "sladke_indianek",
                    "sladke_buchta_povidlova",
                    "sladke_jablecny_strudl",
                    "sladke_puncak_puncovy_rez",
                    "sladke_ovocny_kosicek",
                    "sladke_smoulova_zmrzlina");
        // 15 names with no preferred cover, so the cover is napoje_piti_alko_pivo_velke.
        packs.addSynonyms("Drinks",
                    "napoje_piti_alko_pivo_velke",
                    "napoje_piti_alko_pivo_male",
                    "napoje_piti_nealko_malinovka",
                    "napoje_piti_alko_panak_semafor",
                    "napoje_piti_nealko_lazenske_pitko_karlovy_vary",
                    "napoje_piti_nealko_kofola_lahev",
                    "napoje_piti_nealko_kofola_sklenice",
                    "napoje_piti_alko_pivo_pilsner_urquell_plzen",
                    "napoje_piti_alko_pivo_branik",
                    "napoje_piti_alko_pivo_gambrinus",
                    "napoje_piti_alko_pivo_budweiser_budvar_ceske_budejovice",
                    "napoje_piti_alko_pivo_kozel",
                    "napoje_piti_alko_pivo_samson",
                    "napoje_piti_alko_pivo_velke_samson",
                    "napoje_piti_nealko_pivo_pito_samson");
        // 16 names with no preferred cover, so the first entry becomes the cover.
        packs.addSynonyms("Forest",
                    "leto_jidlo_houba_hrib_les",
                    "leto_jidlo_kosik_hub_hrib_les",
                    "leto_jidlo_houba_muchomurka_cervena_les",
                    "nuz_rybicka_les",
                    "leto_ohen_esus_taborak_les",
                    "leto_ohen_burty_taborak_les",
                    "leto_ohen_kytara_taborak_les",
                    "leto_chata_chalupa_les",
                    "leto_boruvky_les_jidlo",
                    "holiny_les",
                    "leto_stan_turista_les",
                    "vylet_kalhoty_les",
                    "modra_znacka_turistika_les_vylet",
                    "zluta_znacka_turistika_les_vylet",
                    "zelena_znacka_turistika_les_vylet",
                    "cervena_znacka_turistika_les_vylet");
        // 12 names; the sixth, penize_50_korun_ceskych, is the preferred cover.
        packs.addSynonyms("Money",
                    "penize_1_ceska_koruna",
                    "penize_2_ceske_koruny",
                    "penize_5_korun_ceskych",
                    "penize_10_korun_ceskych",
                    "penize_20_korun_ceskych",
                    "penize_50_korun_ceskych",
                    "penize_100_korun_ceskych",
                    "penize_200_korun_ceskych",
                    "penize_500_korun_ceskych",
                    "penize_1000_korun_ceskych",
                    "penize_2000_korun_ceskych",
                    "penize_5000_korun_ceskych");
        // velikonoce_kure_kuratko is the cover here because isPreferredCover also requires
        // packName Easter, which the StickerPack constructor sets before getCover can run.
        packs.addSynonyms("Easter",
                    "velikonoce_rehtacka",
                    "velikonoce_vejce_kraslice",
                    "velikonoce_pomlazka",
                    "velikonoce_beranek",
                    "velikonoce_kure_kuratko",
                    "velikonoce_mazanec");
        // 13 names, and the cover is the third, vanoce_svicka_skorapky_lodicka.
        // vanoce_zlate_prasatko_prase, prase_divocak_les_zvire and kapr_vanoce_jidlo_zvire also
        // appear under Animals.
        packs.addSynonyms("Christmas",
                    "vanoce_zlate_prasatko_prase",
                    "vanoce_jablko",
                    "vanoce_svicka_skorapky_lodicka",
                    "vanoce_rizek_s_bramborovym_salatem",
                    "vanoce_cukrovi_pernicky",
                    "vanoce_cukrovi_linecke",
                    "vanoce_cukrovi_medvedi_tlapicky_pracny",
                    "vanoce_cukrovi_vosi_ul",
                    "prase_divocak_les_zvire",
                    "kapr_vanoce_jidlo_zvire",
                    "vanoce_vanocni_stromek_stromecek",
                    "vanoce_velikonoce_kostel",
                    "vanoce_velikonoce_kriz_jezis");
        // velikonoce_kure_kuratko is listed here too, but the packName check in isPreferredCover
        // keeps it from being the cover; the first entry is used.
        packs.addSynonyms("Animals",
                    "krava_tykravo_zvire",
                    "vul_tyvole_zvire",
                    "sojka_praskacka_zvire",
                    "kapr_vanoce_jidlo_zvire",
                    "holub_zvire",
                    "husa_zvire",
                    "pes_prazsky_krysarik_zvire",
                    "pes_dasenka_zvire",
                    "prase_divocak_les_zvire",
                    "vanoce_zlate_prasatko_prase",
                    "velikonoce_kure_kuratko");
        // 16 names. svicka is not the preferred vanoce_svicka_skorapky_lodicka, so the first
        // entry, pelisky_prcat, is the cover.
        packs.addSynonyms("Other",
                    "pelisky_prcat",
                    "repka_babis",
                    "svicka",
                    "rouska_covid_korona",
                    "hokej_jarda_68",
                    "klice_sametova_revoluce_1989",
                    "popelnicek_cigareta",
                    "cerne_ponozky_v_sandalech_boty",
                    "bile_ponozky_v_sandalech_boty",
                    "cervene_trenyrky",
                    "slavnost_kroj_hody",
                    "majka",
                    "az_kviz_televize",
                    "korona_vykricnik",
                    "jara_cimrman",
                    "jezis_kristus_kostel_vanoce_velikonoce");
        // 10 names with no preferred cover, so the first becomes the cover.
        packs.addSynonyms("Politicians",
                    "politici_premier_babis",
                    "politici_prezident_zeman_alkohol",
                    "politici_prezident_zeman",
                    "politici_mluvci_prezidenta_ovcacek",
                    "politici_tomio_okamura",
                    "politici_prezident_havel",
                    "politici_spici_knize_schwarzenberg",
                    "politici_kalousek",
                    "politici_prymula_korona",
                    "politici_prezident_masaryk");
        // 9 names, and the cover falls back to auto_skoda.
        packs.addSynonyms("Travelling",
                    "auto_skoda",
                    "auto_velorex",
                    "tramvaj_praha",
                    "autobus_regiojet",
                    "vlak_regiojet",
                    "cesky_turista_v_tatrach_vylet_hory",
                    "jested_liberec",
                    "sumperak_dum",
                    "knihovna_blob_kaplicky");
        // 3 names. This key matches the last Category constant, so this pack ends the list from
        // getAllPacks.
        packs.addSynonyms("Slovakemoji",
                    "slovakemoji_janosik",
                    "slovakemoji_jidlo_halusky_bryndzove",
                    "slovakemoji_politika_fico");
    }

    /**
     * Returns one StickerPack per Category constant in declaration order, Summer first and
     * Slovakemoji last. A constant with no key in packs would add a null element, because getPack
     * returns null for unknown keys.
     */
    public List<StickerPack> getAllPacks() {
        ArrayList<StickerPack> list = new ArrayList<>();
        Category[] packNames = Category.values();
        for (int i = 0; i < packNames.length; ++i) {
            // name() yields the constant's identifier, e.g. Category.Easter gives "Easter", which
            // is the exact key passed to addSynonyms.
            list.add(getPack(packNames[i].name()));
        }
        return list;
    }

    /**
     * Every call builds new Sticker objects. For example, getPack("Animals") and
     * getPack("Christmas") return separate kapr_vanoce_jidlo_zvire objects with packName Animals
     * and Christmas, and so with different getUri paths.
     */
    public StickerPack getPack(String packName) {
        // The match is by exact string, so "summer" or an unregistered name returns null rather
        // than an empty pack.
        if(!packs.containsKey(packName)) return null;
        List<String> stickerNames = packs.get(packName);
        ArrayList<Sticker> stickers = new ArrayList<>();
        // Fails with NullPointerException if a present key maps to null, before the loop would.
        Objects.requireNonNull(stickerNames);
        for (String s : stickerNames) {
            stickers.add(new Sticker(s));
        }
        // Boxed so it can stay null: a key with no case below leaves it null, and getTitle then
        // shows the raw key instead of a string resource.
        Integer titleResId = null;
        switch (packName) {
            case "Summer": titleResId = R.string.sticker_pack_name_summer; break;
            case "Food": titleResId = R.string.sticker_pack_name_food; break;
            case "Sweets": titleResId = R.string.sticker_pack_name_sweets; break;
            case "Drinks": titleResId = R.string.sticker_pack_name_drinks; break;
            case "Forest": titleResId = R.string.sticker_pack_name_forest; break;
            case "Money": titleResId = R.string.sticker_pack_name_money; break;
            case "Easter": titleResId = R.string.sticker_pack_name_easter; break;
            case "Christmas": titleResId = R.string.sticker_pack_name_christmas; break;
            case "Animals": titleResId = R.string.sticker_pack_name_animals; break;
            case "Other": titleResId = R.string.sticker_pack_name_other; break;
            case "Politicians": titleResId = R.string.sticker_pack_name_politicians; break;
            case "Travelling": titleResId = R.string.sticker_pack_name_travelling; break;
            case "Slovakemoji": titleResId = R.string.sticker_pack_name_slovakemoji; break;
        }
        // The constructor sets packName on each new sticker, which getUri and isPreferredCover
        // rely on.
        return new StickerPack(packName, titleResId, stickers);
    }

    /**
     * Constant names double as the keys in packs and as the switch cases in getPack, so renaming
     * or adding one needs matching changes in both places; declaration order sets the order of
     * getAllPacks.
     */
    public enum Category {
        Summer,
        Food,
        Sweets,
        Drinks,
        Forest,
        Money,
        Easter,
        Christmas,
        Animals,
        Other,
        Politicians,
        Travelling,
        Slovakemoji,
    }
}
