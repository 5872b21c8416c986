/*
 * Stores and reads ChargePoint rows in the SQLite table chargepoint through Room, as the concrete
 * form of ChargePointDao. All inserts go through one insertion adapter that binds twelve columns.
 * Connectors and the entrance position are turned into JSON strings by two converters, and the
 * read path turns them back with the same converter instances. Each write (_insertAll, _insert,
 * nukeTable) runs in its own transaction after asserting it is not inside a suspending
 * transaction. getChargePoints is a suspend call run through CoroutinesRoom, and nukeTable reuses
 * one shared DELETE statement that it acquires and releases around each use.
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
import com.lorvarix.live_events.database.converter.ConnectorsTypeConverter;
import com.lorvarix.live_events.database.converter.EntrancePositionTypeConverter;
import com.lorvarix.live_events.database.entity.ChargePoint;
import com.lorvarix.live_events.database.entity.Connector;
import com.lorvarix.live_events.database.entity.EntrancePosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChargePointDao_Impl extends ChargePointDao {
  private final RoomDatabase db;

  // Shared by _insertAll and _insert. Its statement is INSERT OR REPLACE, so a row that conflicts
  // on a unique or primary key replaces the stored row instead of failing the insert.
  private final EntityInsertionAdapter<ChargePoint> __insertionAdapterOfChargePoint;

  // One compiled DELETE statement reused across nukeTable calls. Each caller must acquire it and
  // then release it, in that order, so the next call can take it.
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  // These converter instances serve both bind when writing and getChargePoints when reading, so
  // both directions use the same string form.
  private final ConnectorsTypeConverter __connectorsTypeConverter = new ConnectorsTypeConverter();

  private final EntrancePositionTypeConverter __entrancePositionTypeConverter = new EntrancePositionTypeConverter();

  public ChargePointDao_Impl(final AppDatabase __db) {
    super(__db);
    this.db = __db;
    this.__insertionAdapterOfChargePoint = new EntityInsertionAdapter<ChargePoint>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `chargepoint` (`poolId`,`distanceKms`,`name`,`latitude`,`longitude`,`addressCity`,`addressStreet`,`addressPostalCode`,`hasConnectorsAvailable`,`brand`,`connectors`,`entrancePosition`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ChargePoint value) {
        // Bind positions 1 to 12 follow the column order in createQuery. Moving a column in one
        // place without the other would store values in the wrong columns.
        if (value.getPoolId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getPoolId());
        }
        if (value.getDistanceKms() == null) {
          statement.bindNull(2);
        } else {
          statement.bindDouble(2, value.getDistanceKms());
        }
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        // Latitude and longitude have no null branch; the read side also treats them as primitive
        // doubles.
        statement.bindDouble(4, value.getLatitude());
        statement.bindDouble(5, value.getLongitude());
        if (value.getAddressCity() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getAddressCity());
        }
        if (value.getAddressStreet() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getAddressStreet());
        }
        if (value.getAddressPostalCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getAddressPostalCode());
        }
        // A Boolean is stored as an integer: true becomes 1 and false becomes 0. A null stays SQL
        // NULL, so three states survive the round trip.
        final Integer _tmp;
        if (value.getHasConnectorsAvailable() == null) {
          _tmp = null;
        } else {
          _tmp = value.getHasConnectorsAvailable() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        if (value.getBrand() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getBrand());
        }
        // The converter's result may be null, and a null is bound as NULL rather than as a string.
        final String _tmp_1 = __connectorsTypeConverter.connectorsToJsonString(value.getConnectors());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_1);
        }
        final String _tmp_2 = __entrancePositionTypeConverter.entrancePositionToJsonString(value.getEntrancePosition());
        if (_tmp_2 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chargepoint";
        return _query;
      }
    };
  }

  @Override
  public void _insertAll(final List<ChargePoint> chargePoint) {
    // This is a blocking write, so it must not run on a thread holding a suspending transaction.
    // The assert fails fast in that case.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All rows go in under one transaction. If any row throws, setTransactionSuccessful is
      // skipped, endTransaction rolls back, and none of the list is kept.
      __insertionAdapterOfChargePoint.insert(chargePoint);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long _insert(final ChargePoint chargePoint) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // insertAndReturnId returns the SQLite row id of the inserted or replacing row.
      final long _result = __insertionAdapterOfChargePoint.insertAndReturnId(chargePoint);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int nukeTable() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. The outer finally then releases it
    // even if beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    try {
      db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
        return _result;
      } finally {
        db.endTransaction();
      }
    } finally {
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public Object getChargePoints(final Continuation<? super List<ChargePoint>> continuation) {
    final String _sql = "SELECT * FROM chargepoint";
    // The query has zero bind arguments, so the pooled query object needs no slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read is not wrapped in a transaction. The callable runs on Room's
    // executor, not on the caller's thread.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ChargePoint>>() {
      @Override
      public List<ChargePoint> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Each column index is looked up once by name before the loop, so the order of columns
          // in SELECT * does not matter. A missing column throws here rather than when rows are
          // read.
          final int _cursorIndexOfPoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "poolId");
          final int _cursorIndexOfDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceKms");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAddressCity = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCity");
          final int _cursorIndexOfAddressStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "addressStreet");
          final int _cursorIndexOfAddressPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "addressPostalCode");
          final int _cursorIndexOfHasConnectorsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "hasConnectorsAvailable");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfConnectors = CursorUtil.getColumnIndexOrThrow(_cursor, "connectors");
          final int _cursorIndexOfEntrancePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "entrancePosition");
          // The list is presized to the row count, so an empty table gives an empty list, never
          // null.
          final List<ChargePoint> _result = new ArrayList<ChargePoint>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChargePoint _item;
            final String _tmpPoolId;
            if (_cursor.isNull(_cursorIndexOfPoolId)) {
              _tmpPoolId = null;
            } else {
              _tmpPoolId = _cursor.getString(_cursorIndexOfPoolId);
            }
            final Double _tmpDistanceKms;
            if (_cursor.isNull(_cursorIndexOfDistanceKms)) {
              _tmpDistanceKms = null;
            } else {
              _tmpDistanceKms = _cursor.getDouble(_cursorIndexOfDistanceKms);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpAddressCity;
            if (_cursor.isNull(_cursorIndexOfAddressCity)) {
              _tmpAddressCity = null;
            } else {
              _tmpAddressCity = _cursor.getString(_cursorIndexOfAddressCity);
            }
            final String _tmpAddressStreet;
            if (_cursor.isNull(_cursorIndexOfAddressStreet)) {
              _tmpAddressStreet = null;
            } else {
              _tmpAddressStreet = _cursor.getString(_cursorIndexOfAddressStreet);
            }
            final String _tmpAddressPostalCode;
            if (_cursor.isNull(_cursorIndexOfAddressPostalCode)) {
              _tmpAddressPostalCode = null;
            } else {
              _tmpAddressPostalCode = _cursor.getString(_cursorIndexOfAddressPostalCode);
            }
            final Boolean _tmpHasConnectorsAvailable;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfHasConnectorsAvailable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHasConnectorsAvailable);
            }
            if (_tmp == null) {
              _tmpHasConnectorsAvailable = null;
            } else {
              // Any nonzero stored integer reads as true. For example 1 gives true, 0 gives false,
              // and NULL gives null.
              _tmpHasConnectorsAvailable = _tmp != 0;
            }
            final String _tmpBrand;
            if (_cursor.isNull(_cursorIndexOfBrand)) {
              _tmpBrand = null;
            } else {
              _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            }
            final List<Connector> _tmpConnectors;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfConnectors)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfConnectors);
            }
            // When the column is NULL, the converter receives null. Its result becomes the
            // connectors list unchanged.
            _tmpConnectors = __connectorsTypeConverter.stringToConnectors(_tmp_1);
            final EntrancePosition _tmpEntrancePosition;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEntrancePosition)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEntrancePosition);
            }
            _tmpEntrancePosition = __entrancePositionTypeConverter.stringToEntrancePosition(_tmp_2);
            // The constructor arguments follow the same field order as the twelve bind positions
            // in the insertion adapter.
            _item = new ChargePoint(_tmpPoolId,_tmpDistanceKms,_tmpName,_tmpLatitude,_tmpLongitude,_tmpAddressCity,_tmpAddressStreet,_tmpAddressPostalCode,_tmpHasConnectorsAvailable,_tmpBrand,_tmpConnectors,_tmpEntrancePosition);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query returned in finally, so a mapping error
          // still frees both.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Empty because this DAO needs no converter instances from the database configuration; it
  // creates its two converters in its own fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
