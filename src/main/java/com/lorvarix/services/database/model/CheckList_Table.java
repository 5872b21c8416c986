/*
 * Maps CheckList objects to and from the SQLite table `CheckList` through DBFlow's ModelAdapter
 * contract. The static Property fields name the thirteen columns and back both query building and
 * getProperty lookup. Each SQL string fixes a placeholder order that the matching bind method must
 * follow exactly. Plain inserts leave `id` out so SQLite assigns it, and the saver writes the new
 * key back through updateAutoIncrement. The one Boolean column, isDefault, goes through the
 * BooleanConverter that the constructor takes from the DatabaseHolder; the static isDefault
 * property reaches the same converter through the adapter instance FlowManager has registered.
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

public final class CheckList_Table extends ModelAdapter<CheckList> {

    /**
     * Primary Key
     **/
    public static final Property<Integer> id = new Property<>(CheckList.class, "id");
    public static final Property<String> backendID = new Property<>(CheckList.class, "backendID");
    public static final Property<String> vehicleType = new Property<>(CheckList.class, "vehicleType");
    public static final Property<String> lastModified = new Property<>(CheckList.class, "lastModified");
    public static final Property<String> type = new Property<>(CheckList.class, "type");
    public static final Property<String> checkId = new Property<>(CheckList.class, "checkId");
    public static final Property<String> customerId = new Property<>(CheckList.class, "customerId");
    public static final Property<String> name = new Property<>(CheckList.class, "name");
    public static final Property<String> createdBy = new Property<>(CheckList.class, "createdBy");
    /**
     * Stored as INTEGER but exposed as Boolean. The converter is fetched on demand from the
     * registered adapter instance, because this static field exists before any constructor has run
     * and before any converter is held.
     */
    public static final TypeConvertedProperty<Integer, Boolean> isDefault = new TypeConvertedProperty<>(CheckList.class,
            "isDefault",
            true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    CheckList_Table adapter = (CheckList_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterBooleanConverter;
                }
            });
    public static final Property<String> assetId = new Property<>(CheckList.class, "assetId");
    public static final Property<String> minimumDuration = new Property<>(CheckList.class, "minimumDuration");
    public static final Property<String> notes = new Property<>(CheckList.class, "notes");

    /**
     * The order matches the column order of the CREATE statement and of the compiled INSERT, with
     * id first and notes last.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, backendID, vehicleType, lastModified,
            type, checkId, customerId, name, createdBy, isDefault, assetId, minimumDuration, notes};

    /**
     * Shared by every bind method and by loadFromCursor, so the stored form of isDefault stays the
     * same on write and on read.
     */
    private final BooleanConverter global_typeConverterBooleanConverter;

    /**
     * The cast requires the holder to have a BooleanConverter registered for Boolean.class.
     */
    public CheckList_Table(DatabaseHolder holder, DatabaseDefinition definition) {
        super(definition);
        this.global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final Class<CheckList> getModelClass() {
        return CheckList.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Unlike getInsertStatementQuery, this lists `id` explicitly and has thirteen placeholders;
     * bindToStatement fills them with id at position 1.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `CheckList`(`id`,`backendID`,`vehicleType`,`lastModified`,`type`,`checkId`,`customerId`,`name`,`createdBy`,`isDefault`,`assetId`,`minimumDuration`,`notes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `CheckList`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `backendID` TEXT, " +
                "`vehicleType` TEXT, `lastModified` TEXT, `type` TEXT, `checkId` TEXT, `customerId` TEXT, `name` TEXT, " +
                "`createdBy` TEXT, `isDefault` INTEGER, `assetId` TEXT, `minimumDuration` TEXT, `notes` TEXT)";
    }

    /**
     * Fourteen placeholders: thirteen SET values, then the `id` in the WHERE clause, which is why
     * bindToUpdateStatement binds the id twice.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `CheckList` SET `id`=?,`backendID`=?,`vehicleType`=?,`lastModified`=?,`type`=?,`checkId`=?,`customerId`=?,`name`=?,`createdBy`=?,`isDefault`=?,`assetId`=?,`minimumDuration`=?,`notes`=? WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits `id` so SQLite assigns it; the twelve placeholders are filled by
        // bindToInsertStatement with start 0.
        return "INSERT INTO `CheckList`(`backendID`,`vehicleType`,`lastModified`,`type`,`checkId`,`customerId`,`name`,`createdBy`,`isDefault`,`assetId`,`minimumDuration`,`notes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CheckList` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`CheckList`";
    }

    /**
     * Receives the row id SQLite assigned after an insert; intValue narrows it to the int the
     * model holds.
     */
    @Override
    public final void updateAutoIncrement(CheckList list, Number number) {
        list.setId(number.intValue());
    }

    /**
     * exists() treats a value of 0 or less as a row that has never been saved.
     */
    @Override
    public final Number getAutoIncrementingId(CheckList list) {
        return list.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final void bindToContentValues(ContentValues values, CheckList list) {
        // The key goes in under its quoted column name, and bindToInsertValues adds the other
        // twelve columns.
        values.put("`id`", list.getId());
        this.bindToInsertValues(values, list);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, CheckList list) {
        // With id at position 1 and start set to 1, backendID lands at 2 and notes at 13, matching
        // the thirteen placeholders of getCompiledStatementQuery.
        statement.bindLong(1, list.getId());
        this.bindToInsertStatement(statement, list, 1);
    }

    /**
     * Each position is offset by start. With start 0 from the plain insert, backendID binds to 1
     * and notes to 12. With start 1 from bindToStatement, everything shifts one place right.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CheckList list, int start) {
        statement.bindStringOrNull(1 + start, list.getBackendID());
        statement.bindStringOrNull(2 + start, list.getVehicleType());
        statement.bindStringOrNull(3 + start, list.getLastModified());
        statement.bindStringOrNull(4 + start, list.getType());
        statement.bindStringOrNull(5 + start, list.getCheckId());
        statement.bindStringOrNull(6 + start, list.getCustomerId());
        statement.bindStringOrNull(7 + start, list.getName());
        statement.bindStringOrNull(8 + start, list.getCreatedBy());
        // A null isDefault binds SQL NULL without calling the converter. Otherwise the converter
        // turns the Boolean into the number that is stored.
        statement.bindNumberOrNull(9 + start, list.isDefault() != null ? global_typeConverterBooleanConverter
                .getDBValue(list.isDefault()) : null);
        // These three columns are read straight from the fields rather than through getters.
        statement.bindStringOrNull(10 + start, list.assetId);
        statement.bindStringOrNull(11 + start, list.minimumDuration);
        statement.bindStringOrNull(12 + start, list.notes);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, CheckList list) {
        // Position 1 sets the new id value, and position 14 below repeats it for the WHERE clause.
        // Both bind the same id, so the row is updated in place.
        statement.bindLong(1, list.getId());
        statement.bindStringOrNull(2, list.getBackendID());
        statement.bindStringOrNull(3, list.getVehicleType());
        statement.bindStringOrNull(4, list.getLastModified());
        statement.bindStringOrNull(5, list.getType());
        statement.bindStringOrNull(6, list.getCheckId());
        statement.bindStringOrNull(7, list.getCustomerId());
        statement.bindStringOrNull(8, list.getName());
        statement.bindStringOrNull(9, list.getCreatedBy());
        statement.bindNumberOrNull(10, list.isDefault() != null ? global_typeConverterBooleanConverter
                .getDBValue(list.isDefault()) : null);
        statement.bindStringOrNull(11, list.assetId);
        statement.bindStringOrNull(12, list.minimumDuration);
        statement.bindStringOrNull(13, list.notes);
        statement.bindLong(14, list.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, CheckList list) {
        statement.bindLong(1, list.getId());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, CheckList list) {
        values.put("`backendID`", list.getBackendID());
        values.put("`vehicleType`", list.getVehicleType());
        values.put("`lastModified`", list.getLastModified());
        values.put("`type`", list.getType());
        values.put("`checkId`", list.getCheckId());
        values.put("`customerId`", list.getCustomerId());
        values.put("`name`", list.getName());
        values.put("`createdBy`", list.getCreatedBy());
        values.put("`isDefault`", list.isDefault() != null ? global_typeConverterBooleanConverter
                .getDBValue(list.isDefault()) : null);
        values.put("`assetId`", list.assetId);
        values.put("`minimumDuration`", list.minimumDuration);
        values.put("`notes`", list.notes);
    }

    @Override
    public final boolean exists(CheckList list, DatabaseWrapper wrapper) {
        // Short-circuits on an id of 0 or less without querying, so a fresh object whose id is
        // still 0 counts as absent. Otherwise a COUNT query on the primary key decides.
        return list.getId() > 0 && SQLite.selectCountOf()
                .from(CheckList.class)
                .where(this.getPrimaryConditionClause(list))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(CheckList list) {
        OperatorGroup group = OperatorGroup.clause();
        // The key is the id column alone, so this single equality identifies the row for exists
        // and for other primary-key lookups.
        group.and(id.eq(list.getId()));
        return group;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, CheckList list) {
        // Missing or NULL columns fall back to the cursor's default value instead of throwing.
        list.setId(cursor.getIntOrDefault("id"));
        list.setBackendID(cursor.getStringOrDefault("backendID"));
        list.setVehicleType(cursor.getStringOrDefault("vehicleType"));
        list.setLastModified(cursor.getStringOrDefault("lastModified"));
        list.setType(cursor.getStringOrDefault("type"));
        list.setCheckId(cursor.getStringOrDefault("checkId"));
        list.setCustomerId(cursor.getStringOrDefault("customerId"));
        list.setName(cursor.getStringOrDefault("name"));
        list.setCreatedBy(cursor.getStringOrDefault("createdBy"));
        // isDefault is read by hand. A missing column (index -1) or SQL NULL passes null to the
        // converter; otherwise the stored int is boxed and converted to a Boolean.
        int columnIndex = cursor.getColumnIndex("isDefault");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            list.setDefault(global_typeConverterBooleanConverter.getModelValue((Integer) cursor.getInt(columnIndex)));
        } else {
            list.setDefault(global_typeConverterBooleanConverter.getModelValue(null));
        }

        list.assetId = cursor.getStringOrDefault("assetId");
        list.minimumDuration = cursor.getStringOrDefault("minimumDuration");
        list.notes = cursor.getStringOrDefault("notes");
    }

    @Override
    public final Property getProperty(String columnName) {
        // Backtick-quoting first means that both "name" and "`name`" reach the same case. A name
        // that matches no column throws IllegalArgumentException.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`id`":
                return id;

            case "`backendID`":
                return backendID;

            case "`vehicleType`":
                return vehicleType;

            case "`lastModified`":
                return lastModified;

            case "`type`":
                return type;

            case "`checkId`":
                return checkId;

            case "`customerId`":
                return customerId;

            case "`name`":
                return name;

            case "`createdBy`":
                return createdBy;

            case "`isDefault`":
                return isDefault;

            case "`assetId`":
                return assetId;

            case "`minimumDuration`":
                return minimumDuration;

            case "`notes`":
                return notes;

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct" +
                        " table's column");
        }
    }

    @Override
    public final ModelSaver<CheckList> createSingleModelSaver() {
        // Uses a saver that handles the auto-incrementing id, so a key assigned on insert is fed
        // back into the object through updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final CheckList newInstance() {
        // Gives an empty object for loadFromCursor to fill.
        return new CheckList();
    }
}
