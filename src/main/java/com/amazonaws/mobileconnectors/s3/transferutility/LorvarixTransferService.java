/*
 * Extends the S3 transfer service so that, on API 26 and later, it first promotes itself to a
 * foreground service with a minimal notification and then runs the parent's normal creation.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.app.Notification;
import android.os.Build;

import app.common.util.log.ErrorLogger;

public class LorvarixTransferService extends TransferService {

    public static final String CHANNEL_ID = "serviceNotificationChannelId";

    public static final int NOTIFICATION_ID = 100;

    @Override
    public void onCreate() {
        // Android O and later require a foreground notification for this service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Notification notification = new Notification.Builder(this, CHANNEL_ID)
                        .build();
                startForeground(NOTIFICATION_ID, notification);
            } catch (Exception ex) {
                ErrorLogger.logError("Error in moving the service to foreground state: " + ex);
            }
        }

        // Reached whether or not the promotion succeeded, since the catch above only logs.
        super.onCreate();
    }
}
