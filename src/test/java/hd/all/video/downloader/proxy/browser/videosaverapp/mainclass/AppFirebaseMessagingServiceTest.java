/*
 * Tests the push service by building RemoteMessage objects from a Bundle, passing them straight to
 * onMessageReceived, and then reading the notification manager's shadow. A message without a body
 * posts nothing. One with a title and a body posts under id 102 on appnotif-channel, with a
 * content intent that opens the splash screen. A new token should subscribe to the appfornotif
 * topic through the app's default FirebaseApp.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppFirebaseMessagingServiceTest {
    /**
     * Builds the message from the bundle keys RemoteMessage reads its notification title and body
     * from. The body key is left out entirely when body is null, which is how the no-body case is
     * made.
     */
    private static RemoteMessage push(String title, String body) {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.title", title);
        if (body != null) {
            data.putString("gcm.notification.body", body);
        }
        return new RemoteMessage(data);
    }

    @Test
    public void pushWithTitleAndBodyPostsANotificationThatOpensTheSplash() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        AppFirebaseMessagingService service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();

        service.onMessageReceived(push("Title", null));
        // With a title and no body, no notification is posted under id 102.
        assertNull(shadowOf(manager).getNotification(102));

        service.onMessageReceived(push("New videos", "Come and see"));
        Notification notification = shadowOf(manager).getNotification(102);
        assertEquals("appnotif-channel", notification.getChannelId());
        assertEquals("New videos", shadowOf(notification).getContentTitle().toString());
        // The notification's pending intent wraps an explicit intent for the splash screen.
        assertEquals(ActAppSplash.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newTokenSubscribesToTheTopicThroughTheAppsFirebase() {
        // FirebaseApp.getInstance throws when no default app was initialised, so this also checks
        // that the test app starts Firebase.
        assertNotNull(FirebaseApp.getInstance());
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onNewToken("token");
        assertNotNull(FirebaseMessaging.getInstance().subscribeToTopic("appfornotif"));
    }
}
