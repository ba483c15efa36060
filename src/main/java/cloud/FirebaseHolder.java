/*
 * Creates the shared Firestore instance on first need and returns the config document, whose
 * collection and document names both come from StringDecoder.
 */
package cloud;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import app.util.StringDecoder;

public final class FirebaseHolder {
    public static FirebaseFirestore firestore;

    private FirebaseHolder() {
    }

    /** The config document. */
    public static DocumentReference getConfigDocument() {
        // The instance is kept in the public static field, so later calls reuse it unless some
        // caller replaces it.
        if (firestore == null) {
            firestore = FirebaseFirestore.getInstance();
        }
        return firestore.collection(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .document(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
