/*
 * Persists and reads per-person metric rows (a key, a current and a previous numeric value, and
 * start and end date strings) as suspending Room calls. Writes either bulk-insert a list with
 * replace-on-conflict or wipe the table, each in its own committed transaction. The read returns
 * every row with no filter or ordering, mapping each one into a new PersonMetrics. Numeric values
 * are nullable on both paths: null binds as SQL NULL, and NULL columns read back as null rather
 * than as a number.
 */
package com.lorvarix.driverapp.database.dao;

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

import com.lorvarix.driverapp.database.entity.PersonMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implementation of PersonMetricsDao over the metrics table, in the form room-compiler gives the
 * other DAOs of AppDatabase_Impl. id is AUTOINCREMENT, so a row whose id is 0 gets a new id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PersonMetricsDao_Impl extends PersonMetricsDao {
  // The database shared by the insertion adapter, the delete statement and both coroutine paths.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PersonMetrics> __insertionAdapterOfPersonMetrics;

  // The DELETE is compiled once and handed out through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfNukeMetrics;

  public PersonMetricsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersonMetrics = new EntityInsertionAdapter<PersonMetrics>(__db) {
      @Override
      protected String createQuery() {
        // A nonzero id passes through nullif unchanged: an id of 12 stays 12, and OR REPLACE then
        // overwrites the existing row 12 instead of failing on the key.
        return "INSERT OR REPLACE INTO `metrics` (`id`,`key`,`value`,`previousValue`,`endDate`,`startDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PersonMetrics value) {
        // id is a primitive long, so it is always bound and never NULL here; 0 is the only way to
        // ask for a fresh id.
        stmt.bindLong(1, value.getId());
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        // value and previousValue are boxed Doubles. Null binds NULL; anything else is unboxed and
        // stored as a REAL, for example 4.5.
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getValue());
        }
        if (value.getPreviousValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getPreviousValue());
        }
        // Dates are stored as the caller's strings, with no parsing or format check here.
        if (value.getEndDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEndDate());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartDate());
        }
      }
    };
    this.__preparedStmtOfNukeMetrics = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM metrics";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<PersonMetrics> metrics,
      final Continuation<? super Unit> continuation) {
    // The true flag runs the insert on Room's write path.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The list goes in as one transaction. If two items in it carry the same nonzero id, the
          // later one replaces the earlier.
          __insertionAdapterOfPersonMetrics.insert(metrics);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object nukeMetrics(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The outer finally returns the shared statement to the DAO even if the delete or the
        // commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeMetrics.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of removed rows, for example 5 when five metrics were stored, and 0 when
            // the table was already empty.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfNukeMetrics.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllMetrics(final Continuation<? super List<PersonMetrics>> continuation) {
    final String _sql = "SELECT * FROM metrics";
    // The query has no arguments, so it is acquired with a count of 0; the inner finally releases
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read on Room's query path, with no transaction, that can be cancelled through
    // the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PersonMetrics>>() {
      @Override
      public List<PersonMetrics> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is resolved once before the loop; a missing column throws before any row is
          // read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfPreviousValue = CursorUtil.getColumnIndexOrThrow(_cursor, "previousValue");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final List<PersonMetrics> _result = new ArrayList<PersonMetrics>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // id is read without a NULL check because it fills a primitive long.
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpKey = _cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey);
            // The isNull check comes first so a stored NULL stays null rather than reading back as
            // 0.0, which would look like a real measurement.
            final Double _tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getDouble(_cursorIndexOfValue);
            final Double _tmpPreviousValue = _cursor.isNull(_cursorIndexOfPreviousValue) ? null : _cursor.getDouble(_cursorIndexOfPreviousValue);
            final String _tmpEndDate = _cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getString(_cursorIndexOfEndDate);
            final String _tmpStartDate = _cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getString(_cursorIndexOfStartDate);
            // Arguments are passed in the constructor's order: id, key, value, previousValue,
            // endDate, startDate.
            _result.add(new PersonMetrics(_tmpId,_tmpKey,_tmpValue,_tmpPreviousValue,_tmpEndDate,_tmpStartDate));
          }
          // An empty table gives an empty list, never null.
          return _result;
        } finally {
          // Cleanup runs even if a row fails to map, so the pooled query never leaks.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Empty: this DAO uses no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
