/* Stand-in for Cloud Firestore (not served here): a small document store read from a JSON file,
 * named by the system property "firestore.data" (default firestore.json in the working directory),
 * laid out as {collection: {document: {field: value}}}. */
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(path);
    }

    /** Reads one document; null when it is not there. */
    static Map<String, Object> read(String collection, String document) throws IOException {
        try (Reader reader = new FileReader(System.getProperty("firestore.data", "firestore.json"))) {
            Map<String, Map<String, Map<String, Object>>> all = new Gson().fromJson(reader,
                    new TypeToken<Map<String, Map<String, Map<String, Object>>>>() {}.getType());
            Map<String, Map<String, Object>> documents = all == null ? null : all.get(collection);
            return documents == null ? null : documents.get(document);
        }
    }
}
