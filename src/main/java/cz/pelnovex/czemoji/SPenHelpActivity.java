/*
 * Shows the S Pen help screen with a checkbox reflecting the "show_spen_help" preference; clicks
 * on the box go to SPenHelpCheckListener.
 */
package cz.pelnovex.czemoji;

import android.os.Bundle;
import android.widget.CheckBox;

import app.setup.PreferenceStore;
import app.sticker.ui.BaseActivity;
import app.sticker.ui.SPenHelpCheckListener;

public class SPenHelpActivity extends BaseActivity
{
    public final PreferenceStore preferences = new PreferenceStore(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_s_pen_help);
        setTitle(R.string.title_spen_help);
        drawerHelper.setupDrawer();

        boolean shouldDisplay = preferences.getPreferences().getBoolean("show_spen_help", true);
        CheckBox doNotDisplayAgain = findViewById(R.id.spen_dont_display_again);

        // The preference defaults to true when absent, so the box starts unchecked. A checked box
        // stands for a stored false.
        doNotDisplayAgain.setChecked(!shouldDisplay);
        doNotDisplayAgain.setOnClickListener(new SPenHelpCheckListener(this));
    }
}
