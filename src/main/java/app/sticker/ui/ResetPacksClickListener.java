/*
 * Click handler that replaces the activity's list of installed pack ids with a new empty list and
 * then calls installNextPack.
 */
package app.sticker.ui;

import android.view.View;

import cz.pelnovex.czemoji.MainActivity;

import java.util.ArrayList;

public final class ResetPacksClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ResetPacksClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A new list is assigned instead of clearing the old one, so any other holder of the
        // previous list keeps its contents.
        activity.installedPackIds = new ArrayList<>();
        activity.installNextPack();
    }
}
