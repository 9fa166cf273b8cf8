/*
 * Posts a single low-importance notification titled with the page tag. On API 26 and up it first
 * makes sure the channel exists. Its tap intent opens DataPrepareActivity with the page tag as an
 * extra. Posting again replaces the earlier notification.
 */
package com.lanvitor.android.sdk.heatmap.lib.show;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Demo mode: a notification for the page on screen; tapping it shows the page's recorded heat map
 * (DataPrepareActivity).
 */
public class NotificationUtil {
    private static final String CHANNEL_ID = "heatmap";
    /**
     * Using one fixed id means each call replaces the shown notification instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 0x4d4150;

    public static void showNotification(Context context, String pageTag) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from API 26. Creating a channel whose id already exists keeps the
            // existing one, so calling this on every post is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "热力图", NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, DataPrepareActivity.class);
        intent.putExtra(DataPrepareActivity.EXTRA_HOT_MAP_PAGE, pageTag);
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT the same PendingIntent is reused, and its
        // extra is replaced by the latest page tag. FLAG_IMMUTABLE is required for apps targeting
        // API 31 and up.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Below API 26 the builder takes no channel.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.ic_menu_view)
                .setContentTitle("热力图")
                .setContentText(pageTag)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
