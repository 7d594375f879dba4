package unnamed;

// Stands in for Firebase Auth's anonymous sign-in request.
public final class TokenRequest {
    public AuthStateListener callback;

    public TokenRequest(String tenant, int kind) {
    }

    public void setApp(AppInitializer app) {
    }
}
