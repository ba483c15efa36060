/*
 * Runnable that dismisses the activity's progress dialog only if one exists and is showing.
 * Running it twice, or with no dialog, does nothing.
 */
package tasks;

import app.broadcast.BaseActivity;

public final class ActivityTask implements Runnable {
    public final BaseActivity activity;
    public final int kind;

    public ActivityTask(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 10: the progress dialog is done.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
