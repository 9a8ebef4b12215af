/*
 * Robolectric tests of the Gboard side. Each test starts from a reset process with thumbnails
 * written and Play services installed, then drives the main screen, the detail screen or the pack
 * manager, and runs the indexing service that was started so the fake app index can be inspected.
 * Pack entries are told apart from sticker entries by their URL prefix. Further tests compare the
 * image provider's bytes with the written thumbnail and check the failure toasts, the choice of
 * cover, Czech keywords and filtering by status mask.
 */
package cz.pelnovex.czemoji;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import app.localize.CzechLocalizer;
import app.setup.WhatsAppPackManager;
import app.sticker.InstallErrorListener;
import app.sticker.PackInstallErrorListener;
import app.stickers.Sticker;
import app.stickers.StickerCatalog;
import app.stickers.StickerPack;

import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.whatsapp.StickerWhitelistProvider;

import cz.pelnovex.czemoji.Gboard.StickerIndexingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class GboardTest {
    /**
     * A separate catalog, used to look up packs by name in the same way the providers do.
     */
    private final StickerCatalog catalog = new StickerCatalog();
    /**
     * This map is taken when the test object is built, before setUp; freshProcess empties the
     * index with clear rather than replacing it.
     */
    private final Map<String, Indexable> index = FirebaseAppIndex.getInstance().index;

    /**
     * Order matters: freshProcess resets static state first, then installed runs the initializer
     * to its end and discards the main screen the initializer started.
     */
    @Before
    public void setUp() throws Exception {
        Device.freshProcess();
        Device.installed();
    }

    /**
     * Keeps only the names of pack entries, picked out by the pack URL prefix, in sorted order.
     */
    private Set<String> indexedPacks() {
        Set<String> packs = new TreeSet<>();
        for (Indexable entry : index.values()) {
            if (entry.url.startsWith("czemoji://sticker/pack/")) {
                packs.add(entry.name);
            }
        }
        return packs;
    }

    @Test
    public void addAllToGboardIndexesEveryPackAndHidesTheButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button addAll = main.findViewById(R.id.install_all_gboard);
        assertEquals(View.VISIBLE, addAll.getVisibility());
        addAll.performClick();
        assertEquals(main.getString(R.string.all_sticker_packs_installed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, addAll.getVisibility());
        // 13 is the number of packs; the click sets status 2 on all of them at once, while the
        // index stays empty until the started service runs.
        assertEquals(13, main.installTracker.getPacksWithStatus(2).size());

        // Runs the service that the click started; it clears the index and then adds every
        // installed pack again.
        Device.runStartedServices();
        assertEquals(13, indexedPacks().size());
        for (StickerPack pack : catalog.getAllPacks()) {
            for (Sticker sticker : pack.stickers) {
                // Each sticker has its own key, the sticker URL prefix plus its name.
                assertTrue(index.containsKey("czemoji://sticker/" + sticker.stickerName));
            }
        }
    }

    @Test
    public void detailButtonAddsAndRemovesThePack() {
        // Money is enabled first, so the test also checks that toggling Summer leaves another
        // pack's entries in place.
        new WhatsAppPackManager(Device.app()).enablePack(catalog.getPack("Money"), 2);
        StickerPackDetailActivity detail = Robolectric.buildActivity(StickerPackDetailActivity.class,
                new Intent().putExtra("pack", catalog.getPack("Summer"))).setup().get();
        Button gboard = detail.findViewById(R.id.button_install_gboard);

        gboard.performClick();
        assertEquals(detail.getString(R.string.pack_installed), ShadowToast.getTextOfLatestToast());
        assertEquals(detail.getString(R.string.button_install_gboard_installed), gboard.getText().toString());
        Device.runStartedServices();
        assertEquals(new TreeSet<>(Arrays.asList("Money", "Summer")), indexedPacks());

        gboard.performClick();
        assertEquals(detail.getString(R.string.pack_uninstalled), ShadowToast.getTextOfLatestToast());
        assertEquals(detail.getString(R.string.button_install_gboard), gboard.getText().toString());
        Device.runStartedServices();
        // The second click disables Summer; the index is rebuilt from scratch, which drops
        // Summer's entries and keeps Money's.
        assertEquals(Collections.singleton("Money"), indexedPacks());
    }

    @Test
    public void indexHoldsThePackEntryAndOneEntryPerSticker() {
        new WhatsAppPackManager(Device.app()).enablePack(catalog.getPack("Money"), 2);
        Device.runStartedServices();
        Indexable pack = index.get("czemoji://sticker/pack/Money");
        assertEquals("Money", pack.name);
        // The pack's image is a provider URI of the same pack/sticker form that each sticker entry
        // uses.
        assertArrayEquals(new Object[]{"content://stickerprovidergboard.czemoji.example/Money/penize_50_korun_ceskych"},
                pack.properties.get("image"));
        assertEquals(12, pack.properties.get("hasSticker").length);
        // One pack entry plus one entry for each of Money's 12 stickers gives 13 entries, since
        // Money is the only pack enabled.
        assertEquals(13, index.size());

        Indexable coin = index.get("czemoji://sticker/penize_1_ceska_koruna");
        assertEquals("penize_1_ceska_koruna", coin.name);
        assertArrayEquals(new Object[]{"content://stickerprovidergboard.czemoji.example/Money/penize_1_ceska_koruna"},
                coin.properties.get("image"));
        assertArrayEquals(new Object[]{"czemoji"}, coin.properties.get("keywords"));
        // isPartOf holds the pack entry itself, which links each sticker entry back to Money.
        assertEquals("Money", ((Indexable) coin.properties.get("isPartOf")[0]).name);
    }

    @Test
    @Config(qualifiers = "cs")
    public void stickerKeywordsAreCzechOnACzechDevice() {
        Sticker car = new Sticker("auto_skoda");
        car.tags.add("car");
        StickerPack pack = new StickerPack("Travelling", null, new ArrayList<>(Collections.singletonList(car)));
        // A one-sticker pack is built by hand, and its item is built directly without any
        // indexing.
        Indexable entry = pack.toStickerItems()[0].build();
        // Under the cs qualifier the English tag car is replaced by its three Czech words, and
        // czemoji stays alongside them.
        assertEquals(new HashSet<>(Arrays.asList("czemoji", "auto", "vůz", "vozidlo")),
                new HashSet<>(Arrays.asList(entry.properties.get("keywords"))));
    }

    @Test
    public void stickerImageUriOpensItsThumbnail() throws Exception {
        Sticker sticker = catalog.getPack("Forest").stickers.get(2);
        // Opening the sticker's own URI through the content resolver reaches StickerImageProvider,
        // whose bytes must equal the thumbnail the initializer wrote.
        try (InputStream image = Device.app().getContentResolver().openInputStream(Uri.parse(sticker.getUri()))) {
            byte[] written = Files.readAllBytes(new File(Device.app().getFilesDir(), "thumbnails/18/" + sticker.stickerName + ".png").toPath());
            assertArrayEquals(written, image.readAllBytes());
        }
    }

    @Test
    public void failedIndexingIsToasted() {
        StickerIndexingService service = Robolectric.buildService(StickerIndexingService.class).create().get();
        // The listeners are called directly with a made-up exception, so no real indexing has to
        // fail.
        new InstallErrorListener(service).onFailure(new Exception());
        assertEquals(service.getString(R.string.installation_error_gboard_remove_packs), ShadowToast.getTextOfLatestToast());
        new PackInstallErrorListener(service, catalog.getPack("Drinks")).onFailure(new Exception());
        // Unlike the general message, the per-pack message names the pack.
        assertEquals("The pack Drinks could not be indexed for Gboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coverIsTheFirstPreferredStickerElseTheFirst() {
        assertEquals("leto_koupani_more_rybnik_kruh_muz", catalog.getPack("Summer").getCover().stickerName);
        assertEquals("slane_jidlo_chleba_smazenka", catalog.getPack("Food").getCover().stickerName);
        assertEquals("velikonoce_kure_kuratko", catalog.getPack("Easter").getCover().stickerName);
        assertEquals("krava_tykravo_zvire", catalog.getPack("Animals").getCover().stickerName);
    }

    @Test
    public void czechLocalizerTranslatesEachKnownPhraseAndKeepsTheOthers() {
        // Five inputs cover four cases: a word with three translations, a single translation, a
        // two-word phrase, a different case, and an unknown word.
        List<String> localized = new CzechLocalizer().localize(Arrays.asList("car", "hockey", "ice hockey", "Car", "czemoji"));
        assertEquals(new HashSet<>(Arrays.asList("auto", "vůz", "vozidlo", "hokej", "Car", "czemoji")), new HashSet<>(localized));
        // A list size of 6 against a set of six words means no word appears twice in the result;
        // Car staying as is shows that lookup is case-sensitive.
        assertEquals(6, localized.size());
    }

    @Test
    public void packsWithStatusMatchAnyBitOfTheMask() throws Exception {
        Device.installWhatsApp(true);
        // Whitelist entries take the form authority/pack.
        StickerWhitelistProvider.whitelist.add("com.example.czemoji.stickerprovider/Money");
        WhatsAppPackManager manager = new WhatsAppPackManager(Device.app());
        // Status is a bit mask: Money gets bit 1 from WhatsApp's whitelist, and Summer gets bit 2
        // from enablePack.
        manager.enablePack(catalog.getPack("Summer"), 2);
        assertEquals(Collections.singletonList("Summer"), names(manager.getPacksWithStatus(2)));
        assertEquals(Collections.singletonList("Money"), names(manager.getPacksWithStatus(1)));
        // Mask 3 matches either bit, and the packs come back in catalog order, with Summer first.
        assertEquals(Arrays.asList("Summer", "Money"), names(manager.getPacksWithStatus(3)));
    }

    private static List<String> names(List<StickerPack> packs) {
        List<String> names = new ArrayList<>();
        for (StickerPack pack : packs) {
            names.add(pack.name);
        }
        return names;
    }
}
