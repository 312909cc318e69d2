/*
 * Turns incoming push messages that carry a notification payload into a system notification, and
 * subscribes the device to a topic whenever a new registration token is issued. onMessageReceived
 * reads the title and body and builds a tap intent that opens the splash screen. It makes sure the
 * channel exists on Oreo and later, then posts under one fixed id. Messages without a notification
 * payload, or missing a title or body, produce nothing.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

/**
 * Apps push notification receiver service class
 */
public class AppFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null) {
            // Both parts are required; a message with only a title or only a body is dropped
            // without any notification.
            if (remoteMessage.getNotification().getTitle() == null || remoteMessage.getNotification().getBody() == null) {
                return;
            }
            String title = remoteMessage.getNotification().getTitle();
            // Get message
            String message = remoteMessage.getNotification().getBody();

            try {
                // Create an explicit intent for an Activity in your app
                Intent intent = new Intent(this, ActAppSplash.class);
                // CLEAR_TOP removes activities above an existing splash instance instead of
                // stacking another copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent;
                // Above R means API 31 and later, where a pending intent must declare its
                // mutability; older versions use FLAG_ONE_SHOT, so the tap intent can fire only
                // once.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_ONE_SHOT);
                }
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // The channel id here must match the one created below, or the notification is not
                // shown on Oreo and later.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "appnotif-channel").setSmallIcon(R.drawable.app_small_icon).setContentTitle(title).setContentText(message).setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // Since android Oreo notification channel is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("appnotif-channel", "Video Downloader Channel", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }
                // On API 33 and later, posting is skipped when notifications are disabled for the
                // app; earlier versions post unconditionally.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    boolean isPermissionEnable = notificationManager.areNotificationsEnabled();
                    if (isPermissionEnable) {
                        // Reusing id 102 makes each new push replace the previous one rather than
                        // adding another.
                        notificationManager.notify(102 /* ID of notification */, notificationBuilder.build());
                    }
                } else {
                    notificationManager.notify(102 /* ID of notification */, notificationBuilder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        try {
            // Runs on every token refresh so that the new token is subscribed to the topic; a
            // failure is only logged.
            FirebaseMessaging.getInstance().subscribeToTopic("appfornotif");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
