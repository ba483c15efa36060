package cloud;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import app.util.StringDecoder;

public final class FirebaseHolder {
    public static FirebaseFirestore firestore;

    private FirebaseHolder() {
    }

    /** The config document. */
    public static DocumentReference getTokenProvider() {
        if (firestore == null) {
            firestore = FirebaseFirestore.b();
        }
        return firestore.a(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .a(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
