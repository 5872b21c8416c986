/*
 * Maps ColdChainDB objects to rows of the SQLite table ColdChain for DBFlow. The static Property
 * fields name the eleven columns for building queries. The bind methods copy model getters into
 * prepared INSERT, UPDATE and DELETE statements or into ContentValues, and loadFromCursor copies a
 * result row back through the setters. Both Date columns are stored as INTEGER through one
 * DateConverter, taken from the DatabaseHolder in the constructor. Column order in
 * ALL_COLUMN_PROPERTIES, the SQL strings and the bind indexes must stay aligned, and rows are
 * keyed by id alone.
 */
package com.lorvarix.services.database.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class ColdChainDB_Table extends ModelAdapter<ColdChainDB> {

    public static final Property<String> id = new Property(ColdChainDB.class, "id");

    public static final Property<String> personId = new Property(ColdChainDB.class, "personId");

    public static final Property<String> assetName = new Property(ColdChainDB.class, "assetName");

    /**
     * The converter is looked up through the adapter that FlowManager has registered for the model
     * class, so the cast holds only while that adapter is this class. Queries on this column then
     * use the same DateConverter instance as the bind and load methods.
     */
    public static final TypeConvertedProperty<Long, Date> eventDateTime = new TypeConvertedProperty(ColdChainDB.class, "eventDateTime", true,
                                                                                                   new TypeConvertedProperty.TypeConverterGetter() {
                                                                                                       @Override
                                                                                                       public TypeConverter getTypeConverter(
                                                                                                           Class<?> modelClass) {
                                                                                                           return ((ColdChainDB_Table) FlowManager
                                                                                                               .getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                                                                                                       }
                                                                                                   });

    /**
     * Uses the same lookup as eventDateTime, so both date columns always share one converter and
     * one storage format.
     */
    public static final TypeConvertedProperty<Long, Date> date = new TypeConvertedProperty(ColdChainDB.class, "date", true,
                                                                                           new TypeConvertedProperty.TypeConverterGetter() {
                                                                                               @Override
                                                                                               public TypeConverter getTypeConverter(
                                                                                                   Class<?> modelClass) {
                                                                                                   return ((ColdChainDB_Table) FlowManager
                                                                                                       .getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                                                                                               }
                                                                                           });

    public static final Property<String> eventKey = new Property(ColdChainDB.class, "eventKey");

    public static final Property<String> eventLabel = new Property(ColdChainDB.class, "eventLabel");

    public static final Property<String> label = new Property(ColdChainDB.class, "label");

    public static final Property<String> unit = new Property(ColdChainDB.class, "unit");

    public static final Property<Double> value = new Property(ColdChainDB.class, "value");

    /**
     * Because order is an SQL keyword, every SQL string below wraps it in backticks, as it does
     * all column names.
     */
    public static final Property<Integer> order = new Property(ColdChainDB.class, "order");

    /**
     * This order matches the positional placeholders in getCompiledStatementQuery and the bind
     * indexes 1 to 11, so a new column must be added in the same position in all three places.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, personId, assetName, eventDateTime, date, eventKey, eventLabel, label, unit, value, order};

    /**
     * Converts between Date values on the model and the Long values stored in the INTEGER columns
     * eventDateTime and date.
     */
    private final DateConverter global_typeConverterDateConverter;

    public ColdChainDB_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast throws ClassCastException if the holder registered a converter for Date that is
        // not a DateConverter.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<ColdChainDB> getModelClass() {
        return ColdChainDB.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so "value" and "`value`" both reach the
        // case "`value`".
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`personId`":
                return personId;
            case "`assetName`":
                return assetName;
            case "`eventDateTime`":
                return eventDateTime;
            case "`date`":
                return date;
            case "`eventKey`":
                return eventKey;
            case "`eventLabel`":
                return eventLabel;
            case "`label`":
                return label;
            case "`unit`":
                return unit;
            case "`value`":
                return value;
            case "`order`":
                return order;
            default:
                // An unknown column fails loudly rather than returning null, so a name from
                // another table is caught at the call.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ColdChainDB model) {
        // The delete SQL has a single placeholder, `id`=?, so only the key is bound.
        statement.bindStringOrNull(1, model.getId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ColdChainDB model, int start) {
        // start shifts every index so a caller can bind these values after its own parameters.
        // With start 0, id lands at 1 and order at 11, matching the insert SQL.
        statement.bindStringOrNull(1 + start, model.getId());
        statement.bindStringOrNull(2 + start, model.getPersonId());
        statement.bindStringOrNull(3 + start, model.getAssetName());
        // A null Date binds SQL NULL without calling the converter. Otherwise the converter's Long
        // is stored.
        statement.bindNumberOrNull(4 + start, model.getEventDateTime() != null ? global_typeConverterDateConverter.getDBValue(model.getEventDateTime()) : null);
        statement.bindNumberOrNull(5 + start, model.getDate() != null ? global_typeConverterDateConverter.getDBValue(model.getDate()) : null);
        statement.bindStringOrNull(6 + start, model.getEventKey());
        statement.bindStringOrNull(7 + start, model.getEventLabel());
        statement.bindStringOrNull(8 + start, model.getLabel());
        statement.bindStringOrNull(9 + start, model.getUnit());
        // value and order are boxed types, so a null on the model becomes NULL in the row instead
        // of 0.
        statement.bindDoubleOrNull(10 + start, model.getValue());
        statement.bindNumberOrNull(11 + start, model.getOrder());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ColdChainDB model) {
        // Keys carry the same backtick quoting as the SQL strings, so they name the same columns.
        values.put("`id`", model.getId());
        values.put("`personId`", model.getPersonId());
        values.put("`assetName`", model.getAssetName());
        values.put("`eventDateTime`", model.getEventDateTime() != null ? global_typeConverterDateConverter.getDBValue(model.getEventDateTime()) : null);
        values.put("`date`", model.getDate() != null ? global_typeConverterDateConverter.getDBValue(model.getDate()) : null);
        values.put("`eventKey`", model.getEventKey());
        values.put("`eventLabel`", model.getEventLabel());
        values.put("`label`", model.getLabel());
        values.put("`unit`", model.getUnit());
        values.put("`value`", model.getValue());
        values.put("`order`", model.getOrder());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ColdChainDB model) {
        // Indexes 1 to 11 fill the SET list in column order, with no start offset.
        statement.bindStringOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getPersonId());
        statement.bindStringOrNull(3, model.getAssetName());
        statement.bindNumberOrNull(4, model.getEventDateTime() != null ? global_typeConverterDateConverter.getDBValue(model.getEventDateTime()) : null);
        statement.bindNumberOrNull(5, model.getDate() != null ? global_typeConverterDateConverter.getDBValue(model.getDate()) : null);
        statement.bindStringOrNull(6, model.getEventKey());
        statement.bindStringOrNull(7, model.getEventLabel());
        statement.bindStringOrNull(8, model.getLabel());
        statement.bindStringOrNull(9, model.getUnit());
        statement.bindDoubleOrNull(10, model.getValue());
        statement.bindNumberOrNull(11, model.getOrder());
        // The WHERE id is bound from the same getId as the SET id. The row written is therefore
        // the one whose id the model holds now, and its key stays as it was.
        statement.bindStringOrNull(12, model.getId());
    }

    @Override
    public final boolean exists(ColdChainDB model, DatabaseWrapper wrapper) {
        // Counts rows matching the primary-key clause, so a row with this model's id makes the
        // result true.
        return SQLite.selectCountOf().from(ColdChainDB.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ColdChainDB model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The clause compares only id, which matches the single-column PRIMARY KEY in
        // getCreationQuery.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ColdChainDB model) {
        // When a text column is absent from the cursor or NULL, the string getter yields the
        // default rather than throwing. This lets partial projections load.
        model.setId(cursor.getStringOrDefault("id"));
        model.setPersonId(cursor.getStringOrDefault("personId"));
        model.setAssetName(cursor.getStringOrDefault("assetName"));
        // An index of -1 means the column was not selected. That case and a NULL cell both pass
        // null to the converter instead of reading a Long.
        int index_eventDateTime = cursor.getColumnIndex("eventDateTime");
        if (index_eventDateTime != -1 && !cursor.isNull(index_eventDateTime)) {
            model.setEventDateTime(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_eventDateTime)));
        } else {
            model.setEventDateTime(global_typeConverterDateConverter.getModelValue((Long) null));
        }
        int index_date = cursor.getColumnIndex("date");
        if (index_date != -1 && !cursor.isNull(index_date)) {
            model.setDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_date)));
        } else {
            model.setDate(global_typeConverterDateConverter.getModelValue((Long) null));
        }
        model.setEventKey(cursor.getStringOrDefault("eventKey"));
        model.setEventLabel(cursor.getStringOrDefault("eventLabel"));
        model.setLabel(cursor.getStringOrDefault("label"));
        model.setUnit(cursor.getStringOrDefault("unit"));
        // Passing null as the default keeps a missing or NULL value null on the model rather than
        // turning it into 0.
        model.setValue(cursor.getDoubleOrDefault("value", null));
        model.setOrder(cursor.getIntOrDefault("order", null));
    }

    @Override
    public final ColdChainDB newInstance() {
        return new ColdChainDB();
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The eleven placeholders follow bindToInsertStatement's order when start is 0.
        return "INSERT INTO `ColdChain`(`id`,`personId`,`assetName`,`eventDateTime`,`date`,`eventKey`,`eventLabel`,`label`,`unit`,`value`,`order`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is TEXT and is the primary key. The dates are stored as INTEGER through the
        // converter, value as REAL and order as INTEGER.
        return "CREATE TABLE IF NOT EXISTS `ColdChain`(`id` TEXT, `personId` TEXT, `assetName` TEXT, `eventDateTime` INTEGER, `date` INTEGER, `eventKey` TEXT, `eventLabel` TEXT, `label` TEXT, `unit` TEXT, `value` REAL, `order` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // This has one placeholder, filled by bindToDeleteStatement at index 1.
        return "DELETE FROM `ColdChain` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`ColdChain`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // There are twelve placeholders: eleven for SET and a last one for the WHERE id bound at
        // index 12.
        return "UPDATE `ColdChain` SET `id`=?,`personId`=?,`assetName`=?,`eventDateTime`=?,`date`=?,`eventKey`=?,`eventLabel`=?,`label`=?,`unit`=?,`value`=?,`order`=? WHERE `id`=?";
    }
}
