/*
 * Holds the FragmentManager given at construction; the reference never changes.
 */
package app.fragment;

public final class HostController {
    public final FragmentManager manager;

    public HostController(FragmentManager manager) {
        this.manager = manager;
    }
}
