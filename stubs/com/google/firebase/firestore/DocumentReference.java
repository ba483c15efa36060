/* Stand-in for Cloud Firestore (not served here): a small document store read from a JSON file,
 * named by the system property "firestore.data" (default firestore.json in the working directory),
 * laid out as {collection: {document: {field: value}}}. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    final String collection;
    final String id;

    DocumentReference(String collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    /** A completed task with the snapshot, failed when the store can't be read. */
    public Task<DocumentSnapshot> get() {
        try {
            return Tasks.forResult(new DocumentSnapshot(FirebaseFirestore.read(collection, id)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
