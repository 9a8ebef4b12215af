/*
 * Robolectric tests of the app's screens from launch onward. setUp only resets process state, so
 * each test sets up its own device. The first-launch test starts with no thumbnails and follows
 * main screen to initializer and back to main screen, and the Play services test installs an old
 * copy of Play services and then none. Screen tests call Device.installed first. The remaining
 * tests check the main list and its clicks, the detail grid and buttons, the drawer and about
 * screen, the night toolbar colour and the S Pen help checkbox.
 */
package cz.pelnovex.czemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.setup.PreferenceStore;
import app.stickers.Sticker;
import app.stickers.StickerCatalog;
import app.stickers.StickerPack;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The packs in catalog order, which is the order the screens show; below, index 0 is Summer
     * and index 5 is Money, as the assertions confirm.
     */
    private final List<StickerPack> packs = new StickerCatalog().getAllPacks();

    @Before
    public void setUp() {
        // Nothing is installed here; each test that needs thumbnails calls Device.installed
        // itself.
        Device.freshProcess();
    }

    @Test
    public void firstLaunchWritesEveryThumbnailAndOpensTheMainScreen() throws Exception {
        File thumbnails = new File(Device.app().getFilesDir(), "thumbnails");
        File old = new File(thumbnails, "17/old.png");
        // A file in the older folder 17 is planted so the test can check that the initializer
        // removes that folder while it writes into 18.
        assertTrue(old.getParentFile().mkdirs() && old.createNewFile());
        Device.installPlayServices();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // With nothing initialized yet, the main screen's first action is to start the
        // initializer.
        assertEquals(InitializerActivity.class.getName(), next.getComponent().getClassName());

        InitializerActivity initializer = Device.initialize();
        int stickers = 0;
        for (StickerPack pack : packs) {
            for (Sticker sticker : pack.stickers) {
                stickers++;
                BitmapFactory.Options size = new BitmapFactory.Options();
                size.inJustDecodeBounds = true;
                // Only the bounds are decoded, which is enough to check the size of every
                // thumbnail.
                BitmapFactory.decodeFile(new File(thumbnails, "18/" + sticker.stickerName + ".png").getPath(), size);
                // Every thumbnail must be exactly 100 by 100 pixels; the sticker name is the
                // failure message, so it shows which file is wrong.
                assertEquals(sticker.stickerName, 100, size.outWidth);
                assertEquals(100, size.outHeight);
            }
        }
        assertFalse(old.getParentFile().exists());
        ProgressBar progress = initializer.findViewById(R.id.initializer_progress_bar);
        // The progress maximum is the total sticker count across all packs, as counted by the loop
        // above.
        assertEquals(stickers, progress.getMax());
        // The stored installed_version is 18, the same number as the thumbnails folder.
        assertEquals(18, new PreferenceStore(initializer).getPreferences().getInt("installed_version", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(initializer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingOrOldPlayServicesShowTheirMessage() throws Exception {
        // One below the version code that is required is enough to count as out of date.
        Device.installPlayServices(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE - 1);
        Device.initialize();
        assertEquals(Device.app().getString(R.string.google_play_errors_not_up_to_date), playServicesError());
        // The initialized state stays the same, and only the Play services package changes between
        // the two checks.
        shadowOf(Device.app().getPackageManager()).deletePackage("com.google.android.gms");
        assertEquals(Device.app().getString(R.string.google_play_errors_not_installed), playServicesError());
    }

    private String playServicesError() {
        // Each call builds a fresh main screen, follows the activity it starts into the error
        // screen and returns the message shown there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        GooglePlayErrorActivity error = Robolectric.buildActivity(GooglePlayErrorActivity.class, next).setup().get();
        return ((TextView) error.findViewById(R.id.google_play_error_textview)).getText().toString();
    }

    @Test
    public void mainScreenListsThePacksAndOpensTheirDetail() throws Exception {
        Device.installed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout root = main.findViewById(R.id.main_root);
        // Two leading children, then a title row and a scrolling sticker row for each pack, so for
        // pack i the title is child 2+2i and its row is child 3+2i.
        assertEquals(2 + 2 * packs.size(), root.getChildCount());
        for (int i = 0; i < packs.size(); i++) {
            TextView title = (TextView) ((LinearLayout) root.getChildAt(2 + 2 * i)).getChildAt(0);
            LinearLayout row = (LinearLayout) ((HorizontalScrollView) root.getChildAt(3 + 2 * i)).getChildAt(0);
            assertEquals(packs.get(i).name, title.getText().toString());
            assertEquals(packs.get(i).stickers.size(), row.getChildCount());
        }
        ((LinearLayout) root.getChildAt(2 + 2 * 5)).getChildAt(0).performClick();
        assertEquals("Money", ((StickerPack) shadowOf(main).getNextStartedActivity().getSerializableExtra("pack")).name);
        ((LinearLayout) ((HorizontalScrollView) root.getChildAt(3)).getChildAt(0)).getChildAt(3).performClick();
        assertEquals("Summer", ((StickerPack) shadowOf(main).getNextStartedActivity().getSerializableExtra("pack")).name);
    }

    @Test
    public void detailScreenShowsThePackInRowsOfFourWithItsButtons() throws Exception {
        Device.installed();
        StickerPack summer = packs.get(0);
        StickerPackDetailActivity detail = Robolectric.buildActivity(StickerPackDetailActivity.class,
                new Intent().putExtra("pack", summer)).setup().get();
        assertEquals("Pack Summer", detail.getTitle().toString());
        TableLayout table = detail.findViewById(R.id.sticker_pack_detail_root);
        // Rows of four holding 4, 4, 4 and 2 stickers show that Summer has 14 stickers.
        assertEquals(4, table.getChildCount());
        assertEquals(4, ((TableRow) table.getChildAt(0)).getChildCount());
        assertEquals(2, ((TableRow) table.getChildAt(3)).getChildCount());

        Button gboard = detail.findViewById(R.id.button_install_gboard);
        Button whatsapp = detail.findViewById(R.id.button_install_whatsapp);
        assertEquals(detail.getString(R.string.button_install_gboard), gboard.getText().toString());
        // While the pack is not added, the Gboard button has the indigo background; once added, it
        // turns to the error colour.
        assertEquals(detail.getColor(R.color.indigo_500), ((ColorDrawable) gboard.getBackground()).getColor());
        // This test installs no WhatsApp, so the WhatsApp button shows its app-not-found text.
        assertEquals(detail.getString(R.string.button_install_whatsapp_app_not_found), whatsapp.getText().toString());

        detail.installTracker.enablePack(summer, 2);
        // The buttons are refreshed explicitly after the tracker changes.
        detail.updateInstallButtons();
        assertEquals(detail.getString(R.string.button_install_gboard_installed), gboard.getText().toString());
        assertEquals(detail.getColor(R.color.design_default_color_error), ((ColorDrawable) gboard.getBackground()).getColor());
    }

    @Test
    public void toolbarToggleOpensTheDrawerBackClosesItAndAboutOpens() throws Exception {
        Device.installed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        shadowOf(main).clickMenuItem(android.R.id.home);
        // settle runs the drawer's slide frame by frame before the state is checked.
        Device.settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Back with the drawer open closes the drawer and does not finish the activity.
        main.onBackPressed();
        Device.settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());

        ((NavigationView) drawer.getChildAt(1)).getMenu().performIdentifierAction(R.id.menu_about, 0);
        Intent about = shadowOf(main).getNextStartedActivity();
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("About", screen.getTitle().toString());
        assertEquals("Stickers by Eva Malá", text(screen, R.id.about_stickers_author));
        TextView link = screen.findViewById(R.id.about_stickers_author);
        // The author line is checked twice: once as text and once for the URL of the link span
        // inside it.
        assertEquals("https://www.illustrator.example",
                ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class)[0].getURL());
        assertEquals("App by Tomáš Dvořák", text(screen, R.id.about_app_author));
        assertEquals("Tested by Jan Horák", text(screen, R.id.about_app_testers));
        assertEquals("Version 1.5.1", text(screen, R.id.about_app_version));
    }

    @Test
    @Config(qualifiers = "night")
    public void toolbarTakesColorPrimaryDarkAtNight() {
        // The about screen is built without Device.installed, since it needs no thumbnails.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getColor(R.color.indigo_700),
                ((ColorDrawable) about.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sPenHelpCheckboxShowsAndStoresTheInverseOfTheSetting() {
        SPenHelpActivity help = Robolectric.buildActivity(SPenHelpActivity.class).setup().get();
        CheckBox box = help.findViewById(R.id.spen_dont_display_again);
        // The box shows the inverse of show_spen_help, so it starts unchecked while the help is
        // shown, and a click stores false.
        assertFalse(box.isChecked());
        box.performClick();
        // The opposite defaults in the two getBoolean calls make each assertion fail if the key
        // was never written.
        assertFalse(help.preferences.getPreferences().getBoolean("show_spen_help", true));

        SPenHelpActivity again = Robolectric.buildActivity(SPenHelpActivity.class).setup().get();
        CheckBox checked = again.findViewById(R.id.spen_dont_display_again);
        // A second screen reads the stored false back as checked, and clicking it stores true
        // again.
        assertTrue(checked.isChecked());
        checked.performClick();
        assertTrue(again.preferences.getPreferences().getBoolean("show_spen_help", false));
    }
}
