/*
 * Maps Metrics objects to the `Metrics` table, which has a caller-supplied TEXT `id` primary key,
 * two nullable REAL values and an integer-backed flag. Writing goes through the bind methods,
 * which convert the boolean to 1 or 0 and keep null Doubles as NULL. Reading goes through
 * loadFromCursor, which reverses both conversions. Updates, deletes and exists() locate the row by
 * id, and every bind method must follow the column order id, personId, key, value, previousValue,
 * isGroupMetric used in the SQL strings.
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

public final class Metrics_Table extends ModelAdapter<Metrics> {

    /**
     * Primary Key
     */
    public static final Property<String> id = new Property<>(Metrics.class, "id");

    public static final Property<String> personId = new Property<>(Metrics.class, "personId");

    public static final Property<String> key = new Property<>(Metrics.class, "key");

    public static final Property<Double> value = new Property<>(Metrics.class, "value");

    public static final Property<Double> previousValue = new Property<>(Metrics.class, "previousValue");

    /**
     * Typed as Boolean for queries, although the column itself holds INTEGER 0 or 1.
     */
    public static final Property<Boolean> isGroupMetric = new Property<>(Metrics.class, "isGroupMetric");

    /**
     * Its order matches the table columns and the placeholder positions.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, personId, key, value, previousValue, isGroupMetric};

    public Metrics_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Metrics> getModelClass() {
        return Metrics.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting normalises the name before matching; unmatched names throw.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`personId`":
                return personId;
            case "`key`":
                return key;
            case "`value`":
                return value;
            case "`previousValue`":
                return previousValue;
            case "`isGroupMetric`":
                return isGroupMetric;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Metrics model) {
        statement.bindStringOrNull(1, model.getId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Metrics model, int start) {
        statement.bindStringOrNull(1 + start, model.getId());
        statement.bindStringOrNull(2 + start, model.getPersonId());
        statement.bindStringOrNull(3 + start, model.getKey());
        // A null value or previousValue is bound as SQL NULL rather than 0.0, so "no reading"
        // stays distinct from a reading of zero.
        statement.bindDoubleOrNull(4 + start, model.getValue());
        statement.bindDoubleOrNull(5 + start, model.getPreviousValue());
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        statement.bindLong(6 + start, ((model.isGroupMetric()) ? 1 : 0));
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Metrics model) {
        values.put("`id`", model.getId());
        values.put("`personId`", model.getPersonId());
        values.put("`key`", model.getKey());
        values.put("`value`", model.getValue());
        values.put("`previousValue`", model.getPreviousValue());
        // This uses the same 1/0 encoding as the statement binding, so rows written either way
        // read back alike.
        values.put("`isGroupMetric`", model.isGroupMetric() ? 1 : 0);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Metrics model) {
        // Placeholders 1 to 6 are the SET list and 7 is the WHERE id. Both come from getId(), so
        // the key is unchanged by an update.
        statement.bindStringOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getPersonId());
        statement.bindStringOrNull(3, model.getKey());
        statement.bindDoubleOrNull(4, model.getValue());
        statement.bindDoubleOrNull(5, model.getPreviousValue());
        statement.bindLong(6, ((model.isGroupMetric()) ? 1 : 0));
        statement.bindStringOrNull(7, model.getId());
    }

    @Override
    public final boolean exists(Metrics model, DatabaseWrapper wrapper) {
        // Always runs a count query on the id, with no short-circuit on the id's value.
        return SQLite.selectCountOf()
                .from(Metrics.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Metrics model) {
        model.setId(cursor.getStringOrDefault("id"));
        model.setPersonId(cursor.getStringOrDefault("personId"));
        model.setKey(cursor.getStringOrDefault("key"));
        // Passing null as the default keeps a NULL or missing REAL column as null instead of
        // turning it into 0.0.
        model.setValue(cursor.getDoubleOrDefault("value", null));
        model.setPreviousValue(cursor.getDoubleOrDefault("previousValue", null));

        // getColumnIndex gives -1 when the projection lacks the column. Checking that, and NULL,
        // first avoids reading a nonexistent or empty cell. Example: a row whose isGroupMetric is
        // NULL ends up with the flag false.
        int isGroupMetricValueIndex = cursor.getColumnIndex("isGroupMetric");
        if (isGroupMetricValueIndex != -1 && !cursor.isNull(isGroupMetricValueIndex)) {
            model.setGroupMetric(cursor.getBoolean(isGroupMetricValueIndex));
        } else {
            // Missing or NULL falls back to false, which matches the field's own default.
            model.setGroupMetric(false);
        }
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Metrics model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final Metrics newInstance() {
        return new Metrics();
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Metrics`(`id`,`personId`,`key`,`value`,`previousValue`,`isGroupMetric`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The Double fields map to REAL and the flag to INTEGER; `id` is the only key, so a
        // duplicate id on insert violates the constraint.
        return "CREATE TABLE IF NOT EXISTS `Metrics`(`id` TEXT, `personId` TEXT, `key` TEXT, `value` REAL, " +
                "`previousValue` REAL, `isGroupMetric` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Metrics` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`Metrics`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Metrics` SET `id`=?,`personId`=?,`key`=?,`value`=?,`previousValue`=?,`isGroupMetric`=? WHERE `id`=?";
    }
}
