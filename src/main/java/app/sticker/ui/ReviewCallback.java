/*
 * Success listener for a review request that casts the result to ReviewInfo and has the activity's
 * review manager launch the in-app review flow.
 */
package app.sticker.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.review.ReviewInfo;

import cz.pelnovex.czemoji.MainActivity;

public final class ReviewCallback implements OnSuccessListener<Object> {

    public final MainActivity activity;

    public ReviewCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives a ReviewInfo and launches the review flow for the activity.
     */
    @Override
    public final void onSuccess(Object arg) {
        // A result of any other type throws ClassCastException here.
        ReviewInfo info = (ReviewInfo) arg;
        activity.reviewManager.launchReviewFlow(activity, info);
    }
}
