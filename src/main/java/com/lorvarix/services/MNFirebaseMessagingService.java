/*
 * Turns incoming Firebase data messages about jobs into notifications that open the app when
 * tapped. onMessageReceived maps the "type" field to a NotificationType, parses the "jobIds" JSON
 * array, builds the text from plural or string resources looked up by name, and adds extras that
 * point the opened screen at the to-do list or a job detail. createLaunchIntent chooses the target
 * activity from what is on top of the current task, and showNotification posts the result with the
 * type's value as channel id.
 */
package com.lorvarix.services;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvarix.smarterdriver.R;
import com.lorvarix.smarterdriver.ui.activity.LaunchActivity;
import com.lorvarix.smarterdriver.ui.activity.MainActivity;

import core.common.api.util.DateUtils;
import core.common.app.util.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

public class MNFirebaseMessagingService extends FirebaseMessagingService {

  /**
   * Each constant pairs the wire value of the "type" data field with a string resource for its
   * channel name; the value also serves as channel id and group key.
   */
  public enum NotificationType {
    JobAssign("job_assign", R.string.push_notification_new_job_channel_name),
    JobRemove("job_remove", R.string.push_notification_job_removed_channel_name);

    String value;
    @StringRes int channelName;

    NotificationType(String value, @StringRes int channelName) {
      this.value = value;
      this.channelName = channelName;
    }

    /**
     * Null or unrecognized types fall back to JobAssign, so "job_remove" maps to JobRemove but
     * "other" maps to JobAssign.
     */
    @NonNull
    public static NotificationType getNotificationType(@Nullable String type) {
      if (type == null) return JobAssign;

      for (NotificationType notificationType : NotificationType.values()) {
        if (notificationType.value.equals(type)) return notificationType;
      }
      return JobAssign;
    }

    @StringRes
    public int getChannelNameResId() {
      return channelName;
    }

    public String getValue() {
      return value;
    }
  }

  private void showNotification(NotificationType notificationType, Intent intent, String title) {
    // Request code 0 with FLAG_UPDATE_CURRENT means intents that differ only in extras share one
    // PendingIntent, and its extras are replaced by the latest notification's.
    PendingIntent pendingIntent =
        PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(getApplicationContext(), notificationType.value);
    notificationBuilder.setAutoCancel(true)
        .setDefaults(NotificationCompat.DEFAULT_ALL)
        .setWhen(System.currentTimeMillis())
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setContentText(title)
        .setGroup(notificationType.value)
        .setContentIntent(pendingIntent);

    // Both branches set the same icon; only API 21 and later also get the accent color.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      notificationBuilder.setSmallIcon(R.drawable.ic_push_notification_icon);
      notificationBuilder.setColor(getResources().getColor(R.color.colorAccent));
    } else {
      notificationBuilder.setSmallIcon(R.drawable.ic_push_notification_icon);
    }

    Random random = new Random();

    NotificationManager notificationManager =
        (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
    // A random id keeps each message as its own notification instead of replacing the previous
    // one.
    notificationManager.notify(random.nextInt(), notificationBuilder.build());
  }

  // Looks up a string resource id by its resource name
  private int getStringResId(String name) {
    // getIdentifier returns 0 when no resource matches; -1 comes back only if the lookup throws.
    try {
      return getResources().getIdentifier(name, "string", getPackageName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  @Override public void onMessageReceived(RemoteMessage message) {
    String notificationType = message.getData().get("type");
    NotificationType type = NotificationType.getNotificationType(notificationType);
    String scheduledStart = message.getData().get("scheduledStart");

    Intent intent = createLaunchIntent();

    // A missing or malformed "jobIds" value leaves this null, so the notification is posted with
    // an empty title and no extras.
    JSONArray jobIds = null;
    try {
      jobIds = new JSONArray(message.getData().get("jobIds"));
    } catch (Exception e) {
      e.printStackTrace();
    }

    String title = "";
    if (jobIds != null) {
      // With several ids the count is passed both as quantity and as format argument; for example,
      // 3 ids select the plural form for three and insert 3.
      if (jobIds.length() > 1) {
        title = getResources().getQuantityString(getPluralsResId("push_notification_new_jobs_plural"), jobIds.length(),
            jobIds.length());
        intent.putExtra("KEY_JOBS_FORCE_TODO_LIST", true);
      } else if (jobIds.length() == 1) {
        String dateString = "";
        // Without scheduledStart the date argument stays empty; otherwise the ISO timestamp is
        // reformatted with the DD_MM_YY_SLASHES pattern in the locale from DateFormatUtils.
        if (scheduledStart != null) {
          Date scheduledStartDate = DateUtils.IsoFormat.parse(scheduledStart);
          dateString = new SimpleDateFormat(DateFormatUtils.FormatPattern.DD_MM_YY_SLASHES.getFormat(),
              DateFormatUtils.getLocale(getApplicationContext())).format(scheduledStartDate);
        }

        // Only JobAssign points the opened screen at the single job's detail; JobRemove builds its
        // text from jobNumber and jobTitle instead.
        switch (type) {
          case JobAssign:
            title = getString(getStringResId("push_notification_new_job"), dateString);
            intent.putExtra("KEY_JOBS_FORCE_JOB_DETAIL_ID", jobIds.optString(0));
            break;
          case JobRemove:
            title = getString(getStringResId("push_notification_removed_job"), message.getData().get("jobNumber"),
                message.getData().get("jobTitle"), dateString);
            break;
          default:
            break;
        }

        // Set for every single-id message; an empty array skips both branches and adds no extras.
        intent.putExtra("KEY_JOBS_FORCE_TODO_LIST", true);
      }
    }

    showNotification(type, intent, title);
  }

  private Intent createLaunchIntent() {
    Intent launchIntent;
    List<ActivityManager.RunningTaskInfo> runningTasks =
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
    // Only the top activity of the first running task is checked. If it is MainActivity,
    // SINGLE_TOP reuses that instance; otherwise LaunchActivity starts in a cleared new task.
    if (!runningTasks.isEmpty() && MainActivity.class.getName().equals(runningTasks
        .get(0).topActivity.getClassName())) {
      launchIntent = new Intent(this, MainActivity.class);
      launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    } else {
      launchIntent = new Intent(this, LaunchActivity.class);
      launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    return launchIntent;
  }

  // Looks up a plurals resource id by its resource name
  private int getPluralsResId(String name) {
    try {
      return getResources().getIdentifier(name, "plurals", getPackageName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }
}
