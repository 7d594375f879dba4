package com.google.firebase.auth;

import unnamed.AppInitializer;
import unnamed.ClientHelper;
import unnamed.FirebaseUserImpl;

// Stands in for Firebase Auth: keeps the signed-in user; sign-in goes to ClientHelper, with no network.
public final class FirebaseAuth {
    /** The app it belongs to. */
    public final AppInitializer a;
    /** The client that sends the sign-in requests. */
    public final ClientHelper e = new ClientHelper();
    /** The signed-in user, null until a sign-in answers. */
    public FirebaseUserImpl f;
    /** The tenant id: none here. */
    public String i;

    public FirebaseAuth(AppInitializer app) {
        this.a = app;
    }
}
