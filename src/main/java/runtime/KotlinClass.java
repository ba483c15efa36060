package runtime;

/** A Kotlin class and the Java class behind it. */
public final class KotlinClass {
    public final Class jClass;

    public KotlinClass(Class jClass) {
        this.jClass = jClass;
    }
}
