package modelfactory;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import modelextras.CreationData;

public final class FactorySupport {
    private FactorySupport() {
    }

    /** Creates the model of a Kotlin class through the factory's Java-class path. */
    public static ViewModel createFor(ModelFactory factory, KClass modelClass, CreationData extras) {
        return factory.create(JvmClassMappingKt.getJavaClass(modelClass), extras);
    }
}
