package app.fragment;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** The pending effects of one container; completing them runs each at once. */
public final class EffectsController {
    public final List<Runnable> pending = new ArrayList<>();

    /** The container's controller, made on first use and kept on the container. */
    public static EffectsController forContainer(ViewGroup container, Object factory) {
        Object tag = container.getTag(com.zentetro.oryxvpn.R.id.listener);
        if (tag instanceof EffectsController) {
            return (EffectsController) tag;
        }
        EffectsController controller = new EffectsController();
        container.setTag(com.zentetro.oryxvpn.R.id.listener, controller);
        return controller;
    }

    public void completeAll() {
        List<Runnable> running = new ArrayList<>(pending);
        pending.clear();
        for (Runnable effect : running) {
            effect.run();
        }
    }
}
