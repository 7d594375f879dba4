package unnamed;

// Stands in for Firebase Auth's sign-in result: the user it signed in.
public final class TokenResult {
    public final FirebaseUserImpl user;

    public TokenResult(FirebaseUserImpl user) {
        this.user = user;
    }
}
