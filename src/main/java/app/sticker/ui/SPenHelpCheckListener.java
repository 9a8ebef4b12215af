/*
 * Click handler for the pen help checkbox that saves show_spen_help as the inverse of the checked
 * state, applied without waiting for the write.
 */
package app.sticker.ui;

import android.view.View;
import android.widget.CheckBox;

import app.setup.PreferenceStore;

import cz.pelnovex.czemoji.SPenHelpActivity;

public final class SPenHelpCheckListener implements View.OnClickListener {

    public final SPenHelpActivity activity;

    public SPenHelpCheckListener(SPenHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A checked box means do not show again and saves false, which SPenHelpRunnable reads to
        // skip the help screen.
        activity.preferences.commitEdit(activity.preferences.getEditor().putBoolean("show_spen_help", !((CheckBox) v).isChecked()), PreferenceStore.EditMode.Apply);
    }
}
