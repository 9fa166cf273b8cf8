package com.renrarix.saas.app.push.test

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.renrarix.saas.R
import com.renrarix.saas.app.App
import com.renrarix.saas.ui.activity.main.MainActivity

/**
 * Posts a push-style notification from inside the app (the debug page's test of the push look):
 * title and text in the upush_notification layout, the ticker as the status-bar text. A tap
 * opens MainActivity; with a url, MainActivity opens it as its pushUrl.
 */
object UPushNotification {
    private const val CHANNEL_ID = "upush_test"
    /**
     * Each send gets a new id, so notifications stack instead of replacing one another.
     */
    private var nextId = 1

    @JvmStatic
    @JvmOverloads
    fun send(title: String, ticker: String, text: String, url: String? = null) {
        val context: Context = App.instance
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later a notification without a channel is not shown. Re-creating an
            // existing channel keeps that channel.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "推送", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val id = nextId++
        val open = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (url != null) {
            open.putExtra("pushUrl", url)
        }
        // The request code is the notification id. Each tap intent is distinct, so
        // FLAG_UPDATE_CURRENT cannot overwrite another notification's pushUrl.
        val tap = PendingIntent.getActivity(
            context, id, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val views = RemoteViews(context.packageName, R.layout.upush_notification)
        views.setTextViewText(R.id.notification_title, title)
        views.setTextViewText(R.id.notification_text, text)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(text)
            .setTicker(ticker)
            .setCustomContentView(views)
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        manager.notify(id, notification)
    }
}
