/*
 * Stand-in for Firebase's push message (not served by any registry here): the data map that
 * whoever delivers the message hands in.
 */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage( Map<String, String> data ) {
        this.data = new HashMap<>( data );
    }

    public Map<String, String> getData() {
        return data;
    }
}
