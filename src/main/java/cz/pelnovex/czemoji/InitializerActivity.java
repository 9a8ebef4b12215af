/*
 * Shows a waiting screen and starts InitializerTask on a new background thread, passing it this
 * activity and the thumbnail directory.
 */
package cz.pelnovex.czemoji;

import android.os.Bundle;

import app.setup.PreferenceStore;
import app.sticker.ui.BaseActivity;
import app.sticker.ui.InitializerTask;
import app.stickers.StickerCatalog;

import java.io.File;

public final class InitializerActivity extends BaseActivity
{
    public final StickerCatalog packRepository = new StickerCatalog();

    public final PreferenceStore preferences = new PreferenceStore(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initializer);
        drawerHelper.setupDrawer();
        // MainActivity reads sticker thumbnails from the same "thumbnails/18" path, so the two
        // paths must stay in step.
        final File thumbnailsStorageDirectory = new File(getFilesDir(), "thumbnails/18");

        new Thread(new InitializerTask(this, thumbnailsStorageDirectory)).start();
    }
}
