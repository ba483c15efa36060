/*
 * Runs a started foreground service whose ongoing notification uses a custom status-bar layout and
 * opens SplashActivity when tapped. onCreate stores the system NotificationManager in a static
 * field, builds the default notification and goes foreground. onStartCommand then maps the
 * intent's action to one of four codes and either rebuilds the notification in its connected or
 * default look, or stops the service. On API 26 and above, buildNotification registers its channel
 * through that static field, so it relies on onCreate having run first.
 */
package com.zentetro.oryxvpn.firebase;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.zentetro.oryxvpn.R;
import com.zentetro.oryxvpn.ui.SplashActivity;

import app.util.StringDecoder;
import foreground.ForegroundHelper;

public class NotificationService extends Service {

    public static NotificationManager notificationManager;

    /**
     * Builds the notification in one of two looks: isShowingConnectionState picks the text and the
     * status versus status_nim_p image, and false also adds a "start" extra to the tap intent.
     * Both intents clear the task and start SplashActivity fresh.
     */
    public static Notification buildNotification(NotificationService notificationService, boolean isShowingConnectionState) {
        Intent intent;
        RemoteViews contentViews;
        if (!isShowingConnectionState) {
            intent = new Intent(notificationService, SplashActivity.class);
            intent.putExtra("start", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent = new Intent(notificationService, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so the last built notification decides whether "start" is sent. FLAG_IMMUTABLE
        // is required from API 31.
        PendingIntent tapPendingIntent = PendingIntent.getActivity(notificationService, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            contentViews = new RemoteViews(notificationService.getPackageName(), R.layout.status_bar);
        } catch (Exception unused) {
            contentViews = null;
        }
        // Any failure while filling the views, including a layout that could not be inflated, is
        // swallowed so a notification is still returned.
        try {
            if (isShowingConnectionState) {
                contentViews.setTextViewText(R.id.notitext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                contentViews.setImageViewResource(R.id.notiimg, R.drawable.status);
            } else {
                contentViews.setTextViewText(R.id.notitext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                contentViews.setImageViewResource(R.id.notiimg, R.drawable.status_nim_p);
            }
        } catch (Exception ignored) {
        }
        // Before API 26 there are no channels, so the compat builder gets a null channel id and
        // the custom views are set on the built Notification directly.
        if (Build.VERSION.SDK_INT < 26) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(notificationService, (String) null);
            mBuilder.setContentIntent(tapPendingIntent);
            String ticker = StringDecoder.decode(new byte[]{}, new byte[]{});
            mBuilder.setTicker(ticker);
            mBuilder.setSmallIcon(R.drawable.ic_notification);
            mBuilder.setAutoCancel(false);
            mBuilder.setOngoing(true);
            Notification notification = mBuilder.build();
            notification.contentView = contentViews;
            notification.bigContentView = contentViews;
            return notification;
        }
        String channelId = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Low importance with lights, vibration, badge and sound off keeps the ongoing
        // notification silent. Creating a channel whose id already exists leaves the user's
        // settings for it unchanged.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        notificationChannel.setShowBadge(false);
        notificationChannel.setSound(null, null);
        notificationManager.createNotificationChannel(notificationChannel);
        Notification.Builder notificationBuilder = new Notification.Builder(notificationService, channelId);
        notificationBuilder.setContentIntent(tapPendingIntent);
        notificationBuilder.setTicker(StringDecoder.decode(new byte[]{}, new byte[]{}));
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setCustomContentView(contentViews);
        notificationBuilder.setCustomBigContentView(contentViews);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(notificationService.getResources(), R.drawable.ic_large));
        return notificationBuilder.build();
    }

    /**
     * Below API 34 the notification is posted with the fixed id 20010, so each call replaces the
     * same notification. From API 34 the start is handed to ForegroundHelper.
     */
    public final void showForeground(Notification notification) {
        if (Build.VERSION.SDK_INT < 34)
            startForeground(20010, notification);
        else
            ForegroundHelper.startForeground(this, notification);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Start-only service: binding is not supported.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = buildNotification(this, false);
            if (notification != null)
                showForeground(notification);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification;
        // A null intent ends the service rather than rebuilding a notification.
        if (intent == null) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        // Stays -1 when the action matches none of the four decoded strings, which falls to the
        // default branch and stops the service. Codes 0 and 2 both show the default look, 1 shows
        // the connection look, and 3 stops.
        int servicePermit = -1;
        String mAction = intent.getAction();
        if (mAction.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            servicePermit = 2;
        } else if (mAction.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            servicePermit = 1;
        } else if (mAction.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            servicePermit = 0;
        } else if (mAction.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            servicePermit = 3;
        }
        switch (servicePermit) {
            case 0: {
                notification = buildNotification(this, false);
                if (notification != null) {
                    showForeground(notification);
                }
                break;
            }
            case 1: {
                notification = buildNotification(this, true);
                if (notification != null) {
                    showForeground(notification);
                }
                break;
            }
            case 2: {
                notification = buildNotification(this, false);
                if (notification != null) {
                    showForeground(notification);
                }
                break;
            }
            case 3: {
                stopForeground(true);
                stopSelf();
                break;
            }
            default: {
                stopForeground(true);
                stopSelf();
            }
        }
        // START_NOT_STICKY keeps the system from restarting the service on its own after it is
        // killed.
        return START_NOT_STICKY;
    }

}
