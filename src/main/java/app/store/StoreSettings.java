/*
 * Immutable holder of a store's name, corruption handler, migration producer and coroutine scope,
 * all set once in the constructor.
 */
package app.store;

import java.util.Collections;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

/** A named store's settings: its corruption handler, migrations and scope. */
public final class StoreSettings {
    /** No migrations. */
    public static final Function1<Object, Object> NO_MIGRATIONS = context -> Collections.emptyList();

    public final String name;
    public final CorruptionHandler corruptionHandler;
    /**
     * Given an argument, returns the migrations to run. NO_MIGRATIONS ignores its argument and
     * returns an immutable empty list.
     */
    public final Function1<Object, Object> produceMigrations;
    public final CoroutineScope scope;

    public StoreSettings(String name, CorruptionHandler corruptionHandler, Function1<Object, Object> produceMigrations, CoroutineScope scope) {
        this.name = name;
        this.corruptionHandler = corruptionHandler;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
    }
}
