/*
 * Runnable that shows the given up and down traffic strings in Home's two text views. It sets view
 * text, so it must run on the main thread.
 */
package tasks;

import com.zentetro.oryxvpn.ui.HomeActivity;

/** Shows the traffic texts on Home. */
public final class TrafficRunnable implements Runnable {
    public final HomeActivity activity;
    public final String up;
    public final String down;
    public final int kind;

    public TrafficRunnable(HomeActivity activity, String up, String down, int kind) {
        this.activity = activity;
        this.up = up;
        this.down = down;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.trafficUpText.setText(up);
        activity.trafficDownText.setText(down);
    }
}
