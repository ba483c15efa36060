/*
 * Forwards a broadcast to the IntentListener only when the intent's action equals the action
 * string fixed at construction, so each instance serves exactly one action.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import listeners.IntentListener;

public final class ActionBroadcastReceiver extends BroadcastReceiver {

    public final String action;

    public final IntentListener listener;

    public ActionBroadcastReceiver(String action, IntentListener listener) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The IntentFilter used at registration already narrows delivery; this check still drops
        // any intent with a different action.
        if (intent.getAction().equals(action)) {
            listener.onIntent(intent);
        }
    }
}
