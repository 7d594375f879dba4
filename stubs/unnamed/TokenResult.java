package unnamed;

// Stands in for Firebase Auth's sign-in result.
public final class TokenResult {
    public TokenResult(FirebaseUserImpl user) {
    }
}
