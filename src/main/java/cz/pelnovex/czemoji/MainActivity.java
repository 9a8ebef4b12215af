/*
 * Runs the home screen after a startup check. If the stored "installed_version" is below 18, it
 * sends the user to InitializerActivity. If Play Services is not up to date, it sends them to
 * GooglePlayErrorActivity. Otherwise it builds a title and a horizontal thumbnail strip for each
 * pack. The install buttons are refreshed from the pack manager's status counts on create, on
 * resume and after each installNextPack. installNextPack and onActivityResult together enable
 * missing WhatsApp packs one at a time, with installedPackIds recording the packs already tried.
 */
package cz.pelnovex.czemoji;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.setup.PlayServicesChecker;
import app.setup.PreferenceStore;
import app.setup.SPenHelper;
import app.setup.WhatsAppPackManager;
import app.sticker.ui.BaseActivity;
import app.sticker.ui.ButtonsUpdateCallback;
import app.sticker.ui.HelpCallback;
import app.sticker.ui.InstallAllClickListener;
import app.sticker.ui.MainActivityCallback;
import app.sticker.ui.PackDetailClickListener;
import app.sticker.ui.PackOpenClickListener;
import app.sticker.ui.ResetPacksClickListener;
import app.sticker.ui.ReviewCallback;
import app.stickers.Sticker;
import app.stickers.StickerCatalog;
import app.stickers.StickerPack;

import cz.pelnovex.czemoji.Gboard.StickerIndexingService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen - show sticker packs and give options on how to install them
 */
public final class MainActivity extends BaseActivity
{
    public static final int INITIAL_STATE = 0;

    /**
     * Component that detects whether the user has correctly setup Google Play Services
     */
    public final PlayServicesChecker installStatusChecker = new PlayServicesChecker(this);

    /**
     * Catalog of sticker packs
     */
    public final StickerCatalog packRepository = new StickerCatalog();

    /**
     * Preference store to store and retrieve values
     */
    public final PreferenceStore preferences = new PreferenceStore(this);

    /**
     * Holder for all installing/installed packs
     */
    public final WhatsAppPackManager installTracker = new WhatsAppPackManager(this);

    /**
     * List of recently added packs
     */
    public List<String> installedPackIds = new ArrayList<>();

    /**
     * Provides inner Google In-App Review framework
     */
    public ReviewManager reviewManager;

    @Override
    public int getDrawerLayoutId()
    {
        return R.id.drawer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerHelper.setupDrawer();

        // Enables the Play Core dialog wrapper activity in this package at runtime; DONT_KILL_APP
        // keeps the change from stopping the running app.
        final ComponentName receiver = new ComponentName(getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity");
        final PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        // Falls back to the activity itself when there is no application context, so the review
        // manager always gets a context.
        Context context = getApplicationContext();
        if (context == null) {
            context = this;
        }

        reviewManager = ReviewManagerFactory.create(context);

        Intent startActivity = null;
        // A missing "installed_version" reads as 0, so a fresh install always goes to the
        // initializer. Both redirects use NEW_TASK and CLEAR_TASK and then call finish, so Back
        // cannot return to this screen.
        if (this.preferences.getPreferences().getInt("installed_version", 0) < 18) {
            // extracting is required
            startActivity = new Intent(this, InitializerActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (this.installStatusChecker.getPlayServicesStatus() == PlayServicesChecker.PlayServicesStatus.UP_TO_DATE) {
            updateInstallButtons();

            final LinearLayout root = findViewById(R.id.main_root);
            final List<StickerPack> packs = this.packRepository.getAllPacks();

            for (final StickerPack pack: packs) {
                final LinearLayout packThumbnailLayout = new LinearLayout(this);
                final LinearLayout.LayoutParams packThumbnailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Each pack adds two children to main_root: its title layout with an 8 dp bottom
                // margin, then its scroller with a 32 dp margin that separates it from the next
                // pack.
                packThumbnailParams.bottomMargin = dpToPx(8);
                packThumbnailLayout.setLayoutParams(packThumbnailParams);

                // add label
                final TextView title = new TextView(this);
                title.setClickable(true);
                // Tapping the title goes to PackOpenClickListener, while tapping any thumbnail
                // goes to PackDetailClickListener for the same pack.
                title.setOnClickListener(new PackOpenClickListener(this, pack));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                title.setTypeface(title.getTypeface(), Typeface.BOLD);

                // Strips the fixed prefix from the pack title; a title without the prefix is shown
                // unchanged.
                title.setText(pack.getTitle(this).replace("Czemoji - ", ""));
                packThumbnailLayout.addView(title);

                final HorizontalScrollView packScroll = new HorizontalScrollView(this);
                packScroll.setHorizontalScrollBarEnabled(false);
                ViewGroup.MarginLayoutParams scrollLayoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

                scrollLayoutParams.setMargins(0, 0, 0, dpToPx(32));
                packScroll.setLayoutParams(scrollLayoutParams);

                // all thumbnails must be in LinearLayout
                final LinearLayout packThumbnailsLinearLayout = new LinearLayout(this);
                packThumbnailsLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                packThumbnailsLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));

                packScroll.addView(packThumbnailsLinearLayout);

                for (Sticker sticker: pack.stickers) {
                    final ImageView thumb = new ImageView(this);
                    thumb.setClickable(true);
                    thumb.setOnClickListener(new PackDetailClickListener(this, pack));

                    final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                            dpToPx(100),
                            dpToPx(100)
                    );

                    params.setMarginStart(dpToPx(8));
                    params.setMarginEnd(dpToPx(8));
                    thumb.setLayoutParams(params);

                    final File thumbFile = new File(
                            getFilesDir(),
                            "thumbnails/18/" + sticker.stickerName + ".png"
                    );

                    thumb.setImageURI(Uri.fromFile(thumbFile));
                    packThumbnailsLinearLayout.addView(thumb);
                }

                root.addView(packThumbnailLayout);
                root.addView(packScroll);
            }

            // The counter starts at 0 and grows by one per open that reaches this branch. The
            // sixth open therefore reads 5 and requests a review flow, the eleventh reads 10, and
            // so on. ReviewCallback receives the success on the main thread.
            final int timesOpened = this.preferences.getPreferences().getInt("app_opened", 0);

            if (timesOpened > 0 && timesOpened % 5 == 0) {
                final Task<ReviewInfo> reviewRequest = this.reviewManager.requestReviewFlow();
                reviewRequest.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ReviewCallback(this));
            }

            // The counter is advanced only on this branch, so opens that redirect elsewhere do not
            // count.
            preferences.commitEdit(preferences.getEditor().putInt("app_opened", timesOpened + 1), PreferenceStore.EditMode.Apply);
            StickerIndexingService.startIndexing(this);

            return;
        } else {
            startActivity = new Intent(this, GooglePlayErrorActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("status", this.installStatusChecker.getPlayServicesStatus());
        }

        this.startActivity(startActivity);
        this.finish();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        this.updateInstallButtons();

        Button buttonInstallGboard = findViewById(R.id.install_all_gboard);
        Button buttonInstallWhatsApp = findViewById(R.id.install_all_whatsapp);
        // This visibility is read after updateInstallButtons has run, and ButtonsUpdateCallback
        // receives it as a plain boolean taken at resume time.
        boolean visibleButtons = buttonInstallGboard.getVisibility() == View.VISIBLE || buttonInstallWhatsApp.getVisibility() == View.VISIBLE;

        // Each resume replaces all three S Pen listeners with callbacks bound to this activity.
        final SPenHelper sPenHelper = SPenHelper.getInstance(this);

        sPenHelper.singleTouchListener = new HelpCallback(this);
        sPenHelper.doubleTouchListener = new ButtonsUpdateCallback(this, visibleButtons, buttonInstallGboard, buttonInstallWhatsApp);
        sPenHelper.modeListener = new MainActivityCallback(this);
    }

    /**
     * Enables the first pack, in catalog order, whose status has bit 1 clear and whose name is not
     * yet in installedPackIds. It records that name and stops, so a call starts at most one pack.
     * Example: with packs A, B and C, where only A has bit 1, the first call enables B. A later
     * call enables C even if B's bit is still clear, because B is already listed.
     */
    public final void installNextPack()
    {
        final List<StickerPack> packs = packRepository.getAllPacks();

        for (StickerPack pack: packs) {
            // Only bit 1 is tested, so bit 2, which updateInstallButtons counts for Gboard, has no
            // effect here.
            if ((this.installTracker.getPackStatus(pack) & 1) == 0) {
                // if this pack is not installed in WhatsApp
                if (this.installedPackIds.contains(pack.name)) {
                    // if it had been already added, so we do nothing
                } else {
                    // let's add it and break the loop!
                    installTracker.enablePack(pack, 1);
                    installedPackIds.add(pack.name);
                    break;
                }
            }
        }

        updateInstallButtons();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so every result with request code 277 advances
        // installNextPack by one pack.
        switch (requestCode) {
            case 277:
                this.installNextPack();
                break;
            default:
        }
    }

    /**
     * Transform density independent pixels to real pixels
     *
     * @param dp density independent pixels
     * @return amount of actual pixels
     */
    public final int dpToPx(int dp)
    {
        final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Multiplies by the screen density and truncates the result: at density 2.75, 8 dp gives
        // 22 px and 100 dp gives 275 px; at 1.5, 5 dp gives 7.5, which becomes 7.
        return (int) (dp * displayMetrics.density);
    }

    /**
     * Update visibility of install buttons
     */
    public final void updateInstallButtons()
    {
        Button buttonInstallGboard = findViewById(R.id.install_all_gboard);
        Button buttonInstallWhatsapp = findViewById(R.id.install_all_whatsapp);

        // The WhatsApp button is visible only while WhatsApp is installed and
        // getPacksWithStatus(1) returns fewer or more packs than the catalog holds. For example,
        // it shows with 4 of 6 packs and is hidden with 6 of 6.
        if (installTracker.isWhatsAppInstalled() && installTracker.getPacksWithStatus(1).size() != packRepository.getAllPacks().size()) {
            buttonInstallWhatsapp.setVisibility(View.VISIBLE);
        } else {
            buttonInstallWhatsapp.setVisibility(View.GONE);
        }

        // The Gboard button is hidden only when the count of packs with status 2 equals the
        // catalog size.
        if (packRepository.getAllPacks().size() == installTracker.getPacksWithStatus(2).size()) {
            buttonInstallGboard.setVisibility(View.GONE);
        } else {
            buttonInstallGboard.setVisibility(View.VISIBLE);
        }

        // Listeners are reassigned on every call; the Gboard button gets InstallAllClickListener
        // and the WhatsApp button gets ResetPacksClickListener.
        buttonInstallGboard.setOnClickListener(new InstallAllClickListener(this));
        buttonInstallWhatsapp.setOnClickListener(new ResetPacksClickListener(this));
    }
}
