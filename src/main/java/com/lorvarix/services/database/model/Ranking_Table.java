/*
 * Maps Ranking objects to and from the `Rankings` SQLite table for DBFlow. The static properties
 * name each column for query building, the bind methods fill the ? slots of the SQL strings
 * returned at the bottom, and loadFromCursor copies a result row back into a model. Only id is the
 * key, so delete, update and exists match on it alone. Text columns are bound with
 * bindStringOrNull and the four rank columns with bindNumberOrNull, which writes a null rank as
 * NULL and not as zero.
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

public final class Ranking_Table extends ModelAdapter<Ranking> {
  /**
   * Primary key column.
   */
  public static final Property<String> id = new Property<String>(Ranking.class, "id");

  public static final Property<String> personId = new Property<String>(Ranking.class, "personId");

  public static final Property<String> key = new Property<String>(Ranking.class, "key");

  public static final Property<Integer> rankInGroup = new Property<Integer>(Ranking.class, "rankInGroup");

  public static final Property<Integer> rankInCustomer = new Property<Integer>(Ranking.class, "rankInCustomer");

  public static final Property<Integer> rankInGroupActiveDrivers = new Property<Integer>(Ranking.class, "rankInGroupActiveDrivers");

  public static final Property<Integer> rankInCustomerActiveDrivers = new Property<Integer>(Ranking.class, "rankInCustomerActiveDrivers");

  /**
   * The order here matches the column order of the insert and creation SQL below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,personId,key,rankInGroup,rankInCustomer,rankInGroupActiveDrivers,rankInCustomerActiveDrivers};

  public Ranking_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Ranking> getModelClass() {
    return Ranking.class;
  }

  @Override
  public final String getTableName() {
    return "`Rankings`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // Turns the name into its backtick-quoted form, so the cases match whether or not the caller
    // quoted it; an unknown name throws from the default branch.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`personId`": {
        return personId;
      }
      // key is an ordinary column here; the backticks around it in every SQL string keep SQLite
      // from reading it as the KEY keyword.
      case "`key`": {
        return key;
      }
      case "`rankInGroup`": {
        return rankInGroup;
      }
      case "`rankInCustomer`": {
        return rankInCustomer;
      }
      case "`rankInGroupActiveDrivers`": {
        return rankInGroupActiveDrivers;
      }
      case "`rankInCustomerActiveDrivers`": {
        return rankInCustomerActiveDrivers;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Ranking model) {
    // The one slot is the single ? in getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Ranking model,
      int start) {
    // With start 0 the seven values fill slots 1 to 7 in the column order of
    // getCompiledStatementQuery; a nonzero start shifts them all, so start 2 puts id in slot 3 and
    // the last rank in slot 9.
    statement.bindStringOrNull(start + 1, model.getId());
    statement.bindStringOrNull(start + 2, model.getPersonId());
    statement.bindStringOrNull(start + 3, model.getKey());
    statement.bindNumberOrNull(start + 4, model.getRankInGroup());
    statement.bindNumberOrNull(start + 5, model.getRankInCustomer());
    statement.bindNumberOrNull(start + 6, model.getRankInGroupActiveDrivers());
    statement.bindNumberOrNull(start + 7, model.getRankInCustomerActiveDrivers());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Ranking model) {
    values.put("`id`", model.getId());
    values.put("`personId`", model.getPersonId());
    values.put("`key`", model.getKey());
    // ContentValues.put with a null Integer stores null under the key, so an absent rank reaches
    // the provider as null.
    values.put("`rankInGroup`", model.getRankInGroup());
    values.put("`rankInCustomer`", model.getRankInCustomer());
    values.put("`rankInGroupActiveDrivers`", model.getRankInGroupActiveDrivers());
    values.put("`rankInCustomerActiveDrivers`", model.getRankInCustomerActiveDrivers());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Ranking model) {
    // Slots 1 to 7 are the SET list and slot 8 is the WHERE id; both take model.getId(), so the
    // update targets the row with this id and writes the same id back.
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getPersonId());
    statement.bindStringOrNull(3, model.getKey());
    statement.bindNumberOrNull(4, model.getRankInGroup());
    statement.bindNumberOrNull(5, model.getRankInCustomer());
    statement.bindNumberOrNull(6, model.getRankInGroupActiveDrivers());
    statement.bindNumberOrNull(7, model.getRankInCustomerActiveDrivers());
    statement.bindStringOrNull(8, model.getId());
  }

  @Override
  public final boolean exists(Ranking model, DatabaseWrapper wrapper) {
    // Runs a count query filtered by getPrimaryConditionClause, so a match depends only on id.
    return SQLite.selectCountOf()
    .from(Ranking.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Ranking model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Ranking model) {
    model.setId(cursor.getStringOrDefault("id"));
    model.setPersonId(cursor.getStringOrDefault("personId"));
    model.setKey(cursor.getStringOrDefault("key"));
    // null is the fallback value, so a NULL rank column loads as null and not as 0.
    model.setRankInGroup(cursor.getIntOrDefault("rankInGroup", null));
    model.setRankInCustomer(cursor.getIntOrDefault("rankInCustomer", null));
    model.setRankInGroupActiveDrivers(cursor.getIntOrDefault("rankInGroupActiveDrivers", null));
    model.setRankInCustomerActiveDrivers(cursor.getIntOrDefault("rankInCustomerActiveDrivers", null));
  }

  @Override
  public final Ranking newInstance() {
    return new Ranking();
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Rankings`(`id`,`personId`,`key`,`rankInGroup`,`rankInCustomer`,`rankInGroupActiveDrivers`,`rankInCustomerActiveDrivers`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Only id is in the PRIMARY KEY, so several rows may share a personId or a key as long as each
    // has its own id.
    return "CREATE TABLE IF NOT EXISTS `Rankings`(`id` TEXT, `personId` TEXT, `key` TEXT, `rankInGroup` INTEGER, `rankInCustomer` INTEGER, `rankInGroupActiveDrivers` INTEGER, `rankInCustomerActiveDrivers` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Rankings` SET `id`=?,`personId`=?,`key`=?,`rankInGroup`=?,`rankInCustomer`=?,`rankInGroupActiveDrivers`=?,`rankInCustomerActiveDrivers`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Rankings` WHERE `id`=?";
  }
}
