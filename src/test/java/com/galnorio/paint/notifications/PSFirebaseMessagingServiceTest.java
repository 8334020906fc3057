package com.galnorio.paint.notifications;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PSFirebaseMessagingServiceTest {

    @Test
    public void messagingEventReachesTheDeclaredServiceWhichStarts() {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo service = app.getPackageManager().resolveService(event, 0);
        assertEquals(PSFirebaseMessagingService.class.getName(), service.serviceInfo.name);
        Robolectric.buildService(PSFirebaseMessagingService.class, event).create().startCommand(0, 1);
    }
}
