/*
 * Runnable that puts the given up and down traffic strings into the connect report's text views.
 * It sets view text, so it must run on the main thread.
 */
package runners;

import com.zentetro.oryxvpn.ui.CrActivity;

/** Shows the traffic texts on the connect report. */
public final class TrafficTextUpdater implements Runnable {
    public final CrActivity activity;
    public final String up;
    public final String down;
    public final int kind;

    public TrafficTextUpdater(CrActivity activity, String up, String down, int kind) {
        this.activity = activity;
        this.up = up;
        this.down = down;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.binding.trafficUp.setText(up);
        activity.binding.trafficDown.setText(down);
    }
}
