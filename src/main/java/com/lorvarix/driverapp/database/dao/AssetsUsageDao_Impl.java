/*
 * Backs AssetsUsageDao with SQL on the assets_usage table through Room's support classes. The
 * constructor builds one adapter or shared statement per kind of write. Every write then runs in
 * the same order: check that it is not inside a suspending transaction, bind the values, run in a
 * transaction marked successful only if the statement returns, and end the transaction (and
 * release any shared statement) in finally blocks. Reads go through __query, which maps each row
 * to an AssetsUsage, or through getCount. __bind is the single column-order mapping shared by both
 * inserts and the update.
 */
package com.lorvarix.driverapp.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorvarix.driverapp.database.AppDatabase;
import com.lorvarix.driverapp.database.entity.AssetsUsage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implementation of AssetsUsageDao over the assets_usage table. The DAO's methods are not
 * suspending, so each runs on the caller's thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AssetsUsageDao_Impl extends AssetsUsageDao {
  // The database used for every transaction and query in this class.
  private final AppDatabase __db;

  // REPLACE insert used by insertAll: a row that clashes on a unique key is removed and written
  // again from the entity.
  private final EntityInsertionAdapter<AssetsUsage> __insertionAdapterOfAssetsUsage;

  // ABORT insert used by insert: a clash makes the statement fail with a constraint exception
  // instead of replacing the row.
  private final EntityInsertionAdapter<AssetsUsage> __insertionAdapterOfAssetsUsage_1;

  // Deletes by id only; the entity's other fields are ignored.
  private final EntityDeletionOrUpdateAdapter<AssetsUsage> __deletionAdapterOfAssetsUsage;

  // Rewrites every column of the row that has the entity's id. The id is bound twice, once as a
  // new value and once as the key.
  private final EntityDeletionOrUpdateAdapter<AssetsUsage> __updateAdapterOfAssetsUsage;

  // Shared statements are compiled once, lent out by acquire and handed back by release.
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVCHStats;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTemporaryAssignmentStats;

  private final SharedSQLiteStatement __preparedStmtOfSetIsUntracked;

  public AssetsUsageDao_Impl(AppDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfAssetsUsage = new EntityInsertionAdapter<AssetsUsage>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `assets_usage` (`id`,`name`,`registration`,`type`,`countVCH`,`lastDateVCH`,`countAssign`,`lastDateAssign`,`isUntracked`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AssetsUsage value) {
        __bind(stmt, value);
      }
    };
    this.__insertionAdapterOfAssetsUsage_1 = new EntityInsertionAdapter<AssetsUsage>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `assets_usage` (`id`,`name`,`registration`,`type`,`countVCH`,`lastDateVCH`,`countAssign`,`lastDateAssign`,`isUntracked`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AssetsUsage value) {
        __bind(stmt, value);
      }
    };
    this.__deletionAdapterOfAssetsUsage = new EntityDeletionOrUpdateAdapter<AssetsUsage>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `assets_usage` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AssetsUsage value) {
        // A null id binds SQL NULL, and id = NULL matches no row, so such a delete removes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfAssetsUsage = new EntityDeletionOrUpdateAdapter<AssetsUsage>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `assets_usage` SET `id` = ?,`name` = ?,`registration` = ?,`type` = ?,`countVCH` = ?,`lastDateVCH` = ?,`countAssign` = ?,`lastDateAssign` = ?,`isUntracked` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AssetsUsage value) {
        __bind(stmt, value);
        // Parameter 10 is the WHERE id, placed after the nine SET values from __bind.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed.
        final String _query = "DELETE FROM assets_usage";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVCHStats = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The increment happens inside SQL, so the read and the write are one statement. For
        // example, countVCH 4 becomes 5 and lastDateVCH takes the bound date.
        final String _query = "UPDATE assets_usage SET countVCH = countVCH +1, lastDateVCH = ? WHERE id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTemporaryAssignmentStats = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same increment, applied to countAssign and lastDateAssign.
        final String _query = "UPDATE assets_usage SET countAssign = countAssign + 1, lastDateAssign = ? WHERE id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfSetIsUntracked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE assets_usage SET isUntracked = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Positions 1 to 9 follow the column list of both INSERTs and the SET list of the UPDATE.
  // Nullable strings bind NULL, and ints bind directly.
  private static void __bind(SupportSQLiteStatement stmt, AssetsUsage value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
    if (value.getRegistration() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getRegistration());
    }
    if (value.getType() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getType());
    }
    // The counts are primitives, so these columns are never bound as NULL.
    stmt.bindLong(5, value.getCountVCH());
    if (value.getLastDateVCH() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getLastDateVCH());
    }
    stmt.bindLong(7, value.getCountAssign());
    if (value.getLastDateAssign() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getLastDateAssign());
    }
    // Booleans are stored as 1 or 0; __query reads any non-zero value back as true.
    final int _tmp = value.isUntracked() ? 1 : 0;
    stmt.bindLong(9, _tmp);
  }

  @Override
  public List<Long> insertAll(final List<AssetsUsage> usage) {
    // Room throws here if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so if any row fails, none of the list is kept.
    __db.beginTransaction();
    try {
      // Returns one row id per entity in input order; an empty input gives an empty list.
      final List<Long> _result = __insertionAdapterOfAssetsUsage.insertAndReturnIdsList(usage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final AssetsUsage usage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the ABORT adapter, unlike insertAll, so a clash throws instead of overwriting.
      __insertionAdapterOfAssetsUsage_1.insert(usage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AssetsUsage usage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete for this one entity; an id that matches nothing changes nothing.
      __deletionAdapterOfAssetsUsage.handle(usage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUsage(final AssetsUsage usage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When no row has that id, nothing changes and no error is raised.
      __updateAdapterOfAssetsUsage.handle(usage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int nukeTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it
    // goes back to the pool even if the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows deleted, which is 0 on an empty table.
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
   * count is not part of the statement: the SQL adds one to the stored count.
   */
  @Override
  public void updateVCHStats(final String id, final int count, final String date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVCHStats.acquire();
    // Binds the date to the first parameter and the id to the second, matching the SET-then-WHERE
    // order of both stats statements.
    __bindDateAndId(_stmt, date, id);
    try {
      __db.beginTransaction();
      try {
        // An unknown id updates no row and raises no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateVCHStats.release(_stmt);
    }
  }

  @Override
  public void updateTemporaryAssignmentStats(final String id, final int count, final String date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTemporaryAssignmentStats.acquire();
    __bindDateAndId(_stmt, date, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateTemporaryAssignmentStats.release(_stmt);
    }
  }

  // A null for either value binds NULL; a NULL id matches no row.
  private static void __bindDateAndId(SupportSQLiteStatement _stmt, String date, String id) {
    if (date == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, date);
    }
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
  }

  @Override
  public void setIsUntracked(final String id, final boolean isUntracked) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetIsUntracked.acquire();
    // Stored as 1 or 0, like the isUntracked written by __bind.
    final int _tmp = isUntracked ? 1 : 0;
    _stmt.bindLong(1, _tmp);
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetIsUntracked.release(_stmt);
    }
  }

  @Override
  public AssetsUsage getAssetUsageWith(final String id) {
    final String _sql = "SELECT * FROM assets_usage WHERE id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Returns null when no row matches; otherwise it returns the first row the cursor yields.
    final List<AssetsUsage> _list = __query(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<AssetsUsage> getAssetsUsage() {
    return __query(RoomSQLiteQuery.acquire("SELECT * FROM assets_usage", 0));
  }

  @Override
  public List<AssetsUsage> getAssetsUsageAssignments() {
    // Only assets whose assignment count is above 0.
    return __query(RoomSQLiteQuery.acquire("SELECT * FROM assets_usage WHERE countAssign > 0", 0));
  }

  @Override
  public List<AssetsUsage> getAssetsUsageVCH() {
    // Only assets whose countVCH is above 0.
    return __query(RoomSQLiteQuery.acquire("SELECT * FROM assets_usage WHERE countVCH > 0", 0));
  }

  @Override
  public int getCount() {
    // COUNT(*) always yields one row; the 0 fallback covers a cursor that has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM assets_usage", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  private List<AssetsUsage> __query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is looked up by name once, before the loop; a missing column throws instead of
      // returning -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "registration");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCountVCH = CursorUtil.getColumnIndexOrThrow(_cursor, "countVCH");
      final int _cursorIndexOfLastDateVCH = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDateVCH");
      final int _cursorIndexOfCountAssign = CursorUtil.getColumnIndexOrThrow(_cursor, "countAssign");
      final int _cursorIndexOfLastDateAssign = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDateAssign");
      final int _cursorIndexOfIsUntracked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUntracked");
      // Sized to the row count, so the list does not need to grow.
      final List<AssetsUsage> _result = new ArrayList<AssetsUsage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final String _tmpRegistration = _cursor.isNull(_cursorIndexOfRegistration) ? null : _cursor.getString(_cursorIndexOfRegistration);
        final String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
        final int _tmpCountVCH = _cursor.getInt(_cursorIndexOfCountVCH);
        final String _tmpLastDateVCH = _cursor.isNull(_cursorIndexOfLastDateVCH) ? null : _cursor.getString(_cursorIndexOfLastDateVCH);
        final int _tmpCountAssign = _cursor.getInt(_cursorIndexOfCountAssign);
        final String _tmpLastDateAssign = _cursor.isNull(_cursorIndexOfLastDateAssign) ? null : _cursor.getString(_cursorIndexOfLastDateAssign);
        // Any non-zero value reads as true.
        final boolean _tmpIsUntracked = _cursor.getInt(_cursorIndexOfIsUntracked) != 0;
        _result.add(new AssetsUsage(_tmpId,_tmpName,_tmpRegistration,_tmpType,_tmpCountVCH,_tmpLastDateVCH,_tmpCountAssign,_tmpLastDateAssign,_tmpIsUntracked));
      }
      return _result;
    } finally {
      _cursor.close();
      // release hands the query object back to Room's shared pool, so it must not be used after
      // this.
      _statement.release();
    }
  }

  /**
   * Empty: this DAO uses no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
