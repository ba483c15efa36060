package d0;

import T0.h_2;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

/** A named store's settings: its corruption handler, migrations and scope. */
public final class c_2 {
    public final String name;
    public final h_2 corruptionHandler;
    public final Function1<Object, Object> produceMigrations;
    public final CoroutineScope scope;

    public c_2(String name, h_2 corruptionHandler, Function1<Object, Object> produceMigrations, CoroutineScope scope) {
        this.name = name;
        this.corruptionHandler = corruptionHandler;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
    }
}
