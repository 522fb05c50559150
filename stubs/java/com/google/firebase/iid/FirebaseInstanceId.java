/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid). The served library cannot
 * start here: it needs a configured Firebase app, firebase-installations and Google's servers. A
 * push token can't be had without them, so this stand-in has none to give. Only the members the
 * app calls.
 */
package com.google.firebase.iid;

import java.io.IOException;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * The push token, or null while none has been issued (never, here).
     */
    public String getToken() {
        return null;
    }

    public void deleteInstanceId() throws IOException {
    }
}
