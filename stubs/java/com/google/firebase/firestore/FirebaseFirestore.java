// Stand-in for Cloud Firestore's FirebaseFirestore: only getInstance(), as the app calls nothing else.
package com.google.firebase.firestore;

public class FirebaseFirestore {

    private static final FirebaseFirestore instance = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return instance;
    }
}
