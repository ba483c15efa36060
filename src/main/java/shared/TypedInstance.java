package shared;

/** One shared instance of the kind given. */
public final class TypedInstance {
    public final int kind;

    public TypedInstance(int kind) {
        this.kind = kind;
    }
}
