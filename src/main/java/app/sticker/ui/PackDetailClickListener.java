/*
 * Click handler bound to one pack that opens StickerPackDetailActivity with that pack in the
 * intent; the clicked view is not used.
 */
package app.sticker.ui;

import android.content.Intent;
import android.view.View;

import app.stickers.StickerPack;

import cz.pelnovex.czemoji.MainActivity;
import cz.pelnovex.czemoji.StickerPackDetailActivity;

public final class PackDetailClickListener implements View.OnClickListener {

    public final StickerPack pack;
    public final MainActivity activity;

    public PackDetailClickListener(MainActivity activity, StickerPack pack) {
        this.activity = activity;
        this.pack = pack;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, StickerPackDetailActivity.class);
        // The pack travels as an extra under the key pack, which the detail screen has to read
        // with the same key.
        intent.putExtra("pack", pack);
        activity.startActivity(intent);
    }
}
