package app.fragment;

import android.view.View;

/** Moves one fragment to the state its manager expects. */
public class StateController {
    /** The fragment and its view. */
    public static final class Fragment {
        public View view;
    }

    public final Fragment fragment = new Fragment();
    public int syncCount;

    public void syncState() {
        syncCount++;
    }
}
