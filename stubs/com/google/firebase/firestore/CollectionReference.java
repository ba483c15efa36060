/* Stand-in for Cloud Firestore (not served here): a small document store read from a JSON file,
 * named by the system property "firestore.data" (default firestore.json in the working directory),
 * laid out as {collection: {document: {field: value}}}. */
package com.google.firebase.firestore;

public class CollectionReference {
    final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(path, id);
    }
}
