package app.fragment;

/** Inflates fragment views for a manager. */
public final class InflaterFactory {
    public final FragmentManager manager;

    public InflaterFactory(FragmentManager manager) {
        this.manager = manager;
    }
}
