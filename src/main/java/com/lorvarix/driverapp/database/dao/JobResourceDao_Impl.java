/*
 * Stores and reads job resource rows (id, title, link) through Room, with each operation exposed
 * as a suspending call that runs on Room's coroutine executors. The constructor builds two
 * reusable statements on the one database: an insert that replaces any row with the same key, and
 * an unconditional delete. Each write goes through CoroutinesRoom.execute as a write, opens an
 * explicit transaction and commits only when its body finishes. The read binds the job id into a
 * pooled query, maps each cursor row into a new JobResourcesDB, and then closes the cursor and
 * hands the query back to the pool.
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

import com.lorvarix.driverapp.database.entity.JobResourcesDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implementation of JobResourceDao over the jobResources table, keyed by (id, title); id is the
 * job's id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JobResourceDao_Impl implements JobResourceDao {
  // The database that every statement, query and transaction below runs against; the insertion
  // adapter and the shared delete are built on it too.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<JobResourcesDB> __insertionAdapterOfJobResourcesDB;

  private final SharedSQLiteStatement __preparedStmtOfNukeJobResources;

  public JobResourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // One adapter per DAO instance, so the compiled INSERT is reused across calls instead of being
    // prepared each time.
    this.__insertionAdapterOfJobResourcesDB = new EntityInsertionAdapter<JobResourcesDB>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means that inserting a resource whose key already exists removes the old row
        // and writes the new one, so saving the same (id, title) again updates its link instead of
        // failing.
        return "INSERT OR REPLACE INTO `jobResources` (`id`,`title`,`link`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, JobResourcesDB value) {
        // A null field binds SQL NULL instead of passing null to bindString. Positions 1 to 3 must
        // stay in the column order of the INSERT above.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLink());
        }
      }
    };
    // One compiled DELETE is shared between calls; acquire and release decide who holds it at a
    // time.
    this.__preparedStmtOfNukeJobResources = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM jobResources";
        return _query;
      }
    };
  }

  @Override
  public Object insertJobResource(final JobResourcesDB resource,
      final Continuation<? super Unit> continuation) {
    // The true flag sends the block down Room's write path. Unit is returned because the Kotlin
    // suspend signature expects it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfJobResourcesDB.insert(resource);
          // Without this call endTransaction rolls back, so an exception thrown by insert leaves
          // the table unchanged.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertJobResources(final List<JobResourcesDB> resources,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written in one transaction: either every row lands or, on failure,
          // none does. An empty list commits nothing.
          __insertionAdapterOfJobResourcesDB.insert(resources);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object nukeJobResources(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // acquire hands out the cached statement. The outer finally returns it even if the
        // transaction throws, so the next call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeJobResources.acquire();
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows: 3 if three resources were stored, 0 on an empty table.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfNukeJobResources.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getJobResource(final String jobId,
      final Continuation<? super List<JobResourcesDB>> continuation) {
    final String _sql = "SELECT * FROM jobResources WHERE id = ?";
    // The pooled query is sized for exactly one argument. It is released in the inner finally, so
    // it belongs to this one call only.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null jobId binds NULL, and in SQL "id = NULL" is never true, so such a call returns an
    // empty list.
    if (jobId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobId);
    }
    // The signal lets Room stop the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read that is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<JobResourcesDB>>() {
      @Override
      public List<JobResourcesDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per query, not once per row. If a column is missing,
          // getColumnIndexOrThrow throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          // The capacity comes from the row count. With no matches the list is empty, never null.
          final List<JobResourcesDB> _result = new ArrayList<JobResourcesDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
            final String _tmpLink = _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink);
            _result.add(new JobResourcesDB(_tmpId,_tmpTitle,_tmpLink));
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even when mapping a row throws.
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
