// Stand-in for Firebase Auth's FirebaseAuth: accounts (email, without case -> password) kept in memory, answers
// through play-services Tasks completed on the main looper, each failure carrying
// a message. Creating fails for a used email or a password under 6 characters; signing in fails for
// an unknown email or a wrong password; a password reset fails for an unknown email. A created or
// signed-in account becomes the current user (the session), kept until signOut.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private final Map<String, String> accounts = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email)) {
            return failed("This email is already registered.");
        }
        if (password.length() < 6) {
            return failed("The password must have at least 6 characters.");
        }
        accounts.put(email, password);
        currentUser = new FirebaseUser(email);
        return succeeded(new AuthResult() {
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!accounts.containsKey(email)) {
            return failed("No account has this email.");
        }
        if (!accounts.get(email).equals(password)) {
            return failed("The password is wrong.");
        }
        currentUser = new FirebaseUser(email);
        return succeeded(new AuthResult() {
        });
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (!accounts.containsKey(email)) {
            return failed("No account has this email.");
        }
        return succeeded(null);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    Task<Void> reload(String email) {
        if (!accounts.containsKey(email)) {
            return failed("No account has this email.");
        }
        return succeeded(null);
    }

    private static <T> Task<T> succeeded(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(result));
        return source.getTask();
    }

    private static <T> Task<T> failed(String message) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setException(new Exception(message)));
        return source.getTask();
    }
}
