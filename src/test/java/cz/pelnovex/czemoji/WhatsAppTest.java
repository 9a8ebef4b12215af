package cz.pelnovex.czemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import app.setup.WhatsAppPackManager;
import app.stickers.StickerCatalog;
import app.stickers.StickerPack;

import com.whatsapp.StickerWhitelistProvider;

import cz.pelnovex.czemoji.Gboard.StickerImageProvider;
import cz.pelnovex.czemoji.Whatsapp.WhatsappStickerContentProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppTest {
    /**
     * Gives the pack names, in catalog order, that the add-all requests are compared against.
     */
    private final StickerCatalog catalog = new StickerCatalog();

    @Before
    public void setUp() throws Exception {
        Device.freshProcess();
        Device.installed();
    }

    /**
     * peekNextStartedActivityForResult does not remove the request. The loop therefore ends only
     * because Device.answerWhatsApp handles the pending request each time, leaving either the next
     * pack's request or none.
     */
    @Test
    public void addAllRequestsEachPackOnceUntilAllAreIn() {
        Device.installWhatsApp(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button addAll = main.findViewById(R.id.install_all_whatsapp);
        assertEquals(View.VISIBLE, addAll.getVisibility());
        addAll.performClick();
        List<String> requested = new ArrayList<>();
        for (ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult(); request != null;
                request = shadowOf(main).peekNextStartedActivityForResult()) {
            // Every request must use result code 277 and WhatsApp's enable action, and it names
            // its pack in the sticker_pack_id extra.
            assertEquals(277, request.requestCode);
            assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", request.intent.getAction());
            requested.add(request.intent.getStringExtra("sticker_pack_id"));
            Device.answerWhatsApp(main);
        }
        List<String> all = new ArrayList<>();
        for (StickerPack pack : catalog.getAllPacks()) {
            all.add(pack.name);
        }
        // List equality requires each pack to be requested exactly once and in catalog order, with
        // no repeats or gaps.
        assertEquals(all, requested);
        // Once every pack is in, the add-all button is hidden.
        assertEquals(View.GONE, addAll.getVisibility());
    }

    @Test
    public void detailButtonRequestsThePackAndThenOnlyInforms() {
        Device.installWhatsApp(true);
        StickerPackDetailActivity detail = Robolectric.buildActivity(StickerPackDetailActivity.class,
                new Intent().putExtra("pack", catalog.getPack("Easter"))).setup().get();
        Button whatsapp = detail.findViewById(R.id.button_install_whatsapp);
        assertEquals(detail.getString(R.string.button_install_whatsapp), whatsapp.getText().toString());

        whatsapp.performClick();
        Device.answerWhatsApp(detail);
        // After WhatsApp's answer, the button switches to the installed text and the error color.
        assertEquals(detail.getString(R.string.button_install_whatsapp_installed), whatsapp.getText().toString());
        assertEquals(detail.getColor(R.color.design_default_color_error), ((ColorDrawable) whatsapp.getBackground()).getColor());

        // A pack that is already added starts no new request; a second click only shows the
        // uninstall hint as a toast.
        whatsapp.performClick();
        assertNull(shadowOf(detail).peekNextStartedActivityForResult());
        assertEquals(detail.getString(R.string.pack_uninstall_whatsapp_info), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWhatsAppNothingIsSent() {
        // The first pass runs with no WhatsApp and the second with installWhatsApp(false). setUp
        // runs only once for both passes, so the second pass starts from the first pass's state.
        for (boolean installedButDisabled : new boolean[]{false, true}) {
            if (installedButDisabled) {
                Device.installWhatsApp(false);
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(View.GONE, main.findViewById(R.id.install_all_whatsapp).getVisibility());
            StickerPackDetailActivity detail = Robolectric.buildActivity(StickerPackDetailActivity.class,
                    new Intent().putExtra("pack", catalog.getPack("Food"))).setup().get();
            Button whatsapp = detail.findViewById(R.id.button_install_whatsapp);
            assertFalse(whatsapp.isEnabled());
            assertEquals(detail.getString(R.string.button_install_whatsapp_app_not_found), whatsapp.getText().toString());
            whatsapp.performClick();
            // Even the click on the disabled button must start nothing.
            assertNull(shadowOf(detail).peekNextStartedActivityForResult());
        }
    }

    @Test
    public void providerServesThePackToItsReader() throws Exception {
        ContentResolver resolver = Device.app().getContentResolver();
        // Queries go through the resolver to the provider that serves this authority, as they
        // would from another app.
        Uri base = Uri.parse("content://com.example.czemoji.stickerprovider");
        try (Cursor all = resolver.query(Uri.withAppendedPath(base, "metadata"), null, null, null, null)) {
            // The full metadata listing has 13 rows.
            assertEquals(13, all.getCount());
        }
        try (Cursor money = resolver.query(Uri.withAppendedPath(base, "metadata/Money"), null, null, null, null)) {
            assertTrue(money.moveToFirst());
            assertEquals(1, money.getCount());
            assertEquals("Money", money.getString(money.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("Money", money.getString(money.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("penize_50_korun_ceskych.png", money.getString(money.getColumnIndexOrThrow("sticker_pack_icon")));
            assertEquals(0, money.getInt(money.getColumnIndexOrThrow("animated_sticker_pack")));
        }
        // The Money pack has 12 sticker rows; the first names its file and has an empty emoji.
        try (Cursor stickers = resolver.query(Uri.withAppendedPath(base, "stickers/Money"), null, null, null, null)) {
            assertEquals(12, stickers.getCount());
            assertTrue(stickers.moveToFirst());
            assertEquals("penize_1_ceska_koruna.png", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            assertEquals("", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
        }
        try (InputStream sticker = resolver.openInputStream(Uri.withAppendedPath(base, "stickers_asset/Money/penize_1_ceska_koruna.png"))) {
            assertTrue(sticker.read() >= 0);
        }
        // Opening a sticker image records nothing. Only opening the pack's icon file, the
        // sticker_pack_icon value checked above, adds the pack to addedTrayPacks.
        assertTrue(WhatsappStickerContentProvider.addedTrayPacks.isEmpty());
        // The stream is closed at once because only the side effect of opening it is checked.
        resolver.openInputStream(Uri.withAppendedPath(base, "stickers_asset/Money/penize_50_korun_ceskych.png")).close();
        assertEquals(List.of("Money"), WhatsappStickerContentProvider.addedTrayPacks);
        try {
            // A file name that is not part of the Money pack must raise FileNotFoundException; the
            // AssertionError catches the case where it opens.
            resolver.openInputStream(Uri.withAppendedPath(base, "stickers_asset/Money/auto_skoda.png"));
            throw new AssertionError("a file of another pack opened");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void whatsAppBitComesOnlyFromItsWhitelistAnswer() {
        StickerPack easter = catalog.getPack("Easter");
        WhatsAppPackManager manager = new WhatsAppPackManager(Device.app());
        PackageInfo bare = new PackageInfo();
        bare.packageName = "com.whatsapp";
        bare.applicationInfo = new ApplicationInfo();
        bare.applicationInfo.enabled = true;
        // Registers a WhatsApp package that is present and enabled but has no whitelist provider.
        // Even with the pack whitelisted, its status is 0.
        shadowOf(Device.app().getPackageManager()).installPackage(bare);
        // The whitelist entry uses the same authority/identifier form that
        // StickerWhitelistProvider looks up.
        StickerWhitelistProvider.whitelist.add("com.example.czemoji.stickerprovider/Easter");
        assertEquals(0, manager.getPackStatus(easter));

        Device.installWhatsApp(true);
        // With the real whitelist provider in place, the same entry gives status 1, and clearing
        // it gives 0 again.
        assertEquals(1, manager.getPackStatus(easter));
        StickerWhitelistProvider.whitelist.clear();
        assertEquals(0, manager.getPackStatus(easter));

        // A whitelist provider that answers no cursor at all, as the image provider does to a query.
        ShadowContentResolver.registerProviderInternal(StickerWhitelistProvider.AUTHORITY, new StickerImageProvider());
        // A null cursor from the whitelist authority must give status 0 rather than an error.
        assertEquals(0, manager.getPackStatus(easter));
    }
}
