/*
 * Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (not served by any registry
 * here), called by IdolApplication. getId creates a random instance ID on first use and keeps it for
 * the process; nothing is sent to Firebase.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private String id;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getId() {
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
        }
        return id;
    }
}
