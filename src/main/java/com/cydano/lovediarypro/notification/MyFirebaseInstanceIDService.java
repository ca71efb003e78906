/*
 * Subscribes this device to the "global" messaging topic each time its instance ID token is
 * refreshed.
 */
package com.cydano.lovediarypro.notification;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        FirebaseMessaging.getInstance().subscribeToTopic("global");
    }
}
