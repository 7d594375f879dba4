package unnamed;

// Stands in for Firebase Auth's anonymous sign-in request.
public final class TokenRequest {
    public final String tenant;
    public AppInitializer app;
    public AuthStateListener callback;

    public TokenRequest(String tenant, int kind) {
        this.tenant = tenant;
    }

    public void setApp(AppInitializer app) {
        this.app = app;
    }
}
