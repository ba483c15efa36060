package app.fragment;

import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

/** The fragments a host holds, and what it routes to them. */
public class FragmentManager extends FragmentRegistry {
    /** A fragment's part in what the host routes. */
    public interface Target {
        boolean onMenuSelected();

        void onConfigurationChanged(Configuration configuration);

        void onLowMemory();

        void onModeChanged(boolean multiWindow, boolean inMode);
    }

    public final List<Target> targets = new ArrayList<>();
    public final Object effectsFactory = new Object();
    public boolean parentAdded = true;
    public int refreshCount;

    public boolean isParentAdded() {
        return parentAdded;
    }

    /** Offers the menu selection to each fragment until one handles it. */
    public boolean dispatchMenuSelection() {
        for (Target target : targets) {
            if (target.onMenuSelected()) {
                return true;
            }
        }
        return false;
    }

    public void dispatchConfigurationChanged(Configuration configuration, boolean recursive) {
        for (Target target : targets) {
            target.onConfigurationChanged(configuration);
        }
    }

    public void dispatchLowMemory(boolean recursive) {
        for (Target target : targets) {
            target.onLowMemory();
        }
    }

    public void dispatchMultiWindowModeChanged(boolean inMode, boolean recursive) {
        for (Target target : targets) {
            target.onModeChanged(true, inMode);
        }
    }

    public void dispatchPictureInPictureModeChanged(boolean inMode, boolean recursive) {
        for (Target target : targets) {
            target.onModeChanged(false, inMode);
        }
    }

    /** Brings the fragments' state up to date. */
    public void refresh() {
        refreshCount++;
    }

    public Object getEffectsFactory() {
        return effectsFactory;
    }
}
