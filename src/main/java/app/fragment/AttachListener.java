/*
 * Once the fragment's view is attached to a window, brings its controller's state up to date and
 * completes every pending effect on the view's parent container; detaching does nothing.
 */
package app.fragment;

import android.view.View;
import android.view.ViewGroup;

public final class AttachListener implements View.OnAttachStateChangeListener {
    public final InflaterFactory parent;
    public final StateController controller;

    public AttachListener(InflaterFactory parent, StateController controller) {
        this.parent = parent;
        this.controller = controller;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        final StateController controller = this.controller;
        controller.syncState();
        // The container is the fragment view's current parent, cast to ViewGroup.
        EffectsController.forContainer((ViewGroup) controller.fragment.view.getParent(), parent.manager.getEffectsFactory()).completeAll();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
