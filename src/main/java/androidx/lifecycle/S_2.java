package androidx.lifecycle;

import modelextras.CreationData;
import runtime.KotlinClass;

/** Creates models by class. */
public interface S_2 {
    Q_2 b(Class modelClass);

    Q_2 f(Class modelClass, CreationData extras);

    Q_2 h(KotlinClass modelClass, CreationData extras);
}
