/*
 * Stores and reads an asset record (identity, group, location, speed, electric-range, fuel and
 * odometer data) in the SQLite table asset through Room. Writes go through an insertion adapter
 * that binds 33 values by position into an INSERT OR REPLACE statement. Reads find each column by
 * name and pass the values in order to the Asset constructor. Four structured fields pass through
 * converter objects that turn them into text on the way in and back into objects on the way out.
 * insert and getAsset are suspending calls run through CoroutinesRoom, while nukeTable blocks and
 * refuses to run inside a suspending transaction.
 */
package com.lorvarix.live_events.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorvarix.live_events.database.AppDatabase;
import com.lorvarix.live_events.database.converter.CurrentOdometerConverter;
import com.lorvarix.live_events.database.converter.LatestEventsTypeConverter;
import com.lorvarix.live_events.database.converter.PrimaryFuelSourceConverter;
import com.lorvarix.live_events.database.converter.SecondaryFuelSourceConverter;
import com.lorvarix.live_events.database.entity.Asset;
import com.lorvarix.live_events.database.entity.CurrentOdometer;
import com.lorvarix.live_events.database.entity.PrimaryFuelSource;
import com.lorvarix.live_events.database.entity.SecondaryFuelSource;
import com.lorvarix.live_events.model.LatestEventDTO;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Concrete AssetDao backed by the database passed to the constructor. insert and nukeTable each
 * open and close their own transaction, and getAsset runs a plain query, so callers do not need to
 * wrap these calls in a transaction of their own.
 */
@SuppressWarnings("unchecked")
public final class AssetDao_Impl extends AssetDao {
  /**
   * Database handle used to begin and end transactions and to run queries. The constructor also
   * hands the same instance to the superclass.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call. It holds both the statement
   * text and the per-field binding logic, which must agree position by position.
   */
  private final EntityInsertionAdapter<Asset> __insertionAdapterOfAsset;

  /**
   * Turns CurrentOdometer into text for placeholder 28 on write and back into an object on read.
   * The same instance serves both directions, so anything it stores must be readable by it.
   */
  private final CurrentOdometerConverter __currentOdometerConverter = new CurrentOdometerConverter();

  /**
   * Maps PrimaryFuelSource to and from the text held in column primaryFuelSource, which is
   * placeholder 29 on insert.
   */
  private final PrimaryFuelSourceConverter __primaryFuelSourceConverter = new PrimaryFuelSourceConverter();

  /**
   * Maps SecondaryFuelSource to and from the text held in column secondaryFuelSource, which is
   * placeholder 30 on insert.
   */
  private final SecondaryFuelSourceConverter __secondaryFuelSourceConverter = new SecondaryFuelSourceConverter();

  /**
   * Flattens the LatestEventDTO list into the text held in column latestEvents (placeholder 33)
   * and rebuilds the list on read.
   */
  private final LatestEventsTypeConverter __latestEventsTypeConverter = new LatestEventsTypeConverter();

  /**
   * Shared DELETE statement. nukeTable must pair acquire with release so the compiled statement
   * can be handed out again on later calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  /**
   * Only the SQL text and binding code are set up here. The statements themselves are obtained
   * through the database when insert or nukeTable first runs.
   */
  public AssetDao_Impl(final AppDatabase database) {
    super(database);
    this.__db = database;
    this.__insertionAdapterOfAsset = new EntityInsertionAdapter<Asset>(database) {
      @Override
      protected String createQuery() {
        // Placeholders are filled by position in bind, so the nth column named here must match
        // index n there. Adding or reordering a column means changing both this list and every
        // bind index. OR REPLACE means a row that clashes with the table's primary key or a unique
        // constraint is replaced rather than making the insert fail.
        return "INSERT OR REPLACE INTO `asset` (`assetId`,`registration`,`name`,`groupName`,`groupId`,`make`,`model`,`status`,`type`,`heading`,`longitude`,`latitude`,`formattedAddress`,`eventType`,`speed`,`date`,`privacy`,`moved`,`energyType`,`electricRangeKm`,`electricRangeKmEstimated`,`electricBatteryLevelPercent`,`electricBatteryLevelPercentEstimated`,`electricCharging`,`electricChargingTimeRemainingMins`,`locationName`,`assignedVehicleType`,`currentOdometer`,`primaryFuelSource`,`secondaryFuelSource`,`engineTotalHoursType`,`engineTotalHours`,`latestEvents`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 33 placeholders from one Asset. Each nullable getter is tested first, so a field
      // left unset is stored as SQL NULL rather than as 0 or an empty string. Doubles use
      // bindDouble, Booleans use bindLong after encoding, and the four structured fields are bound
      // as the text their converters return.
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Asset entity) {
        if (entity.getAssetId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAssetId());
        }
        if (entity.getRegistration() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRegistration());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getGroupName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getGroupName());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getGroupId());
        }
        if (entity.getMake() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMake());
        }
        if (entity.getModel() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getModel());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getStatus());
        }
        // The entity's assetType property goes into the column named type at position 9. getAsset
        // reads it back from that same column name.
        if (entity.getAssetType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAssetType());
        }
        if (entity.getHeading() == null) {
          statement.bindNull(10);
        } else {
          // bindDouble unboxes the Double. The null test just above is what stops a null heading
          // from throwing here.
          statement.bindDouble(10, entity.getHeading());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getLongitude());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getLatitude());
        }
        if (entity.getFormattedAddress() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFormattedAddress());
        }
        if (entity.getEventType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getEventType());
        }
        if (entity.getSpeed() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getSpeed());
        }
        if (entity.getDate() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getDate());
        }
        // SQLite has no boolean type, so the nullable Boolean becomes an Integer that keeps all
        // three states: true becomes 1, false becomes 0 and null becomes NULL. getAsset reverses
        // this mapping.
        final Integer _tmp;
        if (entity.getPrivacy() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getPrivacy() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp);
        }
        if (entity.getMoved() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getMoved());
        }
        if (entity.getEnergyType() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getEnergyType());
        }
        if (entity.getElectricRangeKm() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getElectricRangeKm());
        }
        // Same three-state encoding as privacy, here for electricRangeKmEstimated at position 21.
        final Integer _tmp_1;
        if (entity.getElectricRangeKmEstimated() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getElectricRangeKmEstimated() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, _tmp_1);
        }
        if (entity.getElectricBatteryLevelPercent() == null) {
          statement.bindNull(22);
        } else {
          statement.bindDouble(22, entity.getElectricBatteryLevelPercent());
        }
        // Same three-state encoding for electricBatteryLevelPercentEstimated at position 23.
        final Integer _tmp_2;
        if (entity.getElectricBatteryLevelPercentEstimated() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getElectricBatteryLevelPercentEstimated() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmp_2);
        }
        // Same three-state encoding for electricCharging at position 24.
        final Integer _tmp_3;
        if (entity.getElectricCharging() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getElectricCharging() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, _tmp_3);
        }
        if (entity.getElectricChargingTimeRemainingMins() == null) {
          statement.bindNull(25);
        } else {
          statement.bindDouble(25, entity.getElectricChargingTimeRemainingMins());
        }
        if (entity.getLocationName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getLocationName());
        }
        if (entity.getAssignedVehicleType() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getAssignedVehicleType());
        }
        // The converter decides what text an odometer object becomes, including for a null object.
        // Only a null result from the converter is written as SQL NULL.
        final String _tmp_4 = __currentOdometerConverter.mapObjectToString(entity.getCurrentOdometer());
        if (_tmp_4 == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, _tmp_4);
        }
        final String _tmp_5 = __primaryFuelSourceConverter.mapObjectToString(entity.getPrimaryFuelSource());
        if (_tmp_5 == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, _tmp_5);
        }
        final String _tmp_6 = __secondaryFuelSourceConverter.mapObjectToString(entity.getSecondaryFuelSource());
        if (_tmp_6 == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, _tmp_6);
        }
        if (entity.getEngineTotalHoursType() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getEngineTotalHoursType());
        }
        if (entity.getEngineTotalHours() == null) {
          statement.bindNull(32);
        } else {
          statement.bindDouble(32, entity.getEngineTotalHours());
        }
        // The whole event list is stored as one text value, so each insert replaces the list as a
        // single unit.
        final String _tmp_7 = __latestEventsTypeConverter.mapLatestEventToString(entity.getLatestEvents());
        if (_tmp_7 == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, _tmp_7);
        }
      }
    };
    // The DELETE has no WHERE clause, so it removes every row of asset.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM asset";
        return _query;
      }
    };
  }

  /**
   * Suspending insert. CoroutinesRoom.execute with inTransaction true runs the Callable on Room's
   * transaction executor and resumes $completion with Unit. The Object return follows the usual
   * shape of a Kotlin suspend function called from Java: it is either the result or the suspension
   * marker.
   */
  @Override
  public Object insert(final Asset asset, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if the adapter insert returns normally. If the
        // insert throws, endTransaction in the finally block rolls the write back and the
        // exception passes on to the caller's coroutine.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAsset.insert(asset);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Blocking delete of all asset rows that returns how many rows were removed. For example, it
   * returns 1 after a single stored asset is deleted and 0 on an empty table.
   */
  @Override
  public int nukeTable() {
    // Throws if called inside a suspending transaction, where a blocking call on the current
    // thread could deadlock with the transaction's own thread.
    __db.assertNotSuspendingTransaction();
    // The outer finally releases the statement even when the transaction or the delete throws, so
    // the shared statement never stays checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows the DELETE changed, and that count
        // becomes the method's result.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  /**
   * Suspending read of at most one Asset. It selects all rows and builds an Asset from the first
   * row only. It resumes $completion with null when the table is empty. With no ORDER BY, SQLite
   * decides which row comes first, so the result is predictable only when the table holds a single
   * row.
   */
  @Override
  public Object getAsset(final Continuation<? super Asset> $completion) {
    final String _sql = "SELECT * FROM asset";
    // Zero bind arguments because the query has no placeholders. The statement comes from Room's
    // pool and is returned by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // inTransaction false below means the read runs without opening a transaction. The
    // cancellation signal is tied to the coroutine so that cancelling the caller can cancel the
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Asset>() {
      @Override
      public Asset call() throws Exception {
        // Opens the cursor directly on the database with maybeCopy false, so rows are read from
        // the live cursor rather than from a copy.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name, so the column order of SELECT * does not matter.
          // If any expected column is missing, getColumnIndexOrThrow throws before any row is
          // mapped.
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "registration");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfMake = CursorUtil.getColumnIndexOrThrow(_cursor, "make");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "heading");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "formattedAddress");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
          final int _cursorIndexOfMoved = CursorUtil.getColumnIndexOrThrow(_cursor, "moved");
          final int _cursorIndexOfEnergyType = CursorUtil.getColumnIndexOrThrow(_cursor, "energyType");
          final int _cursorIndexOfElectricRangeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "electricRangeKm");
          final int _cursorIndexOfElectricRangeKmEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "electricRangeKmEstimated");
          final int _cursorIndexOfElectricBatteryLevelPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "electricBatteryLevelPercent");
          final int _cursorIndexOfElectricBatteryLevelPercentEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "electricBatteryLevelPercentEstimated");
          final int _cursorIndexOfElectricCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "electricCharging");
          final int _cursorIndexOfElectricChargingTimeRemainingMins = CursorUtil.getColumnIndexOrThrow(_cursor, "electricChargingTimeRemainingMins");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfAssignedVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "assignedVehicleType");
          final int _cursorIndexOfCurrentOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "currentOdometer");
          final int _cursorIndexOfPrimaryFuelSource = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryFuelSource");
          final int _cursorIndexOfSecondaryFuelSource = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryFuelSource");
          final int _cursorIndexOfEngineTotalHoursType = CursorUtil.getColumnIndexOrThrow(_cursor, "engineTotalHoursType");
          final int _cursorIndexOfEngineTotalHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engineTotalHours");
          final int _cursorIndexOfLatestEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "latestEvents");
          final Asset _result;
          // moveToFirst returns false only when the query returned no rows. Any rows after the
          // first are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpAssetId;
            // Every column is checked with isNull before it is read. A plain getDouble or getInt
            // would turn NULL into 0, so this check is what keeps a stored NULL as null in the
            // boxed Asset fields.
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpAssetId = null;
            } else {
              _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpRegistration;
            if (_cursor.isNull(_cursorIndexOfRegistration)) {
              _tmpRegistration = null;
            } else {
              _tmpRegistration = _cursor.getString(_cursorIndexOfRegistration);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final String _tmpMake;
            if (_cursor.isNull(_cursorIndexOfMake)) {
              _tmpMake = null;
            } else {
              _tmpMake = _cursor.getString(_cursorIndexOfMake);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpAssetType;
            if (_cursor.isNull(_cursorIndexOfAssetType)) {
              _tmpAssetType = null;
            } else {
              _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
            }
            final Double _tmpHeading;
            if (_cursor.isNull(_cursorIndexOfHeading)) {
              _tmpHeading = null;
            } else {
              _tmpHeading = _cursor.getDouble(_cursorIndexOfHeading);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final String _tmpFormattedAddress;
            if (_cursor.isNull(_cursorIndexOfFormattedAddress)) {
              _tmpFormattedAddress = null;
            } else {
              _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
            }
            final String _tmpEventType;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            }
            final Double _tmpSpeed;
            if (_cursor.isNull(_cursorIndexOfSpeed)) {
              _tmpSpeed = null;
            } else {
              _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            // Reverses insert's encoding: NULL gives null, 0 gives false and any other integer
            // gives true. For example, a stored 1, or even a 2 written by other SQL, reads as
            // true.
            final Boolean _tmpPrivacy;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPrivacy)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPrivacy);
            }
            if (_tmp == null) {
              _tmpPrivacy = null;
            } else {
              _tmpPrivacy = _tmp != 0;
            }
            final String _tmpMoved;
            if (_cursor.isNull(_cursorIndexOfMoved)) {
              _tmpMoved = null;
            } else {
              _tmpMoved = _cursor.getString(_cursorIndexOfMoved);
            }
            final String _tmpEnergyType;
            if (_cursor.isNull(_cursorIndexOfEnergyType)) {
              _tmpEnergyType = null;
            } else {
              _tmpEnergyType = _cursor.getString(_cursorIndexOfEnergyType);
            }
            final Double _tmpElectricRangeKm;
            if (_cursor.isNull(_cursorIndexOfElectricRangeKm)) {
              _tmpElectricRangeKm = null;
            } else {
              _tmpElectricRangeKm = _cursor.getDouble(_cursorIndexOfElectricRangeKm);
            }
            // Same decoding for electricRangeKmEstimated. Here too, any nonzero value reads as
            // true.
            final Boolean _tmpElectricRangeKmEstimated;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfElectricRangeKmEstimated)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfElectricRangeKmEstimated);
            }
            if (_tmp_1 == null) {
              _tmpElectricRangeKmEstimated = null;
            } else {
              _tmpElectricRangeKmEstimated = _tmp_1 != 0;
            }
            final Double _tmpElectricBatteryLevelPercent;
            if (_cursor.isNull(_cursorIndexOfElectricBatteryLevelPercent)) {
              _tmpElectricBatteryLevelPercent = null;
            } else {
              _tmpElectricBatteryLevelPercent = _cursor.getDouble(_cursorIndexOfElectricBatteryLevelPercent);
            }
            final Boolean _tmpElectricBatteryLevelPercentEstimated;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfElectricBatteryLevelPercentEstimated)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfElectricBatteryLevelPercentEstimated);
            }
            if (_tmp_2 == null) {
              _tmpElectricBatteryLevelPercentEstimated = null;
            } else {
              _tmpElectricBatteryLevelPercentEstimated = _tmp_2 != 0;
            }
            final Boolean _tmpElectricCharging;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfElectricCharging)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfElectricCharging);
            }
            if (_tmp_3 == null) {
              _tmpElectricCharging = null;
            } else {
              _tmpElectricCharging = _tmp_3 != 0;
            }
            final Double _tmpElectricChargingTimeRemainingMins;
            if (_cursor.isNull(_cursorIndexOfElectricChargingTimeRemainingMins)) {
              _tmpElectricChargingTimeRemainingMins = null;
            } else {
              _tmpElectricChargingTimeRemainingMins = _cursor.getDouble(_cursorIndexOfElectricChargingTimeRemainingMins);
            }
            final String _tmpLocationName;
            if (_cursor.isNull(_cursorIndexOfLocationName)) {
              _tmpLocationName = null;
            } else {
              _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            }
            final String _tmpAssignedVehicleType;
            if (_cursor.isNull(_cursorIndexOfAssignedVehicleType)) {
              _tmpAssignedVehicleType = null;
            } else {
              _tmpAssignedVehicleType = _cursor.getString(_cursorIndexOfAssignedVehicleType);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCurrentOdometer)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfCurrentOdometer);
            }
            // The converter receives the raw text, or null for a NULL column, and decides which
            // object results, including in the null case.
            final CurrentOdometer _tmpCurrentOdometer = __currentOdometerConverter.mapStringToObject(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPrimaryFuelSource)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPrimaryFuelSource);
            }
            // Same text-to-object step for the primary fuel source, done through the converter
            // that also wrote the value.
            final PrimaryFuelSource _tmpPrimaryFuelSource = __primaryFuelSourceConverter.mapStringToObject(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSecondaryFuelSource)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfSecondaryFuelSource);
            }
            // Same step for the secondary fuel source.
            final SecondaryFuelSource _tmpSecondaryFuelSource = __secondaryFuelSourceConverter.mapStringToObject(_tmp_6);
            final String _tmpEngineTotalHoursType;
            if (_cursor.isNull(_cursorIndexOfEngineTotalHoursType)) {
              _tmpEngineTotalHoursType = null;
            } else {
              _tmpEngineTotalHoursType = _cursor.getString(_cursorIndexOfEngineTotalHoursType);
            }
            final Double _tmpEngineTotalHours;
            if (_cursor.isNull(_cursorIndexOfEngineTotalHours)) {
              _tmpEngineTotalHours = null;
            } else {
              _tmpEngineTotalHours = _cursor.getDouble(_cursorIndexOfEngineTotalHours);
            }
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLatestEvents)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfLatestEvents);
            }
            // Rebuilds the LatestEventDTO list from the single text column that insert wrote
            // through the same converter.
            final List<LatestEventDTO> _tmpLatestEvents = __latestEventsTypeConverter.mapStringToLatestEvent(_tmp_7);
            // Values are passed by position, so their order must match the Asset constructor's
            // parameter order. Swapping two values of the same type, such as longitude and
            // latitude, would still compile but put each value in the other's field.
            _result = new Asset(_tmpAssetId,_tmpRegistration,_tmpName,_tmpGroupName,_tmpGroupId,_tmpMake,_tmpModel,_tmpStatus,_tmpAssetType,_tmpHeading,_tmpLongitude,_tmpLatitude,_tmpFormattedAddress,_tmpEventType,_tmpSpeed,_tmpDate,_tmpPrivacy,_tmpMoved,_tmpEnergyType,_tmpElectricRangeKm,_tmpElectricRangeKmEstimated,_tmpElectricBatteryLevelPercent,_tmpElectricBatteryLevelPercentEstimated,_tmpElectricCharging,_tmpElectricChargingTimeRemainingMins,_tmpLocationName,_tmpAssignedVehicleType,_tmpCurrentOdometer,_tmpPrimaryFuelSource,_tmpSecondaryFuelSource,_tmpEngineTotalHoursType,_tmpEngineTotalHours,_tmpLatestEvents);
          } else {
            // An empty table yields null, not an exception, so callers must handle a missing
            // asset.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released whether mapping succeeds or
          // throws, for example on a missing column.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list, so no type converter has to be supplied to the database for this DAO.
   * All four converters are created directly in the fields above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
