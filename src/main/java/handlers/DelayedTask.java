package handlers;

import com.zentetro.oryxvpn.ui.CountryActivity;

/** Country screen's refresh: reloads the list, then the progress dialog goes. */
public final class DelayedTask implements Runnable {
    public final CountryActivity activity;
    public final int kind;

    public DelayedTask(CountryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.setupAdapter();
        activity.dismissProgressDialogLater();
    }
}
