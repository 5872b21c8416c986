/*
 * Maps LastVCH objects to the `LastVCH` table. Unlike an auto-increment table, the TEXT `id`
 * primary key is supplied by the caller, so inserts bind every column, id included, and nothing is
 * written back after saving. Statement binding, ContentValues and cursor loading all use the
 * column order id, personId, vehicleName, driverName, json, which must match the SQL strings at
 * the end of the class. Updates, deletes and exists() locate the row by id.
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

public final class LastVCH_Table extends ModelAdapter<LastVCH> {

    /**
     * Primary Key
     */
    public static final Property<String> id = new Property<>(LastVCH.class, "id");

    public static final Property<String> personId = new Property<>(LastVCH.class, "personId");

    public static final Property<String> vehicleName = new Property<>(LastVCH.class, "vehicleName");

    public static final Property<String> driverName = new Property<>(LastVCH.class, "driverName");

    public static final Property<String> json = new Property<>(LastVCH.class, "json");

    /**
     * Its order matches the table's column order and the insert placeholders.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, personId, vehicleName, driverName, json};

    public LastVCH_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<LastVCH> getModelClass() {
        return LastVCH.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Bare and backtick-quoted names resolve alike; an unknown name throws
        // IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`personId`":
                return personId;
            case "`vehicleName`":
                return vehicleName;
            case "`driverName`":
                return driverName;
            case "`json`":
                return json;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, LastVCH model) {
        statement.bindStringOrNull(1, model.getId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, LastVCH model, int start) {
        // The id comes first because the insert query lists `id` first. With start = 0 the five
        // values fill placeholders 1 to 5.
        statement.bindStringOrNull(1 + start, model.getId());
        statement.bindStringOrNull(2 + start, model.getPersonId());
        statement.bindStringOrNull(3 + start, model.getVehicleName());
        statement.bindStringOrNull(4 + start, model.getDriverName());
        statement.bindStringOrNull(5 + start, model.getJson());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, LastVCH model) {
        // The id is included here because the caller, not the database, provides the key.
        values.put("`id`", model.getId());
        values.put("`personId`", model.getPersonId());
        values.put("`vehicleName`", model.getVehicleName());
        values.put("`driverName`", model.getDriverName());
        values.put("`json`", model.getJson());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, LastVCH model) {
        // Placeholders 1 to 5 are the SET list and 6 is the WHERE id. Both use the same getId(),
        // so this update cannot move a row to a new id.
        statement.bindStringOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getPersonId());
        statement.bindStringOrNull(3, model.getVehicleName());
        statement.bindStringOrNull(4, model.getDriverName());
        statement.bindStringOrNull(5, model.getJson());
        statement.bindStringOrNull(6, model.getId());
    }

    @Override
    public final boolean exists(LastVCH model, DatabaseWrapper wrapper) {
        // Unlike Issue_Table there is no guard on the id, so a count query always runs against the
        // id condition.
        return SQLite.selectCountOf()
                .from(LastVCH.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, LastVCH model) {
        // Absent or NULL columns come back as the cursor's default rather than failing.
        model.setId(cursor.getStringOrDefault("id"));
        model.setPersonId(cursor.getStringOrDefault("personId"));
        model.setVehicleName(cursor.getStringOrDefault("vehicleName"));
        model.setDriverName(cursor.getStringOrDefault("driverName"));
        model.setJson(cursor.getStringOrDefault("json"));
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(LastVCH model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final LastVCH newInstance() {
        return new LastVCH();
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `LastVCH`(`id`,`personId`,`vehicleName`,`driverName`,`json`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // `id` is a TEXT primary key, so inserting a second row with an existing id violates the
        // key constraint.
        return "CREATE TABLE IF NOT EXISTS `LastVCH`(`id` TEXT, `personId` TEXT, `vehicleName` TEXT, `driverName` TEXT, `json` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `LastVCH` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`LastVCH`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The trailing placeholder is the old id used to find the row, and it is bound from the
        // same value as the first.
        return "UPDATE `LastVCH` SET `id`=?,`personId`=?,`vehicleName`=?,`driverName`=?,`json`=? WHERE `id`=?";
    }
}
