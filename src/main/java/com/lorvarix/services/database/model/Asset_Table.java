/*
 * Maps Asset objects to and from the `Asset` SQLite table for DBFlow's model adapter layer. Static
 * Property fields name each of the 19 columns, and getProperty resolves a column name back to one
 * of them. The bind methods copy model fields into prepared statements or ContentValues in the
 * same column order as the SQL strings returned at the bottom. Rows are keyed by the pair id and
 * isEntitled, which getPrimaryConditionClause, exists, the delete statement and the update's WHERE
 * part all use. untrackedVehicle is a Boolean stored as INTEGER through a BooleanConverter taken
 * from the DatabaseHolder at construction.
 */
package com.lorvarix.services.database.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify and instead use the annotations @see {@link com.raizlabs.android.dbflow.annotation.Table}.
 */
@SuppressWarnings("unused")
public final class Asset_Table extends ModelAdapter<Asset> {

    /**
     * The database conversion class used
     */

    private final BooleanConverter global_typeConverterBooleanConverter;

    /**
     * Column handles for building queries against this table; each carries the column name and
     * reads its table from Asset.class.
     */
    public static final Property<String> id = new Property<String>(Asset.class, "id");

    /**
     * isEntitled is an int column, not a Boolean, and together with id forms the primary key, so
     * two rows may share an id when their isEntitled values differ.
     */
    public static final Property<Integer> isEntitled = new Property<Integer>(Asset.class, "isEntitled");

    public static final Property<String> customerId = new Property<String>(Asset.class, "customerId");

    public static final Property<String> groupId = new Property<String>(Asset.class, "groupId");

    public static final Property<String> defaultPersonId = new Property<String>(Asset.class, "defaultPersonId");

    public static final Property<String> registration = new Property<String>(Asset.class, "registration");

    public static final Property<Integer> odometer = new Property<Integer>(Asset.class, "odometer");

    public static final Property<String> odometerType = new Property<String>(Asset.class, "odometerType");

    public static final Property<String> make = new Property<String>(Asset.class, "make");

    public static final Property<String> model = new Property<String>(Asset.class, "model");

    public static final Property<String> tags = new Property<String>(Asset.class, "tags");

    public static final Property<String> imei = new Property<String>(Asset.class, "imei");

    public static final Property<String> btMacAddress = new Property<String>(Asset.class, "btMacAddress");

    public static final Property<String> name = new Property<String>(Asset.class, "name");

    public static final Property<String> groupName = new Property<String>(Asset.class, "groupName");

    public static final Property<String> status = new Property<String>(Asset.class, "status");

    public static final Property<Integer> idlingFidelity = new Property<Integer>(Asset.class, "idlingFidelity");

    public static final Property<Integer> isFavorite = new Property<Integer>(Asset.class, "isFavorite");

    /**
     * Unlike the plain properties, this one converts Boolean query values to the INTEGER stored in
     * the column.
     */
    public static final TypeConvertedProperty<Integer, Boolean> untrackedVehicle = new TypeConvertedProperty<Integer, Boolean>(Asset.class, "untrackedVehicle", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
            // The converter is fetched from the adapter instance FlowManager has registered for
            // the table, so the property can convert values only once that adapter has been
            // constructed.
            return ((Asset_Table) FlowManager.getInstanceAdapter(table)).global_typeConverterBooleanConverter;
        }
    });

    /**
     * The order here matches the column order of the creation, insert and update SQL and the bind
     * positions 1 to 19 used below.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {
            id, isEntitled, customerId, groupId, defaultPersonId, registration, odometer, odometerType, make, model,
            tags, imei, btMacAddress, name, groupName, status, idlingFidelity, isFavorite, untrackedVehicle
    };

    @Override
    public final Class<Asset> getModelClass() {
        return Asset.class;
    }

    @Override
    public final String getTableName() {
        return "`Asset`";
    }

    public Asset_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder's converter for Boolean must be a BooleanConverter, or this cast throws
        // ClassCastException and the adapter cannot be built.
        global_typeConverterBooleanConverter =
                (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both "odometer" and "`odometer`" reach
        // the same case; any other name, including a column of a different table, falls to the
        // exception.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`isEntitled`": {
                return isEntitled;
            }
            case "`customerId`": {
                return customerId;
            }
            case "`groupId`": {
                return groupId;
            }
            case "`defaultPersonId`": {
                return defaultPersonId;
            }
            case "`registration`": {
                return registration;
            }
            case "`odometer`": {
                return odometer;
            }
            case "`odometerType`": {
                return odometerType;
            }
            case "`make`": {
                return make;
            }
            case "`model`": {
                return model;
            }
            case "`tags`": {
                return tags;
            }
            case "`imei`": {
                return imei;
            }
            case "`btMacAddress`": {
                return btMacAddress;
            }
            case "`name`": {
                return name;
            }
            case "`groupName`": {
                return groupName;
            }
            case "`status`": {
                return status;
            }
            case "`idlingFidelity`": {
                return idlingFidelity;
            }
            case "`isFavorite`": {
                return isFavorite;
            }
            case "`untrackedVehicle`": {
                return untrackedVehicle;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * start shifts every index so the 19 values can follow earlier parameters; with start 0 they
     * fill positions 1 to 19 of getCompiledStatementQuery. Primitive int fields bind as longs, and
     * strings bind as SQL NULL when null.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Asset model, int start) {
        statement.bindStringOrNull(1 + start, model.id);
        statement.bindLong(2 + start, model.isEntitled);
        statement.bindStringOrNull(3 + start, model.customerId);
        statement.bindStringOrNull(4 + start, model.groupId);
        statement.bindStringOrNull(5 + start, model.defaultPersonId);
        statement.bindStringOrNull(6 + start, model.registration);
        statement.bindLong(7 + start, model.odometer);
        statement.bindStringOrNull(8 + start, model.odometerType);
        statement.bindStringOrNull(9 + start, model.make);
        statement.bindStringOrNull(10 + start, model.model);
        statement.bindStringOrNull(11 + start, model.tags);
        statement.bindStringOrNull(12 + start, model.imei);
        statement.bindStringOrNull(13 + start, model.btMacAddress);
        statement.bindStringOrNull(14 + start, model.name);
        statement.bindStringOrNull(15 + start, model.groupName);
        statement.bindStringOrNull(16 + start, model.status);
        statement.bindLong(17 + start, model.idlingFidelity);
        statement.bindLong(18 + start, model.isFavorite);
        Boolean oluntrackedVehicle = model.untrackedVehicle;
        // A null Boolean is bound as SQL NULL; otherwise the converter turns it into the integer
        // stored in the column.
        statement.bindNumberOrNull(19 + start, oluntrackedVehicle != null ? global_typeConverterBooleanConverter.getDBValue(oluntrackedVehicle) : null);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Asset model) {
        // Keys carry backticks to match the quoted column names used in the SQL strings of this
        // adapter.
        values.put("`id`", model.id);
        values.put("`isEntitled`", model.isEntitled);
        values.put("`customerId`", model.customerId);
        values.put("`groupId`", model.groupId);
        values.put("`defaultPersonId`", model.defaultPersonId);
        values.put("`registration`", model.registration);
        values.put("`odometer`", model.odometer);
        values.put("`odometerType`", model.odometerType);
        values.put("`make`", model.make);
        values.put("`model`", model.model);
        values.put("`tags`", model.tags);
        values.put("`imei`", model.imei);
        values.put("`btMacAddress`", model.btMacAddress);
        values.put("`name`", model.name);
        values.put("`groupName`", model.groupName);
        values.put("`status`", model.status);
        values.put("`idlingFidelity`", model.idlingFidelity);
        values.put("`isFavorite`", model.isFavorite);
        Boolean olduntrackedVehicle = model.untrackedVehicle;
        values.put("`untrackedVehicle`", olduntrackedVehicle != null ? global_typeConverterBooleanConverter.getDBValue(olduntrackedVehicle) : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Asset model) {
        // Positions 1 to 19 fill the SET list in column order, matching getUpdateStatementQuery.
        statement.bindStringOrNull(1, model.id);
        statement.bindLong(2, model.isEntitled);
        statement.bindStringOrNull(3, model.customerId);
        statement.bindStringOrNull(4, model.groupId);
        statement.bindStringOrNull(5, model.defaultPersonId);
        statement.bindStringOrNull(6, model.registration);
        statement.bindLong(7, model.odometer);
        statement.bindStringOrNull(8, model.odometerType);
        statement.bindStringOrNull(9, model.make);
        statement.bindStringOrNull(10, model.model);
        statement.bindStringOrNull(11, model.tags);
        statement.bindStringOrNull(12, model.imei);
        statement.bindStringOrNull(13, model.btMacAddress);
        statement.bindStringOrNull(14, model.name);
        statement.bindStringOrNull(15, model.groupName);
        statement.bindStringOrNull(16, model.status);
        statement.bindLong(17, model.idlingFidelity);
        statement.bindLong(18, model.isFavorite);
        Boolean oluntrackedVehicle = model.untrackedVehicle;
        statement.bindNumberOrNull(19, oluntrackedVehicle != null ? global_typeConverterBooleanConverter.getDBValue(oluntrackedVehicle) : null);
        // Positions 20 and 21 fill the WHERE key from the model's current id and isEntitled, so
        // the update matches only a row whose key already equals those values.
        statement.bindStringOrNull(20, model.id);
        statement.bindLong(21, model.isEntitled);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Asset model) {
        // Binds the two placeholders of getDeleteStatementQuery in key order, id first, then
        // isEntitled.
        statement.bindStringOrNull(1, model.id);
        statement.bindLong(2, model.isEntitled);
    }

    @Override
    public final boolean exists(Asset model, DatabaseWrapper wrapper) {
        // Builds a count query filtered by the composite key and reports whether a row with this
        // model's id and isEntitled is present.
        return SQLite.selectCountOf()
                .from(Asset.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Asset model) {
        // Both key columns are ANDed; for example id "a1" with isEntitled 1 does not match a
        // stored row "a1" with isEntitled 0.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        clause.and(isEntitled.eq(model.isEntitled));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Asset model) {
        // Columns are read by name, so their order in the cursor does not matter; missing or NULL
        // string and int columns fall back to the cursor's defaults rather than throwing.
        model.id = cursor.getStringOrDefault("id");
        model.isEntitled = cursor.getIntOrDefault("isEntitled");
        model.customerId = cursor.getStringOrDefault("customerId");
        model.groupId = cursor.getStringOrDefault("groupId");
        model.defaultPersonId = cursor.getStringOrDefault("defaultPersonId");
        model.registration = cursor.getStringOrDefault("registration");
        model.odometer = cursor.getIntOrDefault("odometer");
        model.odometerType = cursor.getStringOrDefault("odometerType");
        model.make = cursor.getStringOrDefault("make");
        model.model = cursor.getStringOrDefault("model");
        model.tags = cursor.getStringOrDefault("tags");
        model.imei = cursor.getStringOrDefault("imei");
        model.btMacAddress = cursor.getStringOrDefault("btMacAddress");
        model.name = cursor.getStringOrDefault("name");
        model.groupName = cursor.getStringOrDefault("groupName");
        model.status = cursor.getStringOrDefault("status");
        model.idlingFidelity = cursor.getIntOrDefault("idlingFidelity");
        model.isFavorite = cursor.getIntOrDefault("isFavorite");
        // An index of -1 means the cursor lacks the column; that case and SQL NULL both go through
        // the converter's handling of null instead of calling getInt.
        int index_untrackedVehicle = cursor.getColumnIndex("untrackedVehicle");
        if (index_untrackedVehicle != -1 && !cursor.isNull(index_untrackedVehicle)) {
            model.untrackedVehicle = global_typeConverterBooleanConverter.getModelValue(
                    cursor.getInt(index_untrackedVehicle));
        } else {
            model.untrackedVehicle = global_typeConverterBooleanConverter.getModelValue(null);
        }
    }

    @Override
    public final Asset newInstance() {
        return new Asset();
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // REPLACE here and in getInsertOnConflictAction matches the OR REPLACE in the SQL below: a
        // row already holding the same id and isEntitled is overwritten instead of the write
        // failing.
        return ConflictAction.REPLACE;
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The 19 placeholders are filled by bindToInsertStatement in this exact column order.
        return "INSERT OR REPLACE INTO `Asset`(`id`,`isEntitled`,`customerId`,`groupId`,`defaultPersonId`,`registration`,`odometer`,`odometerType`,`make`,`model`,`tags`,`imei`,`btMacAddress`,`name`,`groupName`,`status`,`idlingFidelity`,`isFavorite`,`untrackedVehicle`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // PRIMARY KEY(`id`, `isEntitled`) is the composite key the bind and clause methods rely
        // on; IF NOT EXISTS leaves an existing table untouched when this runs again.
        return "CREATE TABLE IF NOT EXISTS `Asset`(`id` TEXT, `isEntitled` INTEGER, `customerId` TEXT, `groupId` TEXT, `defaultPersonId` TEXT, `registration` TEXT, `odometer` INTEGER, `odometerType` TEXT, `make` TEXT, `model` TEXT, `tags` TEXT, `imei` TEXT, `btMacAddress` TEXT, `name` TEXT, `groupName` TEXT, `status` TEXT, `idlingFidelity` INTEGER, `isFavorite` INTEGER, `untrackedVehicle` INTEGER, PRIMARY KEY(`id`, `isEntitled`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Asset` WHERE `id`=? AND `isEntitled`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `Asset` SET `id`=?,`isEntitled`=?,`customerId`=?,`groupId`=?,`defaultPersonId`=?,`registration`=?,`odometer`=?,`odometerType`=?,`make`=?,`model`=?,`tags`=?,`imei`=?,`btMacAddress`=?,`name`=?,`groupName`=?,`status`=?,`idlingFidelity`=?,`isFavorite`=?,`untrackedVehicle`=? WHERE `id`=? AND `isEntitled`=?";
    }
}
