/*
 * Carries one FragmentManager reference, fixed at construction.
 */
package app.fragment;

public final class FragmentHostHolder {
    public final FragmentManager fragmentManager;

    public FragmentHostHolder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
