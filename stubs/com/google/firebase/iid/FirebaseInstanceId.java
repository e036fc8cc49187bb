/*
 * Stand-in for Firebase's instance id (not served by any registry here): it makes a random
 * token once and keeps returning it.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Never null here, unlike Firebase.
     */
    public synchronized String getToken() {
        if( token == null ) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
