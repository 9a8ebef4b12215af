package app.sticker.ui;

import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import cz.pelnovex.czemoji.MainActivity;

public final class ReviewCallback implements b.b.a.c.a.g.b_2 {

    public final MainActivity activity;

    public ReviewCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives a ReviewInfo and launches the Play Core dialog activity directly. The window flags
     * are copied from the current decor view's system UI visibility.
     */
    @Override
    public final void b(Object arg) {
        // The cast throws if the result is not a ReviewInfo.
        ReviewInfo info = (ReviewInfo) arg;
        b.b.a.c.a.e.c_2 manager = activity.reviewManager;
        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
        intent.putExtra("confirmation_intent", info.c());
        intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
        b.b.a.c.a.g.k completion = new b.b.a.c.a.g.k<>();
        intent.putExtra("result_receiver", new b.b.a.c.a.e.b_2(manager.b, completion));
        activity.startActivity(intent);
    }
}
