package unnamed;

// Stands in for Firebase Auth's user: every sign-in here is anonymous.
public final class FirebaseUserImpl {
    public boolean loaded;

    public boolean isAnonymous() {
        return true;
    }
}
