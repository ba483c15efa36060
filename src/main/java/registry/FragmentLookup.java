/*
 * Maps each fragment's who string to its fragment; find gives null for an unknown who.
 */
package registry;

import app.fragment.HostedFragment;

import java.util.HashMap;
import java.util.Map;

/** The fragments by their who. */
public final class FragmentLookup {
    /**
     * A plain HashMap, so it is not synchronized for use from several threads.
     */
    public final Map<String, HostedFragment> fragments = new HashMap<>();

    public HostedFragment find(String who) {
        return fragments.get(who);
    }
}
