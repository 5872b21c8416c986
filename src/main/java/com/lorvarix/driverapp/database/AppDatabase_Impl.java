/*
 * Defines an eleven-table SQLite schema for a Room database, checks an existing database file
 * against it, and hands out one lazily built DAO object per DAO type. Room calls createOpenHelper
 * once; the helper it returns runs the delegate callbacks when the file is first opened. Those
 * callbacks create the tables on a new file, drop them on a destructive migration, and on every
 * open store the connection and start change tracking. onValidateSchema compares each table on
 * disk with the expected columns and stops at the first difference. The invalidation tracker
 * watches the same eleven table names. The DAO getters share double-checked locking on this
 * object.
 */
package com.lorvarix.driverapp.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lorvarix.driverapp.database.dao.AssetsUsageDao;
import com.lorvarix.driverapp.database.dao.AssetsUsageDao_Impl;
import com.lorvarix.driverapp.database.dao.JobResourceDao;
import com.lorvarix.driverapp.database.dao.JobResourceDao_Impl;
import com.lorvarix.driverapp.database.dao.JourneyExpenseDao;
import com.lorvarix.driverapp.database.dao.JourneyExpenseDao_Impl;
import com.lorvarix.driverapp.database.dao.PersonMetricsDao;
import com.lorvarix.driverapp.database.dao.PersonMetricsDao_Impl;
import com.lorvarix.driverapp.database.dao.PersonRankingsDao;
import com.lorvarix.driverapp.database.dao.PersonRankingsDao_Impl;
import com.lorvarix.driverapp.database.dao.WorkflowDao;
import com.lorvarix.driverapp.database.dao.WorkflowDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies the concrete schema, migration list, change tracking and DAO instances behind the
 * abstract AppDatabase. The DAO fields below are filled on first use and then reused by every
 * caller.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Null until the first assetsUsageDao() call. It is volatile so that a thread reading it outside
  // the lock sees an instance that another thread has fully built.
  private volatile AssetsUsageDao _assetsUsageDao;

  // Built lazily by journeyExpenseDao() under the same lock-and-recheck pattern; once set it is
  // never replaced.
  private volatile JourneyExpenseDao _journeyExpenseDao;

  // Filled by personMetrics(). A null value means only that no caller has asked for it yet.
  private volatile PersonMetricsDao _personMetricsDao;

  // Filled by personRankings(). Like the other DAO fields, it holds one shared instance per
  // database object.
  private volatile PersonRankingsDao _personRankingsDao;

  // Filled by jobResource() on first call and returned unchanged afterwards.
  private volatile JobResourceDao _jobResourceDao;

  // Filled by workflow(). The volatile read lets later callers skip the synchronized block.
  private volatile WorkflowDao _workflowDao;

  // Builds the callback that owns schema creation, migration hooks and validation. It wraps that
  // callback in a helper configuration with the builder's context and file name, then asks the
  // configured factory to create the helper. Opening the file, and so running the callbacks,
  // happens later, when a connection is first requested.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 14 is the schema version this code expects. When a file carries a different version,
    // Room looks for a migration path before validating. The two strings after the delegate are
    // the schema hashes that Room compares with the value stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(14) {
      // Runs on a file with no tables, and again after dropAllTables. IF NOT EXISTS keeps it from
      // failing when a table is already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column except id may be null apart from the two counters and isUntracked. Inserts
        // that leave those three unset fail on NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `assets_usage` (`id` TEXT NOT NULL, `name` TEXT, `registration` TEXT, `type` TEXT, `countVCH` INTEGER NOT NULL, `lastDateVCH` TEXT, `countAssign` INTEGER NOT NULL, `lastDateAssign` TEXT, `isUntracked` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Every column is NOT NULL except submittedRate. A row must therefore supply all
        // twenty-seven other values, including every amended field.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `journey_expense` (`id` TEXT NOT NULL, `assetName` TEXT NOT NULL, `assetRegistration` TEXT NOT NULL, `startAddress` TEXT NOT NULL, `startCoordinate` TEXT NOT NULL, `startOdometer` REAL NOT NULL, `startTime` TEXT NOT NULL, `endAddress` TEXT NOT NULL, `endCoordinate` TEXT NOT NULL, `endOdometer` REAL NOT NULL, `endTime` TEXT NOT NULL, `amendedStartAddressText` TEXT NOT NULL, `amendedStartCoordinate` TEXT NOT NULL, `amendedDistanceKms` REAL NOT NULL, `amendedEndAddressText` TEXT NOT NULL, `amendedEndCoordinate` TEXT NOT NULL, `amendedExpenseFlag` INTEGER NOT NULL, `amendedReason` TEXT NOT NULL, `classification` TEXT NOT NULL, `distanceKms` REAL NOT NULL, `isPrivate` INTEGER NOT NULL, `lastModifiedTime` TEXT NOT NULL, `notes` TEXT NOT NULL, `purposeOfTrip` TEXT NOT NULL, `state` TEXT NOT NULL, `submittedCurrencyCode` TEXT NOT NULL, `submittedRate` REAL, `pendingUpdate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite hand out ids above any used before. Ids of deleted metric
        // rows are never reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `metrics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` REAL, `previousValue` REAL, `endDate` TEXT NOT NULL, `startDate` TEXT NOT NULL)");
        // Only id and key are required. All four position and total columns may be null when no
        // ranking is known.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rankings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `positionInGroup` INTEGER, `totalInGroup` INTEGER, `positionInCustomer` INTEGER, `totalInCustomer` INTEGER)");
        // The key is the pair (id, title). One id can appear with several titles, but inserting
        // the same pair twice conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jobResources` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `link` TEXT NOT NULL, PRIMARY KEY(`id`, `title`))");
        // savedDate is stored as INTEGER and cannot be null. Each workflow is identified by its
        // text id alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `workflow` (`id` TEXT NOT NULL, `label` TEXT NOT NULL, `savedDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key lists workflowId before statusCode. The same status code can therefore exist
        // once in each workflow.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `state` (`actionLabel` TEXT, `label` TEXT, `statusCode` TEXT NOT NULL, `workflowId` TEXT NOT NULL, PRIMARY KEY(`workflowId`, `statusCode`))");
        // statusCode and workflowId default to an empty string. Rows inserted without them still
        // satisfy NOT NULL, and the key becomes (subStatusId, '').
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sub_status` (`actionLabel` TEXT NOT NULL, `subStatusId` TEXT NOT NULL, `label` TEXT NOT NULL, `statusCode` TEXT NOT NULL DEFAULT '', `workflowId` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`subStatusId`, `workflowId`))");
        // The task key alone is the primary key. Two workflows that use the same task key will
        // collide, even though workflowId is stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`key` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `isFirstTask` INTEGER NOT NULL, `includeInReport` INTEGER NOT NULL, `mandatory` INTEGER NOT NULL, `nextTaskKey` TEXT, `taskHandler` TEXT NOT NULL, `taskValue` TEXT, `statusId` TEXT NOT NULL, `workflowId` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`key`))");
        // Only id is required here. Every flag and time column is nullable INTEGER, so readers
        // must handle null as well as 0 and 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `job_type` (`id` TEXT NOT NULL, `label` TEXT, `description` TEXT, `global` INTEGER, `used` INTEGER, `disabled` INTEGER, `key` TEXT, `earliestStartTime` INTEGER, `latestStartTime` INTEGER, `duration` TEXT, `notes` TEXT, `sendJobReportOnCompletion` INTEGER, `resources` TEXT, PRIMARY KEY(`id`))");
        // Resources are keyed by (jobTypeId, name). Each job type can hold one resource of a given
        // name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `job_type_resource` (`name` TEXT NOT NULL, `fileType` TEXT, `storageUrl` TEXT, `uploadUrl` TEXT, `status` TEXT, `jobTypeId` TEXT NOT NULL, PRIMARY KEY(`jobTypeId`, `name`))");
        // Room's bookkeeping table. dropAllTables does not drop it, so it survives a destructive
        // migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE rewrites the single stored hash after every create. This literal must
        // equal the first hash passed to RoomOpenHelper, or the next open reports a schema
        // mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '53d823a11d595ea9cec75714b2a93794')");
      }

      // Used for a destructive migration. It drops each entity table, leaves room_master_table in
      // place, and then tells every registered callback. Room calls createAllTables afterwards to
      // rebuild an empty schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `assets_usage`");
        _db.execSQL("DROP TABLE IF EXISTS `journey_expense`");
        _db.execSQL("DROP TABLE IF EXISTS `metrics`");
        _db.execSQL("DROP TABLE IF EXISTS `rankings`");
        _db.execSQL("DROP TABLE IF EXISTS `jobResources`");
        _db.execSQL("DROP TABLE IF EXISTS `workflow`");
        _db.execSQL("DROP TABLE IF EXISTS `state`");
        _db.execSQL("DROP TABLE IF EXISTS `sub_status`");
        _db.execSQL("DROP TABLE IF EXISTS `task`");
        _db.execSQL("DROP TABLE IF EXISTS `job_type`");
        _db.execSQL("DROP TABLE IF EXISTS `job_type_resource`");
        // The callback list is null when none were registered on the builder. The guard avoids a
        // NullPointerException, and the indexed loop calls them in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a newly created file, so callbacks see the full empty
      // schema. Callbacks can insert starting data here.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation, migration and validation have finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores this connection in the base-class field before tracking starts and before any
        // callback runs. Work done in those steps uses the open connection.
        mDatabase = _db;
        // Sets up change tracking on this connection before the user callbacks run. Writes those
        // callbacks make are therefore seen by observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes any FTS content-sync triggers before migration statements run. Altering or
      // rebuilding tables then cannot fire them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty. The schema declares no FTS tables, so no triggers need to be recreated after
      // migrating.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table, builds the expected TableInfo and compares it with TableInfo.read from the
      // file. It returns false with an expected/found message at the first difference, so later
      // tables are not checked. The Column arguments are name, type affinity, not-null, position
      // in the primary key (0 means not in the key, 1 is the first key column), default value and
      // origin.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 9 matches the nine columns below. It only sizes the map and does not
        // limit it.
        final HashMap<String, TableInfo.Column> _columnsAssetsUsage = new HashMap<String, TableInfo.Column>(9);
        _columnsAssetsUsage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetsUsage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetsUsage.put("registration", new TableInfo.Column("registration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetsUsage.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // countVCH is not null and not part of the key, so its position is 0. This matches INTEGER
        // NOT NULL in the create statement.
        _columnsAssetsUsage.put("countVCH", new TableInfo.Column("countVCH", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetsUsage.put("lastDateVCH", new TableInfo.Column("lastDateVCH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetsUsage.put("countAssign", new TableInfo.Column("countAssign", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetsUsage.put("lastDateAssign", new TableInfo.Column("lastDateAssign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetsUsage.put("isUntracked", new TableInfo.Column("isUntracked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The table declares no foreign keys or indices, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssetsUsage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssetsUsage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssetsUsage = new TableInfo("assets_usage", _columnsAssetsUsage, _foreignKeysAssetsUsage, _indicesAssetsUsage);
        // Reads the column, key and index details of the table as it exists in the opened file.
        final TableInfo _existingAssetsUsage = TableInfo.read(_db, "assets_usage");
        // If the table is missing or any column's type, nullability, key position or default
        // differs, validation fails here. The message names the table and its entity class.
        if (!_infoAssetsUsage.equals(_existingAssetsUsage)) {
          return new RoomOpenHelper.ValidationResult(false, "assets_usage(com.lorvarix.driverapp.database.entity.AssetsUsage).\n"
                  + " Expected:\n" + _infoAssetsUsage + "\n"
                  + " Found:\n" + _existingAssetsUsage);
        }
        // Sized for twenty-eight columns. The expectations must stay in step with the create
        // statement for journey_expense.
        final HashMap<String, TableInfo.Column> _columnsJourneyExpense = new HashMap<String, TableInfo.Column>(28);
        _columnsJourneyExpense.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("assetName", new TableInfo.Column("assetName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("assetRegistration", new TableInfo.Column("assetRegistration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("startAddress", new TableInfo.Column("startAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("startCoordinate", new TableInfo.Column("startCoordinate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("startOdometer", new TableInfo.Column("startOdometer", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("endAddress", new TableInfo.Column("endAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("endCoordinate", new TableInfo.Column("endCoordinate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("endOdometer", new TableInfo.Column("endOdometer", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("endTime", new TableInfo.Column("endTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("amendedStartAddressText", new TableInfo.Column("amendedStartAddressText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("amendedStartCoordinate", new TableInfo.Column("amendedStartCoordinate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("amendedDistanceKms", new TableInfo.Column("amendedDistanceKms", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("amendedEndAddressText", new TableInfo.Column("amendedEndAddressText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("amendedEndCoordinate", new TableInfo.Column("amendedEndCoordinate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("amendedExpenseFlag", new TableInfo.Column("amendedExpenseFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("amendedReason", new TableInfo.Column("amendedReason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("classification", new TableInfo.Column("classification", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("distanceKms", new TableInfo.Column("distanceKms", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("isPrivate", new TableInfo.Column("isPrivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("purposeOfTrip", new TableInfo.Column("purposeOfTrip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("submittedCurrencyCode", new TableInfo.Column("submittedCurrencyCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Marked nullable, the only such column in this table, which matches the bare REAL in the
        // create statement.
        _columnsJourneyExpense.put("submittedRate", new TableInfo.Column("submittedRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyExpense.put("pendingUpdate", new TableInfo.Column("pendingUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJourneyExpense = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJourneyExpense = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJourneyExpense = new TableInfo("journey_expense", _columnsJourneyExpense, _foreignKeysJourneyExpense, _indicesJourneyExpense);
        final TableInfo _existingJourneyExpense = TableInfo.read(_db, "journey_expense");
        // Any single differing column, such as a nullable amended field in an older file, fails
        // the whole table.
        if (!_infoJourneyExpense.equals(_existingJourneyExpense)) {
          return new RoomOpenHelper.ValidationResult(false, "journey_expense(com.lorvarix.driverapp.database.entity.JourneyExpense).\n"
                  + " Expected:\n" + _infoJourneyExpense + "\n"
                  + " Found:\n" + _existingJourneyExpense);
        }
        // id is the first and only key column. The remaining five mirror the create statement,
        // with value and previousValue nullable.
        final HashMap<String, TableInfo.Column> _columnsMetrics = new HashMap<String, TableInfo.Column>(6);
        _columnsMetrics.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetrics.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetrics.put("value", new TableInfo.Column("value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetrics.put("previousValue", new TableInfo.Column("previousValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetrics.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetrics.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetrics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetrics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetrics = new TableInfo("metrics", _columnsMetrics, _foreignKeysMetrics, _indicesMetrics);
        final TableInfo _existingMetrics = TableInfo.read(_db, "metrics");
        if (!_infoMetrics.equals(_existingMetrics)) {
          return new RoomOpenHelper.ValidationResult(false, "metrics(com.lorvarix.driverapp.database.entity.PersonMetrics).\n"
                  + " Expected:\n" + _infoMetrics + "\n"
                  + " Found:\n" + _existingMetrics);
        }
        // Same shape as metrics. The four ranking numbers are nullable INTEGER columns outside the
        // key.
        final HashMap<String, TableInfo.Column> _columnsRankings = new HashMap<String, TableInfo.Column>(6);
        _columnsRankings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRankings.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRankings.put("positionInGroup", new TableInfo.Column("positionInGroup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRankings.put("totalInGroup", new TableInfo.Column("totalInGroup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRankings.put("positionInCustomer", new TableInfo.Column("positionInCustomer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRankings.put("totalInCustomer", new TableInfo.Column("totalInCustomer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRankings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRankings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRankings = new TableInfo("rankings", _columnsRankings, _foreignKeysRankings, _indicesRankings);
        final TableInfo _existingRankings = TableInfo.read(_db, "rankings");
        if (!_infoRankings.equals(_existingRankings)) {
          return new RoomOpenHelper.ValidationResult(false, "rankings(com.lorvarix.driverapp.database.entity.PersonRankings).\n"
                  + " Expected:\n" + _infoRankings + "\n"
                  + " Found:\n" + _existingRankings);
        }
        // Key positions 1 for id and 2 for title match PRIMARY KEY(`id`, `title`). Swapping them
        // would fail validation even with identical columns.
        final HashMap<String, TableInfo.Column> _columnsJobResources = new HashMap<String, TableInfo.Column>(3);
        _columnsJobResources.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobResources.put("title", new TableInfo.Column("title", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobResources.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobResources = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobResources = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobResources = new TableInfo("jobResources", _columnsJobResources, _foreignKeysJobResources, _indicesJobResources);
        final TableInfo _existingJobResources = TableInfo.read(_db, "jobResources");
        if (!_infoJobResources.equals(_existingJobResources)) {
          return new RoomOpenHelper.ValidationResult(false, "jobResources(com.lorvarix.driverapp.database.entity.JobResourcesDB).\n"
                  + " Expected:\n" + _infoJobResources + "\n"
                  + " Found:\n" + _existingJobResources);
        }
        // All three columns are required, and only id is in the key.
        final HashMap<String, TableInfo.Column> _columnsWorkflow = new HashMap<String, TableInfo.Column>(3);
        _columnsWorkflow.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkflow.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkflow.put("savedDate", new TableInfo.Column("savedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkflow = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkflow = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkflow = new TableInfo("workflow", _columnsWorkflow, _foreignKeysWorkflow, _indicesWorkflow);
        final TableInfo _existingWorkflow = TableInfo.read(_db, "workflow");
        if (!_infoWorkflow.equals(_existingWorkflow)) {
          return new RoomOpenHelper.ValidationResult(false, "workflow(com.lorvarix.driverapp.database.entity.WorkflowTask).\n"
                  + " Expected:\n" + _infoWorkflow + "\n"
                  + " Found:\n" + _existingWorkflow);
        }
        // Positions follow the PRIMARY KEY clause, not the column order. Here workflowId is 1 and
        // statusCode is 2.
        final HashMap<String, TableInfo.Column> _columnsState = new HashMap<String, TableInfo.Column>(4);
        _columnsState.put("actionLabel", new TableInfo.Column("actionLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsState.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsState.put("statusCode", new TableInfo.Column("statusCode", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsState.put("workflowId", new TableInfo.Column("workflowId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoState = new TableInfo("state", _columnsState, _foreignKeysState, _indicesState);
        final TableInfo _existingState = TableInfo.read(_db, "state");
        if (!_infoState.equals(_existingState)) {
          return new RoomOpenHelper.ValidationResult(false, "state(com.lorvarix.driverapp.database.entity.State).\n"
                  + " Expected:\n" + _infoState + "\n"
                  + " Found:\n" + _existingState);
        }
        // subStatusId is key position 1 and workflowId position 2, again following the PRIMARY KEY
        // clause.
        final HashMap<String, TableInfo.Column> _columnsSubStatus = new HashMap<String, TableInfo.Column>(5);
        _columnsSubStatus.put("actionLabel", new TableInfo.Column("actionLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubStatus.put("subStatusId", new TableInfo.Column("subStatusId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubStatus.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is compared as SQL text, quotes included. A file whose column lacks DEFAULT
        // '' fails here even though the value stored would be the same.
        _columnsSubStatus.put("statusCode", new TableInfo.Column("statusCode", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsSubStatus.put("workflowId", new TableInfo.Column("workflowId", "TEXT", true, 2, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubStatus = new TableInfo("sub_status", _columnsSubStatus, _foreignKeysSubStatus, _indicesSubStatus);
        final TableInfo _existingSubStatus = TableInfo.read(_db, "sub_status");
        if (!_infoSubStatus.equals(_existingSubStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "sub_status(com.lorvarix.driverapp.database.entity.SubStatuses).\n"
                  + " Expected:\n" + _infoSubStatus + "\n"
                  + " Found:\n" + _existingSubStatus);
        }
        // Eleven columns. nextTaskKey and taskValue are the only nullable ones, and workflowId
        // carries the empty-string default.
        final HashMap<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(11);
        _columnsTask.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("isFirstTask", new TableInfo.Column("isFirstTask", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("includeInReport", new TableInfo.Column("includeInReport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("mandatory", new TableInfo.Column("mandatory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("nextTaskKey", new TableInfo.Column("nextTaskKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("taskHandler", new TableInfo.Column("taskHandler", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("taskValue", new TableInfo.Column("taskValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("statusId", new TableInfo.Column("statusId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is expected on workflowId even though it is outside the key. This matches
        // the DEFAULT '' clause of the task create statement.
        _columnsTask.put("workflowId", new TableInfo.Column("workflowId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTask = new TableInfo("task", _columnsTask, _foreignKeysTask, _indicesTask);
        final TableInfo _existingTask = TableInfo.read(_db, "task");
        if (!_infoTask.equals(_existingTask)) {
          return new RoomOpenHelper.ValidationResult(false, "task(com.lorvarix.driverapp.database.entity.Task).\n"
                  + " Expected:\n" + _infoTask + "\n"
                  + " Found:\n" + _existingTask);
        }
        // All thirteen columns except id are nullable, matching the create statement.
        final HashMap<String, TableInfo.Column> _columnsJobType = new HashMap<String, TableInfo.Column>(13);
        _columnsJobType.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobType.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobType.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobType.put("global", new TableInfo.Column("global", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobType.put("used", new TableInfo.Column("used", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobType.put("disabled", new TableInfo.Column("disabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobType.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobType.put("earliestStartTime", new TableInfo.Column("earliestStartTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobType.put("latestStartTime", new TableInfo.Column("latestStartTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobType.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobType.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobType.put("sendJobReportOnCompletion", new TableInfo.Column("sendJobReportOnCompletion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobType.put("resources", new TableInfo.Column("resources", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobType = new TableInfo("job_type", _columnsJobType, _foreignKeysJobType, _indicesJobType);
        final TableInfo _existingJobType = TableInfo.read(_db, "job_type");
        if (!_infoJobType.equals(_existingJobType)) {
          return new RoomOpenHelper.ValidationResult(false, "job_type(com.lorvarix.driverapp.database.entity.JobTypeEntity).\n"
                  + " Expected:\n" + _infoJobType + "\n"
                  + " Found:\n" + _existingJobType);
        }
        // name is key position 2 and jobTypeId is position 1, matching PRIMARY KEY(`jobTypeId`,
        // `name`).
        final HashMap<String, TableInfo.Column> _columnsJobTypeResource = new HashMap<String, TableInfo.Column>(6);
        _columnsJobTypeResource.put("name", new TableInfo.Column("name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobTypeResource.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobTypeResource.put("storageUrl", new TableInfo.Column("storageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobTypeResource.put("uploadUrl", new TableInfo.Column("uploadUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobTypeResource.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobTypeResource.put("jobTypeId", new TableInfo.Column("jobTypeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobTypeResource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobTypeResource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobTypeResource = new TableInfo("job_type_resource", _columnsJobTypeResource, _foreignKeysJobTypeResource, _indicesJobTypeResource);
        final TableInfo _existingJobTypeResource = TableInfo.read(_db, "job_type_resource");
        if (!_infoJobTypeResource.equals(_existingJobTypeResource)) {
          return new RoomOpenHelper.ValidationResult(false, "job_type_resource(com.lorvarix.driverapp.database.entity.JobTypeResourceEntity).\n"
                  + " Expected:\n" + _infoJobTypeResource + "\n"
                  + " Found:\n" + _existingJobTypeResource);
        }
        // Reached only when all eleven tables match. A null message marks success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "53d823a11d595ea9cec75714b2a93794", "bf01a78bbd0e517037c666c5834e8146");
    // The configuration carries the builder's context, the database name and the callback above.
    // The factory needs all three to open the file and drive creation and migration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite implementation can be
    // swapped without changing this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table whose changes observers can be told about. A table added to createAllTables
  // but not to this list would give no change notices.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "assets_usage","journey_expense","metrics","rankings","jobResources","workflow","state","sub_status","task","job_type","job_type_resource");
  }

  // Deletes every row of every entity table but keeps the schema and the stored hash. A maintainer
  // adding a table must add a DELETE here as well.
  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, unless main-thread queries were allowed on the
    // builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the base-class transaction, so Room's own bookkeeping for transactions also covers
      // these deletes.
      super.beginTransaction();
      // No foreign keys are declared, so the order of the deletes does not matter.
      _db.execSQL("DELETE FROM `assets_usage`");
      _db.execSQL("DELETE FROM `journey_expense`");
      _db.execSQL("DELETE FROM `metrics`");
      _db.execSQL("DELETE FROM `rankings`");
      _db.execSQL("DELETE FROM `jobResources`");
      _db.execSQL("DELETE FROM `workflow`");
      _db.execSQL("DELETE FROM `state`");
      _db.execSQL("DELETE FROM `sub_status`");
      _db.execSQL("DELETE FROM `task`");
      _db.execSQL("DELETE FROM `job_type`");
      _db.execSQL("DELETE FROM `job_type_resource`");
      // If any DELETE throws, this is skipped and endTransaction rolls every table back together.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction never stays open.
      super.endTransaction();
      // Forces a full WAL checkpoint and closes the returned cursor at once, so the cleared pages
      // reach the main file before vacuuming.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. When the caller already held an outer
      // transaction, this check skips the VACUUM instead of failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing. Room
  // checks this map against the converters registered on the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AssetsUsageDao.class, AssetsUsageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(JourneyExpenseDao.class, JourneyExpenseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PersonMetricsDao.class, PersonMetricsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PersonRankingsDao.class, PersonRankingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(JobResourceDao.class, JobResourceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkflowDao.class, WorkflowDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because none of the automatic migrations needs a spec class.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns the schema steps Room can apply without a hand-written Migration. Room chains steps by
  // start and end version, so an upgrade such as 2 to 14 also needs steps covering 3 to 7, 8 to 9
  // and 11 to 13 from the builder's migrations. Without them Room finds no path.
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Each entry upgrades exactly one version, for example 1 to 2. Any entry with the same start
    // and end as a builder migration competes with it.
    _autoMigrations.add(new AppDatabase_AutoMigration_1_2_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_2_3_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_7_8_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_9_10_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_10_11_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_13_14_Impl());
    return _autoMigrations;
  }

  // The first check reads the volatile field without locking, which is the fast path once the DAO
  // exists. On a miss, the second check inside synchronized(this) ensures that two racing threads
  // build only one instance.
  @Override
  public AssetsUsageDao assetsUsageDao() {
    if (_assetsUsageDao != null) {
      return _assetsUsageDao;
    } else {
      // Locks on the database object itself, so all six DAO getters share one lock during first
      // creation.
      synchronized(this) {
        if(_assetsUsageDao == null) {
          _assetsUsageDao = new AssetsUsageDao_Impl(this);
        }
        return _assetsUsageDao;
      }
    }
  }

  // Same double-checked pattern as assetsUsageDao(). The DAO is built with this database and
  // reused afterwards.
  @Override
  public JourneyExpenseDao journeyExpenseDao() {
    if (_journeyExpenseDao != null) {
      return _journeyExpenseDao;
    } else {
      synchronized(this) {
        if(_journeyExpenseDao == null) {
          _journeyExpenseDao = new JourneyExpenseDao_Impl(this);
        }
        return _journeyExpenseDao;
      }
    }
  }

  // Returns the single metrics DAO, creating it under the shared lock when the field is still
  // null.
  @Override
  public PersonMetricsDao personMetrics() {
    if (_personMetricsDao != null) {
      return _personMetricsDao;
    } else {
      synchronized(this) {
        if(_personMetricsDao == null) {
          _personMetricsDao = new PersonMetricsDao_Impl(this);
        }
        return _personMetricsDao;
      }
    }
  }

  // Returns the single rankings DAO. Concurrent first calls all receive the instance stored by
  // whichever thread entered the lock first.
  @Override
  public PersonRankingsDao personRankings() {
    if (_personRankingsDao != null) {
      return _personRankingsDao;
    } else {
      synchronized(this) {
        if(_personRankingsDao == null) {
          _personRankingsDao = new PersonRankingsDao_Impl(this);
        }
        return _personRankingsDao;
      }
    }
  }

  // Lazily builds the job resource DAO once. Later calls return the cached object without locking.
  @Override
  public JobResourceDao jobResource() {
    if (_jobResourceDao != null) {
      return _jobResourceDao;
    } else {
      synchronized(this) {
        if(_jobResourceDao == null) {
          _jobResourceDao = new JobResourceDao_Impl(this);
        }
        return _jobResourceDao;
      }
    }
  }

  // Returns the workflow DAO, creating it on the first call under the same lock and recheck as the
  // other getters.
  @Override
  public WorkflowDao workflow() {
    if (_workflowDao != null) {
      return _workflowDao;
    } else {
      synchronized(this) {
        if(_workflowDao == null) {
          _workflowDao = new WorkflowDao_Impl(this);
        }
        return _workflowDao;
      }
    }
  }
}
