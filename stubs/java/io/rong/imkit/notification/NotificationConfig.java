/*
 * Stand-in of RongCloud IMKit/IMLib: the notification settings: the app's interceptor is asked for
 * every received message outside the open conversation and may drop the notification, change its
 * PendingIntent and its channel.
 */
package io.rong.imkit.notification;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;

import io.rong.imlib.model.Message;

public class NotificationConfig {

    public interface Interceptor {
        boolean isNotificationIntercepted(Message message);

        PendingIntent onPendingIntent(PendingIntent base, Intent source);

        NotificationChannel onRegisterChannel(NotificationChannel channel);

        boolean isHighPriorityMessage(Message message);
    }

    private Interceptor interceptor;

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }
}
