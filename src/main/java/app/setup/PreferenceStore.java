/*
 * Thin access layer over one named SharedPreferences file, opened in private mode by default, with
 * a helper that saves an editor either synchronously or in the background.
 */
package app.setup;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    public final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public SharedPreferences.Editor getEditor() {
        return this.getPreferencesWithMode(null).edit();
    }

    public SharedPreferences getPreferences() {
        return this.getPreferencesWithMode(null);
    }

    public SharedPreferences getPreferencesWithMode(Integer mode) {
        // Null stands for the default, so getEditor and getPreferences both open the file in
        // MODE_PRIVATE.
        if (mode == null) {
            mode = Context.MODE_PRIVATE;
        }
        return this.context.getSharedPreferences("CZEMOJI_SHARED_PREF", mode);
    }

    /**
     * commit writes synchronously and reports success, while apply writes in the background; a
     * null mode saves nothing.
     */
    public final void commitEdit(SharedPreferences.Editor editor, PreferenceStore.EditMode mode) {
        if (mode == PreferenceStore.EditMode.Commit) {
            editor.commit();
        } else if (mode == PreferenceStore.EditMode.Apply) {
            editor.apply();
        }
    }

    public enum EditMode {
        Commit,
        Apply
    }
}
