package d0;

import java.util.Collections;

import kotlin.jvm.functions.Function1;

public final class a_2 {
    /** No migrations. */
    public static final Function1<Object, Object> t = context -> Collections.emptyList();
}
