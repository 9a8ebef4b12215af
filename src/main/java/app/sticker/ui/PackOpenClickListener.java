/*
 * Opens the detail screen for its pack when clicked, with the same effect as
 * PackDetailClickListener: the pack is put in the intent under the key pack and the view is
 * ignored.
 */
package app.sticker.ui;

import android.content.Intent;
import android.view.View;

import app.stickers.StickerPack;

import cz.pelnovex.czemoji.MainActivity;
import cz.pelnovex.czemoji.StickerPackDetailActivity;

public final class PackOpenClickListener implements View.OnClickListener {

    public final StickerPack pack;
    public final MainActivity activity;

    public PackOpenClickListener(MainActivity activity, StickerPack pack) {
        this.activity = activity;
        this.pack = pack;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, StickerPackDetailActivity.class);
        intent.putExtra("pack", pack);
        activity.startActivity(intent);
    }
}
