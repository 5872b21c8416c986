/*
 * Persists and reads per-person ranking rows: a key plus a position and a total within a group and
 * within a customer. Writes bulk-insert a list with replace-on-conflict or wipe the table, each in
 * its own committed transaction on Room's write path. The read returns every row unfiltered and
 * unordered. The four counters are nullable Integers on both paths: null binds NULL, and NULL
 * columns read back as null instead of 0.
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

import com.lorvarix.driverapp.database.entity.PersonRankings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implementation of PersonRankingsDao over the rankings table, in the form room-compiler gives the
 * other DAOs of AppDatabase_Impl. id is AUTOINCREMENT, so a row whose id is 0 gets a new id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PersonRankingsDao_Impl extends PersonRankingsDao {
  // The database that the adapter, the shared delete and both coroutine paths all run on.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PersonRankings> __insertionAdapterOfPersonRankings;

  // The DELETE is compiled once and shared; each call takes it with acquire and gives it back with
  // release.
  private final SharedSQLiteStatement __preparedStmtOfNukeRankings;

  public PersonRankingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersonRankings = new EntityInsertionAdapter<PersonRankings>(__db) {
      @Override
      protected String createQuery() {
        // With a nonzero id, nullif leaves it alone: id 8 stays 8, and OR REPLACE swaps out the
        // existing row 8 with the new values.
        return "INSERT OR REPLACE INTO `rankings` (`id`,`key`,`positionInGroup`,`totalInGroup`,`positionInCustomer`,`totalInCustomer`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PersonRankings value) {
        // id is a primitive long and is always bound. An id of 0 is the only value that asks for a
        // new one.
        stmt.bindLong(1, value.getId());
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        // Each counter is a boxed Integer, widened to long for bindLong. For example, a driver
        // placed 3rd of 20 in a group binds 3 at position 3 and 20 at position 4.
        if (value.getPositionInGroup() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPositionInGroup());
        }
        if (value.getTotalInGroup() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTotalInGroup());
        }
        // The customer counters follow the same null rule, so a ranking known only within its
        // group keeps NULL in both customer columns.
        if (value.getPositionInCustomer() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPositionInCustomer());
        }
        if (value.getTotalInCustomer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTotalInCustomer());
        }
      }
    };
    this.__preparedStmtOfNukeRankings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rankings";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<PersonRankings> rankings,
      final Continuation<? super Unit> continuation) {
    // The true flag sends the block down Room's write path.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows are written in one transaction; a failure part way leaves none of them. Two
          // items with the same nonzero id end with the later one stored.
          __insertionAdapterOfPersonRankings.insert(rankings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object nukeRankings(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired outside the transaction, and the outer finally releases it
        // even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeRankings.acquire();
        try {
          __db.beginTransaction();
          try {
            // The number of removed rows; 0 on an empty table.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfNukeRankings.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllRankings(final Continuation<? super List<PersonRankings>> continuation) {
    final String _sql = "SELECT * FROM rankings";
    // Acquired with 0 arguments since the query has none; the inner finally releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: an untransacted read, cancellable through the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PersonRankings>>() {
      @Override
      public List<PersonRankings> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All six indexes are resolved once; a column missing from the table throws before the
          // loop.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfPositionInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "positionInGroup");
          final int _cursorIndexOfTotalInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "totalInGroup");
          final int _cursorIndexOfPositionInCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "positionInCustomer");
          final int _cursorIndexOfTotalInCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "totalInCustomer");
          final List<PersonRankings> _result = new ArrayList<PersonRankings>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // id fills a primitive long, so it is read with no NULL check.
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpKey = _cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey);
            // Checking isNull before getInt keeps an unknown position as null instead of turning
            // it into 0, which a caller could mistake for a real value.
            final Integer _tmpPositionInGroup = _cursor.isNull(_cursorIndexOfPositionInGroup) ? null : _cursor.getInt(_cursorIndexOfPositionInGroup);
            final Integer _tmpTotalInGroup = _cursor.isNull(_cursorIndexOfTotalInGroup) ? null : _cursor.getInt(_cursorIndexOfTotalInGroup);
            final Integer _tmpPositionInCustomer = _cursor.isNull(_cursorIndexOfPositionInCustomer) ? null : _cursor.getInt(_cursorIndexOfPositionInCustomer);
            final Integer _tmpTotalInCustomer = _cursor.isNull(_cursorIndexOfTotalInCustomer) ? null : _cursor.getInt(_cursorIndexOfTotalInCustomer);
            // Arguments follow the constructor's order: id, key, positionInGroup, totalInGroup,
            // positionInCustomer, totalInCustomer.
            _result.add(new PersonRankings(_tmpId,_tmpKey,_tmpPositionInGroup,_tmpTotalInGroup,_tmpPositionInCustomer,_tmpTotalInCustomer));
          }
          // An empty table gives an empty list.
          return _result;
        } finally {
          // The cursor and the pooled query are freed even when mapping throws.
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
