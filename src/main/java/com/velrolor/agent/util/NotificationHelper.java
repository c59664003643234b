/*
 * Builds and posts status-bar notifications that open a given Intent when tapped, keyed by an id
 * derived from the user name and push type.
 */
package com.velrolor.agent.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.velrolor.agent.receiver.push.type.PushType;

/**
 * 通知栏消息
 */
public final class NotificationHelper {

    /**
     * The same id for the same user and push type, so a newer push replaces the earlier
     * notification.
     */
    public static int getNotificationId(String userName, PushType pushType) {
        // A string hash, so the id can be any int, including a negative one.
        return (userName + "_" + pushType.getKey()).hashCode();
    }

    /**
     * 显示通知，点击后打开intent
     */
    public static void showNotification(Context context, NotificationInfo info, Intent intent) {
        // The notification id doubles as the request code, so with FLAG_UPDATE_CURRENT a newer
        // push for the same id updates the extras of the earlier pending intent instead of adding
        // another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, info.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setTicker(info.getTicker())
                .setContentTitle(info.getTitle())
                .setContentText(info.getContent())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under an existing id updates that notification in place.
        manager.notify(info.getId(), notification);
    }
}
