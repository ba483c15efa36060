/*
 * Runs the action that follows a rating, chosen by kind. Kind 0 gets a RatingDialog from the data
 * of a TypedCallback target, acts on the star value, and then dismisses that dialog. Any other
 * kind works on a CrActivity. There, a ratio of 1 or more saves the true flag and launches
 * RateLauncher with the application context. In every case the activity's pending flag is cleared.
 */
package dialogs;

import app.callbacks.ServerSelector;
import app.fragment.TypedCallback;
import app.helper.AppHelper;
import app.helper.RateLauncher;

import com.zentetro.oryxvpn.ui.CrActivity;
import com.zentetro.oryxvpn.ui.FeedbackActivity;

public final class DialogRunnable implements Runnable {

    public final int kind;

    public final float ratio;

    public final Object target;

    public DialogRunnable(Object target, float ratio, int kind) {
        this.kind = kind;
        this.target = target;
        this.ratio = ratio;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                float ratio = this.ratio;
                TypedCallback callback = (TypedCallback) this.target;
                // A rating of four stars or more goes to RateLauncher. A lower one opens feedback,
                // when a listener is set.
                if (ratio >= 4.0f) {
                    AppHelper.saveTrueFlag();
                    RateLauncher.launch(((RatingDialog) callback.data).getContext());
                } else {
                    ServerSelector listener = ((RatingDialog) callback.data).listener;
                    if (listener != null) {
                        listener.activity.openActivity(FeedbackActivity.class);
                    }
                }
                // Dismiss runs after either branch. If it throws, the trace is printed and run
                // returns without reaching the default branch.
                try {
                    ((RatingDialog) callback.data).dismiss();
                    // Leaves the switch after a successful dismiss, so kind 0 never falls into the
                    // CrActivity code.
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                CrActivity activity = (CrActivity) this.target;
                // Example: ratio 0.5 skips the launch, and ratio 1.0 launches. Both paths set
                // pending to false.
                if (this.ratio >= 1.0f) {
                    AppHelper.saveTrueFlag();
                    RateLauncher.launch(activity.getApplicationContext());
                    activity.pending.getAndSet(false);
                } else {
                    activity.pending.getAndSet(false);
                }
                break;
        }
    }

}
