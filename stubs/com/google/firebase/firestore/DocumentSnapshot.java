/* Stand-in for Cloud Firestore (not served here): a small document store read from a JSON file,
 * named by the system property "firestore.data" (default firestore.json in the working directory),
 * laid out as {collection: {document: {field: value}}}. */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    /** The document's fields; null when the document does not exist. */
    public final Map<String, Object> c;

    DocumentSnapshot(Map<String, Object> data) {
        this.c = data;
    }

    /** getData. */
    public Map<String, Object> c() {
        return c;
    }

    /** get(field). */
    public Object a(String field) {
        return c == null ? null : c.get(field);
    }
}
