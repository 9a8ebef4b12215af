/*
 * Fills the about screen's four text views from formatted string resources. The sticker-author
 * line is rendered from HTML so that it carries a tappable link. Each time the screen resumes, it
 * clears the S Pen mode listener.
 */
package cz.pelnovex.czemoji;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import app.setup.SPenHelper;
import app.sticker.ui.BaseActivity;

public final class AboutActivity extends BaseActivity
{
    @Override
    public void onResume()
    {
        super.onResume();
        // MainActivity.onResume sets a mode listener on the helper from getInstance; this screen
        // sets it to null, so this screen has no mode listener while it is shown.
        SPenHelper.getInstance(this).modeListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        drawerHelper.setupDrawer();
        this.setTitle(R.string.menu_about);

        final TextView stickerAuthor = findViewById(R.id.about_stickers_author);
        final TextView appAuthor = findViewById(R.id.about_app_author);
        final TextView testers = findViewById(R.id.about_app_testers);
        final TextView appVersion = findViewById(R.id.about_app_version);

        stickerAuthor.setClickable(true);
        // Without LinkMovementMethod, the anchor produced by Html.fromHtml would look like a link
        // but would not respond to taps.
        stickerAuthor.setMovementMethod(LinkMovementMethod.getInstance());
        stickerAuthor.setText(
                Html.fromHtml(
                        getString(
                                R.string.about_stickers_author,
                                "<a href=\"https://www.illustrator.example\">Eva Malá</a>"
                        )
                )
        );
        appAuthor.setText(getString(R.string.about_app_author, "Tomáš Dvořák"));
        testers.setText(getString(R.string.about_testers, "Jan Horák"));
        appVersion.setText(getString(R.string.about_version, "1.5.1"));
    }
}
