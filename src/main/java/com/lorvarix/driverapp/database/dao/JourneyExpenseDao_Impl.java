/*
 * Stores journey expenses in the journey_expense table of a Room database and reads them back as
 * JourneyExpense objects, with each DAO method other than the static converter listing run through
 * CoroutinesRoom.execute so Kotlin callers suspend until it completes. Writes go through one
 * insertion adapter and four shared update or delete statements, all built in the constructor.
 * Each of those statements is acquired, bound, run between beginTransaction and endTransaction,
 * and released in a finally block. Reads bind a RoomSQLiteQuery before execution, then inside the
 * callable open a cursor, look up all 28 columns by name and build one JourneyExpense per row.
 * Four coordinate columns are kept as strings and pass through their own converter when written
 * and when read. The three boolean columns are stored as 1 or 0 and read back as a test for
 * nonzero.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorvarix.driverapp.businessmileage.model.AmendedEndCoordinateDTO;
import com.lorvarix.driverapp.businessmileage.model.AmendedStartCoordinateDTO;
import com.lorvarix.driverapp.businessmileage.model.EndCoordinateDTO;
import com.lorvarix.driverapp.businessmileage.model.StartCoordinateDTO;
import com.lorvarix.driverapp.database.converters.AmendedEndCoordinateConverter;
import com.lorvarix.driverapp.database.converters.AmendedStartCoordinateConverter;
import com.lorvarix.driverapp.database.converters.EndCoordinateConverter;
import com.lorvarix.driverapp.database.converters.StartCoordinateConverter;
import com.lorvarix.driverapp.database.entity.JourneyExpense;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the abstract JourneyExpenseDao against one RoomDatabase. Every overridden method
 * takes a Continuation as its last parameter and returns the Object from CoroutinesRoom.execute,
 * which is how a Kotlin suspend function looks from Java. The statements and converters in the
 * fields are shared by all calls on this instance, so they hold no per-call state beyond what
 * acquire and release manage.
 */
@SuppressWarnings("unchecked")
public final class JourneyExpenseDao_Impl extends JourneyExpenseDao {
  /**
   * The database every statement, query and transaction in this class runs against. The statements
   * below are created with this same instance, and beginTransaction, setTransactionSuccessful and
   * endTransaction are called on it, so a write and its transaction always refer to one connection
   * pool.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE text and the mapping from JourneyExpense getters to the 28
   * statement positions. insertAll is the only caller in this class, and it wraps the adapter's
   * work in a transaction.
   */
  private final EntityInsertionAdapter<JourneyExpense> __insertionAdapterOfJourneyExpense;

  /**
   * Shared statement that deletes every row of journey_expense. It is acquired at the start of
   * nukeTable and released in a finally block, which lets repeated calls reuse it instead of
   * preparing the DELETE again each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  /**
   * Shared statement for updateClassification. It sets classification, lastModifiedTime,
   * pendingUpdate, notes and purposeOfTrip on the single row whose id matches the last argument.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateClassification;

  /**
   * Shared statement for updateSubmissionState. It changes only the state column of the row with
   * the given id and leaves every other column as it was.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSubmissionState;

  /**
   * Shared statement for updateManualClassification. It writes classification, pendingUpdate,
   * notes, purposeOfTrip and state, but never lastModifiedTime, which is the main difference from
   * the statement above.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateManualClassification;

  /**
   * One converter instance per DAO, reused for every row. The same object turns a
   * StartCoordinateDTO into a string in bind and turns the stored string back into a
   * StartCoordinateDTO in every reader, so any change to its string format affects rows already in
   * the table.
   */
  private final StartCoordinateConverter __startCoordinateConverter = new StartCoordinateConverter();

  /**
   * Converter for the endCoordinate column. bind uses coordinateToJsonString at position 9, and
   * each reader passes the raw column string, or null for SQL NULL, to jsonStringToCoordinate.
   */
  private final EndCoordinateConverter __endCoordinateConverter = new EndCoordinateConverter();

  /**
   * Converter for the amendedStartCoordinate column at position 13. It is separate from the
   * start-coordinate converter because it produces an AmendedStartCoordinateDTO, not a
   * StartCoordinateDTO.
   */
  private final AmendedStartCoordinateConverter __amendedStartCoordinateConverter = new AmendedStartCoordinateConverter();

  /**
   * Converter for the amendedEndCoordinate column at position 16. On read it yields the
   * AmendedEndCoordinateDTO passed to the JourneyExpense constructor, right after the amended end
   * address text.
   */
  private final AmendedEndCoordinateConverter __amendedEndCoordinateConverter = new AmendedEndCoordinateConverter();

  /**
   * Keeps the database and sets up the insertion adapter and the four shared statements with their
   * SQL text. No query runs here; the DAO methods below acquire these objects when they are
   * called.
   */
  public JourneyExpenseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose createQuery supplies the SQL and whose bind copies one
    // JourneyExpense into the statement. insertAll passes the whole list to it in one call.
    this.__insertionAdapterOfJourneyExpense = new EntityInsertionAdapter<JourneyExpense>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means that when a new row would break a primary-key or unique constraint,
        // SQLite deletes the clashing row and inserts the new one, so inserting an expense whose
        // key already exists overwrites all of its columns instead of raising an error. The order
        // of this column list fixes positions 1 to 28 used by bind; a new column needs a name
        // here, one more placeholder and a bind call at the matching position.
        return "INSERT OR REPLACE INTO `journey_expense` (`id`,`assetName`,`assetRegistration`,`startAddress`,`startCoordinate`,`startOdometer`,`startTime`,`endAddress`,`endCoordinate`,`endOdometer`,`endTime`,`amendedStartAddressText`,`amendedStartCoordinate`,`amendedDistanceKms`,`amendedEndAddressText`,`amendedEndCoordinate`,`amendedExpenseFlag`,`amendedReason`,`classification`,`distanceKms`,`isPrivate`,`lastModifiedTime`,`notes`,`purposeOfTrip`,`state`,`submittedCurrencyCode`,`submittedRate`,`pendingUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 28 positions in the order of the column list above. Nullable strings become NULL
      // when absent. The four primitive doubles at positions 6, 10, 14 and 20 are always bound
      // with a value. The booleans at 17, 21 and 28 become 1 or 0, and the four coordinates go
      // through their converters first.
      @Override
      protected void bind(SupportSQLiteStatement stmt, JourneyExpense value) {
        // The id at position 1 is bound as text. It is also the key the update statements and
        // readers match on, and a null id is stored as NULL, which no id = ? comparison in this
        // class can later match.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAssetName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAssetName());
        }
        if (value.getAssetRegistration() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAssetRegistration());
        }
        if (value.getStartAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartAddress());
        }
        // The coordinate object is first turned into a string by its converter. If the converter
        // returns null, the column is written as SQL NULL. Readers then see isNull and hand null
        // back to jsonStringToCoordinate, so a missing coordinate stays missing through a round
        // trip.
        final String _tmp = __startCoordinateConverter.coordinateToJsonString(value.getStartCoordinate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // startOdometer is a primitive double, so there is no null branch. A reading of 0.0 is
        // stored as the number 0.0 and cannot be told apart from a missing reading once stored.
        stmt.bindDouble(6, value.getStartOdometer());
        if (value.getStartTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartTime());
        }
        if (value.getEndAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndAddress());
        }
        // Same treatment as the start coordinate, but with the end-coordinate converter and
        // position 9. The two converters are separate objects, so each column keeps its own DTO
        // type on read.
        final String _tmp_1 = __endCoordinateConverter.coordinateToJsonString(value.getEndCoordinate());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        // endOdometer, like startOdometer, is always bound as a number. Any distance worked out
        // from the two readings happens outside this class; this method stores both values as they
        // are.
        stmt.bindDouble(10, value.getEndOdometer());
        if (value.getEndTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEndTime());
        }
        if (value.getAmendedStartAddressText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAmendedStartAddressText());
        }
        // The amended start coordinate goes through its own converter to position 13. A row that
        // was never amended can carry NULL here while the original start coordinate at position 5
        // still holds a value.
        final String _tmp_2 = __amendedStartCoordinateConverter.coordinateToJsonString(value.getAmendedStartCoordinate());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        // amendedDistanceKms is primitive, so an unamended expense still stores a number,
        // typically whatever default the entity holds, rather than NULL.
        stmt.bindDouble(14, value.getAmendedDistanceKms());
        if (value.getAmendedEndAddressText() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAmendedEndAddressText());
        }
        // The last of the four converted columns, the amended end coordinate, goes to position 16.
        // A null result from the converter becomes SQL NULL, just as for the other three.
        final String _tmp_3 = __amendedEndCoordinateConverter.coordinateToJsonString(value.getAmendedEndCoordinate());
        if (_tmp_3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_3);
        }
        // Boolean flags are stored as integers: true is bound as 1 and false as 0. The readers
        // turn the column back into a boolean by testing for nonzero, so any nonzero value written
        // elsewhere would also read as true.
        final int _tmp_4 = value.getAmendedExpenseFlag() ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        if (value.getAmendedReason() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAmendedReason());
        }
        if (value.getClassification() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getClassification());
        }
        // distanceKms at position 20 is the only distance column besides amendedDistanceKms, and
        // both are always-present doubles.
        stmt.bindDouble(20, value.getDistanceKms());
        // The private flag uses the isPrivate getter rather than a get-prefixed one, but it is
        // encoded the same way, with true as 1 at position 21.
        final int _tmp_5 = value.isPrivate() ? 1 : 0;
        stmt.bindLong(21, _tmp_5);
        if (value.getLastModifiedTime() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLastModifiedTime());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getNotes());
        }
        if (value.getPurposeOfTrip() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPurposeOfTrip());
        }
        if (value.getState() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getState());
        }
        // The currency code at position 26 and the rate at position 27 are written together from
        // the entity. Neither is computed here; both are copied as given.
        if (value.getSubmittedCurrencyCode() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSubmittedCurrencyCode());
        }
        // submittedRate is a boxed Double and the only nullable number in the row. A null becomes
        // SQL NULL, while a value such as 0.45 is bound as a double. Readers restore it into a
        // Double, so null stays distinct from 0.0 after a round trip.
        if (value.getSubmittedRate() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.getSubmittedRate());
        }
        // pendingUpdate is stored at position 28 as 1 or 0. getJourneyExpensesForUpload selects
        // rows by this same 1 or 0, and the two update statements below are the other places that
        // set it.
        final int _tmp_6 = value.getPendingUpdate() ? 1 : 0;
        stmt.bindLong(28, _tmp_6);
      }
    };
    // The DELETE has no WHERE clause, so it empties the whole table. nukeTable reports how many
    // rows that removed.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Written without backticks, unlike the insert. That is fine as long as journey_expense
        // remains a plain identifier and not an SQL keyword.
        final String _query = "DELETE FROM journey_expense";
        return _query;
      }
    };
    // Shared statement behind updateClassification. Its six placeholders are bound in the order
    // they appear in the SQL, not in the order of the method's parameters.
    this.__preparedStmtOfUpdateClassification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is classification, lastModifiedTime, pendingUpdate, notes,
        // purposeOfTrip, id. The method signature lists them as id, classification,
        // lastModifiedTime, notes, purpose, pendingUpdate, so the binding code has to follow the
        // SQL order when either one changes.
        final String _query = "UPDATE journey_expense SET classification = ?, lastModifiedTime = ?, pendingUpdate = ?, notes = ?,  purposeOfTrip = ? WHERE id = ?";
        return _query;
      }
    };
    // Shared statement behind updateSubmissionState, with two placeholders: the new state first
    // and the id second.
    this.__preparedStmtOfUpdateSubmissionState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the state column changes. classification, pendingUpdate and lastModifiedTime keep
        // their previous values on the updated row.
        final String _query = "UPDATE journey_expense SET state = ? WHERE id = ?";
        return _query;
      }
    };
    // Shared statement behind updateManualClassification. It has six placeholders, but in a
    // different set and order from the classification statement above.
    this.__preparedStmtOfUpdateManualClassification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the statement above, this one also sets state and leaves lastModifiedTime
        // untouched. Placeholder order is classification, pendingUpdate, notes, purposeOfTrip,
        // state, id, so pendingUpdate comes second here but third in the other statement.
        final String _query = "UPDATE journey_expense SET classification = ?, pendingUpdate = ?, notes = ?,  purposeOfTrip = ?, state = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Writes every expense in the list with INSERT OR REPLACE inside one transaction and completes
   * with Unit. Either all rows are stored or, if any bind or insert throws, the transaction is
   * rolled back and none are. An empty list opens and closes a transaction without writing
   * anything.
   */
  @Override
  public Object insertAll(final List<JourneyExpense> journeyItems,
      final Continuation<? super Unit> continuation) {
    // The true argument marks this work as a transaction, so CoroutinesRoom runs the callable in
    // Room's transaction context instead of as a plain query.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction starts before the insert and ends in finally. setTransactionSuccessful
        // runs only after the whole list has been inserted, so an exception skips it and
        // endTransaction then discards the partial writes.
        __db.beginTransaction();
        try {
          // The adapter binds and executes the statement once per element, in list order. If the
          // list holds two expenses with the same key, the later one is the row left in the table,
          // because OR REPLACE removes the earlier one.
          __insertionAdapterOfJourneyExpense.insert(journeyItems);
          // Must come after the insert and before endTransaction; otherwise endTransaction treats
          // the transaction as failed and rolls back even a fully successful insert.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always runs, success or failure, so the transaction never stays open on this
          // connection after the callable returns or throws.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes every row and completes with how many were removed, for example 12 when the table held
   * 12 expenses and 0 when it was already empty.
   */
  @Override
  public Object nukeTable(final Continuation<? super Integer> continuation) {
    // Like insertAll, this is run as a transaction, so the delete is applied as a whole or not at
    // all.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired before the transaction and released in the outer
        // finally. It therefore goes back for reuse even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows the DELETE affected, which is boxed
            // into the Integer result.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The inner finally closes the transaction before the outer finally releases the
            // statement, so a statement is never released while its transaction is still open.
            __db.endTransaction();
          }
        } finally {
          // Returns the statement for the next nukeTable call. If this release were skipped, later
          // calls could not reuse the shared statement.
          __preparedStmtOfNukeTable.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Updates the classification fields and the modification time of one expense, selected by id,
   * and sets its pendingUpdate flag. Any other expense is left alone. If no row has this id,
   * nothing changes and the call still completes normally.
   */
  @Override
  public Object updateClassification(final String id, final String classification,
      final String lastModifiedTime, final String notes, final String purpose,
      final boolean pendingUpdate, final Continuation<? super Unit> continuation) {
    // Run as a transaction, like the other writes. The callable captures the final parameters, so
    // binding uses the values as they were when the method was called.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before any binding. Every path after this reaches the release in the outer
        // finally, including a failure inside the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClassification.acquire();
        // Arguments are bound by position in SQL order, starting at 1: classification is bound
        // first even though id is the method's first parameter.
        int _argIndex = 1;
        if (classification == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, classification);
        }
        _argIndex = 2;
        if (lastModifiedTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, lastModifiedTime);
        }
        _argIndex = 3;
        // pendingUpdate becomes 1 for true and 0 for false, the same encoding bind uses at
        // position 28. This keeps getJourneyExpensesForUpload consistent with what this method
        // writes.
        final int _tmp = pendingUpdate ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 4;
        if (notes == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, notes);
        }
        _argIndex = 5;
        // The purpose parameter fills the purposeOfTrip column. A null purpose clears the column
        // to NULL rather than keeping the old value, and the same holds for notes and
        // classification.
        if (purpose == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, purpose);
        }
        // id goes last, to the WHERE placeholder. A null id binds NULL, and since id = NULL is
        // never true in SQL, no row is updated.
        _argIndex = 6;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        // Binding is finished before the transaction begins; the transaction covers only the
        // execution. The affected-row count from executeUpdateDelete is not used, so an id that
        // matches nothing is not reported to the caller.
        try {
          __db.beginTransaction();
          try {
            // Runs the UPDATE with the six values bound above. Up to one row changes per matching
            // id value in the table.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releases the shared statement only after endTransaction has run in the inner finally.
          __preparedStmtOfUpdateClassification.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Sets the state column of one expense, found by id, and completes with Unit. No other column
   * changes, and a missing id leaves the table unchanged.
   */
  @Override
  public Object updateSubmissionState(final String id, final String state,
      final Continuation<? super Unit> continuation) {
    // Run as a transaction, like every other write in this class.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire, bind and release here follow the same pattern as updateClassification, with two
        // positions instead of six.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubmissionState.acquire();
        int _argIndex = 1;
        // A null state stores NULL. A row with NULL state is then returned neither by
        // getJourneyExpensesWithState with any string argument nor by the SUBMITTED or APPROVED
        // query.
        if (state == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, state);
        }
        _argIndex = 2;
        // The id fills position 2, the WHERE placeholder. A null id matches no row.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        // The state change is committed only when executeUpdateDelete returns normally. An
        // exception skips setTransactionSuccessful, and endTransaction rolls the change back.
        try {
          __db.beginTransaction();
          try {
            // Executes the single-column update. The number of rows changed is dropped, just as in
            // updateClassification.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returns the shared state statement once the transaction has ended, on both the normal
          // and the exceptional path.
          __preparedStmtOfUpdateSubmissionState.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Sets classification, pendingUpdate, notes, purposeOfTrip and state together on one expense,
   * found by id, and leaves lastModifiedTime as it was. Because classification and state change in
   * one statement, there is no moment when one is updated without the other.
   */
  @Override
  public Object updateManualClassification(final String id, final String classification,
      final String notes, final String purpose, final boolean pendingUpdate, final String state,
      final Continuation<? super Unit> continuation) {
    // Run as a transaction. The six parameters other than the Continuation are captured by the
    // callable for binding.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binding order is classification, pendingUpdate, notes, purposeOfTrip, state, id,
        // matching the placeholders of this statement and not those of the other classification
        // update.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateManualClassification.acquire();
        int _argIndex = 1;
        if (classification == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, classification);
        }
        _argIndex = 2;
        // pendingUpdate is at position 2 here, not 3 as in updateClassification. Copying binding
        // code between the two methods without changing this index would write the flag into the
        // wrong column.
        final int _tmp = pendingUpdate ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        if (notes == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, notes);
        }
        _argIndex = 4;
        if (purpose == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, purpose);
        }
        // state goes to position 5, one before the id. This is the only update in the class that
        // changes classification and state together.
        _argIndex = 5;
        if (state == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, state);
        }
        // The id at position 6 selects the row. A null id updates nothing, since id = NULL is
        // never true.
        _argIndex = 6;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        // Same transaction shape as the other updates: begin, execute, mark successful, then end
        // in finally.
        try {
          __db.beginTransaction();
          try {
            // All five columns change together in one UPDATE, so a reader never sees the new
            // classification with the old state.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in the outer finally, after endTransaction, so the next call can reuse the
          // shared statement.
          __preparedStmtOfUpdateManualClassification.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Looks up one expense by id. It completes with the mapped JourneyExpense, or with null when no
   * row matches.
   */
  @Override
  public Object getJourneyExpense(final String id,
      final Continuation<? super JourneyExpense> continuation) {
    // IN with one placeholder works like id = ?. A null id binds NULL, matches no row and so
    // yields a null result.
    final String _sql = "SELECT * FROM journey_expense WHERE id IN (?)";
    // The query is acquired with room for one argument and bound on the calling side, before
    // execute. It is released in the callable's finally, after the cursor is closed, so it is used
    // only once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null is bound explicitly rather than skipped, so the placeholder always has a value when the
    // query runs.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The signal is passed to CoroutinesRoom.execute together with the callable. Each read method
    // creates its own signal per call, so no call shares one with another.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs without a transaction. A single SELECT returns a consistent set of
    // rows without one.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<JourneyExpense>() {
      @Override
      public JourneyExpense call() throws Exception {
        // Runs the bound SELECT * on __db. The cursor is closed in finally whether mapping
        // succeeds or a getter throws part-way through.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read.
          // getColumnIndexOrThrow throws if a name is missing from the result, so a renamed column
          // fails at the first query instead of silently reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final int _cursorIndexOfAssetRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "assetRegistration");
          final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
          final int _cursorIndexOfStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "startCoordinate");
          final int _cursorIndexOfStartOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "startOdometer");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "endAddress");
          final int _cursorIndexOfEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "endCoordinate");
          final int _cursorIndexOfEndOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "endOdometer");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAmendedStartAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartAddressText");
          final int _cursorIndexOfAmendedStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartCoordinate");
          final int _cursorIndexOfAmendedDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedDistanceKms");
          final int _cursorIndexOfAmendedEndAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndAddressText");
          final int _cursorIndexOfAmendedEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndCoordinate");
          final int _cursorIndexOfAmendedExpenseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedExpenseFlag");
          final int _cursorIndexOfAmendedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedReason");
          final int _cursorIndexOfClassification = CursorUtil.getColumnIndexOrThrow(_cursor, "classification");
          final int _cursorIndexOfDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceKms");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfPurposeOfTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeOfTrip");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSubmittedCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedCurrencyCode");
          final int _cursorIndexOfSubmittedRate = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedRate");
          final int _cursorIndexOfPendingUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingUpdate");
          final JourneyExpense _result;
          // Only the first row is mapped. When more than one row has the id, the rest are ignored,
          // and which one comes first depends on the order SQLite returns them in.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAssetName;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _tmpAssetName = null;
            } else {
              _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final String _tmpAssetRegistration;
            if (_cursor.isNull(_cursorIndexOfAssetRegistration)) {
              _tmpAssetRegistration = null;
            } else {
              _tmpAssetRegistration = _cursor.getString(_cursorIndexOfAssetRegistration);
            }
            final String _tmpStartAddress;
            if (_cursor.isNull(_cursorIndexOfStartAddress)) {
              _tmpStartAddress = null;
            } else {
              _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
            }
            // _tmp holds the raw stored string for the start coordinate. It is null when the
            // column is NULL, and that null is handed to the converter as it is.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStartCoordinate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStartCoordinate);
            }
            // The converter rebuilds the DTO from the stored string. Whatever it returns for null
            // input is what the entity receives for a row written without a start coordinate.
            final StartCoordinateDTO _tmpStartCoordinate = __startCoordinateConverter.jsonStringToCoordinate(_tmp);
            final double _tmpStartOdometer;
            // The double columns are read into primitives with no null check. This matches bind,
            // which never writes NULL for startOdometer, endOdometer, amendedDistanceKms or
            // distanceKms.
            _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndAddress;
            if (_cursor.isNull(_cursorIndexOfEndAddress)) {
              _tmpEndAddress = null;
            } else {
              _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndCoordinate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEndCoordinate);
            }
            final EndCoordinateDTO _tmpEndCoordinate = __endCoordinateConverter.jsonStringToCoordinate(_tmp_1);
            final double _tmpEndOdometer;
            _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final String _tmpAmendedStartAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedStartAddressText)) {
              _tmpAmendedStartAddressText = null;
            } else {
              _tmpAmendedStartAddressText = _cursor.getString(_cursorIndexOfAmendedStartAddressText);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAmendedStartCoordinate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAmendedStartCoordinate);
            }
            // The amended start coordinate is rebuilt by its own converter, so its DTO type
            // differs from the original start coordinate even though both come from string
            // columns.
            final AmendedStartCoordinateDTO _tmpAmendedStartCoordinate = __amendedStartCoordinateConverter.jsonStringToCoordinate(_tmp_2);
            final double _tmpAmendedDistanceKms;
            _tmpAmendedDistanceKms = _cursor.getDouble(_cursorIndexOfAmendedDistanceKms);
            final String _tmpAmendedEndAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedEndAddressText)) {
              _tmpAmendedEndAddressText = null;
            } else {
              _tmpAmendedEndAddressText = _cursor.getString(_cursorIndexOfAmendedEndAddressText);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAmendedEndCoordinate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAmendedEndCoordinate);
            }
            final AmendedEndCoordinateDTO _tmpAmendedEndCoordinate = __amendedEndCoordinateConverter.jsonStringToCoordinate(_tmp_3);
            final boolean _tmpAmendedExpenseFlag;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAmendedExpenseFlag);
            // Any nonzero integer becomes true: a stored 1 gives true, 0 gives false, and a stored
            // 2 would also give true.
            _tmpAmendedExpenseFlag = _tmp_4 != 0;
            final String _tmpAmendedReason;
            if (_cursor.isNull(_cursorIndexOfAmendedReason)) {
              _tmpAmendedReason = null;
            } else {
              _tmpAmendedReason = _cursor.getString(_cursorIndexOfAmendedReason);
            }
            final String _tmpClassification;
            if (_cursor.isNull(_cursorIndexOfClassification)) {
              _tmpClassification = null;
            } else {
              _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
            }
            final double _tmpDistanceKms;
            _tmpDistanceKms = _cursor.getDouble(_cursorIndexOfDistanceKms);
            final boolean _tmpIsPrivate;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp_5 != 0;
            final String _tmpLastModifiedTime;
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmpLastModifiedTime = null;
            } else {
              _tmpLastModifiedTime = _cursor.getString(_cursorIndexOfLastModifiedTime);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpPurposeOfTrip;
            if (_cursor.isNull(_cursorIndexOfPurposeOfTrip)) {
              _tmpPurposeOfTrip = null;
            } else {
              _tmpPurposeOfTrip = _cursor.getString(_cursorIndexOfPurposeOfTrip);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpSubmittedCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfSubmittedCurrencyCode)) {
              _tmpSubmittedCurrencyCode = null;
            } else {
              _tmpSubmittedCurrencyCode = _cursor.getString(_cursorIndexOfSubmittedCurrencyCode);
            }
            // Read into a boxed Double so a NULL column stays null instead of turning into 0.0.
            // This matches the nullable bind at position 27.
            final Double _tmpSubmittedRate;
            if (_cursor.isNull(_cursorIndexOfSubmittedRate)) {
              _tmpSubmittedRate = null;
            } else {
              _tmpSubmittedRate = _cursor.getDouble(_cursorIndexOfSubmittedRate);
            }
            final boolean _tmpPendingUpdate;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPendingUpdate);
            _tmpPendingUpdate = _tmp_6 != 0;
            // Arguments go to the constructor by position, in column order. Swapping two arguments
            // of the same type, such as the two address strings, would still compile but store
            // each value in the wrong field, so this list must match the entity constructor
            // exactly.
            _result = new JourneyExpense(_tmpId,_tmpAssetName,_tmpAssetRegistration,_tmpStartAddress,_tmpStartCoordinate,_tmpStartOdometer,_tmpStartTime,_tmpEndAddress,_tmpEndCoordinate,_tmpEndOdometer,_tmpEndTime,_tmpAmendedStartAddressText,_tmpAmendedStartCoordinate,_tmpAmendedDistanceKms,_tmpAmendedEndAddressText,_tmpAmendedEndCoordinate,_tmpAmendedExpenseFlag,_tmpAmendedReason,_tmpClassification,_tmpDistanceKms,_tmpIsPrivate,_tmpLastModifiedTime,_tmpNotes,_tmpPurposeOfTrip,_tmpState,_tmpSubmittedCurrencyCode,_tmpSubmittedRate,_tmpPendingUpdate);
          } else {
            // No row for the id gives a null result, which the caller receives as the value of the
            // suspend call.
            _result = null;
          }
          // Returned from inside the try block; the finally below still closes the cursor and
          // releases the query before the value reaches the coroutine.
          return _result;
        } finally {
          // The cursor is closed before the query is released. Both run on every path, including
          // when a converter throws.
          _cursor.close();
          // Returns the RoomSQLiteQuery for reuse. It was bound outside the callable, so it must
          // not be touched after this point.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Fetches every expense whose id is in the given list and completes with them as a list. The SQL
   * is built at call time because the number of placeholders depends on the list size.
   */
  @Override
  public Object getJourneyExpenses(final List<String> ids,
      final Continuation<? super List<JourneyExpense>> continuation) {
    // StringUtil supplies the builder and the placeholder helper. The SQL text differs for each
    // list length, so it is not a fixed constant like the other readers'.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM journey_expense WHERE id IN (");
    // size() is called on ids directly, so the list must not be null. With an empty list, no
    // placeholders are added and no arguments are bound.
    final int _inputSize = ids.size();
    // appendPlaceholders writes one question mark per id, separated by commas. For three ids the
    // finished SQL ends in IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments plus one per id. Three ids give an argument count of 3, so positions 1 to
    // 3 are available to the loop below.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order starting at position 1. A null element binds NULL and matches
    // nothing. A repeated id still returns its row only once, because IN only tests whether a
    // row's id is in the set.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // A new signal for this call, passed to CoroutinesRoom along with the callable, as in the
    // single-id lookup.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<JourneyExpense>>() {
      @Override
      public List<JourneyExpense> call() throws Exception {
        // The cursor holds the rows matching any of the bound ids. No ORDER BY is given, so the
        // result does not follow the order of the input list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final int _cursorIndexOfAssetRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "assetRegistration");
          final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
          final int _cursorIndexOfStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "startCoordinate");
          final int _cursorIndexOfStartOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "startOdometer");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "endAddress");
          final int _cursorIndexOfEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "endCoordinate");
          final int _cursorIndexOfEndOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "endOdometer");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAmendedStartAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartAddressText");
          final int _cursorIndexOfAmendedStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartCoordinate");
          final int _cursorIndexOfAmendedDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedDistanceKms");
          final int _cursorIndexOfAmendedEndAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndAddressText");
          final int _cursorIndexOfAmendedEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndCoordinate");
          final int _cursorIndexOfAmendedExpenseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedExpenseFlag");
          final int _cursorIndexOfAmendedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedReason");
          final int _cursorIndexOfClassification = CursorUtil.getColumnIndexOrThrow(_cursor, "classification");
          final int _cursorIndexOfDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceKms");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfPurposeOfTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeOfTrip");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSubmittedCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedCurrencyCode");
          final int _cursorIndexOfSubmittedRate = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedRate");
          final int _cursorIndexOfPendingUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingUpdate");
          // getCount() sizes the list to the number of rows in the cursor, so adding rows never
          // needs to grow it.
          final List<JourneyExpense> _result = new ArrayList<JourneyExpense>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once. With no
          // rows, the result is an empty list, not null.
          while(_cursor.moveToNext()) {
            final JourneyExpense _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAssetName;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _tmpAssetName = null;
            } else {
              _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final String _tmpAssetRegistration;
            if (_cursor.isNull(_cursorIndexOfAssetRegistration)) {
              _tmpAssetRegistration = null;
            } else {
              _tmpAssetRegistration = _cursor.getString(_cursorIndexOfAssetRegistration);
            }
            final String _tmpStartAddress;
            if (_cursor.isNull(_cursorIndexOfStartAddress)) {
              _tmpStartAddress = null;
            } else {
              _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStartCoordinate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStartCoordinate);
            }
            // Each row gets its own start-coordinate DTO from the shared converter. The converter
            // instance is reused across rows and calls.
            final StartCoordinateDTO _tmpStartCoordinate = __startCoordinateConverter.jsonStringToCoordinate(_tmp);
            final double _tmpStartOdometer;
            _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndAddress;
            if (_cursor.isNull(_cursorIndexOfEndAddress)) {
              _tmpEndAddress = null;
            } else {
              _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndCoordinate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEndCoordinate);
            }
            final EndCoordinateDTO _tmpEndCoordinate = __endCoordinateConverter.jsonStringToCoordinate(_tmp_1);
            final double _tmpEndOdometer;
            _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final String _tmpAmendedStartAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedStartAddressText)) {
              _tmpAmendedStartAddressText = null;
            } else {
              _tmpAmendedStartAddressText = _cursor.getString(_cursorIndexOfAmendedStartAddressText);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAmendedStartCoordinate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAmendedStartCoordinate);
            }
            final AmendedStartCoordinateDTO _tmpAmendedStartCoordinate = __amendedStartCoordinateConverter.jsonStringToCoordinate(_tmp_2);
            final double _tmpAmendedDistanceKms;
            _tmpAmendedDistanceKms = _cursor.getDouble(_cursorIndexOfAmendedDistanceKms);
            final String _tmpAmendedEndAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedEndAddressText)) {
              _tmpAmendedEndAddressText = null;
            } else {
              _tmpAmendedEndAddressText = _cursor.getString(_cursorIndexOfAmendedEndAddressText);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAmendedEndCoordinate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAmendedEndCoordinate);
            }
            final AmendedEndCoordinateDTO _tmpAmendedEndCoordinate = __amendedEndCoordinateConverter.jsonStringToCoordinate(_tmp_3);
            final boolean _tmpAmendedExpenseFlag;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAmendedExpenseFlag);
            _tmpAmendedExpenseFlag = _tmp_4 != 0;
            final String _tmpAmendedReason;
            if (_cursor.isNull(_cursorIndexOfAmendedReason)) {
              _tmpAmendedReason = null;
            } else {
              _tmpAmendedReason = _cursor.getString(_cursorIndexOfAmendedReason);
            }
            final String _tmpClassification;
            if (_cursor.isNull(_cursorIndexOfClassification)) {
              _tmpClassification = null;
            } else {
              _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
            }
            final double _tmpDistanceKms;
            _tmpDistanceKms = _cursor.getDouble(_cursorIndexOfDistanceKms);
            final boolean _tmpIsPrivate;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp_5 != 0;
            final String _tmpLastModifiedTime;
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmpLastModifiedTime = null;
            } else {
              _tmpLastModifiedTime = _cursor.getString(_cursorIndexOfLastModifiedTime);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpPurposeOfTrip;
            if (_cursor.isNull(_cursorIndexOfPurposeOfTrip)) {
              _tmpPurposeOfTrip = null;
            } else {
              _tmpPurposeOfTrip = _cursor.getString(_cursorIndexOfPurposeOfTrip);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpSubmittedCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfSubmittedCurrencyCode)) {
              _tmpSubmittedCurrencyCode = null;
            } else {
              _tmpSubmittedCurrencyCode = _cursor.getString(_cursorIndexOfSubmittedCurrencyCode);
            }
            final Double _tmpSubmittedRate;
            if (_cursor.isNull(_cursorIndexOfSubmittedRate)) {
              _tmpSubmittedRate = null;
            } else {
              _tmpSubmittedRate = _cursor.getDouble(_cursorIndexOfSubmittedRate);
            }
            final boolean _tmpPendingUpdate;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPendingUpdate);
            _tmpPendingUpdate = _tmp_6 != 0;
            // The constructor call copies the single-id reader exactly. A column change must be
            // made in every reader in this class, since each maps rows separately.
            _item = new JourneyExpense(_tmpId,_tmpAssetName,_tmpAssetRegistration,_tmpStartAddress,_tmpStartCoordinate,_tmpStartOdometer,_tmpStartTime,_tmpEndAddress,_tmpEndCoordinate,_tmpEndOdometer,_tmpEndTime,_tmpAmendedStartAddressText,_tmpAmendedStartCoordinate,_tmpAmendedDistanceKms,_tmpAmendedEndAddressText,_tmpAmendedEndCoordinate,_tmpAmendedExpenseFlag,_tmpAmendedReason,_tmpClassification,_tmpDistanceKms,_tmpIsPrivate,_tmpLastModifiedTime,_tmpNotes,_tmpPurposeOfTrip,_tmpState,_tmpSubmittedCurrencyCode,_tmpSubmittedRate,_tmpPendingUpdate);
            _result.add(_item);
          }
          // The list holds one entry per matching row. It is never null, even when no id matched.
          return _result;
        } finally {
          // Closing the cursor before releasing the query mirrors the single-id reader. The query
          // had a variable number of arguments, but it is released the same way.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns every expense in the table, with no filter and no sorting.
   */
  @Override
  public Object getJourneyExpenses(final Continuation<? super List<JourneyExpense>> continuation) {
    // The SQL has no WHERE and no ORDER BY, so the list holds all rows in whatever order SQLite
    // returns them. Callers that need an order must sort the result themselves.
    final String _sql = "SELECT * FROM journey_expense";
    // Zero arguments are reserved, since the query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A read without a transaction, using the per-call signal created just above.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<JourneyExpense>>() {
      @Override
      public List<JourneyExpense> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final int _cursorIndexOfAssetRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "assetRegistration");
          final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
          final int _cursorIndexOfStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "startCoordinate");
          final int _cursorIndexOfStartOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "startOdometer");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "endAddress");
          final int _cursorIndexOfEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "endCoordinate");
          final int _cursorIndexOfEndOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "endOdometer");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAmendedStartAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartAddressText");
          final int _cursorIndexOfAmendedStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartCoordinate");
          final int _cursorIndexOfAmendedDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedDistanceKms");
          final int _cursorIndexOfAmendedEndAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndAddressText");
          final int _cursorIndexOfAmendedEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndCoordinate");
          final int _cursorIndexOfAmendedExpenseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedExpenseFlag");
          final int _cursorIndexOfAmendedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedReason");
          final int _cursorIndexOfClassification = CursorUtil.getColumnIndexOrThrow(_cursor, "classification");
          final int _cursorIndexOfDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceKms");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfPurposeOfTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeOfTrip");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSubmittedCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedCurrencyCode");
          final int _cursorIndexOfSubmittedRate = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedRate");
          final int _cursorIndexOfPendingUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingUpdate");
          // The list is sized to the full row count of the table, which can be large, since
          // nothing is filtered.
          final List<JourneyExpense> _result = new ArrayList<JourneyExpense>(_cursor.getCount());
          // Each row of the table goes through the same column-by-column mapping as the other
          // readers.
          while(_cursor.moveToNext()) {
            final JourneyExpense _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAssetName;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _tmpAssetName = null;
            } else {
              _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final String _tmpAssetRegistration;
            if (_cursor.isNull(_cursorIndexOfAssetRegistration)) {
              _tmpAssetRegistration = null;
            } else {
              _tmpAssetRegistration = _cursor.getString(_cursorIndexOfAssetRegistration);
            }
            final String _tmpStartAddress;
            if (_cursor.isNull(_cursorIndexOfStartAddress)) {
              _tmpStartAddress = null;
            } else {
              _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStartCoordinate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStartCoordinate);
            }
            final StartCoordinateDTO _tmpStartCoordinate = __startCoordinateConverter.jsonStringToCoordinate(_tmp);
            final double _tmpStartOdometer;
            _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndAddress;
            if (_cursor.isNull(_cursorIndexOfEndAddress)) {
              _tmpEndAddress = null;
            } else {
              _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndCoordinate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEndCoordinate);
            }
            final EndCoordinateDTO _tmpEndCoordinate = __endCoordinateConverter.jsonStringToCoordinate(_tmp_1);
            final double _tmpEndOdometer;
            _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final String _tmpAmendedStartAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedStartAddressText)) {
              _tmpAmendedStartAddressText = null;
            } else {
              _tmpAmendedStartAddressText = _cursor.getString(_cursorIndexOfAmendedStartAddressText);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAmendedStartCoordinate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAmendedStartCoordinate);
            }
            final AmendedStartCoordinateDTO _tmpAmendedStartCoordinate = __amendedStartCoordinateConverter.jsonStringToCoordinate(_tmp_2);
            final double _tmpAmendedDistanceKms;
            _tmpAmendedDistanceKms = _cursor.getDouble(_cursorIndexOfAmendedDistanceKms);
            final String _tmpAmendedEndAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedEndAddressText)) {
              _tmpAmendedEndAddressText = null;
            } else {
              _tmpAmendedEndAddressText = _cursor.getString(_cursorIndexOfAmendedEndAddressText);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAmendedEndCoordinate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAmendedEndCoordinate);
            }
            final AmendedEndCoordinateDTO _tmpAmendedEndCoordinate = __amendedEndCoordinateConverter.jsonStringToCoordinate(_tmp_3);
            final boolean _tmpAmendedExpenseFlag;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAmendedExpenseFlag);
            _tmpAmendedExpenseFlag = _tmp_4 != 0;
            final String _tmpAmendedReason;
            if (_cursor.isNull(_cursorIndexOfAmendedReason)) {
              _tmpAmendedReason = null;
            } else {
              _tmpAmendedReason = _cursor.getString(_cursorIndexOfAmendedReason);
            }
            final String _tmpClassification;
            if (_cursor.isNull(_cursorIndexOfClassification)) {
              _tmpClassification = null;
            } else {
              _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
            }
            final double _tmpDistanceKms;
            _tmpDistanceKms = _cursor.getDouble(_cursorIndexOfDistanceKms);
            final boolean _tmpIsPrivate;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp_5 != 0;
            final String _tmpLastModifiedTime;
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmpLastModifiedTime = null;
            } else {
              _tmpLastModifiedTime = _cursor.getString(_cursorIndexOfLastModifiedTime);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpPurposeOfTrip;
            if (_cursor.isNull(_cursorIndexOfPurposeOfTrip)) {
              _tmpPurposeOfTrip = null;
            } else {
              _tmpPurposeOfTrip = _cursor.getString(_cursorIndexOfPurposeOfTrip);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpSubmittedCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfSubmittedCurrencyCode)) {
              _tmpSubmittedCurrencyCode = null;
            } else {
              _tmpSubmittedCurrencyCode = _cursor.getString(_cursorIndexOfSubmittedCurrencyCode);
            }
            final Double _tmpSubmittedRate;
            if (_cursor.isNull(_cursorIndexOfSubmittedRate)) {
              _tmpSubmittedRate = null;
            } else {
              _tmpSubmittedRate = _cursor.getDouble(_cursorIndexOfSubmittedRate);
            }
            final boolean _tmpPendingUpdate;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPendingUpdate);
            _tmpPendingUpdate = _tmp_6 != 0;
            // Builds the entity in the same positional order as bind. The two must be kept in step
            // when the entity changes.
            _item = new JourneyExpense(_tmpId,_tmpAssetName,_tmpAssetRegistration,_tmpStartAddress,_tmpStartCoordinate,_tmpStartOdometer,_tmpStartTime,_tmpEndAddress,_tmpEndCoordinate,_tmpEndOdometer,_tmpEndTime,_tmpAmendedStartAddressText,_tmpAmendedStartCoordinate,_tmpAmendedDistanceKms,_tmpAmendedEndAddressText,_tmpAmendedEndCoordinate,_tmpAmendedExpenseFlag,_tmpAmendedReason,_tmpClassification,_tmpDistanceKms,_tmpIsPrivate,_tmpLastModifiedTime,_tmpNotes,_tmpPurposeOfTrip,_tmpState,_tmpSubmittedCurrencyCode,_tmpSubmittedRate,_tmpPendingUpdate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Resources are freed in the same order as the other readers: cursor first, then the
          // query.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the expenses whose startTime begins with the given monthYear text, newest id first as
   * SQLite orders them.
   */
  @Override
  public Object getJourneyExpenseByMonth(final String monthYear,
      final Continuation<? super List<JourneyExpense>> continuation) {
    // substr(startTime, 1, 7) takes at most the first seven characters. A twelve-character
    // startTime matches only if its first seven characters equal monthYear exactly. A
    // six-character monthYear can match only rows whose whole startTime is six characters long.
    // ORDER BY id DESC sorts by SQLite's comparison of the stored id values, which for text ids
    // compares them character by character, not as numbers.
    final String _sql = "SELECT * FROM journey_expense WHERE substr(startTime, 1,7)=? ORDER BY id DESC";
    // One argument, filled with monthYear below. A null monthYear binds NULL, and comparing with
    // NULL matches no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (monthYear == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, monthYear);
    }
    // The signal and callable follow the same pattern as the other readers. The ordering comes
    // entirely from the SQL, with no sorting in Java.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<JourneyExpense>>() {
      @Override
      public List<JourneyExpense> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final int _cursorIndexOfAssetRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "assetRegistration");
          final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
          final int _cursorIndexOfStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "startCoordinate");
          final int _cursorIndexOfStartOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "startOdometer");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "endAddress");
          final int _cursorIndexOfEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "endCoordinate");
          final int _cursorIndexOfEndOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "endOdometer");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAmendedStartAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartAddressText");
          final int _cursorIndexOfAmendedStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartCoordinate");
          final int _cursorIndexOfAmendedDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedDistanceKms");
          final int _cursorIndexOfAmendedEndAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndAddressText");
          final int _cursorIndexOfAmendedEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndCoordinate");
          final int _cursorIndexOfAmendedExpenseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedExpenseFlag");
          final int _cursorIndexOfAmendedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedReason");
          final int _cursorIndexOfClassification = CursorUtil.getColumnIndexOrThrow(_cursor, "classification");
          final int _cursorIndexOfDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceKms");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfPurposeOfTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeOfTrip");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSubmittedCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedCurrencyCode");
          final int _cursorIndexOfSubmittedRate = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedRate");
          final int _cursorIndexOfPendingUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingUpdate");
          // The list keeps the cursor's order, so the descending id order from the query is kept
          // in the result.
          final List<JourneyExpense> _result = new ArrayList<JourneyExpense>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JourneyExpense _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAssetName;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _tmpAssetName = null;
            } else {
              _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final String _tmpAssetRegistration;
            if (_cursor.isNull(_cursorIndexOfAssetRegistration)) {
              _tmpAssetRegistration = null;
            } else {
              _tmpAssetRegistration = _cursor.getString(_cursorIndexOfAssetRegistration);
            }
            final String _tmpStartAddress;
            if (_cursor.isNull(_cursorIndexOfStartAddress)) {
              _tmpStartAddress = null;
            } else {
              _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStartCoordinate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStartCoordinate);
            }
            // The start coordinate is converted from its stored string the same way as in every
            // other reader.
            final StartCoordinateDTO _tmpStartCoordinate = __startCoordinateConverter.jsonStringToCoordinate(_tmp);
            final double _tmpStartOdometer;
            _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndAddress;
            if (_cursor.isNull(_cursorIndexOfEndAddress)) {
              _tmpEndAddress = null;
            } else {
              _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndCoordinate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEndCoordinate);
            }
            final EndCoordinateDTO _tmpEndCoordinate = __endCoordinateConverter.jsonStringToCoordinate(_tmp_1);
            final double _tmpEndOdometer;
            _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final String _tmpAmendedStartAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedStartAddressText)) {
              _tmpAmendedStartAddressText = null;
            } else {
              _tmpAmendedStartAddressText = _cursor.getString(_cursorIndexOfAmendedStartAddressText);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAmendedStartCoordinate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAmendedStartCoordinate);
            }
            final AmendedStartCoordinateDTO _tmpAmendedStartCoordinate = __amendedStartCoordinateConverter.jsonStringToCoordinate(_tmp_2);
            final double _tmpAmendedDistanceKms;
            _tmpAmendedDistanceKms = _cursor.getDouble(_cursorIndexOfAmendedDistanceKms);
            final String _tmpAmendedEndAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedEndAddressText)) {
              _tmpAmendedEndAddressText = null;
            } else {
              _tmpAmendedEndAddressText = _cursor.getString(_cursorIndexOfAmendedEndAddressText);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAmendedEndCoordinate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAmendedEndCoordinate);
            }
            final AmendedEndCoordinateDTO _tmpAmendedEndCoordinate = __amendedEndCoordinateConverter.jsonStringToCoordinate(_tmp_3);
            final boolean _tmpAmendedExpenseFlag;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAmendedExpenseFlag);
            _tmpAmendedExpenseFlag = _tmp_4 != 0;
            final String _tmpAmendedReason;
            if (_cursor.isNull(_cursorIndexOfAmendedReason)) {
              _tmpAmendedReason = null;
            } else {
              _tmpAmendedReason = _cursor.getString(_cursorIndexOfAmendedReason);
            }
            final String _tmpClassification;
            if (_cursor.isNull(_cursorIndexOfClassification)) {
              _tmpClassification = null;
            } else {
              _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
            }
            final double _tmpDistanceKms;
            _tmpDistanceKms = _cursor.getDouble(_cursorIndexOfDistanceKms);
            final boolean _tmpIsPrivate;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp_5 != 0;
            final String _tmpLastModifiedTime;
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmpLastModifiedTime = null;
            } else {
              _tmpLastModifiedTime = _cursor.getString(_cursorIndexOfLastModifiedTime);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpPurposeOfTrip;
            if (_cursor.isNull(_cursorIndexOfPurposeOfTrip)) {
              _tmpPurposeOfTrip = null;
            } else {
              _tmpPurposeOfTrip = _cursor.getString(_cursorIndexOfPurposeOfTrip);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpSubmittedCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfSubmittedCurrencyCode)) {
              _tmpSubmittedCurrencyCode = null;
            } else {
              _tmpSubmittedCurrencyCode = _cursor.getString(_cursorIndexOfSubmittedCurrencyCode);
            }
            final Double _tmpSubmittedRate;
            if (_cursor.isNull(_cursorIndexOfSubmittedRate)) {
              _tmpSubmittedRate = null;
            } else {
              _tmpSubmittedRate = _cursor.getDouble(_cursorIndexOfSubmittedRate);
            }
            final boolean _tmpPendingUpdate;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPendingUpdate);
            _tmpPendingUpdate = _tmp_6 != 0;
            // Rows are added in cursor order. Nothing re-sorts them, so callers receive them
            // exactly as the ORDER BY produced them.
            _item = new JourneyExpense(_tmpId,_tmpAssetName,_tmpAssetRegistration,_tmpStartAddress,_tmpStartCoordinate,_tmpStartOdometer,_tmpStartTime,_tmpEndAddress,_tmpEndCoordinate,_tmpEndOdometer,_tmpEndTime,_tmpAmendedStartAddressText,_tmpAmendedStartCoordinate,_tmpAmendedDistanceKms,_tmpAmendedEndAddressText,_tmpAmendedEndCoordinate,_tmpAmendedExpenseFlag,_tmpAmendedReason,_tmpClassification,_tmpDistanceKms,_tmpIsPrivate,_tmpLastModifiedTime,_tmpNotes,_tmpPurposeOfTrip,_tmpState,_tmpSubmittedCurrencyCode,_tmpSubmittedRate,_tmpPendingUpdate);
            _result.add(_item);
          }
          // Returns the sorted list, which is empty when no startTime begins with monthYear.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the expenses whose startTime lies between startDate and endDate, including both ends,
   * compared as text.
   */
  @Override
  public Object getJourneyExpensesByDates(final String startDate, final String endDate,
      final Continuation<? super List<JourneyExpense>> continuation) {
    // Both bounds are inclusive and compared as strings. A startTime equal to endDate is included,
    // but a startTime that starts with endDate and has more characters after it sorts after
    // endDate and is left out. The bounds therefore need the same length and layout as the stored
    // startTime values for the range to cover whole days.
    final String _sql = "SELECT * FROM journey_expense WHERE startTime >= ? AND startTime <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    // endDate fills the second placeholder. A null in either bound makes the comparison false for
    // every row, so the result is empty.
    _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<JourneyExpense>>() {
      @Override
      public List<JourneyExpense> call() throws Exception {
        // The cursor returns the matching rows in unspecified order, since the query has no ORDER
        // BY.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final int _cursorIndexOfAssetRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "assetRegistration");
          final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
          final int _cursorIndexOfStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "startCoordinate");
          final int _cursorIndexOfStartOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "startOdometer");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "endAddress");
          final int _cursorIndexOfEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "endCoordinate");
          final int _cursorIndexOfEndOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "endOdometer");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAmendedStartAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartAddressText");
          final int _cursorIndexOfAmendedStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartCoordinate");
          final int _cursorIndexOfAmendedDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedDistanceKms");
          final int _cursorIndexOfAmendedEndAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndAddressText");
          final int _cursorIndexOfAmendedEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndCoordinate");
          final int _cursorIndexOfAmendedExpenseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedExpenseFlag");
          final int _cursorIndexOfAmendedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedReason");
          final int _cursorIndexOfClassification = CursorUtil.getColumnIndexOrThrow(_cursor, "classification");
          final int _cursorIndexOfDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceKms");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfPurposeOfTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeOfTrip");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSubmittedCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedCurrencyCode");
          final int _cursorIndexOfSubmittedRate = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedRate");
          final int _cursorIndexOfPendingUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingUpdate");
          // The list is sized to the number of rows that fall in the range.
          final List<JourneyExpense> _result = new ArrayList<JourneyExpense>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JourneyExpense _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAssetName;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _tmpAssetName = null;
            } else {
              _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final String _tmpAssetRegistration;
            if (_cursor.isNull(_cursorIndexOfAssetRegistration)) {
              _tmpAssetRegistration = null;
            } else {
              _tmpAssetRegistration = _cursor.getString(_cursorIndexOfAssetRegistration);
            }
            final String _tmpStartAddress;
            if (_cursor.isNull(_cursorIndexOfStartAddress)) {
              _tmpStartAddress = null;
            } else {
              _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStartCoordinate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStartCoordinate);
            }
            final StartCoordinateDTO _tmpStartCoordinate = __startCoordinateConverter.jsonStringToCoordinate(_tmp);
            final double _tmpStartOdometer;
            _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndAddress;
            if (_cursor.isNull(_cursorIndexOfEndAddress)) {
              _tmpEndAddress = null;
            } else {
              _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndCoordinate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEndCoordinate);
            }
            final EndCoordinateDTO _tmpEndCoordinate = __endCoordinateConverter.jsonStringToCoordinate(_tmp_1);
            final double _tmpEndOdometer;
            _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final String _tmpAmendedStartAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedStartAddressText)) {
              _tmpAmendedStartAddressText = null;
            } else {
              _tmpAmendedStartAddressText = _cursor.getString(_cursorIndexOfAmendedStartAddressText);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAmendedStartCoordinate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAmendedStartCoordinate);
            }
            final AmendedStartCoordinateDTO _tmpAmendedStartCoordinate = __amendedStartCoordinateConverter.jsonStringToCoordinate(_tmp_2);
            final double _tmpAmendedDistanceKms;
            _tmpAmendedDistanceKms = _cursor.getDouble(_cursorIndexOfAmendedDistanceKms);
            final String _tmpAmendedEndAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedEndAddressText)) {
              _tmpAmendedEndAddressText = null;
            } else {
              _tmpAmendedEndAddressText = _cursor.getString(_cursorIndexOfAmendedEndAddressText);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAmendedEndCoordinate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAmendedEndCoordinate);
            }
            final AmendedEndCoordinateDTO _tmpAmendedEndCoordinate = __amendedEndCoordinateConverter.jsonStringToCoordinate(_tmp_3);
            final boolean _tmpAmendedExpenseFlag;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAmendedExpenseFlag);
            _tmpAmendedExpenseFlag = _tmp_4 != 0;
            final String _tmpAmendedReason;
            if (_cursor.isNull(_cursorIndexOfAmendedReason)) {
              _tmpAmendedReason = null;
            } else {
              _tmpAmendedReason = _cursor.getString(_cursorIndexOfAmendedReason);
            }
            final String _tmpClassification;
            if (_cursor.isNull(_cursorIndexOfClassification)) {
              _tmpClassification = null;
            } else {
              _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
            }
            final double _tmpDistanceKms;
            _tmpDistanceKms = _cursor.getDouble(_cursorIndexOfDistanceKms);
            final boolean _tmpIsPrivate;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp_5 != 0;
            final String _tmpLastModifiedTime;
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmpLastModifiedTime = null;
            } else {
              _tmpLastModifiedTime = _cursor.getString(_cursorIndexOfLastModifiedTime);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpPurposeOfTrip;
            if (_cursor.isNull(_cursorIndexOfPurposeOfTrip)) {
              _tmpPurposeOfTrip = null;
            } else {
              _tmpPurposeOfTrip = _cursor.getString(_cursorIndexOfPurposeOfTrip);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpSubmittedCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfSubmittedCurrencyCode)) {
              _tmpSubmittedCurrencyCode = null;
            } else {
              _tmpSubmittedCurrencyCode = _cursor.getString(_cursorIndexOfSubmittedCurrencyCode);
            }
            final Double _tmpSubmittedRate;
            if (_cursor.isNull(_cursorIndexOfSubmittedRate)) {
              _tmpSubmittedRate = null;
            } else {
              _tmpSubmittedRate = _cursor.getDouble(_cursorIndexOfSubmittedRate);
            }
            final boolean _tmpPendingUpdate;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPendingUpdate);
            _tmpPendingUpdate = _tmp_6 != 0;
            // Each row in the range is mapped in full, including expenses of any classification or
            // state, because only startTime is filtered.
            _item = new JourneyExpense(_tmpId,_tmpAssetName,_tmpAssetRegistration,_tmpStartAddress,_tmpStartCoordinate,_tmpStartOdometer,_tmpStartTime,_tmpEndAddress,_tmpEndCoordinate,_tmpEndOdometer,_tmpEndTime,_tmpAmendedStartAddressText,_tmpAmendedStartCoordinate,_tmpAmendedDistanceKms,_tmpAmendedEndAddressText,_tmpAmendedEndCoordinate,_tmpAmendedExpenseFlag,_tmpAmendedReason,_tmpClassification,_tmpDistanceKms,_tmpIsPrivate,_tmpLastModifiedTime,_tmpNotes,_tmpPurposeOfTrip,_tmpState,_tmpSubmittedCurrencyCode,_tmpSubmittedRate,_tmpPendingUpdate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Like the date-range reader, but also requires an exact classification match, so three
   * conditions must all hold for a row to be returned.
   */
  @Override
  public Object getFilteredJourneyExpenses(final String classification, final String startDate,
      final String endDate, final Continuation<? super List<JourneyExpense>> continuation) {
    // All three conditions are joined with AND. A row is returned only when its classification
    // equals the argument exactly and its startTime is inside the inclusive text range. A null
    // classification matches nothing, and rows whose classification column is NULL are never
    // returned.
    final String _sql = "SELECT * FROM journey_expense WHERE classification = ? AND startTime >= ? AND startTime <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // classification fills position 1, ahead of the two date bounds, following the order of the
    // placeholders in the SQL.
    if (classification == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classification);
    }
    _argIndex = 2;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    // endDate takes the third position. Its comparison is the same inclusive text comparison as in
    // getJourneyExpensesByDates.
    _argIndex = 3;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<JourneyExpense>>() {
      @Override
      public List<JourneyExpense> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final int _cursorIndexOfAssetRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "assetRegistration");
          final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
          final int _cursorIndexOfStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "startCoordinate");
          final int _cursorIndexOfStartOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "startOdometer");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "endAddress");
          final int _cursorIndexOfEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "endCoordinate");
          final int _cursorIndexOfEndOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "endOdometer");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAmendedStartAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartAddressText");
          final int _cursorIndexOfAmendedStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartCoordinate");
          final int _cursorIndexOfAmendedDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedDistanceKms");
          final int _cursorIndexOfAmendedEndAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndAddressText");
          final int _cursorIndexOfAmendedEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndCoordinate");
          final int _cursorIndexOfAmendedExpenseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedExpenseFlag");
          final int _cursorIndexOfAmendedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedReason");
          final int _cursorIndexOfClassification = CursorUtil.getColumnIndexOrThrow(_cursor, "classification");
          final int _cursorIndexOfDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceKms");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfPurposeOfTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeOfTrip");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSubmittedCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedCurrencyCode");
          final int _cursorIndexOfSubmittedRate = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedRate");
          final int _cursorIndexOfPendingUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingUpdate");
          // The list is sized to the number of rows that passed all three conditions.
          final List<JourneyExpense> _result = new ArrayList<JourneyExpense>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JourneyExpense _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAssetName;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _tmpAssetName = null;
            } else {
              _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final String _tmpAssetRegistration;
            if (_cursor.isNull(_cursorIndexOfAssetRegistration)) {
              _tmpAssetRegistration = null;
            } else {
              _tmpAssetRegistration = _cursor.getString(_cursorIndexOfAssetRegistration);
            }
            final String _tmpStartAddress;
            if (_cursor.isNull(_cursorIndexOfStartAddress)) {
              _tmpStartAddress = null;
            } else {
              _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStartCoordinate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStartCoordinate);
            }
            final StartCoordinateDTO _tmpStartCoordinate = __startCoordinateConverter.jsonStringToCoordinate(_tmp);
            final double _tmpStartOdometer;
            _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndAddress;
            if (_cursor.isNull(_cursorIndexOfEndAddress)) {
              _tmpEndAddress = null;
            } else {
              _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndCoordinate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEndCoordinate);
            }
            final EndCoordinateDTO _tmpEndCoordinate = __endCoordinateConverter.jsonStringToCoordinate(_tmp_1);
            final double _tmpEndOdometer;
            _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final String _tmpAmendedStartAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedStartAddressText)) {
              _tmpAmendedStartAddressText = null;
            } else {
              _tmpAmendedStartAddressText = _cursor.getString(_cursorIndexOfAmendedStartAddressText);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAmendedStartCoordinate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAmendedStartCoordinate);
            }
            final AmendedStartCoordinateDTO _tmpAmendedStartCoordinate = __amendedStartCoordinateConverter.jsonStringToCoordinate(_tmp_2);
            final double _tmpAmendedDistanceKms;
            _tmpAmendedDistanceKms = _cursor.getDouble(_cursorIndexOfAmendedDistanceKms);
            final String _tmpAmendedEndAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedEndAddressText)) {
              _tmpAmendedEndAddressText = null;
            } else {
              _tmpAmendedEndAddressText = _cursor.getString(_cursorIndexOfAmendedEndAddressText);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAmendedEndCoordinate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAmendedEndCoordinate);
            }
            final AmendedEndCoordinateDTO _tmpAmendedEndCoordinate = __amendedEndCoordinateConverter.jsonStringToCoordinate(_tmp_3);
            final boolean _tmpAmendedExpenseFlag;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAmendedExpenseFlag);
            _tmpAmendedExpenseFlag = _tmp_4 != 0;
            final String _tmpAmendedReason;
            if (_cursor.isNull(_cursorIndexOfAmendedReason)) {
              _tmpAmendedReason = null;
            } else {
              _tmpAmendedReason = _cursor.getString(_cursorIndexOfAmendedReason);
            }
            final String _tmpClassification;
            if (_cursor.isNull(_cursorIndexOfClassification)) {
              _tmpClassification = null;
            } else {
              _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
            }
            final double _tmpDistanceKms;
            _tmpDistanceKms = _cursor.getDouble(_cursorIndexOfDistanceKms);
            final boolean _tmpIsPrivate;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp_5 != 0;
            final String _tmpLastModifiedTime;
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmpLastModifiedTime = null;
            } else {
              _tmpLastModifiedTime = _cursor.getString(_cursorIndexOfLastModifiedTime);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpPurposeOfTrip;
            if (_cursor.isNull(_cursorIndexOfPurposeOfTrip)) {
              _tmpPurposeOfTrip = null;
            } else {
              _tmpPurposeOfTrip = _cursor.getString(_cursorIndexOfPurposeOfTrip);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpSubmittedCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfSubmittedCurrencyCode)) {
              _tmpSubmittedCurrencyCode = null;
            } else {
              _tmpSubmittedCurrencyCode = _cursor.getString(_cursorIndexOfSubmittedCurrencyCode);
            }
            final Double _tmpSubmittedRate;
            if (_cursor.isNull(_cursorIndexOfSubmittedRate)) {
              _tmpSubmittedRate = null;
            } else {
              _tmpSubmittedRate = _cursor.getDouble(_cursorIndexOfSubmittedRate);
            }
            final boolean _tmpPendingUpdate;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPendingUpdate);
            _tmpPendingUpdate = _tmp_6 != 0;
            // The mapping does not depend on the filter. The returned classification field always
            // equals the classification that was passed in.
            _item = new JourneyExpense(_tmpId,_tmpAssetName,_tmpAssetRegistration,_tmpStartAddress,_tmpStartCoordinate,_tmpStartOdometer,_tmpStartTime,_tmpEndAddress,_tmpEndCoordinate,_tmpEndOdometer,_tmpEndTime,_tmpAmendedStartAddressText,_tmpAmendedStartCoordinate,_tmpAmendedDistanceKms,_tmpAmendedEndAddressText,_tmpAmendedEndCoordinate,_tmpAmendedExpenseFlag,_tmpAmendedReason,_tmpClassification,_tmpDistanceKms,_tmpIsPrivate,_tmpLastModifiedTime,_tmpNotes,_tmpPurposeOfTrip,_tmpState,_tmpSubmittedCurrencyCode,_tmpSubmittedRate,_tmpPendingUpdate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the expenses in the text range whose state is exactly SUBMITTED or APPROVED. Only the
   * two dates are bound; the states are written into the SQL.
   */
  @Override
  public Object getJourneyExpensesSubmittedState(final String startDate, final String endDate,
      final Continuation<? super List<JourneyExpense>> continuation) {
    // The two states are literals inside the SQL, so only these exact spellings match. With
    // SQLite's default case-sensitive comparison, a lowercase submitted is not selected. The
    // parentheses keep the OR inside so that the date range applies to both states.
    final String _sql = "SELECT * FROM journey_expense WHERE (state = 'SUBMITTED' OR state = 'APPROVED') AND startTime >= ? AND startTime <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Only two arguments are bound, both dates. Positions 1 and 2 correspond to the only
    // placeholders in the SQL.
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<JourneyExpense>>() {
      @Override
      public List<JourneyExpense> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final int _cursorIndexOfAssetRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "assetRegistration");
          final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
          final int _cursorIndexOfStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "startCoordinate");
          final int _cursorIndexOfStartOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "startOdometer");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "endAddress");
          final int _cursorIndexOfEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "endCoordinate");
          final int _cursorIndexOfEndOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "endOdometer");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAmendedStartAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartAddressText");
          final int _cursorIndexOfAmendedStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartCoordinate");
          final int _cursorIndexOfAmendedDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedDistanceKms");
          final int _cursorIndexOfAmendedEndAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndAddressText");
          final int _cursorIndexOfAmendedEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndCoordinate");
          final int _cursorIndexOfAmendedExpenseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedExpenseFlag");
          final int _cursorIndexOfAmendedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedReason");
          final int _cursorIndexOfClassification = CursorUtil.getColumnIndexOrThrow(_cursor, "classification");
          final int _cursorIndexOfDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceKms");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfPurposeOfTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeOfTrip");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSubmittedCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedCurrencyCode");
          final int _cursorIndexOfSubmittedRate = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedRate");
          final int _cursorIndexOfPendingUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingUpdate");
          // The list is sized to the number of submitted or approved rows in range.
          final List<JourneyExpense> _result = new ArrayList<JourneyExpense>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JourneyExpense _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAssetName;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _tmpAssetName = null;
            } else {
              _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final String _tmpAssetRegistration;
            if (_cursor.isNull(_cursorIndexOfAssetRegistration)) {
              _tmpAssetRegistration = null;
            } else {
              _tmpAssetRegistration = _cursor.getString(_cursorIndexOfAssetRegistration);
            }
            final String _tmpStartAddress;
            if (_cursor.isNull(_cursorIndexOfStartAddress)) {
              _tmpStartAddress = null;
            } else {
              _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStartCoordinate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStartCoordinate);
            }
            final StartCoordinateDTO _tmpStartCoordinate = __startCoordinateConverter.jsonStringToCoordinate(_tmp);
            final double _tmpStartOdometer;
            _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndAddress;
            if (_cursor.isNull(_cursorIndexOfEndAddress)) {
              _tmpEndAddress = null;
            } else {
              _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndCoordinate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEndCoordinate);
            }
            final EndCoordinateDTO _tmpEndCoordinate = __endCoordinateConverter.jsonStringToCoordinate(_tmp_1);
            final double _tmpEndOdometer;
            _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final String _tmpAmendedStartAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedStartAddressText)) {
              _tmpAmendedStartAddressText = null;
            } else {
              _tmpAmendedStartAddressText = _cursor.getString(_cursorIndexOfAmendedStartAddressText);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAmendedStartCoordinate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAmendedStartCoordinate);
            }
            final AmendedStartCoordinateDTO _tmpAmendedStartCoordinate = __amendedStartCoordinateConverter.jsonStringToCoordinate(_tmp_2);
            final double _tmpAmendedDistanceKms;
            _tmpAmendedDistanceKms = _cursor.getDouble(_cursorIndexOfAmendedDistanceKms);
            final String _tmpAmendedEndAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedEndAddressText)) {
              _tmpAmendedEndAddressText = null;
            } else {
              _tmpAmendedEndAddressText = _cursor.getString(_cursorIndexOfAmendedEndAddressText);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAmendedEndCoordinate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAmendedEndCoordinate);
            }
            final AmendedEndCoordinateDTO _tmpAmendedEndCoordinate = __amendedEndCoordinateConverter.jsonStringToCoordinate(_tmp_3);
            final boolean _tmpAmendedExpenseFlag;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAmendedExpenseFlag);
            _tmpAmendedExpenseFlag = _tmp_4 != 0;
            final String _tmpAmendedReason;
            if (_cursor.isNull(_cursorIndexOfAmendedReason)) {
              _tmpAmendedReason = null;
            } else {
              _tmpAmendedReason = _cursor.getString(_cursorIndexOfAmendedReason);
            }
            final String _tmpClassification;
            if (_cursor.isNull(_cursorIndexOfClassification)) {
              _tmpClassification = null;
            } else {
              _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
            }
            final double _tmpDistanceKms;
            _tmpDistanceKms = _cursor.getDouble(_cursorIndexOfDistanceKms);
            final boolean _tmpIsPrivate;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp_5 != 0;
            final String _tmpLastModifiedTime;
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmpLastModifiedTime = null;
            } else {
              _tmpLastModifiedTime = _cursor.getString(_cursorIndexOfLastModifiedTime);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpPurposeOfTrip;
            if (_cursor.isNull(_cursorIndexOfPurposeOfTrip)) {
              _tmpPurposeOfTrip = null;
            } else {
              _tmpPurposeOfTrip = _cursor.getString(_cursorIndexOfPurposeOfTrip);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpSubmittedCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfSubmittedCurrencyCode)) {
              _tmpSubmittedCurrencyCode = null;
            } else {
              _tmpSubmittedCurrencyCode = _cursor.getString(_cursorIndexOfSubmittedCurrencyCode);
            }
            final Double _tmpSubmittedRate;
            if (_cursor.isNull(_cursorIndexOfSubmittedRate)) {
              _tmpSubmittedRate = null;
            } else {
              _tmpSubmittedRate = _cursor.getDouble(_cursorIndexOfSubmittedRate);
            }
            final boolean _tmpPendingUpdate;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPendingUpdate);
            _tmpPendingUpdate = _tmp_6 != 0;
            // Mapped the same way as every other reader, so the state field of each returned item
            // holds either SUBMITTED or APPROVED.
            _item = new JourneyExpense(_tmpId,_tmpAssetName,_tmpAssetRegistration,_tmpStartAddress,_tmpStartCoordinate,_tmpStartOdometer,_tmpStartTime,_tmpEndAddress,_tmpEndCoordinate,_tmpEndOdometer,_tmpEndTime,_tmpAmendedStartAddressText,_tmpAmendedStartCoordinate,_tmpAmendedDistanceKms,_tmpAmendedEndAddressText,_tmpAmendedEndCoordinate,_tmpAmendedExpenseFlag,_tmpAmendedReason,_tmpClassification,_tmpDistanceKms,_tmpIsPrivate,_tmpLastModifiedTime,_tmpNotes,_tmpPurposeOfTrip,_tmpState,_tmpSubmittedCurrencyCode,_tmpSubmittedRate,_tmpPendingUpdate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the expenses whose pendingUpdate flag equals the argument. Passing true gives the rows
   * marked 1 by bind or by either classification update.
   */
  @Override
  public Object getJourneyExpensesForUpload(final boolean pendingUpdate,
      final Continuation<? super List<JourneyExpense>> continuation) {
    // The flag is compared as an integer. A row written with any nonzero value other than 1 reads
    // as true in Java but would not match pendingUpdate = 1 here.
    final String _sql = "SELECT * FROM journey_expense WHERE pendingUpdate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // true becomes 1 and false becomes 0, the same encoding the writers use, so the filter and the
    // stored flags agree.
    final int _tmp = pendingUpdate ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A plain read with its own signal. It changes no flags; clearing pendingUpdate is left to the
    // writers.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<JourneyExpense>>() {
      @Override
      public List<JourneyExpense> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final int _cursorIndexOfAssetRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "assetRegistration");
          final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
          final int _cursorIndexOfStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "startCoordinate");
          final int _cursorIndexOfStartOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "startOdometer");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "endAddress");
          final int _cursorIndexOfEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "endCoordinate");
          final int _cursorIndexOfEndOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "endOdometer");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAmendedStartAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartAddressText");
          final int _cursorIndexOfAmendedStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartCoordinate");
          final int _cursorIndexOfAmendedDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedDistanceKms");
          final int _cursorIndexOfAmendedEndAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndAddressText");
          final int _cursorIndexOfAmendedEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndCoordinate");
          final int _cursorIndexOfAmendedExpenseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedExpenseFlag");
          final int _cursorIndexOfAmendedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedReason");
          final int _cursorIndexOfClassification = CursorUtil.getColumnIndexOrThrow(_cursor, "classification");
          final int _cursorIndexOfDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceKms");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfPurposeOfTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeOfTrip");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSubmittedCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedCurrencyCode");
          final int _cursorIndexOfSubmittedRate = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedRate");
          final int _cursorIndexOfPendingUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingUpdate");
          final List<JourneyExpense> _result = new ArrayList<JourneyExpense>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JourneyExpense _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAssetName;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _tmpAssetName = null;
            } else {
              _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final String _tmpAssetRegistration;
            if (_cursor.isNull(_cursorIndexOfAssetRegistration)) {
              _tmpAssetRegistration = null;
            } else {
              _tmpAssetRegistration = _cursor.getString(_cursorIndexOfAssetRegistration);
            }
            final String _tmpStartAddress;
            if (_cursor.isNull(_cursorIndexOfStartAddress)) {
              _tmpStartAddress = null;
            } else {
              _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
            }
            // Local names are shifted by one in this method (_tmp_1 to _tmp_7 instead of _tmp to
            // _tmp_6) because _tmp is already taken by the bound flag at 1909. Each name still
            // refers to the same column as in the other readers.
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartCoordinate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStartCoordinate);
            }
            final StartCoordinateDTO _tmpStartCoordinate = __startCoordinateConverter.jsonStringToCoordinate(_tmp_1);
            final double _tmpStartOdometer;
            _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndAddress;
            if (_cursor.isNull(_cursorIndexOfEndAddress)) {
              _tmpEndAddress = null;
            } else {
              _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEndCoordinate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEndCoordinate);
            }
            final EndCoordinateDTO _tmpEndCoordinate = __endCoordinateConverter.jsonStringToCoordinate(_tmp_2);
            final double _tmpEndOdometer;
            _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final String _tmpAmendedStartAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedStartAddressText)) {
              _tmpAmendedStartAddressText = null;
            } else {
              _tmpAmendedStartAddressText = _cursor.getString(_cursorIndexOfAmendedStartAddressText);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAmendedStartCoordinate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAmendedStartCoordinate);
            }
            final AmendedStartCoordinateDTO _tmpAmendedStartCoordinate = __amendedStartCoordinateConverter.jsonStringToCoordinate(_tmp_3);
            final double _tmpAmendedDistanceKms;
            _tmpAmendedDistanceKms = _cursor.getDouble(_cursorIndexOfAmendedDistanceKms);
            final String _tmpAmendedEndAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedEndAddressText)) {
              _tmpAmendedEndAddressText = null;
            } else {
              _tmpAmendedEndAddressText = _cursor.getString(_cursorIndexOfAmendedEndAddressText);
            }
            // _tmp_4 here holds the amended end coordinate string, not the amended-expense-flag
            // integer it holds in the other readers, because of the shift described above.
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAmendedEndCoordinate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAmendedEndCoordinate);
            }
            final AmendedEndCoordinateDTO _tmpAmendedEndCoordinate = __amendedEndCoordinateConverter.jsonStringToCoordinate(_tmp_4);
            final boolean _tmpAmendedExpenseFlag;
            // _tmp_5 holds the amendedExpenseFlag integer in this method, one name later than
            // elsewhere, and is still tested for nonzero.
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAmendedExpenseFlag);
            _tmpAmendedExpenseFlag = _tmp_5 != 0;
            final String _tmpAmendedReason;
            if (_cursor.isNull(_cursorIndexOfAmendedReason)) {
              _tmpAmendedReason = null;
            } else {
              _tmpAmendedReason = _cursor.getString(_cursorIndexOfAmendedReason);
            }
            final String _tmpClassification;
            if (_cursor.isNull(_cursorIndexOfClassification)) {
              _tmpClassification = null;
            } else {
              _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
            }
            final double _tmpDistanceKms;
            _tmpDistanceKms = _cursor.getDouble(_cursorIndexOfDistanceKms);
            final boolean _tmpIsPrivate;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp_6 != 0;
            final String _tmpLastModifiedTime;
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmpLastModifiedTime = null;
            } else {
              _tmpLastModifiedTime = _cursor.getString(_cursorIndexOfLastModifiedTime);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpPurposeOfTrip;
            if (_cursor.isNull(_cursorIndexOfPurposeOfTrip)) {
              _tmpPurposeOfTrip = null;
            } else {
              _tmpPurposeOfTrip = _cursor.getString(_cursorIndexOfPurposeOfTrip);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpSubmittedCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfSubmittedCurrencyCode)) {
              _tmpSubmittedCurrencyCode = null;
            } else {
              _tmpSubmittedCurrencyCode = _cursor.getString(_cursorIndexOfSubmittedCurrencyCode);
            }
            final Double _tmpSubmittedRate;
            if (_cursor.isNull(_cursorIndexOfSubmittedRate)) {
              _tmpSubmittedRate = null;
            } else {
              _tmpSubmittedRate = _cursor.getDouble(_cursorIndexOfSubmittedRate);
            }
            final boolean _tmpPendingUpdate;
            // _tmp_7 is the pendingUpdate column read back. For every returned row it matches the
            // argument, since the query filtered on that exact value.
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPendingUpdate);
            _tmpPendingUpdate = _tmp_7 != 0;
            // Built the same way as in the other readers. Only the local variable names differ in
            // this method.
            _item = new JourneyExpense(_tmpId,_tmpAssetName,_tmpAssetRegistration,_tmpStartAddress,_tmpStartCoordinate,_tmpStartOdometer,_tmpStartTime,_tmpEndAddress,_tmpEndCoordinate,_tmpEndOdometer,_tmpEndTime,_tmpAmendedStartAddressText,_tmpAmendedStartCoordinate,_tmpAmendedDistanceKms,_tmpAmendedEndAddressText,_tmpAmendedEndCoordinate,_tmpAmendedExpenseFlag,_tmpAmendedReason,_tmpClassification,_tmpDistanceKms,_tmpIsPrivate,_tmpLastModifiedTime,_tmpNotes,_tmpPurposeOfTrip,_tmpState,_tmpSubmittedCurrencyCode,_tmpSubmittedRate,_tmpPendingUpdate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the expenses whose state equals the given string exactly.
   */
  @Override
  public Object getJourneyExpensesWithState(final String state,
      final Continuation<? super List<JourneyExpense>> continuation) {
    // An exact equality test. Unlike the submitted-state reader, the wanted state is bound as an
    // argument rather than written into the SQL.
    final String _sql = "SELECT * FROM journey_expense WHERE state = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null state binds NULL, and state = NULL is never true, so rows with a NULL state cannot be
    // fetched through this method.
    if (state == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, state);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<JourneyExpense>>() {
      @Override
      public List<JourneyExpense> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final int _cursorIndexOfAssetRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "assetRegistration");
          final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
          final int _cursorIndexOfStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "startCoordinate");
          final int _cursorIndexOfStartOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "startOdometer");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "endAddress");
          final int _cursorIndexOfEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "endCoordinate");
          final int _cursorIndexOfEndOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "endOdometer");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAmendedStartAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartAddressText");
          final int _cursorIndexOfAmendedStartCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedStartCoordinate");
          final int _cursorIndexOfAmendedDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedDistanceKms");
          final int _cursorIndexOfAmendedEndAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndAddressText");
          final int _cursorIndexOfAmendedEndCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedEndCoordinate");
          final int _cursorIndexOfAmendedExpenseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedExpenseFlag");
          final int _cursorIndexOfAmendedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "amendedReason");
          final int _cursorIndexOfClassification = CursorUtil.getColumnIndexOrThrow(_cursor, "classification");
          final int _cursorIndexOfDistanceKms = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceKms");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfPurposeOfTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeOfTrip");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSubmittedCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedCurrencyCode");
          final int _cursorIndexOfSubmittedRate = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedRate");
          final int _cursorIndexOfPendingUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingUpdate");
          // The list is sized to the number of rows with that state.
          final List<JourneyExpense> _result = new ArrayList<JourneyExpense>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JourneyExpense _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAssetName;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _tmpAssetName = null;
            } else {
              _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final String _tmpAssetRegistration;
            if (_cursor.isNull(_cursorIndexOfAssetRegistration)) {
              _tmpAssetRegistration = null;
            } else {
              _tmpAssetRegistration = _cursor.getString(_cursorIndexOfAssetRegistration);
            }
            final String _tmpStartAddress;
            if (_cursor.isNull(_cursorIndexOfStartAddress)) {
              _tmpStartAddress = null;
            } else {
              _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStartCoordinate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStartCoordinate);
            }
            final StartCoordinateDTO _tmpStartCoordinate = __startCoordinateConverter.jsonStringToCoordinate(_tmp);
            final double _tmpStartOdometer;
            _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndAddress;
            if (_cursor.isNull(_cursorIndexOfEndAddress)) {
              _tmpEndAddress = null;
            } else {
              _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndCoordinate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEndCoordinate);
            }
            final EndCoordinateDTO _tmpEndCoordinate = __endCoordinateConverter.jsonStringToCoordinate(_tmp_1);
            final double _tmpEndOdometer;
            _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final String _tmpAmendedStartAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedStartAddressText)) {
              _tmpAmendedStartAddressText = null;
            } else {
              _tmpAmendedStartAddressText = _cursor.getString(_cursorIndexOfAmendedStartAddressText);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAmendedStartCoordinate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAmendedStartCoordinate);
            }
            final AmendedStartCoordinateDTO _tmpAmendedStartCoordinate = __amendedStartCoordinateConverter.jsonStringToCoordinate(_tmp_2);
            final double _tmpAmendedDistanceKms;
            _tmpAmendedDistanceKms = _cursor.getDouble(_cursorIndexOfAmendedDistanceKms);
            final String _tmpAmendedEndAddressText;
            if (_cursor.isNull(_cursorIndexOfAmendedEndAddressText)) {
              _tmpAmendedEndAddressText = null;
            } else {
              _tmpAmendedEndAddressText = _cursor.getString(_cursorIndexOfAmendedEndAddressText);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAmendedEndCoordinate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAmendedEndCoordinate);
            }
            final AmendedEndCoordinateDTO _tmpAmendedEndCoordinate = __amendedEndCoordinateConverter.jsonStringToCoordinate(_tmp_3);
            final boolean _tmpAmendedExpenseFlag;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAmendedExpenseFlag);
            _tmpAmendedExpenseFlag = _tmp_4 != 0;
            final String _tmpAmendedReason;
            if (_cursor.isNull(_cursorIndexOfAmendedReason)) {
              _tmpAmendedReason = null;
            } else {
              _tmpAmendedReason = _cursor.getString(_cursorIndexOfAmendedReason);
            }
            final String _tmpClassification;
            if (_cursor.isNull(_cursorIndexOfClassification)) {
              _tmpClassification = null;
            } else {
              _tmpClassification = _cursor.getString(_cursorIndexOfClassification);
            }
            final double _tmpDistanceKms;
            _tmpDistanceKms = _cursor.getDouble(_cursorIndexOfDistanceKms);
            final boolean _tmpIsPrivate;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp_5 != 0;
            final String _tmpLastModifiedTime;
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmpLastModifiedTime = null;
            } else {
              _tmpLastModifiedTime = _cursor.getString(_cursorIndexOfLastModifiedTime);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpPurposeOfTrip;
            if (_cursor.isNull(_cursorIndexOfPurposeOfTrip)) {
              _tmpPurposeOfTrip = null;
            } else {
              _tmpPurposeOfTrip = _cursor.getString(_cursorIndexOfPurposeOfTrip);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpSubmittedCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfSubmittedCurrencyCode)) {
              _tmpSubmittedCurrencyCode = null;
            } else {
              _tmpSubmittedCurrencyCode = _cursor.getString(_cursorIndexOfSubmittedCurrencyCode);
            }
            final Double _tmpSubmittedRate;
            if (_cursor.isNull(_cursorIndexOfSubmittedRate)) {
              _tmpSubmittedRate = null;
            } else {
              _tmpSubmittedRate = _cursor.getDouble(_cursorIndexOfSubmittedRate);
            }
            final boolean _tmpPendingUpdate;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPendingUpdate);
            _tmpPendingUpdate = _tmp_6 != 0;
            // Each row's state field equals the argument, since only exact matches pass the WHERE
            // clause.
            _item = new JourneyExpense(_tmpId,_tmpAssetName,_tmpAssetRegistration,_tmpStartAddress,_tmpStartCoordinate,_tmpStartOdometer,_tmpStartTime,_tmpEndAddress,_tmpEndCoordinate,_tmpEndOdometer,_tmpEndTime,_tmpAmendedStartAddressText,_tmpAmendedStartCoordinate,_tmpAmendedDistanceKms,_tmpAmendedEndAddressText,_tmpAmendedEndCoordinate,_tmpAmendedExpenseFlag,_tmpAmendedReason,_tmpClassification,_tmpDistanceKms,_tmpIsPrivate,_tmpLastModifiedTime,_tmpNotes,_tmpPurposeOfTrip,_tmpState,_tmpSubmittedCurrencyCode,_tmpSubmittedRate,_tmpPendingUpdate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Reports the converter classes this DAO needs supplied from outside. The four converters used
   * here are created directly as fields, so nothing is listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    // An immutable empty list, so callers cannot add to it.
    return Collections.emptyList();
  }
}
