/*
 * Creates ViewModels from a Java class, a Java class with creation extras, or a Kotlin class with
 * extras.
 */
package modelfactory;

import androidx.lifecycle.ViewModel;

import kotlin.reflect.KClass;
import modelextras.CreationData;

/** Creates models by class. */
public interface ModelFactory {
    ViewModel create(Class modelClass);

    ViewModel create(Class modelClass, CreationData extras);

    ViewModel create(KClass modelClass, CreationData extras);
}
