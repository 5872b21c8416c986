/*
 * Maps Issue objects to and from the `Issue` SQLite table through DBFlow's ModelAdapter contract.
 * The static Property columns are used to build queries, the bind methods fill prepared statements
 * or ContentValues, and loadFromCursor reads a row back into a fresh or reused Issue. Because `id`
 * is AUTOINCREMENT, a new row is inserted without it, and the key SQLite assigns is written back
 * through updateAutoIncrement. Updates and deletes match on `id`. Each bind method's placeholder
 * positions must stay in step with the column order in the matching query string, or values land
 * in the wrong columns.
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

public final class Issue_Table extends ModelAdapter<Issue> {

    /**
     * Primary Key
     */
    public static final Property<Integer> id = new Property<>(Issue.class, "id");

    public static final Property<Integer> order = new Property<>(Issue.class, "order");

    public static final Property<String> backendID = new Property<>(Issue.class, "backendID");

    public static final Property<String> name = new Property<>(Issue.class, "name");

    public static final Property<String> description = new Property<>(Issue.class, "description");

    public static final Property<Integer> topicId = new Property<>(Issue.class, "topicId");

    public static final Property<String> assetId = new Property<>(Issue.class, "assetId");

    /**
     * Kept in the same order as the table's columns, so positional users of this array line up
     * with the query strings below.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, order, backendID, name, description, topicId, assetId};

    public Issue_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final ModelSaver<Issue> createSingleModelSaver() {
        // This saver is used because the key comes from AUTOINCREMENT, so after an insert the new
        // id has to be copied into the model rather than bound by the caller.
        return new AutoIncrementModelSaver<Issue>();
    }

    @Override
    public final Class<Issue> getModelClass() {
        return Issue.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both "name" and "`name`" reach the same case; any name not in the
        // table falls to the default branch and throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`order`":
                return order;
            case "`backendID`":
                return backendID;
            case "`name`":
                return name;
            case "`description`":
                return description;
            case "`topicId`":
                return topicId;
            case "`assetId`":
                return assetId;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Issue model) {
        // Fills the single placeholder in getDeleteStatementQuery, so only the row with this id is
        // removed.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Issue model, int start) {
        // With start = 0 this fills the six placeholders of getInsertStatementQuery, which has no
        // id column. bindToStatement passes start = 1, so `order` moves to position 2 behind the
        // id at position 1, matching getCompiledStatementQuery.
        statement.bindLong(1 + start, model.getOrder());
        statement.bindStringOrNull(2 + start, model.getBackendID());
        statement.bindStringOrNull(3 + start, model.getName());
        statement.bindStringOrNull(4 + start, model.getDescription());
        statement.bindLong(5 + start, model.getTopicId());
        statement.bindStringOrNull(6 + start, model.getAssetId());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Issue model) {
        statement.bindLong(1, model.getId());
        // Example: id 5 goes to placeholder 1, and the other columns then take placeholders 2 to
        // 7.
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Issue model) {
        contentValues.put("`id`", model.getId());
        // The insert values carry no id, so the id is added first for callers that need the full
        // row.
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Issue model) {
        values.put("`order`", model.getOrder());
        values.put("`backendID`", model.getBackendID());
        values.put("`name`", model.getName());
        values.put("`description`", model.getDescription());
        values.put("`topicId`", model.getTopicId());
        values.put("`assetId`", model.getAssetId());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Issue model) {
        // There are eight placeholders: 1 to 7 belong to the SET list and 8 to the WHERE clause.
        // Both read the same getId(), so the row keeps its key when it is updated.
        statement.bindLong(1, model.getId());
        statement.bindLong(2, model.getOrder());
        statement.bindStringOrNull(3, model.getBackendID());
        statement.bindStringOrNull(4, model.getName());
        statement.bindStringOrNull(5, model.getDescription());
        statement.bindLong(6, model.getTopicId());
        statement.bindStringOrNull(7, model.getAssetId());
        statement.bindLong(8, model.getId());
    }

    @Override
    public final boolean exists(Issue model, DatabaseWrapper wrapper) {
        // An id of 0 or below is treated as unsaved and returns false without touching the
        // database; only a positive id triggers the count query.
        return ((model.getId() > 0) && SQLite.selectCountOf()
                .from(Issue.class).where(getPrimaryConditionClause(model)).hasData(wrapper));
    }

    @Override
    public final Number getAutoIncrementingId(Issue model) {
        return model.getId();
    }

    @Override
    public final void updateAutoIncrement(Issue model, Number id) {
        // intValue() keeps only the low 32 bits, so a key beyond int range would not round-trip.
        model.setId(id.intValue());
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Unlike getInsertStatementQuery, this includes `id`, so it can write a row with a known
        // key.
        return "INSERT INTO `Issue`(`id`,`order`,`backendID`,`name`,`description`,`topicId`,`assetId`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Issue`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `order` INTEGER, `backendID` TEXT, `name` TEXT, `description` TEXT, `topicId` INTEGER, `assetId` TEXT)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Issue` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Issue`(`order`,`backendID`,`name`,`description`,`topicId`,`assetId`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`Issue`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Issue` SET `id`=?,`order`=?,`backendID`=?,`name`=?,`description`=?,`topicId`=?,`assetId`=? WHERE `id`=?";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Issue model) {
        // The ...OrDefault readers fall back to the cursor's default when a column is absent or
        // NULL, so a partial projection still yields an Issue.
        model.setId(cursor.getIntOrDefault("id"));
        model.setOrder(cursor.getIntOrDefault("order"));
        model.setBackendID(cursor.getStringOrDefault("backendID"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setDescription(cursor.getStringOrDefault("description"));
        model.setTopicId(cursor.getIntOrDefault("topicId"));
        model.setAssetId(cursor.getStringOrDefault("assetId"));
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Issue model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The primary key is the id alone, so this single equality identifies one row for exists()
        // and for lookups.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final Issue newInstance() {
        return new Issue();
    }
}
