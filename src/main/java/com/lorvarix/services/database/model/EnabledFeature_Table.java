/*
 * Maps EnabledFeature objects to the SQLite table `EnabledFeature`, whose primary key is the pair
 * personId and featureKey rather than a generated id. The bind methods read the model's
 * package-private fields directly. The primary condition clause and the delete and update queries
 * all match on both columns, and loadFromCursor writes the two fields back. Because there is no
 * auto-increment column, inserts bind both columns themselves.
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

public final class EnabledFeature_Table extends ModelAdapter<EnabledFeature> {


    /**
     * Primary Key
     */
    public static final Property<String> personId = new Property<String>(EnabledFeature.class, "personId");

    /**
     * Primary Key
     */
    public static final Property<String> featureKey = new Property<String>(EnabledFeature.class, "featureKey");

    /**
     * Kept in the same order as the columns in getCreationQuery and the insert placeholders.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{personId,featureKey};

    public EnabledFeature_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<EnabledFeature> getModelClass() {
        return EnabledFeature.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, EnabledFeature model, int start) {
        // start offsets the two placeholders, so with start 0 personId fills placeholder 1 and
        // featureKey fills placeholder 2.
        sqLiteStatement.bindStringOrNull(start + 1, model.personId);
        sqLiteStatement.bindStringOrNull(start + 2, model.featureKey);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, EnabledFeature model) {
        values.put("`personId`", model.personId);
        values.put("`featureKey`", model.featureKey);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, EnabledFeature model) {
        // Placeholders 1 and 2 are the new key values and 3 and 4 are the WHERE match. Both pairs
        // come from the same model, so the update can only find and rewrite the row that already
        // holds these keys.
        sqLiteStatement.bindStringOrNull(1, model.personId);
        sqLiteStatement.bindStringOrNull(2, model.featureKey);
        sqLiteStatement.bindStringOrNull(3, model.personId);
        sqLiteStatement.bindStringOrNull(4, model.featureKey);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, EnabledFeature model) {
        // The order must match the WHERE clause of getDeleteStatementQuery: personId first, then
        // featureKey.
        sqLiteStatement.bindStringOrNull(1, model.personId);
        sqLiteStatement.bindStringOrNull(2, model.featureKey);
    }

    @Override
    public final boolean exists(EnabledFeature model, DatabaseWrapper wrapper) {
        // There is no id to pre-check here, so every call runs a count query on both key columns.
        return SQLite.selectCountOf()
            .from(EnabledFeature.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(EnabledFeature model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The two conditions are joined with AND, so a row matches only when both the person and
        // the feature key are equal.
        clause.and(personId.eq(model.personId));
        clause.and(featureKey.eq(model.featureKey));
        return clause;
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `EnabledFeature` SET `personId`=?,`featureKey`=? WHERE `personId`=? AND `featureKey`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `EnabledFeature`(`personId`,`featureKey`) VALUES (?,?)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, EnabledFeature model) {
        // getStringOrDefault leaves a field null when its column is missing or NULL.
        model.personId = cursor.getStringOrDefault("personId");
        model.featureKey = cursor.getStringOrDefault("featureKey");
    }

    @Override
    public final EnabledFeature newInstance() {
        return new EnabledFeature();
    }

    @Override
    public final String getTableName() {
        return "`EnabledFeature`";
    }

    @Override
    public final String getCreationQuery() {
        // The composite PRIMARY KEY makes the (personId, featureKey) pair, not either column
        // alone, identify a row.
        return "CREATE TABLE IF NOT EXISTS `EnabledFeature`(`personId` TEXT, `featureKey` TEXT, PRIMARY KEY(`personId`, `featureKey`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `EnabledFeature` WHERE `personId`=? AND `featureKey`=?";
    }

    @Override
    public final Property getProperty(String columnName) {
        // Column names may arrive quoted or bare, and quoteIfNeeded makes both forms reach the
        // same case; any other name throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`personId`" : {
                return personId;
            }
            case "`featureKey`" : {
                return featureKey;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
