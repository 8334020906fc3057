/*
 * Drives the app's messaging service the way a push message would arrive, and checks which
 * messages become notifications. The service class is found by resolving the messaging event
 * action through the package manager, not by naming it. A message with a title and body must post
 * exactly one notification carrying that text, the app icon and a tap intent for MainActivity, and
 * the service must stop itself and return START_NOT_STICKY. A body-only message also posts, and a
 * data-only message posts nothing. All three services share one shadow notification manager, so
 * the count only ever grows.
 */
package com.galnorio.paint.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PSFirebaseMessagingServiceTest {

    @Test
    public void messageWithNotificationPartIsShownAndOneWithoutIsNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The notification payload reaches the service as intent extras with these keys; the
        // message stays in the app package so only its own service can resolve it.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("gcm.notification.title", "New brushes").putExtra("gcm.notification.body", "Try them");
        // If no service in the app filters this action, resolveService returns null and the next
        // line fails the test.
        ResolveInfo resolved = app.getPackageManager().resolveService(event, 0);
        Class<? extends Service> type = Class.forName(resolved.serviceInfo.name).asSubclass(Service.class);
        ShadowNotificationManager notifications =
                Shadows.shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));

        // create() runs only onCreate, so onStartCommand is called by hand to check what it
        // returns.
        Service service = Robolectric.buildService(type, event).create().get();
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(event, 0, 1));
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(1, posted.size());
        Notification shown = posted.get(0);
        assertEquals("New brushes", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try them", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getApplicationInfo().icon, shown.getSmallIcon().getResId());
        // getSavedIntent gives back the intent the PendingIntent was built from, which names the
        // activity a tap opens.
        Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("com.galnorio.paint.screens.MainActivity", tap.getComponent().getClassName());

        Intent bodyOnly = new Intent(event.getAction()).setPackage(app.getPackageName())
                .putExtra("gcm.notification.body", "Sale ends today");
        // startCommand runs onStartCommand with no flags and start id 1, as the first call did.
        Robolectric.buildService(type, bodyOnly).create().startCommand(0, 1);
        // One notification from the first message plus this one gives 2, so a body with no title
        // is still enough to post.
        assertEquals(2, notifications.getAllNotifications().size());

        Intent dataOnly = new Intent(event.getAction()).setPackage(app.getPackageName()).putExtra("kind", "news");
        Robolectric.buildService(type, dataOnly).create().startCommand(0, 1);
        // Still 2: extras without any gcm.notification keys post nothing.
        assertEquals(2, notifications.getAllNotifications().size());
    }
}
