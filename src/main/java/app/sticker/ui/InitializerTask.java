/*
 * First-run setup job that builds sticker thumbnails and then hands over to the main screen. It
 * makes sure the target directory exists and deletes sibling directories named 0 to 17 along with
 * their files. For every sticker in every pack it then writes a 100x100 PNG named after the
 * sticker unless one is already there, advancing the activity's progress bar once per sticker.
 * Finally it stores installed_version 18, starts MainActivity in a new task and finishes the
 * initializer.
 */
package app.sticker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ProgressBar;

import app.setup.PreferenceStore;
import app.stickers.Sticker;
import app.stickers.StickerPack;

import cz.pelnovex.czemoji.InitializerActivity;
import cz.pelnovex.czemoji.MainActivity;
import cz.pelnovex.czemoji.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class InitializerTask implements Runnable {

    public final File targetDir;
    public final InitializerActivity activity;

    public InitializerTask(InitializerActivity activity, File targetDir) {
        this.activity = activity;
        this.targetDir = targetDir;
    }

    @Override
    public final void run() {
        if(!targetDir.exists()) {
            // If the directory cannot be created, nothing else runs and the task fails with a
            // RuntimeException.
            if (!targetDir.mkdirs()) {
                throw new RuntimeException("Could not create the target directory");
            }
        }

        File parentDir = targetDir.getParentFile();

        //clean up old image directories
        for(int i=0;i<18;i++) {
            File dir = new File(parentDir, String.valueOf(i));

            // File.delete only removes empty directories, so each directory's files are deleted
            // before the directory itself.
            if(!dir.exists() || !dir.isDirectory()) {
                continue;
            }

            File[] files = dir.listFiles();
            // listFiles returns null on an I/O error, in which case that directory is left as it
            // is.
            if(files != null) {
                for (File file : files) {
                    file.delete();
                }
                dir.delete();
            }
        }

        int idx = 0;
        ProgressBar pb = activity.findViewById(R.id.initializer_progress_bar);
        // A first pass counts all stickers so the bar's maximum matches the work; for example,
        // packs of 30 and 20 stickers give a max of 50, and progress runs from 1 to 50.
        int total = 0;
        for(StickerPack pack : activity.packRepository.getAllPacks()) {
            total += pack.stickers.size();
        }
        pb.setMax(total);
        for(StickerPack pack : activity.packRepository.getAllPacks()) {
            for (Sticker sticker : pack.stickers) {
                // The drawable is looked up by the sticker's name among this package's resources.
                int id = activity.getResources().getIdentifier(sticker.stickerName, "drawable", activity.getPackageName());
                File t = new File(targetDir, sticker.stickerName + ".png");
                // Existing thumbnails are skipped but still advance the progress, so a rerun makes
                // only the missing files and the bar still reaches its maximum.
                if (!t.exists()) {
                    Bitmap original = BitmapFactory.decodeResource(activity.getResources(), id);
                    // Scaled to exactly 100 by 100 whatever the source aspect ratio, with
                    // filtering on.
                    Bitmap scaled = Bitmap.createScaledBitmap(original, 100, 100, true);
                    // Written under another name and renamed once whole, so a cut-short write
                    // leaves no thumbnail behind and a rerun makes it again.
                    File part = new File(targetDir, sticker.stickerName + ".png.part");
                    try(FileOutputStream out = new FileOutputStream(part)) {
                        // PNG is lossless, so the quality value 80 is ignored; if compress returns
                        // false, the IOException becomes a RuntimeException like any write error.
                        if (!scaled.compress(Bitmap.CompressFormat.PNG, 80, out)) {
                            throw new IOException("PNG compression failed");
                        }
                    } catch (IOException e) {
                        throw new RuntimeException("Could not create thumbnail image");
                    }
                    // The rename is the step that makes the thumbnail visible under its final
                    // name, and a failed rename is fatal too.
                    if (!part.renameTo(t)) {
                        throw new RuntimeException("Could not create thumbnail image");
                    }
                }
                // Counted after every sticker, whether its file was written or skipped.
                ++idx;
                pb.setProgress(idx);
            }
        }

        // Written with a synchronous commit, so the version is stored before the switch to the
        // main screen.
        activity.preferences.commitEdit(activity.preferences.getEditor().putInt("installed_version", 18), PreferenceStore.EditMode.Commit);
        // FLAG_ACTIVITY_NEW_TASK starts the main screen in a new task and
        // FLAG_ACTIVITY_TASK_ON_HOME puts the home screen behind it; finish then removes the
        // initializer.
        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME));
        activity.finish();
    }
}
