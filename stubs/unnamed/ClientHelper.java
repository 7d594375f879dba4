package unnamed;

// Stands in for Firebase Auth's backend client: a sign-in request answers at once with an anonymous user.
public final class ClientHelper {
    public void execute(TokenRequest request) {
        request.callback.onSignedIn(new FirebaseUserImpl());
    }
}
