/*
 * Maps PhotoIds objects to and from the `PhotoIds` SQLite table for DBFlow. The static properties
 * name each column for query building, the bind methods fill the ? slots of the fixed SQL strings
 * returned at the bottom, and loadFromCursor copies a result row back into a model. The key is the
 * pair vch_id and image_id, so delete, update and exists all match on both. Every column is TEXT
 * and every statement binding uses bindStringOrNull, so a null field is written as SQL NULL.
 */
package com.lorvarix.services.database.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class PhotoIds_Table extends ModelAdapter<PhotoIds> {
  /**
   * Primary key column.
   */
  public static final Property<String> vch_id = new Property<String>(PhotoIds.class, "vch_id");

  /**
   * Primary key column.
   */
  public static final Property<String> image_id = new Property<String>(PhotoIds.class, "image_id");

  public static final Property<String> photo_id = new Property<String>(PhotoIds.class, "photo_id");

  /**
   * The order here matches the column order of the insert and creation SQL below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {vch_id,image_id,photo_id};

  public PhotoIds_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PhotoIds> getModelClass() {
    return PhotoIds.class;
  }

  @Override
  public final String getTableName() {
    return "`PhotoIds`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // Turns the name into its backtick-quoted form, so a caller may pass vch_id or `vch_id`; any
    // other name, including a column of another table, reaches the default branch and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`vch_id`": {
        return vch_id;
      }
      case "`image_id`": {
        return image_id;
      }
      case "`photo_id`": {
        return photo_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PhotoIds model) {
    // Slots 1 and 2 are the two ? marks of getDeleteStatementQuery, in the order of its WHERE
    // clause.
    statement.bindStringOrNull(1, model.getVch_id());
    statement.bindStringOrNull(2, model.getImage_id());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PhotoIds model,
      int start) {
    // start shifts every slot; with start 0 the values fill slots 1 to 3 of
    // getCompiledStatementQuery, and with start 2 vch_id goes to slot 3.
    statement.bindStringOrNull(start + 1, model.getVch_id());
    statement.bindStringOrNull(start + 2, model.getImage_id());
    statement.bindStringOrNull(start + 3, model.getPhoto_id());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PhotoIds model) {
    values.put("`vch_id`", model.getVch_id());
    values.put("`image_id`", model.getImage_id());
    values.put("`photo_id`", model.getPhoto_id());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PhotoIds model) {
    // Slots 1 to 3 are the SET values and slots 4 and 5 the WHERE key, and both come from the same
    // model, so only photo_id can change and the row keeps its key.
    statement.bindStringOrNull(1, model.getVch_id());
    statement.bindStringOrNull(2, model.getImage_id());
    statement.bindStringOrNull(3, model.getPhoto_id());
    statement.bindStringOrNull(4, model.getVch_id());
    statement.bindStringOrNull(5, model.getImage_id());
  }

  @Override
  public final boolean exists(PhotoIds model, DatabaseWrapper wrapper) {
    // Runs a count query filtered by getPrimaryConditionClause, so a row is found only when both
    // vch_id and image_id match.
    return SQLite.selectCountOf()
    .from(PhotoIds.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PhotoIds model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(vch_id.eq(model.getVch_id()));
    clause.and(image_id.eq(model.getImage_id()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PhotoIds model) {
    model.setVch_id(cursor.getStringOrDefault("vch_id"));
    model.setImage_id(cursor.getStringOrDefault("image_id"));
    model.setPhoto_id(cursor.getStringOrDefault("photo_id"));
  }

  @Override
  public final PhotoIds newInstance() {
    return new PhotoIds();
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PhotoIds`(`vch_id`,`image_id`,`photo_id`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table; with the
    // composite key, two rows may share a vch_id as long as their image_id values differ.
    return "CREATE TABLE IF NOT EXISTS `PhotoIds`(`vch_id` TEXT, `image_id` TEXT, `photo_id` TEXT, PRIMARY KEY(`vch_id`, `image_id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PhotoIds` SET `vch_id`=?,`image_id`=?,`photo_id`=? WHERE `vch_id`=? AND `image_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PhotoIds` WHERE `vch_id`=? AND `image_id`=?";
  }
}
