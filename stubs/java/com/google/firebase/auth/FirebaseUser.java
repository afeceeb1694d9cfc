// Stand-in for Firebase Auth's FirebaseUser: the signed-in account; reload() fails once the account
// is gone.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {

    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public Task<Void> reload() {
        return FirebaseAuth.getInstance().reload(email);
    }
}
