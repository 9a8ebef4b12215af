/*
 * Tells the user about a Google Play Services problem, picking the message text from the status
 * enum passed in the launching intent's "status" extra.
 */
package cz.pelnovex.czemoji;

import android.os.Bundle;
import android.widget.TextView;

import app.setup.PlayServicesChecker;
import app.sticker.ui.BaseActivity;

public final class GooglePlayErrorActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_play_error);
        drawerHelper.setupDrawer();

        final PlayServicesChecker.PlayServicesStatus status =
                (PlayServicesChecker.PlayServicesStatus) getIntent().getSerializableExtra("status");
        final TextView textView = findViewById(R.id.google_play_error_textview);
        // Only NOT_AVAILABLE selects the not-installed text; any other status, or null when the
        // extra is missing, gets the not-up-to-date text.
        final int resourceId = status == PlayServicesChecker.PlayServicesStatus.NOT_AVAILABLE
                ? R.string.google_play_errors_not_installed
                : R.string.google_play_errors_not_up_to_date;

        textView.setText(resourceId);
    }
}
