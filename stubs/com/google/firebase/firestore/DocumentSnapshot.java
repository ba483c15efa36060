/* Stand-in for Cloud Firestore (not served here): a small document store read from a JSON file,
 * named by the system property "firestore.data" (default firestore.json in the working directory),
 * laid out as {collection: {document: {field: value}}}. */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    /** The document's fields; null when the document does not exist. */
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public Object get(String field) {
        return data == null ? null : data.get(field);
    }
}
