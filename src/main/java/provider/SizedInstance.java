package provider;

/** An instance of a given size. */
public class SizedInstance extends Instance {
    public final int size;

    public SizedInstance(int size) {
        this.size = size;
    }
}
