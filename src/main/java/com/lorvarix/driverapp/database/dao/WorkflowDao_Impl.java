/*
 * Stores workflow definitions in separate tables for workflows, states, sub-statuses, tasks, job
 * types and job type resources, and reads them back either as flat lists or as one parent row with
 * its children. Each write opens its own transaction on Room's write path, either directly or
 * through small private runners shared by the methods of the same kind: update or delete by
 * adapter, insert-all returning row ids, and shared DELETE. Reads that return a parent with
 * children, and the workflow reads, go through __transaction, so the parent query and any child
 * query see the same data. Task values and job type resource lists become JSON strings on write
 * and are parsed back on read. Flags are stored as 0 or 1.
 */
package com.lorvarix.driverapp.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorvarix.driverapp.database.converters.JobTypeResourceConverter;
import com.lorvarix.driverapp.database.converters.TaskValueConverter;
import com.lorvarix.driverapp.database.entity.JobTypeEntity;
import com.lorvarix.driverapp.database.entity.JobTypeResourceEntity;
import com.lorvarix.driverapp.database.entity.State;
import com.lorvarix.driverapp.database.entity.StateWithSubStatuses;
import com.lorvarix.driverapp.database.entity.StateWithTasks;
import com.lorvarix.driverapp.database.entity.SubStatusWithTasks;
import com.lorvarix.driverapp.database.entity.SubStatuses;
import com.lorvarix.driverapp.database.entity.Task;
import com.lorvarix.driverapp.database.entity.WorkFlowWithState;
import com.lorvarix.driverapp.database.entity.WorkflowTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implementation of WorkflowDao over the workflow, state, sub_status, task, job_type and
 * job_type_resource tables. The relations are read inside the same transaction as their parent
 * row: a state's tasks are the task rows whose statusId is its statusCode, its sub-statuses the
 * sub_status rows with its statusCode, a sub-status's tasks the task rows whose statusId is its
 * subStatusId, and a workflow's states the state rows with its id as workflowId. SubStatuses.key is
 * stored in the column subStatusId.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkflowDao_Impl extends WorkflowDao {
  // The one database that all adapters, shared statements, queries and transactions in this DAO
  // are bound to.
  private final RoomDatabase __db;

  // The insert for the workflow table. The adapters below are built once in the constructor and
  // each reuses its own compiled statement.
  private final EntityInsertionAdapter<WorkflowTask> __insertionAdapterOfWorkflowTask;

  private final EntityInsertionAdapter<State> __insertionAdapterOfState;

  private final EntityInsertionAdapter<SubStatuses> __insertionAdapterOfSubStatuses;

  private final EntityInsertionAdapter<Task> __insertionAdapterOfTask;

  private final EntityInsertionAdapter<JobTypeResourceEntity> __insertionAdapterOfJobTypeResourceEntity;

  private final EntityInsertionAdapter<JobTypeEntity> __insertionAdapterOfJobTypeEntity;

  // The deletion and update adapters both work on WorkflowTask and match rows by id alone.
  private final EntityDeletionOrUpdateAdapter<WorkflowTask> __deletionAdapterOfWorkflowTask;

  private final EntityDeletionOrUpdateAdapter<WorkflowTask> __updateAdapterOfWorkflowTask;

  // Fixed DELETE statements, each made by __statement. They are run only through
  // __executeUpdateDelete, which acquires and releases them.
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStates;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSubStatuses;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTasks;

  private final SharedSQLiteStatement __preparedStmtOfClearState;

  private final SharedSQLiteStatement __preparedStmtOfClearSubStatuses;

  private final SharedSQLiteStatement __preparedStmtOfClearTask;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkflow;

  private final SharedSQLiteStatement __preparedStmtOfClearJobTypeResources;

  private final SharedSQLiteStatement __preparedStmtOfClearJobTypes;

  // One converter instance per DAO, used both by the task insert adapter and by __readTasks, so
  // writing and reading use the same JSON mapping.
  private final TaskValueConverter __taskValueConverter = new TaskValueConverter();

  // Used by the job type insert adapter and by getJobTypes to turn the resource list into a JSON
  // string and back.
  private final JobTypeResourceConverter __jobTypeResourceConverter = new JobTypeResourceConverter();

  public WorkflowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkflowTask = new EntityInsertionAdapter<WorkflowTask>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE: saving a workflow whose id already exists overwrites its label and savedDate
        // instead of failing.
        return "INSERT OR REPLACE INTO `workflow` (`id`,`label`,`savedDate`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WorkflowTask value) {
        __bindString(stmt, 1, value.getId());
        __bindString(stmt, 2, value.getLabel());
        // savedDate is a primitive long, so it is always bound and never NULL.
        stmt.bindLong(3, value.getSavedDate());
      }
    };
    this.__insertionAdapterOfState = new EntityInsertionAdapter<State>(__db) {
      @Override
      protected String createQuery() {
        // Bind positions 1 to 4 below must follow this column order.
        return "INSERT OR REPLACE INTO `state` (`actionLabel`,`label`,`statusCode`,`workflowId`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, State value) {
        __bindString(stmt, 1, value.getActionLabel());
        __bindString(stmt, 2, value.getLabel());
        __bindString(stmt, 3, value.getStatusCode());
        __bindString(stmt, 4, value.getWorkflowId());
      }
    };
    this.__insertionAdapterOfSubStatuses = new EntityInsertionAdapter<SubStatuses>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `sub_status` (`actionLabel`,`subStatusId`,`label`,`statusCode`,`workflowId`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SubStatuses value) {
        __bindString(stmt, 1, value.getActionLabel());
        __bindString(stmt, 2, value.getKey());
        __bindString(stmt, 3, value.getLabel());
        __bindString(stmt, 4, value.getStatusCode());
        __bindString(stmt, 5, value.getWorkflowId());
      }
    };
    this.__insertionAdapterOfTask = new EntityInsertionAdapter<Task>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `task` (`key`,`title`,`description`,`isFirstTask`,`includeInReport`,`mandatory`,`nextTaskKey`,`taskHandler`,`taskValue`,`statusId`,`workflowId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Task value) {
        __bindString(stmt, 1, value.getKey());
        __bindString(stmt, 2, value.getTitle());
        __bindString(stmt, 3, value.getDescription());
        // The three primitive booleans are stored as 1 or 0. A mandatory first task, for example,
        // binds 1 at positions 4 and 6.
        stmt.bindLong(4, value.isFirstTask() ? 1 : 0);
        stmt.bindLong(5, value.getIncludeInReport() ? 1 : 0);
        stmt.bindLong(6, value.getMandatory() ? 1 : 0);
        __bindString(stmt, 7, value.getNextTaskKey());
        __bindString(stmt, 8, value.getTaskHandler());
        // taskValue is converted to JSON only when it is non-null; a null value binds NULL without
        // reaching the converter.
        __bindString(stmt, 9, value.getTaskValue() == null ? null : __taskValueConverter.TaskValueToJsonString(value.getTaskValue()));
        __bindString(stmt, 10, value.getStatusId());
        __bindString(stmt, 11, value.getWorkflowId());
      }
    };
    this.__insertionAdapterOfJobTypeResourceEntity = new EntityInsertionAdapter<JobTypeResourceEntity>(__db) {
      @Override
      protected String createQuery() {
        // job_type_resource rows carry their job type's id in jobTypeId; getJobTypeResources
        // filters on that column.
        return "INSERT OR REPLACE INTO `job_type_resource` (`name`,`fileType`,`storageUrl`,`uploadUrl`,`status`,`jobTypeId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, JobTypeResourceEntity value) {
        __bindString(stmt, 1, value.getName());
        __bindString(stmt, 2, value.getFileType());
        __bindString(stmt, 3, value.getStorageUrl());
        __bindString(stmt, 4, value.getUploadUrl());
        __bindString(stmt, 5, value.getStatus());
        __bindString(stmt, 6, value.getJobTypeId());
      }
    };
    this.__insertionAdapterOfJobTypeEntity = new EntityInsertionAdapter<JobTypeEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `job_type` (`id`,`label`,`description`,`global`,`used`,`disabled`,`key`,`earliestStartTime`,`latestStartTime`,`duration`,`notes`,`sendJobReportOnCompletion`,`resources`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, JobTypeEntity value) {
        __bindString(stmt, 1, value.getId());
        __bindString(stmt, 2, value.getLabel());
        __bindString(stmt, 3, value.getDescription());
        // Boxed flags go through __bindBoolean, so null stays NULL instead of becoming false, and
        // a stored flag keeps three possible states.
        __bindBoolean(stmt, 4, value.getGlobal());
        __bindBoolean(stmt, 5, value.getUsed());
        __bindBoolean(stmt, 6, value.getDisabled());
        __bindString(stmt, 7, value.getKey());
        // The start times are boxed Longs; null binds NULL.
        __bindLong(stmt, 8, value.getEarliestStartTime());
        __bindLong(stmt, 9, value.getLatestStartTime());
        __bindString(stmt, 10, value.getDuration());
        __bindString(stmt, 11, value.getNotes());
        __bindBoolean(stmt, 12, value.getSendJobReportOnCompletion());
        // The resource list always goes through the converter, including when it is null. Whatever
        // string it returns is stored in resources, or NULL if it returns null.
        __bindString(stmt, 13, __jobTypeResourceConverter.jobTypeResourceListToJsonString(value.getResources()));
      }
    };
    this.__deletionAdapterOfWorkflowTask = new EntityDeletionOrUpdateAdapter<WorkflowTask>(__db) {
      @Override
      protected String createQuery() {
        // Only the id is bound, so the other fields of the passed workflow do not affect which row
        // is removed.
        return "DELETE FROM `workflow` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WorkflowTask value) {
        __bindString(stmt, 1, value.getId());
      }
    };
    this.__updateAdapterOfWorkflowTask = new EntityDeletionOrUpdateAdapter<WorkflowTask>(__db) {
      @Override
      protected String createQuery() {
        // id is bound twice, as the new value and in WHERE, both from the same getter, so the key
        // never changes. If no row has that id, nothing is updated and no error is raised. OR
        // ABORT makes a constraint violation fail the statement, and __handle then rolls back.
        return "UPDATE OR ABORT `workflow` SET `id` = ?,`label` = ?,`savedDate` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WorkflowTask value) {
        __bindString(stmt, 1, value.getId());
        __bindString(stmt, 2, value.getLabel());
        stmt.bindLong(3, value.getSavedDate());
        __bindString(stmt, 4, value.getId());
      }
    };
    // Only the workflow rows are removed by this SQL; the child tables have their own clear
    // statements. SQLite table names are case-insensitive, so "State" and "Task" refer to the
    // state and task tables used elsewhere.
    this.__preparedStmtOfNukeTable = __statement(__db, "DELETE FROM workflow");
    // The three per-workflow deletes and deleteWorkflow each have one "?", which
    // __executeUpdateDelete fills with workflowId.
    this.__preparedStmtOfDeleteStates = __statement(__db, "DELETE FROM State where workflowId = ?");
    this.__preparedStmtOfDeleteSubStatuses = __statement(__db, "DELETE FROM sub_status where workflowId = ?");
    this.__preparedStmtOfDeleteTasks = __statement(__db, "DELETE FROM Task where workflowId = ?");
    this.__preparedStmtOfClearState = __statement(__db, "DELETE FROM State");
    this.__preparedStmtOfClearSubStatuses = __statement(__db, "DELETE FROM sub_status");
    this.__preparedStmtOfClearTask = __statement(__db, "DELETE FROM Task");
    this.__preparedStmtOfDeleteWorkflow = __statement(__db, "DELETE FROM workflow where id = ?");
    this.__preparedStmtOfClearJobTypeResources = __statement(__db, "DELETE FROM job_type_resource");
    this.__preparedStmtOfClearJobTypes = __statement(__db, "DELETE FROM job_type");
  }

  // Wraps a fixed SQL string in a SharedSQLiteStatement, so it is compiled once and reused on
  // later calls.
  private static SharedSQLiteStatement __statement(RoomDatabase __db, final String _query) {
    return new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return _query;
      }
    };
  }

  // Binds NULL for a null string, because bindString is not given null anywhere in this DAO.
  private static void __bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // null binds NULL, true binds 1 and false binds 0, matching how __getBoolean reads flags back.
  private static void __bindBoolean(SupportSQLiteStatement stmt, int index, Boolean value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value ? 1 : 0);
    }
  }

  // Boxed counterpart of bindLong: null binds NULL instead of failing on unboxing.
  private static void __bindLong(SupportSQLiteStatement stmt, int index, Long value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  // A single workflow insert in its own transaction; a failure rolls it back.
  @Override
  public Object insert(final WorkflowTask workflowTask, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWorkflowTask.insert(workflowTask);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final WorkflowTask workflowTask, final Continuation<? super Unit> continuation) {
    // Delete and update share one runner; only the adapter passed in differs.
    return __handle(__deletionAdapterOfWorkflowTask, workflowTask, continuation);
  }

  @Override
  public Object updateWorkflow(final WorkflowTask workflowTask,
      final Continuation<? super Unit> continuation) {
    return __handle(__updateAdapterOfWorkflowTask, workflowTask, continuation);
  }

  // The adapter binds the workflow's id, runs its statement and returns a row count, which is
  // discarded here. The transaction makes the change all-or-nothing.
  private Object __handle(final EntityDeletionOrUpdateAdapter<WorkflowTask> _adapter,
      final WorkflowTask workflowTask, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          _adapter.handle(workflowTask);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns one row id per state, in input order. Three states give a list of three ids.
  @Override
  public Object insertStates(final List<State> state,
      final Continuation<List<Long>> continuation) {
    return __insertAll(__insertionAdapterOfState, state, continuation);
  }

  @Override
  public Object insertSubStatuses(final List<SubStatuses> subStatuses,
      final Continuation<List<Long>> continuation) {
    return __insertAll(__insertionAdapterOfSubStatuses, subStatuses, continuation);
  }

  @Override
  public Object insertTasks(final List<Task> tasks,
      final Continuation<List<Long>> continuation) {
    return __insertAll(__insertionAdapterOfTask, tasks, continuation);
  }

  @Override
  public Object insertJobTypeResources(final List<JobTypeResourceEntity> resources,
      final Continuation<List<Long>> continuation) {
    return __insertAll(__insertionAdapterOfJobTypeResourceEntity, resources, continuation);
  }

  @Override
  public Object insertJobTypes(final List<JobTypeEntity> jobTypes,
      final Continuation<List<Long>> continuation) {
    return __insertAll(__insertionAdapterOfJobTypeEntity, jobTypes, continuation);
  }

  // A generic runner for the five list inserts: the adapter binds and runs each item in turn
  // inside one transaction.
  private <T> Object __insertAll(final EntityInsertionAdapter<T> _adapter, final List<T> _items,
      final Continuation<List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // The ids come back in the same order as _items; an empty input gives an empty list and
          // commits nothing.
          final List<Long> _result = _adapter.insertAndReturnIdsList(_items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object nukeTable(final Continuation<? super Integer> continuation) {
    // Statements without a placeholder pass null, so __executeUpdateDelete binds nothing.
    return __executeUpdateDelete(__preparedStmtOfNukeTable, null, continuation);
  }

  @Override
  public Object deleteStates(final String workflowId, final Continuation<? super Integer> continuation) {
    return __executeUpdateDelete(__preparedStmtOfDeleteStates, workflowId, continuation);
  }

  @Override
  public Object deleteSubStatuses(final String workflowId,
      final Continuation<? super Integer> continuation) {
    return __executeUpdateDelete(__preparedStmtOfDeleteSubStatuses, workflowId, continuation);
  }

  @Override
  public Object deleteTasks(final String workflowId, final Continuation<? super Integer> continuation) {
    return __executeUpdateDelete(__preparedStmtOfDeleteTasks, workflowId, continuation);
  }

  @Override
  public Object clearState(final Continuation<? super Integer> continuation) {
    return __executeUpdateDelete(__preparedStmtOfClearState, null, continuation);
  }

  @Override
  public Object clearSubStatuses(final Continuation<? super Integer> continuation) {
    return __executeUpdateDelete(__preparedStmtOfClearSubStatuses, null, continuation);
  }

  @Override
  public Object clearTask(final Continuation<? super Integer> continuation) {
    return __executeUpdateDelete(__preparedStmtOfClearTask, null, continuation);
  }

  @Override
  public Object deleteWorkflow(final String workflowId,
      final Continuation<? super Integer> continuation) {
    // Deletes the workflow row only; its states, sub-statuses and tasks need the matching delete
    // calls.
    return __executeUpdateDelete(__preparedStmtOfDeleteWorkflow, workflowId, continuation);
  }

  @Override
  public Object clearJobTypeResources(final Continuation<? super Integer> continuation) {
    return __executeUpdateDelete(__preparedStmtOfClearJobTypeResources, null, continuation);
  }

  @Override
  public Object clearJobTypes(final Continuation<? super Integer> continuation) {
    return __executeUpdateDelete(__preparedStmtOfClearJobTypes, null, continuation);
  }

  /**
   * Runs one shared DELETE in its own transaction; workflowId, when given, is its only argument.
   */
  private Object __executeUpdateDelete(final SharedSQLiteStatement _shared, final String workflowId,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired before the transaction begins, and the outer finally always
        // hands it back.
        final SupportSQLiteStatement _stmt = _shared.acquire();
        // Only the statements with "?" receive a non-null workflowId, always at position 1.
        if (workflowId != null) {
          _stmt.bindString(1, workflowId);
        }
        try {
          __db.beginTransaction();
          try {
            // The number of rows removed, for example 4 when a workflow had four tasks.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          _shared.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getWorkflow(final String id, final Continuation<? super WorkflowTask> continuation) {
    // The query is built outside the callable; __readWorkflows releases it once read.
    final RoomSQLiteQuery _statement = __query("SELECT * FROM workflow where id = ?", id);
    return __transaction(new Callable<WorkflowTask>() {
      @Override
      public WorkflowTask call() throws Exception {
        final List<WorkflowTask> _list = __readWorkflows(_statement);
        // null when no workflow has this id. Otherwise the first matching row is returned.
        return _list.isEmpty() ? null : _list.get(0);
      }
    }, continuation);
  }

  @Override
  public Object getWorkFlows(final Continuation<? super List<WorkflowTask>> continuation) {
    // No arguments, so the query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = __query("SELECT * FROM workflow");
    return __transaction(new Callable<List<WorkflowTask>>() {
      @Override
      public List<WorkflowTask> call() throws Exception {
        return __readWorkflows(_statement);
      }
    }, continuation);
  }

  @Override
  public Object getWorkFlowWithState(final String workflowId,
      final Continuation<? super WorkFlowWithState> continuation) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM workflow WHERE id = ?", workflowId);
    return __transaction(new Callable<WorkFlowWithState>() {
      @Override
      public WorkFlowWithState call() throws Exception {
        final List<WorkflowTask> _list = __readWorkflows(_statement);
        // A missing workflow returns null instead of a wrapper with an empty state list.
        if (_list.isEmpty()) {
          return null;
        }
        final WorkflowTask _workflow = _list.get(0);
        // The child query is built from the id read from the row itself, and it runs inside the
        // same transaction as the parent read.
        final List<State> _states = __readStates(__query("SELECT * FROM state WHERE workflowId = ?", _workflow.getId()));
        return new WorkFlowWithState(_workflow, _states);
      }
    }, continuation);
  }

  @Override
  public Object getStateWithTasks(final String statusCode,
      final Continuation<? super StateWithTasks> continuation) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM state WHERE statusCode = ? ", statusCode);
    return __transaction(new Callable<StateWithTasks>() {
      @Override
      public StateWithTasks call() throws Exception {
        // If several states share the statusCode, for example across workflows, only the first row
        // returned is used.
        final List<State> _list = __readStates(_statement);
        if (_list.isEmpty()) {
          return null;
        }
        final State _state = _list.get(0);
        final List<Task> _tasks = __readTasks(__query("SELECT * FROM task WHERE statusId = ?", _state.getStatusCode()));
        return new StateWithTasks(_state, _tasks);
      }
    }, continuation);
  }

  @Override
  public Object getStateWithSubStates(final String statusCode, final String workflowId,
      final Continuation<? super StateWithSubStatuses> continuation) {
    // Unlike getStateWithTasks, the state is matched on both statusCode and workflowId.
    final RoomSQLiteQuery _statement = __query("SELECT * FROM state WHERE statusCode = ? and workflowId= ? ", statusCode, workflowId);
    return __transaction(new Callable<StateWithSubStatuses>() {
      @Override
      public StateWithSubStatuses call() throws Exception {
        final List<State> _list = __readStates(_statement);
        if (_list.isEmpty()) {
          return null;
        }
        final State _state = _list.get(0);
        // The sub-statuses are selected by statusCode only, not by workflowId.
        final List<SubStatuses> _subStatuses = __readSubStatuses(__query("SELECT * FROM sub_status WHERE statusCode = ?", _state.getStatusCode()));
        return new StateWithSubStatuses(_state, _subStatuses);
      }
    }, continuation);
  }

  @Override
  public Object getSubStatusWithTasks(final String subStatusId,
      final Continuation<? super SubStatusWithTasks> continuation) {
    // A sub-status is found by its stored key column; the first match is the parent.
    final RoomSQLiteQuery _statement = __query("SELECT * FROM sub_status WHERE subStatusId = ?", subStatusId);
    return __transaction(new Callable<SubStatusWithTasks>() {
      @Override
      public SubStatusWithTasks call() throws Exception {
        final List<SubStatuses> _list = __readSubStatuses(_statement);
        if (_list.isEmpty()) {
          return null;
        }
        final SubStatuses _subStatus = _list.get(0);
        // Tasks are matched on statusId against the sub-status key, the same column that links
        // tasks to states.
        final List<Task> _tasks = __readTasks(__query("SELECT * FROM task WHERE statusId = ?", _subStatus.getKey()));
        return new SubStatusWithTasks(_subStatus, _tasks);
      }
    }, continuation);
  }

  @Override
  public Object getJobTypeResources(final String jobTypeId,
      final Continuation<? super List<JobTypeResourceEntity>> continuation) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM job_type_resource WHERE jobTypeId = ?", jobTypeId);
    // A plain read with no transaction, cancellable through the signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<JobTypeResourceEntity>>() {
      @Override
      public List<JobTypeResourceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The capacity comes from the row count. With no resources for this job type the list is
          // empty, and a null jobTypeId also gives an empty list.
          final List<JobTypeResourceEntity> _result = new ArrayList<JobTypeResourceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Each entity is built with its no-argument constructor and then filled with setters.
            // __getString resolves the column index again on every row.
            final JobTypeResourceEntity _item = new JobTypeResourceEntity();
            _item.setName(__getString(_cursor, "name"));
            _item.setFileType(__getString(_cursor, "fileType"));
            _item.setStorageUrl(__getString(_cursor, "storageUrl"));
            _item.setUploadUrl(__getString(_cursor, "uploadUrl"));
            _item.setStatus(__getString(_cursor, "status"));
            _item.setJobTypeId(__getString(_cursor, "jobTypeId"));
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

  @Override
  public Object getJobTypes(final Continuation<? super List<JobTypeEntity>> continuation) {
    final RoomSQLiteQuery _statement = __query("SELECT * FROM job_type");
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<JobTypeEntity>>() {
      @Override
      public List<JobTypeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<JobTypeEntity> _result = new ArrayList<JobTypeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JobTypeEntity _item = new JobTypeEntity();
            _item.setId(__getString(_cursor, "id"));
            _item.setLabel(__getString(_cursor, "label"));
            _item.setDescription(__getString(_cursor, "description"));
            // The flags go through __getBoolean, so NULL stays null and only a nonzero value reads
            // as true.
            _item.setGlobal(__getBoolean(_cursor, "global"));
            _item.setUsed(__getBoolean(_cursor, "used"));
            _item.setDisabled(__getBoolean(_cursor, "disabled"));
            _item.setKey(__getString(_cursor, "key"));
            // The start times stay boxed, so NULL reads as null rather than 0.
            _item.setEarliestStartTime(__getLong(_cursor, "earliestStartTime"));
            _item.setLatestStartTime(__getLong(_cursor, "latestStartTime"));
            _item.setDuration(__getString(_cursor, "duration"));
            _item.setNotes(__getString(_cursor, "notes"));
            _item.setSendJobReportOnCompletion(__getBoolean(_cursor, "sendJobReportOnCompletion"));
            final String _resources = __getString(_cursor, "resources");
            // A NULL resources column stays null without reaching the converter; otherwise the
            // JSON string is parsed back into the list written by the insert adapter.
            _item.setResources(_resources == null ? null : __jobTypeResourceConverter.jsonStringToJobTypeResourceList(_resources));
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

  // Acquires a pooled query sized to the number of arguments and binds each one at its 1-based
  // position. A null argument binds NULL, which "=" never matches. The caller must release the
  // query, which each reader here does in its finally block.
  private static RoomSQLiteQuery __query(final String _sql, final String... _args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    for (int _i = 0; _i < _args.length; _i++) {
      if (_args[_i] == null) {
        _statement.bindNull(_i + 1);
      } else {
        _statement.bindString(_i + 1, _args[_i]);
      }
    }
    return _statement;
  }

  /**
   * Runs a @Transaction read: the parent rows and their relations come from one snapshot.
   */
  private <T> Object __transaction(final Callable<T> _read, final Continuation<? super T> continuation) {
    // The signal lets Room cancel the work when the coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // true sends the block down Room's write path, which matches the explicit beginTransaction
    // inside.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<T>() {
      @Override
      public T call() throws Exception {
        __db.beginTransaction();
        try {
          // Every query that _read makes, both the parent and the follow-up child query, runs
          // inside this one transaction.
          final T _result = _read.call();
          // The commit ends the transaction even though nothing is written; if _read throws,
          // endTransaction rolls back instead.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Maps workflow rows and then releases the statement passed in, so each query built by __query
  // is used once.
  private List<WorkflowTask> __readWorkflows(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkflowTask> _result = new ArrayList<WorkflowTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkflowTask _item = new WorkflowTask();
        _item.setId(__getString(_cursor, "id"));
        _item.setLabel(__getString(_cursor, "label"));
        // savedDate fills a primitive long, so it is read with no NULL check.
        _item.setSavedDate(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "savedDate")));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<State> __readStates(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<State> _result = new ArrayList<State>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final State _item = new State();
        _item.setActionLabel(__getString(_cursor, "actionLabel"));
        _item.setLabel(__getString(_cursor, "label"));
        _item.setStatusCode(__getString(_cursor, "statusCode"));
        _item.setWorkflowId(__getString(_cursor, "workflowId"));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<SubStatuses> __readSubStatuses(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SubStatuses> _result = new ArrayList<SubStatuses>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubStatuses _item = new SubStatuses();
        _item.setActionLabel(__getString(_cursor, "actionLabel"));
        // The subStatusId column is read back into key, mirroring the sub-status insert adapter.
        _item.setKey(__getString(_cursor, "subStatusId"));
        _item.setLabel(__getString(_cursor, "label"));
        _item.setStatusCode(__getString(_cursor, "statusCode"));
        _item.setWorkflowId(__getString(_cursor, "workflowId"));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<Task> __readTasks(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Task _item = new Task();
        _item.setKey(__getString(_cursor, "key"));
        _item.setTitle(__getString(_cursor, "title"));
        _item.setDescription(__getString(_cursor, "description"));
        // Boolean.TRUE.equals turns a NULL flag into false for the primitive setters: NULL gives
        // false and 1 gives true.
        _item.setFirstTask(Boolean.TRUE.equals(__getBoolean(_cursor, "isFirstTask")));
        _item.setIncludeInReport(Boolean.TRUE.equals(__getBoolean(_cursor, "includeInReport")));
        _item.setMandatory(Boolean.TRUE.equals(__getBoolean(_cursor, "mandatory")));
        _item.setNextTaskKey(__getString(_cursor, "nextTaskKey"));
        _item.setTaskHandler(__getString(_cursor, "taskHandler"));
        final String _taskValue = __getString(_cursor, "taskValue");
        // JSON is parsed only for a non-null column; NULL stays a null task value.
        _item.setTaskValue(_taskValue == null ? null : __taskValueConverter.jsonStringToTaskValue(_taskValue));
        _item.setStatusId(__getString(_cursor, "statusId"));
        _item.setWorkflowId(__getString(_cursor, "workflowId"));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The index is resolved by name on each call. A missing column throws IllegalArgumentException,
  // and a NULL cell returns null.
  private static String __getString(Cursor _cursor, String _column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, _column);
    return _cursor.isNull(_index) ? null : _cursor.getString(_index);
  }

  private static Boolean __getBoolean(Cursor _cursor, String _column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, _column);
    // Any nonzero integer counts as true, so 2 reads as true and 0 as false.
    return _cursor.isNull(_index) ? null : _cursor.getInt(_index) != 0;
  }

  private static Long __getLong(Cursor _cursor, String _column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, _column);
    // Returns a boxed Long so a NULL cell stays null instead of becoming 0.
    return _cursor.isNull(_index) ? null : _cursor.getLong(_index);
  }

  /**
   * Empty: the two converters are created here with their no-argument constructors.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
