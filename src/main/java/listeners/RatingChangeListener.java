/*
 * Responds to the connect report's rating bar by posting a DialogRunnable with the rating to the
 * main thread 200 ms later.
 */
package listeners;

import android.os.Handler;
import android.os.Looper;

import com.willy.ratingbar.ScaleRatingBar;
import com.zentetro.oryxvpn.ui.CrActivity;

import dialogs.DialogRunnable;

/** The connect report's rating: handled once until DialogRunnable clears pending. */
public final class RatingChangeListener implements ScaleRatingBar.OnRatingChangeListener {
    public final CrActivity activity;
    public final int kind;

    public RatingChangeListener(CrActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onRatingChanged(float rating) {
        // getAndSet lets only the first change through. Later changes are ignored while pending
        // stays true, so at most one dialog is queued at a time.
        if (!activity.pending.getAndSet(true)) {
            new Handler(Looper.getMainLooper()).postDelayed(new DialogRunnable(activity, rating, 1), 200);
        }
    }
}
