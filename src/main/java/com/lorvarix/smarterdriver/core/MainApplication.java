/*
 * Sets up process-wide state before any screen runs. attachBaseContext installs multidex and wipes
 * the legacy databases once, guided by preference flags. onCreate then opens the encrypted DBFlow
 * database and runs bootstrap, Firebase and Crashlytics. It registers a locale receiver that
 * restarts the process, starts the app, creates the notification channels and starts the transfer
 * service. From Android 8.0 that service runs in the foreground, with a notification whose tap
 * goes through NotificationHideReceiver. Deleting the databases in attachBaseContext, before
 * FlowManager opens them in onCreate, keeps the old files out of the new database setup.
 */
package com.lorvarix.smarterdriver.core;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.amazonaws.mobileconnectors.s3.transferutility.LorvarixTransferService;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorvarix.services.MNFirebaseMessagingService;
import com.lorvarix.services.database.LorvarixDatabaseEncrypted;
import com.lorvarix.services.database.SQLCipherEncryptedHelperImpl;
import com.lorvarix.smarterdriver.R;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import shared.lib.platform.startup.Bootstrap;
import shared.lib.app.constants.SettingsKeys;
import shared.lib.app.analytics.tracking.Analytics;
import shared.lib.app.utils.AppPreferences;
import shared.lib.app.utils.AppUtils;
import shared.lib.app.utils.ErrorLogger;
import shared.lib.app.utils.LocaleHelper;
import shared.lib.app.utils.state.SyncKeys;

import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * {@link android.app.Application} subclass for shared common application `onCreate()` instructions
 *
 * @see {@link android.app.Application#onCreate()}
 *
 */
public class MainApplication extends MultiDexApplication {
    /**
     * Registered in onCreate for ACTION_LOCALE_CHANGED. It updates the app's locale state,
     * reapplies the locale to the context, and only then restarts the process so every component
     * is rebuilt under the new locale.
     */
    private BroadcastReceiver localeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppUtils.onLocaleChanged(context);
            LocaleHelper.applyLocale(context);
            ProcessPhoenix.restart(context);
        }
    };

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannels() {
        // The runtime check guards devices below 8.0, because TargetApi only quiets lint and does
        // not stop the call. Each run creates one channel per NotificationType, using the type's
        // value as the channel id and its resource as the name, all at high importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager notificationManager = getSystemService(NotificationManager.class);
            for (MNFirebaseMessagingService.NotificationType type : MNFirebaseMessagingService.NotificationType.values()) {
                final String channelName = getString(type.getChannelNameResId());
                final int importance = NotificationManager.IMPORTANCE_HIGH;
                ErrorLogger.info("Creating foreground notification channel with id: " + type.getValue() + ", name: " + channelName + ", importance: " + importance);
                NotificationChannel customChannel = new NotificationChannel(type.getValue(), channelName, importance);
                notificationManager.createNotificationChannel(customChannel);
            }

        }
    }

    private void initDatabase() {
        // Hands DBFlow a helper factory so the encrypted database is opened through
        // SQLCipherEncryptedHelperImpl rather than the default helper. Because openDatabasesOnInit
        // is true, FlowManager.init opens the database right away, so this must run before
        // anything queries it.
        FlowConfig flowConfig = new FlowConfig.Builder(this)
                .addDatabaseConfig(
                        new DatabaseConfig.Builder(LorvarixDatabaseEncrypted.class)
                                .openHelper(new DatabaseConfig.OpenHelperCreator() {

                                    @Override
                                    public OpenHelper createHelper(DatabaseDefinition databaseDefinition,
                                                                   DatabaseHelperListener helperListener) {
                                        // MainApplication.this passes the application as the
                                        // context, not the anonymous creator object.
                                        return new SQLCipherEncryptedHelperImpl(databaseDefinition, helperListener, MainApplication.this);
                                    }
                                })
                                .build())
                .openDatabasesOnInit(true).build();
        FlowManager.init(flowConfig);
    }


    private void initServices() {
        Bootstrap.init(this);
    }

    public void upgradeSecurityProvider(Context mContext) {
        // Does nothing on Lollipop (API 21) and later. On older devices it requests a TLSv1.2
        // context and asks Play services to install an updated security provider. Each failure is
        // logged and swallowed so startup continues.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                SSLContext.getInstance("TLSv1.2");
            } catch (NoSuchAlgorithmException e) {
                ErrorLogger.logException(e);
            }
            try {
                ProviderInstaller.installIfNeeded(mContext.getApplicationContext());
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                ErrorLogger.logException(e);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate. MultiDex.install must come before any class from a secondary dex
        // file is loaded. The legacy files are deleted here so that FlowManager.init later never
        // opens them.
        MultiDex.install(this);
        clearLegacyDatabases();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initDatabase();
        initServices();
        // Firebase is initialised explicitly before Crashlytics.getInstance is called on the next
        // line.
        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(localeChangedReceiver, intentFilter);
        AppStarter.start(this);
        ErrorLogger.info("__________________________________________________________________\n app started");
        upgradeSecurityProvider(getBaseContext());

        createNotificationChannels();

        // The same intent is used on both branches. Only from 8.0 does it carry the notification
        // extras and go through startForegroundService.
        Intent transferIntent = new Intent(getApplicationContext(), LorvarixTransferService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Starting in 8.0 services need to be bound to a notification channel and they need to be in foreground as well
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The id "serviceNotificationChannelId" must match the one given to
            // Notification.Builder below and to EXTRA_CHANNEL_ID in NotificationHideReceiver.
            // Change all three together.
            nm.createNotificationChannel(new NotificationChannel("serviceNotificationChannelId", getString(R.string.transfer_service_name), NotificationManager.IMPORTANCE_DEFAULT));

            // tapping the notification opens the settings of its channel
            Intent intent = new Intent(this, NotificationHideReceiver.class);
            // Request code 1 with FLAG_UPDATE_CURRENT means later launches reuse this same
            // PendingIntent and only refresh its extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            final Notification notification = new Notification.Builder(getApplicationContext(), "serviceNotificationChannelId")
                    .setContentTitle(getString(R.string.transfer_service_title))
                    .setContentText(getString(R.string.transfer_service_message, getString(R.string.transfer_service_name)))
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_app_icon)
                    .setAutoCancel(true)
                    .build();

            // These three extras give the transfer service the notification to show, a removal
            // flag and the ongoing notification id 100.
            transferIntent.putExtra("notification", notification);
            transferIntent.putExtra("remove-notification", true);
            transferIntent.putExtra("ongoing-notification-id", 100);
            // A service started with startForegroundService must itself call startForeground soon
            // after, otherwise the platform stops the app.
            getApplicationContext().startForegroundService(transferIntent);
        } else {
            getApplicationContext().startService(transferIntent);
        }
        Analytics.start(getApplicationContext());
    }

    /**
     * we would need to perform a data wipe
     **/
    private void clearLegacyDatabases() {
        // Both flags default to true, so each wipe runs on the first launch and then switches
        // itself off. For example, on a fresh install KEY_MIGRATE_MASTER_DB is absent and reads as
        // true. master.db is deleted (nothing happens if it does not exist), the matching keys are
        // removed and the flag is stored as false, so the next launch skips this block.
        final SharedPreferences sharedPrefs = AppPreferences.getInstance(this).getPreferences();

        if (sharedPrefs.getBoolean(SettingsKeys.KEY_MIGRATE_MASTER_DB, true)) {
            deleteDatabase("master.db");
            for (Map.Entry<String, ?> entry : sharedPrefs.getAll().entrySet()) {
                // "KEY_LAST_UPDATE_TE" and "KEY_LAST_MANUAL_UPDATE_TE" are matched as substrings,
                // so keys with extra prefixes or suffixes are removed too. The manual key needs
                // its own test because "MANUAL_" breaks the first substring. The sync-state key
                // must match exactly.
                if (entry.getKey().contains("KEY_LAST_UPDATE_TE") || entry.getKey().contains("KEY_LAST_MANUAL_UPDATE_TE") || entry.getKey().equals(SyncKeys.Defaults.KEY_LAST_SYNC_STATE)) {
                    //remove all saved dates
                    sharedPrefs.edit().remove(entry.getKey()).apply();
                }
            }

            // The flag is written only after the wipe, so if the process dies partway through, the
            // wipe runs again on the next launch.
            sharedPrefs.edit().putBoolean(SettingsKeys.KEY_MIGRATE_MASTER_DB, false).apply();
        }

        if (sharedPrefs.getBoolean(SettingsKeys.KEY_MIGRATE_SMARTERDRIVER_DB, true)) {
            deleteDatabase("smarterdriver.db");
            sharedPrefs.edit().putBoolean(SettingsKeys.KEY_MIGRATE_SMARTERDRIVER_DB, false).apply();
        }
    }
}
