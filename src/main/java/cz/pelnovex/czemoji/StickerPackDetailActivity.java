package cz.pelnovex.czemoji;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import app.setup.SPenHelper;
import app.setup.WhatsAppPackManager;
import app.sticker.ui.BaseActivity;
import app.sticker.ui.ButtonStateCallback;
import app.sticker.ui.GboardToggleListener;
import app.sticker.ui.WhatsAppToggleListener;
import app.stickers.Sticker;
import app.stickers.StickerPack;

import cz.pelnovex.czemoji.Whatsapp.WhatsappStickerContentProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Screen to display sticker images in the pack in a grid
 * and provide install buttons for WhatsApp and Gboard
 */
public final class StickerPackDetailActivity extends BaseActivity
{
    /**
     * StickerPack that is being displayed
     */
    public StickerPack pack;

    /**
     * WhatsApp pack/list handler
     */
    public final WhatsAppPackManager installTracker = new WhatsAppPackManager(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Refreshes the buttons after request 277 returns, and starts a fresh list of added
            // tray packs for the next request.
            case 277:
                updateInstallButtons();

                // clear the addition store
                // Assigns a new list rather than clearing the old one, so anything still holding
                // the old list keeps its contents.
                WhatsappStickerContentProvider.addedTrayPacks = new ArrayList<>();
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A "pack" extra is required; without it the title line below throws.
        this.pack = (StickerPack) getIntent().getSerializableExtra("pack");

        // set to page title the name of the pack
        this.setTitle(getString(R.string.title_activity_sticker_pack_detail, this.pack.getTitle(this).replace("Czemoji - ", "")));

        setContentView(R.layout.activity_sticker_pack_detail);
        drawerHelper.setupDrawer();
        final TableLayout root = findViewById(R.id.sticker_pack_detail_root);
        // stickers will be placed in TableRows, which will hold 4 stickers
        int i = 0;
        // Stays null for a pack with no stickers, so no row is added.
        TableRow tr = null;

        for (final Sticker sticker: pack.stickers) {
            // Starts a new row every 4 stickers and adds the finished previous row. For example,
            // 10 stickers give rows of 4, 4 and 2.
            if (i % 4 == 0) {
                if (tr != null) {
                    root.addView(tr);
                }
                tr = new TableRow(this);
                tr.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.MATCH_PARENT));
            }

            final ImageView img = new ImageView(this);
            // 88 dp plus 5 dp margin on each side makes 98 dp per cell, or 392 dp for a full row.
            final TableRow.LayoutParams params = new TableRow.LayoutParams(dpToPx(88), dpToPx(88));
            params.setMargins(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));

            final File imgFile = new File(
                    getFilesDir(),
                    "thumbnails/18/" + sticker.stickerName + ".png"
            );

            img.setImageURI(Uri.fromFile(imgFile));
            // tr is non-null here, because the first pass (i = 0) always creates a row.
            tr.addView(img, params);

            i++;
        }

        // the last row has not been added inside the loop yet
        if (tr != null) {
            root.addView(tr);
        }

        // now: lets style install buttons around here

        final Button whatsapp = findViewById(R.id.button_install_whatsapp);
        final Button gboard = findViewById(R.id.button_install_gboard);

        whatsapp.setOnClickListener(new WhatsAppToggleListener(this));
        gboard.setOnClickListener(new GboardToggleListener(this));

        final SPenHelper sPenHelper = SPenHelper.getInstance(this);

        // Only the double-touch listener is replaced; the single-touch and mode listeners are left
        // as they are.
        sPenHelper.doubleTouchListener = new ButtonStateCallback(this, gboard, whatsapp);

        updateInstallButtons();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Refreshes on return, since install state may have changed elsewhere.
        updateInstallButtons();
    }

    /**
     * Transform density independent pixels to real pixels
     *
     * @param dp density independent pixels
     * @return px pixels
     */
    public final int dpToPx(int dp)
    {
        final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // The cast truncates: 5 dp at density 1.5 is 7.5 and is returned as 7.
        return (int) (dp * displayMetrics.density);
    }

    /**
     * Update visibility and label for each of buttons
     */
    public final void updateInstallButtons()
    {
        final Button gboard = findViewById(R.id.button_install_gboard);
        final Button whatsapp = findViewById(R.id.button_install_whatsapp);
        // Bit 2 marks Gboard and bit 1 marks WhatsApp, so a status of 3 means both.
        final int packStatus = installTracker.getPackStatus(pack);

        int labelResource;

        if ((packStatus & 2) > 0) {
            // already added
            gboard.setBackgroundColor(getResources().getColor(R.color.design_default_color_error));
            labelResource = R.string.button_install_gboard_installed;
        } else {
            gboard.setBackgroundColor(getResources().getColor(R.color.indigo_500));
            labelResource = R.string.button_install_gboard;
        }

        gboard.setText(labelResource);

        // Missing WhatsApp takes precedence over install state, and the background color is left
        // unchanged.
        if (!installTracker.isWhatsAppInstalled()) {
            whatsapp.setEnabled(false);
            labelResource = R.string.button_install_whatsapp_app_not_found;
        } else if ((packStatus & 1) > 0) {
            whatsapp.setBackgroundColor(getResources().getColor(R.color.design_default_color_error));
            labelResource = R.string.button_install_whatsapp_installed;
        } else {
            whatsapp.setBackgroundColor(getResources().getColor(R.color.indigo_500));
            labelResource = R.string.button_install_whatsapp;
        }

        whatsapp.setText(labelResource);
    }
}
