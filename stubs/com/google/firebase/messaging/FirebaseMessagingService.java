// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the SDK needs Google's servers and
// does not resolve here. A plain service that binds to nothing and receives no messages.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
