package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: no registry serves Firebase.
 * A plain Service to which the host delivers a pushed message by calling onMessageReceived.
 */
public abstract class FirebaseMessagingService extends Service {

    /**
     * Runs on a worker thread in Firebase; the host calls it off the main thread too.
     */
    public abstract void onMessageReceived(RemoteMessage message);

    /**
     * Messages are delivered by call, so nothing binds to the service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
