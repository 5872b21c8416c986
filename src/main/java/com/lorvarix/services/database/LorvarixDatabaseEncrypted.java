/*
 * DBFlow database definition for the app's local store, named smarterdriver at schema version 19.
 * Each nested Migration class is registered by its annotation and alters one model table by
 * queueing ADD COLUMN statements in onPreMigrate; the version 2 step also clears stored update
 * timestamps in shared preferences. A migration runs only when the installed schema is older than
 * its version, so a device upgrading from version 9 applies 10 through 18 in ascending order.
 */
package com.lorvarix.services.database;

import android.content.SharedPreferences;

import com.lorvarix.services.database.model.Asset;
import com.lorvarix.services.database.model.CheckList;
import com.lorvarix.services.database.model.Issue;
import com.lorvarix.services.database.model.Topic;
import com.lorvarix.services.database.model.TrackingJourneyDetail;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import core.common.app.util.AppPreferences;
import core.common.app.util.ErrorLogger;

import java.util.Map;

@Database(name = LorvarixDatabaseEncrypted.NAME, version = LorvarixDatabaseEncrypted.VERSION)
public class LorvarixDatabaseEncrypted {

  public static final String BASE_CONTENT_URI = "content://";

  public static final String NAME = "smarterdriver";
  public static final String AUTHORITY = "com.lorvarix.provider";

  /**
   * Raising this triggers an upgrade; a new Migration runs only if its version is above the
   * installed one and no higher than this value.
   */
  public static final int VERSION = 19;

  @Migration(version = 18, database = LorvarixDatabaseEncrypted.class)
  public static class Migration18 extends AlterTableMigration<CheckList> {

    public Migration18(Class<CheckList> table) {
      super(table);
    }

    @Override
    public void onPreMigrate() {
      ErrorLogger.log("LorvarixDatabase version 18 upgrade, adding backend id to CheckList");
      // addColumn only queues the statement for AlterTableMigration to run afterwards, and
      // existing CheckList rows get NULL in the new column.
      addColumn(SQLiteType.TEXT, "backendID");
    }
  }

  @Migration(version = 17, database = LorvarixDatabaseEncrypted.class)
  public static class Migration17 extends AlterTableMigration<Issue> {

    public Migration17(Class<Issue> table) {
      super(table);
    }

    @Override
    public void onPreMigrate() {
      ErrorLogger.log("LorvarixDatabase version 17 upgrade, adding backend id to Issue");
      addColumn(SQLiteType.TEXT, "backendID");
    }
  }

  @Migration(version = 16, database = LorvarixDatabaseEncrypted.class)
  public static class Migration16 extends AlterTableMigration<Topic> {

    public Migration16(Class<Topic> table) {
      super(table);
    }

    @Override
    public void onPreMigrate() {
      ErrorLogger.log("LorvarixDatabase version 16 upgrade, adding backend id to Topic");
      addColumn(SQLiteType.TEXT, "backendID");
    }
  }

  @Migration(version = 15, database = LorvarixDatabaseEncrypted.class)
  public static class Migration15 extends AlterTableMigration<CheckList> {

    public Migration15(Class<CheckList> table) {
      super(table);
    }

    @Override
    public void onPreMigrate() {
      ErrorLogger.log("LorvarixDatabase version 15 upgrade, adding notes to CheckList");
      addColumn(SQLiteType.TEXT, "notes");
    }
  }

  @Migration(version = 14, database = LorvarixDatabaseEncrypted.class)
  public static class Migration14 extends AlterTableMigration<CheckList> {

    public Migration14(Class<CheckList> table) {
      super(table);
    }

    @Override
    public void onPreMigrate() {
      ErrorLogger.log("LorvarixDatabase version 14 upgrade, adding minimumDuration to CheckList");
      addColumn(SQLiteType.TEXT, "minimumDuration");
    }
  }

  @Migration(version = 13, database = LorvarixDatabaseEncrypted.class)
  public static class Migration13 extends AlterTableMigration<Asset> {

    public Migration13(Class<Asset> table) {
      super(table);
    }

    @Override
    public void onPreMigrate() {
      ErrorLogger.log("LorvarixDatabase version 13 upgrade, adding untrackedVehicle to Asset");
      addColumn(SQLiteType.INTEGER, "untrackedVehicle");
    }
  }

  @Migration(version = 12, database = LorvarixDatabaseEncrypted.class)
  public static class Migration12 extends AlterTableMigration<CheckList> {

    public Migration12(Class<CheckList> table) {
      super(table);
    }

    @Override
    public void onPreMigrate() {
      ErrorLogger.log("LorvarixDatabase version 12 upgrade, adding assetId to CheckList");
      addColumn(SQLiteType.TEXT, "assetId");
    }
  }

  @Migration(version = 11, database = LorvarixDatabaseEncrypted.class)
  public static class Migration11 extends AlterTableMigration<Topic> {

    public Migration11(Class<Topic> table) {
      super(table);
    }

    @Override
    public void onPreMigrate() {
      ErrorLogger.log("LorvarixDatabase version 11 upgrade, adding assetId to Topic");
      addColumn(SQLiteType.TEXT, "assetId");
    }
  }

  @Migration(version = 10, database = LorvarixDatabaseEncrypted.class)
  public static class Migration10 extends AlterTableMigration<Issue> {

    public Migration10(Class<Issue> table) {
      super(table);
    }

    @Override
    public void onPreMigrate() {
      ErrorLogger.log("LorvarixDatabase version 10 upgrade, adding assetId to Issue");
      addColumn(SQLiteType.TEXT, "assetId");
    }
  }

  @Migration(version = 8, database = LorvarixDatabaseEncrypted.class)
  public static class Migration8 extends AlterTableMigration<CheckList> {

    public Migration8(Class<CheckList> table) {
      super(table);
    }

    @Override
    public void onPreMigrate() {
      // Five columns are added in one step without a log line; rows already present read NULL in
      // each of them.
      addColumn(SQLiteType.TEXT, "checkId");
      addColumn(SQLiteType.TEXT, "customerId");
      addColumn(SQLiteType.TEXT, "name");
      addColumn(SQLiteType.TEXT, "createdBy");
      addColumn(SQLiteType.INTEGER, "isDefault");
    }
  }

  @Migration(version = 7, database = LorvarixDatabaseEncrypted.class)
  public static class Migration7 extends AlterTableMigration<Asset> {

    public Migration7(Class<Asset> table) {
      super(table);
    }

    @Override
    public void onPreMigrate() {
      // Existing Asset rows hold NULL in this column until they are written again.
      addColumn(SQLiteType.INTEGER, "isEntitled");
    }
  }

  @Migration(version = 6, database = LorvarixDatabaseEncrypted.class)
  public static class Migration6 extends AlterTableMigration<Asset> {

    public Migration6(Class<Asset> table) {
      super(table);
    }

    @Override
    public void onPreMigrate() {
      addColumn(SQLiteType.INTEGER, "isFavorite");
    }
  }

  @Migration(version = 2, database = LorvarixDatabaseEncrypted.class)
  public static class Migration2 extends AlterTableMigration<TrackingJourneyDetail> {

    public Migration2(Class<TrackingJourneyDetail> table) {
      super(table);
    }

    @Override
    public void onPreMigrate() {
      ErrorLogger.log(LorvarixDatabaseEncrypted.class.getName()
          + " version 2 upgrade, adding a ASSET_NAME column to TrackingJourneyDetail table OkHttp");
      // The column is only queued here, while the preference cleanup below runs at once, so the
      // cleanup happens before the ALTER statement executes.
      addColumn(SQLiteType.TEXT, "assetName");

      // Drop the stored last-update timestamps so the journeys are fetched again
      SharedPreferences prefs = AppPreferences.getInstance(FlowManager.getContext()).getSharedPreferences();
      for (Map.Entry<String, ?> prefEntry : prefs.getAll().entrySet()) {
        // Keys match by substring, so any key containing either text, with whatever prefix or
        // suffix, is removed, each through its own apply call.
        if (prefEntry.getKey().contains("KEY_LAST_UPDATE_TE") || prefEntry.getKey()
            .contains("KEY_LAST_MANUAL_UPDATE_TE")) {
          prefs.edit().remove(prefEntry.getKey()).apply();
        }
      }
    }
  }
}
