package unnamed;

import com.google.firebase.auth.FirebaseAuth;

// Stands in for Firebase Auth's sign-in callback: the answered user becomes the signed-in one.
public final class AuthStateListener {
    public final FirebaseAuth auth;

    public AuthStateListener(FirebaseAuth auth) {
        this.auth = auth;
    }

    public void onSignedIn(FirebaseUserImpl user) {
        auth.f = user;
    }
}
