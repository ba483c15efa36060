package modelfactory;

import androidx.lifecycle.Q_2;
import androidx.lifecycle.S_2;
import modelextras.CreationData;
import runtime.KotlinClass;

public final class FactorySupport {
    private FactorySupport() {
    }

    /** Creates the model of a Kotlin class through the factory's Java-class path. */
    public static Q_2 createFor(S_2 factory, KotlinClass modelClass, CreationData extras) {
        return factory.f(modelClass.jClass, extras);
    }
}
