/*
 * Maps EVDB objects to rows of the SQLite table `EV` through DBFlow's ModelAdapter contract. The
 * static Property fields name the columns for typed queries, the bind methods copy a model's
 * fields into prepared statements or ContentValues, and loadFromCursor copies a row back. Column
 * order is shared by ALL_COLUMN_PROPERTIES, the creation query and every bind method, so all of
 * them must change together. The id column auto-increments, so inserts leave it out and the saver
 * writes the generated id back through updateAutoIncrement. The nullable electricCharging flag
 * goes through a BooleanConverter taken from the DatabaseHolder at construction.
 */
package com.lorvarix.services.database.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class EVDB_Table extends ModelAdapter<EVDB> {


    /**
     * Primary Key
     */
    public static final Property<Integer> id = new Property<Integer>(EVDB.class, "id");

    /**
     * Column
     */
    public static final Property<String> personId = new Property<String>(EVDB.class, "personId");
    /**
     * Column
     */
    public static final Property<String> assetId = new Property<String>(EVDB.class, "assetId");
    /**
     * Column
     */
    public static final Property<String> energyType = new Property<String>(EVDB.class, "energyType");
    /**
     * Column
     */
    public static final Property<Double> electricRangeKm = new Property<Double>(EVDB.class, "electricRangeKm");
    /**
     * Column
     */
    public static final Property<Boolean> electricRangeKmEstimated = new Property<Boolean>(EVDB.class, "electricRangeKmEstimated");
    /**
     * Column
     */
    public static final Property<Double> electricBatteryLevelPercent = new Property<Double>(EVDB.class, "electricBatteryLevelPercent");
    /**
     * Column
     */
    public static final Property<Boolean> electricBatteryLevelPercentEstimated = new Property<Boolean>(EVDB.class, "electricBatteryLevelPercentEstimated");
    /**
     * Column
     */
    public static final TypeConvertedProperty<Integer, Boolean> electricCharging = new TypeConvertedProperty<Integer, Boolean>(EVDB.class, "electricCharging", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        // Resolves the converter lazily through the adapter registered for the model class, so
        // this property can be declared statically before any EVDB_Table instance exists; the cast
        // assumes FlowManager holds an EVDB_Table for that class.
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            EVDB_Table adapter = (EVDB_Table)
                FlowManager.getInstanceAdapter(modelClass);
            return adapter.global_typeConverterBooleanConverter;
        }
    });
    /**
     * Column
     */
    public static final Property<Double> electricChargingTimeRemainingMins = new Property<Double>(EVDB.class, "electricChargingTimeRemainingMins");

    /**
     * Returned by getAllColumnProperties and kept in the same order as the columns in
     * getCreationQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,personId,assetId,energyType,electricRangeKm,electricRangeKmEstimated,electricBatteryLevelPercent,electricBatteryLevelPercentEstimated,electricCharging,electricChargingTimeRemainingMins};

    /**
     * Converts the Boolean electricCharging value to and from its stored number, and is shared by
     * every bind method, loadFromCursor and the electricCharging property's getter.
     */
    private final BooleanConverter global_typeConverterBooleanConverter;

    public EVDB_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast assumes the holder registered a BooleanConverter for Boolean.class; the
        // converter is fetched once here and reused for every row.
        global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final ModelSaver<EVDB> createSingleModelSaver() {
        // AutoIncrementModelSaver inserts without the id column and then hands the new row id to
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final Class<EVDB> getModelClass() {
        return EVDB.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, EVDB model, int start) {
        // Positions are offset by start. With start 0 the nine non-id columns fill placeholders 1
        // to 9 of getInsertStatementQuery, and with start 1 (from bindToStatement) they fill 2 to
        // 10 after the id.
        sqLiteStatement.bindStringOrNull(start + 1, model.getPersonId());
        sqLiteStatement.bindStringOrNull(start + 2, model.getAssetId());
        sqLiteStatement.bindStringOrNull(start + 3, model.getEnergyType());
        sqLiteStatement.bindDoubleOrNull(start + 4, model.getElectricRangeKm());
        // The two estimated flags are primitive booleans, so they are stored as 1 or 0 and never
        // as NULL.
        sqLiteStatement.bindLong(start + 5, model.isElectricRangeKmEstimated() ? 1L : 0L);
        sqLiteStatement.bindDoubleOrNull(start + 6, model.getElectricBatteryLevelPercent());
        sqLiteStatement.bindLong(start + 7, model.isElectricBatteryLevelPercentEstimated() ? 1L : 0L);
        // electricCharging is a nullable Boolean: null binds SQL NULL, and otherwise the
        // converter's numeric value is bound.
        sqLiteStatement.bindNumberOrNull(start + 8, model.isElectricCharging() != null ? global_typeConverterBooleanConverter.getDBValue(model.isElectricCharging()) : null);
        sqLiteStatement.bindDoubleOrNull(start + 9, model.getElectricChargingTimeRemainingMins());
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, EVDB model) {
        // id is written first and the other nine columns come from bindToInsertValues, so this
        // variant carries all ten columns, while bindToInsertValues alone leaves id for the
        // database to assign.
        contentValues.put("`id`", model.getId());

        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, EVDB model) {
        values.put("`personId`", model.getPersonId());
        values.put("`assetId`", model.getAssetId());
        values.put("`energyType`", model.getEnergyType());
        values.put("`electricRangeKm`", model.getElectricRangeKm());
        values.put("`electricRangeKmEstimated`", model.isElectricRangeKmEstimated() ? 1 : 0);
        values.put("`electricBatteryLevelPercent`", model.getElectricBatteryLevelPercent());
        values.put("`electricBatteryLevelPercentEstimated`", model.isElectricBatteryLevelPercentEstimated() ? 1 : 0);
        values.put("`electricCharging`", model.isElectricCharging() != null ? global_typeConverterBooleanConverter.getDBValue(model.isElectricCharging()) : null);
        values.put("`electricChargingTimeRemainingMins`", model.getElectricChargingTimeRemainingMins());
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, EVDB model) {
        // Fills placeholder 1 with id for getCompiledStatementQuery, then passes start 1 so the
        // remaining columns shift to placeholders 2 through 10.
        sqLiteStatement.bindLong(1, model.getId());
        bindToInsertStatement(sqLiteStatement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, EVDB model) {
        // Placeholders 1 to 10 are the SET list of getUpdateStatementQuery in column order and 11
        // is the WHERE id, so the row keeps the id it is matched on.
        sqLiteStatement.bindLong(1, model.getId());
        sqLiteStatement.bindStringOrNull(2, model.getPersonId());
        sqLiteStatement.bindStringOrNull(3, model.getAssetId());
        sqLiteStatement.bindStringOrNull(4, model.getEnergyType());
        sqLiteStatement.bindDoubleOrNull(5, model.getElectricRangeKm());
        sqLiteStatement.bindLong(6, model.isElectricRangeKmEstimated() ? 1L : 0L);
        sqLiteStatement.bindDoubleOrNull(7, model.getElectricBatteryLevelPercent());
        sqLiteStatement.bindLong(8, model.isElectricBatteryLevelPercentEstimated() ? 1L : 0L);
        sqLiteStatement.bindNumberOrNull(9, model.isElectricCharging() != null ? global_typeConverterBooleanConverter.getDBValue(model.isElectricCharging()) : null);
        sqLiteStatement.bindDoubleOrNull(10, model.getElectricChargingTimeRemainingMins());
        sqLiteStatement.bindLong(11, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, EVDB model) {
        // The single placeholder is the WHERE id of getDeleteStatementQuery.
        sqLiteStatement.bindLong(1, model.getId());
    }

    @Override
    public final boolean exists(EVDB model, DatabaseWrapper wrapper) {
        // An id of zero or less is treated as never saved and returns false without touching the
        // database; otherwise a count query on the primary key decides.
        return model.getId() > 0 && SQLite.selectCountOf()
            .from(EVDB.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final Number getAutoIncrementingId(EVDB model) {
        return model.getId();
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(EVDB model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The primary key is id alone, so one equality condition identifies the row; exists builds
        // its query from this clause.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `EV` SET `id`=?,`personId`=?,`assetId`=?,`energyType`=?,`electricRangeKm`=?,`electricRangeKmEstimated`=?,`electricBatteryLevelPercent`=?,`electricBatteryLevelPercentEstimated`=?,`electricCharging`=?,`electricChargingTimeRemainingMins`=? WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `EV`(`personId`,`assetId`,`energyType`,`electricRangeKm`,`electricRangeKmEstimated`,`electricBatteryLevelPercent`,`electricBatteryLevelPercentEstimated`,`electricCharging`,`electricChargingTimeRemainingMins`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `EV`(`id`,`personId`,`assetId`,`energyType`,`electricRangeKm`,`electricRangeKmEstimated`,`electricBatteryLevelPercent`,`electricBatteryLevelPercentEstimated`,`electricCharging`,`electricChargingTimeRemainingMins`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, EVDB model) {
        // getIntOrDefault yields 0 when the column is absent or NULL, and exists then treats that
        // model as unsaved.
        model.setId(cursor.getIntOrDefault("id"));
        model.setPersonId(cursor.getStringOrDefault("personId"));
        model.setAssetId(cursor.getStringOrDefault("assetId"));
        model.setEnergyType(cursor.getStringOrDefault("energyType"));
        // Passing null as the default keeps a missing or NULL range as null instead of 0.0.
        model.setElectricRangeKm(cursor.getDoubleOrDefault("electricRangeKm", null));
        // A column missing from the cursor (index -1) or holding NULL leaves the flag false, which
        // matches the 0 written for false on save.
        int index_electricRangeKmEstimated = cursor.getColumnIndex("electricRangeKmEstimated");
        if (index_electricRangeKmEstimated != -1 && !cursor.isNull(index_electricRangeKmEstimated)) {
            model.setElectricRangeKmEstimated(cursor.getBoolean(index_electricRangeKmEstimated));
        } else {
            model.setElectricRangeKmEstimated(false);
        }
        model.setElectricBatteryLevelPercent(cursor.getDoubleOrDefault("electricBatteryLevelPercent", null));
        int index_electricBatteryLevelPercentEstimated = cursor.getColumnIndex("electricBatteryLevelPercentEstimated");
        if (index_electricBatteryLevelPercentEstimated != -1 && !cursor.isNull(index_electricBatteryLevelPercentEstimated)) {
            model.setElectricBatteryLevelPercentEstimated(cursor.getBoolean(index_electricBatteryLevelPercentEstimated));
        } else {
            model.setElectricBatteryLevelPercentEstimated(false);
        }
        // Only a present, non-NULL value is read as an int. Otherwise null is handed to the
        // converter, which decides the model value for an absent flag.
        int index_electricCharging = cursor.getColumnIndex("electricCharging");
        if (index_electricCharging != -1 && !cursor.isNull(index_electricCharging)) {
            model.setElectricCharging(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_electricCharging)));
        } else {
            model.setElectricCharging(global_typeConverterBooleanConverter.getModelValue(null));
        }
        model.setElectricChargingTimeRemainingMins(cursor.getDoubleOrDefault("electricChargingTimeRemainingMins", null));
    }

    @Override
    public final void updateAutoIncrement(EVDB model, Number id) {
        // intValue narrows the row id returned by the insert to the model's int id.
        model.setId(id.intValue());
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final EVDB newInstance() {
        return new EVDB();
    }

    @Override
    public final String getTableName() {
        // The table is named `EV`, not after the model class, and every SQL string in this class
        // uses the same quoted name.
        return "`EV`";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes creation repeatable on an existing database. The booleans are
        // INTEGER columns and the doubles are REAL.
        return "CREATE TABLE IF NOT EXISTS `EV`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `personId` TEXT, `assetId` TEXT, `energyType` TEXT, `electricRangeKm` REAL, `electricRangeKmEstimated` INTEGER, `electricBatteryLevelPercent` REAL, `electricBatteryLevelPercentEstimated` INTEGER, `electricCharging` INTEGER, `electricChargingTimeRemainingMins` REAL)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `EV` WHERE `id`=?";
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks when they are missing, so both "id" and "`id`" match the
        // same case.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`" : {
                return id;
            }
            case "`personId`" : {
                return personId;
            }
            case "`assetId`" : {
                return assetId;
            }
            case "`energyType`" : {
                return energyType;
            }
            case "`electricRangeKm`" : {
                return electricRangeKm;
            }
            case "`electricRangeKmEstimated`" : {
                return electricRangeKmEstimated;
            }
            case "`electricBatteryLevelPercent`" : {
                return electricBatteryLevelPercent;
            }
            case "`electricBatteryLevelPercentEstimated`" : {
                return electricBatteryLevelPercentEstimated;
            }
            case "`electricCharging`" : {
                return electricCharging;
            }
            case "`electricChargingTimeRemainingMins`" : {
                return electricChargingTimeRemainingMins;
            }
            default:
                // Any name that is not one of the ten columns, including a column of another
                // table, ends here.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
