/*
 * Runnable whose kind picks a UI action on target. Kind 17 refreshes a RecyclerView adapter and 18
 * shows a BaseActivity's progress dialog; any other kind has Home, reached through a
 * HomeNavigator, dismiss its dialog later.
 */
package tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.broadcast.BaseActivity;
import app.callbacks.HomeNavigator;

public final class UiRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public UiRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 17:
                ((RecyclerView.Adapter) target).notifyDataSetChanged();
                break;
            case 18:
                ((BaseActivity) target).showProgressDialog();
                break;
            default:
                ((HomeNavigator) target).activity.dismissProgressDialogLater();
        }
    }
}
