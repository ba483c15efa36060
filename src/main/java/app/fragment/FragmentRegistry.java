package app.fragment;

import java.util.ArrayDeque;

import registry.FragmentLookup;

/** The fragments waiting for activity results, oldest first, and where to find them. */
public class FragmentRegistry {
    public final ArrayDeque<PendingResult> pendingResults = new ArrayDeque<>();
    public final FragmentLookup store = new FragmentLookup();
}
