/*
 * Handles the broadcast sent when the transfer-service notification is tapped. It opens the system
 * settings page for that notification's channel, where the user can hide it.
 */
package com.lorvarix.smarterdriver.core;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.lorvarix.smarterdriver.R;

public class NotificationHideReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Notification channels exist only from Android 8.0, so on older versions the broadcast is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NEW_TASK is needed because the activity is started from a receiver's context, not
            // from an activity.
            Intent notificationIntent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                    .putExtra(Settings.EXTRA_CHANNEL_ID, "serviceNotificationChannelId")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // If no settings activity handles the action, a generic error toast is shown instead
            // of a crash.
            try {
                context.startActivity(notificationIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, R.string.error_generic, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
