/*
 * Maps Topic objects to rows of the SQLite table `Topic` for DBFlow. The static Property fields
 * name the five columns, the string methods supply the SQL, and the bind and load methods copy
 * model fields to and from statements, ContentValues and cursors in one fixed column order. Saving
 * goes through AutoIncrementModelSaver, which uses the auto-increment id accessors and the two
 * INSERT forms so the id SQLite assigns ends up in the model. Rows are found, updated and deleted
 * by `id` alone, as getPrimaryConditionClause and the UPDATE and DELETE queries show.
 */
package com.lorvarix.services.database.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Topic_Table extends ModelAdapter<Topic> {
  public static final Property<Integer> id = new Property<>(Topic.class, "id");

  public static final Property<String> backendID = new Property<>(Topic.class, "backendID");

  public static final Property<String> name = new Property<>(Topic.class, "name");

  public static final Property<Integer> checkListId = new Property<>(Topic.class, "checkListId");

  public static final Property<String> assetId = new Property<>(Topic.class, "assetId");

  /**
   * Listed in the same order as the table's columns and the placeholders in
   * getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,backendID,name,checkListId,assetId};

  public Topic_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Topic> getModelClass() {
    return Topic.class;
  }

  @Override
  public final String getTableName() {
    return "`Topic`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Wraps a bare name in backticks, so both "name" and "`name`" reach the quoted case labels
    // below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`backendID`": {
        return backendID;
      }
      case "`name`": {
        return name;
      }
      case "`checkListId`": {
        return checkListId;
      }
      case "`assetId`": {
        return assetId;
      }
      default: {
        // Any column name other than the five above lands here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Topic model, Number id) {
    // The row id arrives as a Number and is narrowed with intValue, so an id above
    // Integer.MAX_VALUE would wrap to a negative int.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(Topic model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This form includes `id` and is filled by bindToStatement: id at placeholder 1, the other
    // four at 2 to 5.
    return "INSERT INTO `Topic`(`id`,`backendID`,`name`,`checkListId`,`assetId`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Topic` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Topic` SET `id`=?,`backendID`=?,`name`=?,`checkListId`=?,`assetId`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // This form leaves out `id` so SQLite picks the next AUTOINCREMENT value, and its four
    // placeholders are filled by bindToInsertStatement with start 0.
    return "INSERT INTO `Topic`(`backendID`,`name`,`checkListId`,`assetId`) VALUES (?,?,?,?)";
  }

  @Override
  public final ModelSaver<Topic> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Topic model, int start) {
    // `start` shifts every placeholder index: start 0 fills 1 to 4 for getInsertStatementQuery,
    // while start 1 fills 2 to 5 after the id in getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getBackendID());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindLong(3 + start, model.getCheckListId());
    statement.bindStringOrNull(4 + start, model.getAssetId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Topic model) {
    // The id is bound twice. Index 1 writes it back into the SET list, and index 6 fills the WHERE
    // clause that picks the row.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getBackendID());
    statement.bindStringOrNull(3, model.getName());
    statement.bindLong(4, model.getCheckListId());
    statement.bindStringOrNull(5, model.getAssetId());
    statement.bindLong(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Topic model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Topic`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `backendID` TEXT, `name` TEXT, `checkListId` INTEGER, `assetId` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Topic model) {
    // Columns are read by name, not position, so this does not depend on the cursor's column
    // order.
    model.setId(cursor.getIntOrDefault("id"));
    model.setBackendID(cursor.getStringOrDefault("backendID"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setCheckListId(cursor.getIntOrDefault("checkListId"));
    model.setAssetId(cursor.getStringOrDefault("assetId"));
  }

  @Override
  public final boolean exists(Topic model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as never saved and returns false without running the count query.
    return model.getId() > 0 && SQLite.selectCountOf().from(Topic.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Topic model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Topic model) {
    // Keys carry the same backtick quoting as the column names in the SQL strings.
    values.put("`backendID`", model.getBackendID());
    values.put("`name`", model.getName());
    values.put("`checkListId`", model.getCheckListId());
    values.put("`assetId`", model.getAssetId());
  }

  @Override
  public final void bindToContentValues(ContentValues values, Topic model) {
    // Adds the id first, then the four non-key columns shared with the insert-only form.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Topic model) {
    // Fills the five-placeholder compiled insert: id at 1, then bindToInsertStatement with start 1
    // binds the rest at 2 to 5.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final Topic newInstance() {
    return new Topic();
  }
}
