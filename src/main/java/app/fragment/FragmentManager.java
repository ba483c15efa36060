package app.fragment;

import java.util.ArrayList;
import java.util.List;

/** The fragments a host holds, and what it routes to them. */
public class FragmentManager {
    /** Answers a menu selection; true when it was handled. */
    public interface MenuTarget {
        boolean onMenuSelected();
    }

    public final List<MenuTarget> menuTargets = new ArrayList<>();
    public int refreshCount;

    /** Offers the menu selection to each fragment until one handles it. */
    public boolean dispatchMenuSelection() {
        for (MenuTarget target : menuTargets) {
            if (target.onMenuSelected()) {
                return true;
            }
        }
        return false;
    }

    /** Brings the fragments' state up to date. */
    public void refresh() {
        refreshCount++;
    }
}
