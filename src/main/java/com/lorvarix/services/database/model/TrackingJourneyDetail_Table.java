/*
 * Maps the TrackingJourneyDetail model onto a SQLite table of 37 columns keyed by the text column
 * id, as a DBFlow ModelAdapter. The static Property objects name each column for building queries.
 * The bind methods copy a model's fields into prepared INSERT, UPDATE and DELETE statements or
 * into ContentValues, and loadFromCursor copies a result row back into a model. Each method relies
 * on the same fixed column order as the SQL strings returned further down. The three date columns
 * are stored as INTEGER through one DateConverter, which the constructor takes from the
 * DatabaseHolder and every conversion in the class shares.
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

/**
 * Holds no per-row state, so one instance serves every TrackingJourneyDetail row; the only
 * instance field is the shared date converter.
 */
public final class TrackingJourneyDetail_Table extends ModelAdapter<TrackingJourneyDetail> {
  /**
   * The database id
   */
  public static final Property<String> id = new Property<>(TrackingJourneyDetail.class, "id");

  public static final Property<String> customerId = new Property<>(TrackingJourneyDetail.class, "customerId");

  public static final Property<String> personId = new Property<>(TrackingJourneyDetail.class, "personId");

  public static final Property<String> assetRegistration = new Property<>(TrackingJourneyDetail.class, "assetRegistration");

  public static final Property<String> assetName = new Property<>(TrackingJourneyDetail.class, "assetName");

  public static final Property<String> classification = new Property<>(TrackingJourneyDetail.class, "classification");

  /**
   * Double columns are boxed, so a null field is stored as SQL NULL rather than 0.0, and the value
   * is read back as null.
   */
  public static final Property<Double> distanceKms = new Property<>(TrackingJourneyDetail.class, "distanceKms");

  public static final Property<String> endAddress = new Property<>(TrackingJourneyDetail.class, "endAddress");

  public static final Property<Double> endLatitude = new Property<>(TrackingJourneyDetail.class, "endLatitude");

  public static final Property<Double> endLongitude = new Property<>(TrackingJourneyDetail.class, "endLongitude");

  public static final Property<Double> endOdometer = new Property<>(TrackingJourneyDetail.class, "endOdometer");

  /**
   * The converter is looked up lazily through FlowManager and cast to this adapter type, so
   * queries that use this property need the adapter to be registered first; the cast fails if
   * another adapter type is registered for the model class.
   */
  public static final TypeConvertedProperty<Long, Date> endTime = new TypeConvertedProperty<>(TrackingJourneyDetail.class, "endTime", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
        Class<?> modelClass) {
        return ( (TrackingJourneyDetail_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

  /**
   * Backed by a primitive boolean on the model, so it is always written as 1 or 0 and is never
   * NULL.
   */
  public static final Property<Boolean> isPrivate = new Property<>(TrackingJourneyDetail.class, "isPrivate");

  /**
   * Uses the same lazy converter lookup as endTime and is stored as INTEGER.
   */
  public static final TypeConvertedProperty<Long, Date> lastModifiedTime = new TypeConvertedProperty<>(TrackingJourneyDetail.class, "lastModifiedTime", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
        Class<?> modelClass) {
        return ( (TrackingJourneyDetail_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

  public static final Property<String> notes = new Property<>(TrackingJourneyDetail.class, "notes");

  public static final Property<String> purpose = new Property<>(TrackingJourneyDetail.class, "purpose");

  public static final Property<String> reason = new Property<>(TrackingJourneyDetail.class, "reason");

  public static final Property<String> startAddress = new Property<>(TrackingJourneyDetail.class, "startAddress");

  public static final Property<Double> startLatitude = new Property<>(TrackingJourneyDetail.class, "startLatitude");

  public static final Property<Double> startLongitude = new Property<>(TrackingJourneyDetail.class, "startLongitude");

  public static final Property<Double> startOdometer = new Property<>(TrackingJourneyDetail.class, "startOdometer");

  /**
   * Shares the lazy converter lookup with the other two date columns; a null start time is written
   * as SQL NULL.
   */
  public static final TypeConvertedProperty<Long, Date> startTime = new TypeConvertedProperty<>(TrackingJourneyDetail.class, "startTime", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
        Class<?> modelClass) {
        return ( (TrackingJourneyDetail_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

  /**
   * A boxed Integer, so a missing state stays null through insert, update and load instead of
   * turning into 0.
   */
  public static final Property<Integer> state = new Property<>(TrackingJourneyDetail.class, "state");

  public static final Property<Double> amendedDistanceKms = new Property<>(TrackingJourneyDetail.class, "amendedDistanceKms");

  /**
   * A flag stored as INTEGER 1 or 0. When the column is NULL or missing, loadFromCursor reads it
   * as false.
   */
  public static final Property<Boolean> updateAmendedDistanceKms = new Property<>(TrackingJourneyDetail.class, "updateAmendedDistanceKms");

  public static final Property<String> amendedStartAddressText = new Property<>(TrackingJourneyDetail.class, "amendedStartAddressText");

  public static final Property<String> amendedEndAddressText = new Property<>(TrackingJourneyDetail.class, "amendedEndAddressText");

  public static final Property<Double> amendedStartCoordinateLatitude = new Property<>(TrackingJourneyDetail.class, "amendedStartCoordinateLatitude");

  public static final Property<Double> amendedStartCoordinateLongitude = new Property<>(TrackingJourneyDetail.class, "amendedStartCoordinateLongitude");

  public static final Property<Double> amendedEndCoordinateLatitude = new Property<>(TrackingJourneyDetail.class, "amendedEndCoordinateLatitude");

  public static final Property<Double> amendedEndCoordinateLongitude = new Property<>(TrackingJourneyDetail.class, "amendedEndCoordinateLongitude");

  public static final Property<Double> submittedRate = new Property<>(TrackingJourneyDetail.class, "submittedRate");

  public static final Property<String> submittedCurrencyCode = new Property<>(TrackingJourneyDetail.class, "submittedCurrencyCode");

  public static final Property<Boolean> isManual = new Property<>(TrackingJourneyDetail.class, "isManual");

  /**
   * The three pending flags are stored as 1 or 0, like the other booleans, and load as false when
   * the column is NULL or missing.
   */
  public static final Property<Boolean> pendingCreation = new Property<>(TrackingJourneyDetail.class, "pendingCreation");

  public static final Property<Boolean> pendingUpdate = new Property<>(TrackingJourneyDetail.class, "pendingUpdate");

  public static final Property<Boolean> pendingSubmission = new Property<>(TrackingJourneyDetail.class, "pendingSubmission");

  /**
   * The order here is the same as in the CREATE, INSERT and UPDATE strings and in the bind
   * indices. Reordering one of these without the others would write values into the wrong columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,customerId,personId,assetRegistration,assetName,classification,distanceKms,endAddress,endLatitude,endLongitude,endOdometer,endTime,isPrivate,lastModifiedTime,notes,purpose,reason,startAddress,startLatitude,startLongitude,startOdometer,startTime,state,amendedDistanceKms,updateAmendedDistanceKms,amendedStartAddressText,amendedEndAddressText,amendedStartCoordinateLatitude,amendedStartCoordinateLongitude,amendedEndCoordinateLatitude,amendedEndCoordinateLongitude,submittedRate,submittedCurrencyCode,isManual,pendingCreation,pendingUpdate,pendingSubmission};

  /**
   * Converts Date to Long and back for endTime, lastModifiedTime and startTime in every bind and
   * load method and in the static properties' converter getters.
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * The DatabaseHolder must already have a converter registered for Date. If that converter is not
   * a DateConverter, the cast below throws ClassCastException during construction.
   */
  public TrackingJourneyDetail_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself and not a copy.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Class<TrackingJourneyDetail> getModelClass() {
    return TrackingJourneyDetail.class;
  }

  /**
   * Resolves a column name to its Property. The name is first passed through quoteIfNeeded, so
   * "endTime" and "`endTime`" both reach the endTime case.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Matching is exact and case-sensitive after quoting, so "EndTime" falls through to the
    // default and throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`customerId`": {
        return customerId;
      }
      case "`personId`": {
        return personId;
      }
      case "`assetRegistration`": {
        return assetRegistration;
      }
      case "`assetName`": {
        return assetName;
      }
      case "`classification`": {
        return classification;
      }
      case "`distanceKms`": {
        return distanceKms;
      }
      case "`endAddress`": {
        return endAddress;
      }
      case "`endLatitude`": {
        return endLatitude;
      }
      case "`endLongitude`": {
        return endLongitude;
      }
      case "`endOdometer`": {
        return endOdometer;
      }
      case "`endTime`": {
        return endTime;
      }
      case "`isPrivate`": {
        return isPrivate;
      }
      case "`lastModifiedTime`": {
        return lastModifiedTime;
      }
      case "`notes`": {
        return notes;
      }
      case "`purpose`": {
        return purpose;
      }
      case "`reason`": {
        return reason;
      }
      case "`startAddress`": {
        return startAddress;
      }
      case "`startLatitude`": {
        return startLatitude;
      }
      case "`startLongitude`": {
        return startLongitude;
      }
      case "`startOdometer`": {
        return startOdometer;
      }
      case "`startTime`": {
        return startTime;
      }
      case "`state`": {
        return state;
      }
      case "`amendedDistanceKms`": {
        return amendedDistanceKms;
      }
      case "`updateAmendedDistanceKms`": {
        return updateAmendedDistanceKms;
      }
      case "`amendedStartAddressText`": {
        return amendedStartAddressText;
      }
      case "`amendedEndAddressText`": {
        return amendedEndAddressText;
      }
      case "`amendedStartCoordinateLatitude`": {
        return amendedStartCoordinateLatitude;
      }
      case "`amendedStartCoordinateLongitude`": {
        return amendedStartCoordinateLongitude;
      }
      case "`amendedEndCoordinateLatitude`": {
        return amendedEndCoordinateLatitude;
      }
      case "`amendedEndCoordinateLongitude`": {
        return amendedEndCoordinateLongitude;
      }
      case "`submittedRate`": {
        return submittedRate;
      }
      case "`submittedCurrencyCode`": {
        return submittedCurrencyCode;
      }
      case "`isManual`": {
        return isManual;
      }
      case "`pendingCreation`": {
        return pendingCreation;
      }
      case "`pendingUpdate`": {
        return pendingUpdate;
      }
      case "`pendingSubmission`": {
        return pendingSubmission;
      }
      // Any name that is not one of the 37 columns ends here, so a typo or a column from another
      // table raises IllegalArgumentException instead of returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Fills the 37 placeholders of getCompiledStatementQuery in column order, shifted by start. For
   * example, with start 0, id goes to index 1 and pendingSubmission to 37; with start 5, they go
   * to 6 and 42.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TrackingJourneyDetail model,
      int start) {
    // Text and Double columns use the OrNull binders, so a null model field becomes SQL NULL.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getCustomerId());
    statement.bindStringOrNull(3 + start, model.getPersonId());
    statement.bindStringOrNull(4 + start, model.getAssetRegistration());
    statement.bindStringOrNull(5 + start, model.getAssetName());
    statement.bindStringOrNull(6 + start, model.getClassification());
    statement.bindDoubleOrNull(7 + start, model.getDistanceKms());
    statement.bindStringOrNull(8 + start, model.getEndAddress());
    statement.bindDoubleOrNull(9 + start, model.getEndLatitude());
    statement.bindDoubleOrNull(10 + start, model.getEndLongitude());
    statement.bindDoubleOrNull(11 + start, model.getEndOdometer());
    // A null date binds NULL. Otherwise the converter's Long database value is bound. The same
    // pattern is used for lastModifiedTime at 14 and startTime at 22.
    statement.bindNumberOrNull(12 + start, model.getEndTime() != null ? global_typeConverterDateConverter.getDBValue(model.getEndTime()) : null);
    // Primitive booleans are bound as 1 or 0.
    statement.bindLong(13 + start, model.isPrivate() ? 1 : 0);
    statement.bindNumberOrNull(14 + start, model.getLastModifiedTime() != null ? global_typeConverterDateConverter.getDBValue(model.getLastModifiedTime()) : null);
    statement.bindStringOrNull(15 + start, model.getNotes());
    statement.bindStringOrNull(16 + start, model.getPurpose());
    statement.bindStringOrNull(17 + start, model.getReason());
    statement.bindStringOrNull(18 + start, model.getStartAddress());
    statement.bindDoubleOrNull(19 + start, model.getStartLatitude());
    statement.bindDoubleOrNull(20 + start, model.getStartLongitude());
    statement.bindDoubleOrNull(21 + start, model.getStartOdometer());
    statement.bindNumberOrNull(22 + start, model.getStartTime() != null ? global_typeConverterDateConverter.getDBValue(model.getStartTime()) : null);
    // state is a boxed Integer, so it goes through bindNumberOrNull and may be NULL.
    statement.bindNumberOrNull(23 + start, model.getState());
    statement.bindDoubleOrNull(24 + start, model.getAmendedDistanceKms());
    statement.bindLong(25 + start, model.isUpdateAmendedDistanceKms() ? 1 : 0);
    statement.bindStringOrNull(26 + start, model.getAmendedStartAddressText());
    statement.bindStringOrNull(27 + start, model.getAmendedEndAddressText());
    statement.bindDoubleOrNull(28 + start, model.getAmendedStartCoordinateLatitude());
    statement.bindDoubleOrNull(29 + start, model.getAmendedStartCoordinateLongitude());
    statement.bindDoubleOrNull(30 + start, model.getAmendedEndCoordinateLatitude());
    statement.bindDoubleOrNull(31 + start, model.getAmendedEndCoordinateLongitude());
    statement.bindDoubleOrNull(32 + start, model.getSubmittedRate());
    statement.bindStringOrNull(33 + start, model.getSubmittedCurrencyCode());
    statement.bindLong(34 + start, model.isManual() ? 1 : 0);
    statement.bindLong(35 + start, model.isPendingCreation() ? 1 : 0);
    statement.bindLong(36 + start, model.isPendingUpdate() ? 1 : 0);
    statement.bindLong(37 + start, model.isPendingSubmission() ? 1 : 0);
  }

  /**
   * Binds indices 1 to 37 to the SET list of getUpdateStatementQuery in the same order as the
   * insert, then binds index 38 to the WHERE id.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TrackingJourneyDetail model) {
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getCustomerId());
    statement.bindStringOrNull(3, model.getPersonId());
    statement.bindStringOrNull(4, model.getAssetRegistration());
    statement.bindStringOrNull(5, model.getAssetName());
    statement.bindStringOrNull(6, model.getClassification());
    statement.bindDoubleOrNull(7, model.getDistanceKms());
    statement.bindStringOrNull(8, model.getEndAddress());
    statement.bindDoubleOrNull(9, model.getEndLatitude());
    statement.bindDoubleOrNull(10, model.getEndLongitude());
    statement.bindDoubleOrNull(11, model.getEndOdometer());
    statement.bindNumberOrNull(12, model.getEndTime() != null ? global_typeConverterDateConverter.getDBValue(model.getEndTime()) : null);
    // Here the booleans are bound as long literals 1L and 0L; the stored values match the insert
    // path.
    statement.bindLong(13, model.isPrivate()? 1L : 0L);
    statement.bindNumberOrNull(14, model.getLastModifiedTime() != null ? global_typeConverterDateConverter.getDBValue(model.getLastModifiedTime()) : null);
    statement.bindStringOrNull(15, model.getNotes());
    statement.bindStringOrNull(16, model.getPurpose());
    statement.bindStringOrNull(17, model.getReason());
    statement.bindStringOrNull(18, model.getStartAddress());
    statement.bindDoubleOrNull(19, model.getStartLatitude());
    statement.bindDoubleOrNull(20, model.getStartLongitude());
    statement.bindDoubleOrNull(21, model.getStartOdometer());
    statement.bindNumberOrNull(22, model.getStartTime() != null ? global_typeConverterDateConverter.getDBValue(model.getStartTime()) : null);
    statement.bindNumberOrNull(23, model.getState());
    statement.bindDoubleOrNull(24, model.getAmendedDistanceKms());
    statement.bindLong(25, model.isUpdateAmendedDistanceKms()? 1L : 0L);
    statement.bindStringOrNull(26, model.getAmendedStartAddressText());
    statement.bindStringOrNull(27, model.getAmendedEndAddressText());
    statement.bindDoubleOrNull(28, model.getAmendedStartCoordinateLatitude());
    statement.bindDoubleOrNull(29, model.getAmendedStartCoordinateLongitude());
    statement.bindDoubleOrNull(30, model.getAmendedEndCoordinateLatitude());
    statement.bindDoubleOrNull(31, model.getAmendedEndCoordinateLongitude());
    statement.bindDoubleOrNull(32, model.getSubmittedRate());
    statement.bindStringOrNull(33, model.getSubmittedCurrencyCode());
    statement.bindLong(34, model.isManual()? 1L : 0L);
    statement.bindLong(35, model.isPendingCreation()? 1L : 0L);
    statement.bindLong(36, model.isPendingUpdate()? 1L : 0L);
    statement.bindLong(37, model.isPendingSubmission()? 1L : 0L);
    // Binds the WHERE id from the model's current id. If the model's id has been changed, the
    // update targets the row with the new id, and the row stored under the old id is not touched.
    statement.bindStringOrNull(38, model.getId());
  }

  /**
   * The DELETE statement has a single placeholder, the id, so only that field of the model affects
   * which row is removed.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TrackingJourneyDetail model) {
    statement.bindStringOrNull(1, model.getId());
  }

  /**
   * Builds ContentValues keyed by backtick-quoted column names, which match the names in
   * getProperty and the SQL strings. Null fields are stored as null values, so those columns are
   * written as NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, TrackingJourneyDetail model) {
    // The conditional returns the same value in both branches, so the column always receives the
    // getter's result, null included.
    values.put("`id`", model.getId() != null ? model.getId() : null);
    values.put("`customerId`", model.getCustomerId() != null ? model.getCustomerId() : null);
    values.put("`personId`", model.getPersonId() != null ? model.getPersonId() : null);
    values.put("`assetRegistration`", model.getAssetRegistration() != null ? model.getAssetRegistration() : null);
    values.put("`assetName`", model.getAssetName() != null ? model.getAssetName() : null);
    values.put("`classification`", model.getClassification() != null ? model.getClassification() : null);
    values.put("`distanceKms`", model.getDistanceKms() != null ? model.getDistanceKms() : null);
    values.put("`endAddress`", model.getEndAddress() != null ? model.getEndAddress() : null);
    values.put("`endLatitude`", model.getEndLatitude() != null ? model.getEndLatitude() : null);
    values.put("`endLongitude`", model.getEndLongitude() != null ? model.getEndLongitude() : null);
    values.put("`endOdometer`", model.getEndOdometer() != null ? model.getEndOdometer() : null);
    // Dates go through the converter only when non-null; a null date puts a null value for the
    // key.
    values.put("`endTime`", model.getEndTime() != null ? global_typeConverterDateConverter.getDBValue(model.getEndTime()) : null);
    // Booleans are put as Integer 1 or 0, which matches the INTEGER column type and the bound
    // statement values.
    values.put("`isPrivate`", model.isPrivate() ? 1 : 0);
    values.put("`lastModifiedTime`", model.getLastModifiedTime() != null ? global_typeConverterDateConverter.getDBValue(model.getLastModifiedTime()) : null);
    values.put("`notes`", model.getNotes() != null ? model.getNotes() : null);
    values.put("`purpose`", model.getPurpose() != null ? model.getPurpose() : null);
    values.put("`reason`", model.getReason() != null ? model.getReason() : null);
    values.put("`startAddress`", model.getStartAddress() != null ? model.getStartAddress() : null);
    values.put("`startLatitude`", model.getStartLatitude() != null ? model.getStartLatitude() : null);
    values.put("`startLongitude`", model.getStartLongitude() != null ? model.getStartLongitude() : null);
    values.put("`startOdometer`", model.getStartOdometer() != null ? model.getStartOdometer() : null);
    values.put("`startTime`", model.getStartTime() != null ? global_typeConverterDateConverter.getDBValue(model.getStartTime()) : null);
    // A null state puts a null value, so the column stays NULL instead of 0.
    values.put("`state`", model.getState() != null ? model.getState() : null);
    values.put("`amendedDistanceKms`", model.getAmendedDistanceKms() != null ? model.getAmendedDistanceKms() : null);
    values.put("`updateAmendedDistanceKms`", model.isUpdateAmendedDistanceKms() ? 1 : 0);
    values.put("`amendedStartAddressText`", model.getAmendedStartAddressText() != null ? model.getAmendedStartAddressText() : null);
    values.put("`amendedEndAddressText`", model.getAmendedEndAddressText() != null ? model.getAmendedEndAddressText() : null);
    values.put("`amendedStartCoordinateLatitude`", model.getAmendedStartCoordinateLatitude() != null ? model.getAmendedStartCoordinateLatitude() : null);
    values.put("`amendedStartCoordinateLongitude`", model.getAmendedStartCoordinateLongitude() != null ? model.getAmendedStartCoordinateLongitude() : null);
    values.put("`amendedEndCoordinateLatitude`", model.getAmendedEndCoordinateLatitude() != null ? model.getAmendedEndCoordinateLatitude() : null);
    values.put("`amendedEndCoordinateLongitude`", model.getAmendedEndCoordinateLongitude() != null ? model.getAmendedEndCoordinateLongitude() : null);
    values.put("`submittedRate`", model.getSubmittedRate() != null ? model.getSubmittedRate() : null);
    values.put("`submittedCurrencyCode`", model.getSubmittedCurrencyCode() != null ? model.getSubmittedCurrencyCode() : null);
    values.put("`isManual`", model.isManual() ? 1 : 0);
    values.put("`pendingCreation`", model.isPendingCreation() ? 1 : 0);
    values.put("`pendingUpdate`", model.isPendingUpdate() ? 1 : 0);
    values.put("`pendingSubmission`", model.isPendingSubmission() ? 1 : 0);
  }

  /**
   * Runs a count query restricted by the primary-key clause, so the answer depends only on whether
   * some row has the model's id, not on any other field.
   */
  @Override
  public final boolean exists(TrackingJourneyDetail model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(TrackingJourneyDetail.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TrackingJourneyDetail model) {
    // A fresh clause is built on every call, so a clause returned earlier does not change when the
    // model changes later.
    OperatorGroup clause = OperatorGroup.clause();
    // Compares only the id column, because id is the table's sole primary key.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Text fields map to TEXT, Double fields to REAL, and booleans, dates and state to INTEGER. No
    // column other than the key is constrained, and IF NOT EXISTS leaves an existing table and its
    // rows unchanged.
    return "CREATE TABLE IF NOT EXISTS `TrackingJourneyDetail`(`id` TEXT, `customerId` TEXT, `personId` TEXT, `assetRegistration` TEXT, `assetName` TEXT, `classification` TEXT, `distanceKms` REAL, `endAddress` TEXT, `endLatitude` REAL, `endLongitude` REAL, `endOdometer` REAL, `endTime` INTEGER, `isPrivate` INTEGER, `lastModifiedTime` INTEGER, `notes` TEXT, `purpose` TEXT, `reason` TEXT, `startAddress` TEXT, `startLatitude` REAL, `startLongitude` REAL, `startOdometer` REAL, `startTime` INTEGER, `state` INTEGER, `amendedDistanceKms` REAL, `updateAmendedDistanceKms` INTEGER, `amendedStartAddressText` TEXT, `amendedEndAddressText` TEXT, `amendedStartCoordinateLatitude` REAL, `amendedStartCoordinateLongitude` REAL, `amendedEndCoordinateLatitude` REAL, `amendedEndCoordinateLongitude` REAL, `submittedRate` REAL, `submittedCurrencyCode` TEXT, `isManual` INTEGER, `pendingCreation` INTEGER, `pendingUpdate` INTEGER, `pendingSubmission` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The column order and the 37 placeholders must match the bind indices in
    // bindToInsertStatement; adding a column means changing this string, that method, the update
    // string and the creation query together.
    return "INSERT INTO `TrackingJourneyDetail`(`id`,`customerId`,`personId`,`assetRegistration`,`assetName`,`classification`,`distanceKms`,`endAddress`,`endLatitude`,`endLongitude`,`endOdometer`,`endTime`,`isPrivate`,`lastModifiedTime`,`notes`,`purpose`,`reason`,`startAddress`,`startLatitude`,`startLongitude`,`startOdometer`,`startTime`,`state`,`amendedDistanceKms`,`updateAmendedDistanceKms`,`amendedStartAddressText`,`amendedEndAddressText`,`amendedStartCoordinateLatitude`,`amendedStartCoordinateLongitude`,`amendedEndCoordinateLatitude`,`amendedEndCoordinateLongitude`,`submittedRate`,`submittedCurrencyCode`,`isManual`,`pendingCreation`,`pendingUpdate`,`pendingSubmission`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // 37 SET placeholders followed by one WHERE placeholder, for 38 in all, matching the indices
    // bound in bindToUpdateStatement.
    return "UPDATE `TrackingJourneyDetail` SET `id`=?,`customerId`=?,`personId`=?,`assetRegistration`=?,`assetName`=?,`classification`=?,`distanceKms`=?,`endAddress`=?,`endLatitude`=?,`endLongitude`=?,`endOdometer`=?,`endTime`=?,`isPrivate`=?,`lastModifiedTime`=?,`notes`=?,`purpose`=?,`reason`=?,`startAddress`=?,`startLatitude`=?,`startLongitude`=?,`startOdometer`=?,`startTime`=?,`state`=?,`amendedDistanceKms`=?,`updateAmendedDistanceKms`=?,`amendedStartAddressText`=?,`amendedEndAddressText`=?,`amendedStartCoordinateLatitude`=?,`amendedStartCoordinateLongitude`=?,`amendedEndCoordinateLatitude`=?,`amendedEndCoordinateLongitude`=?,`submittedRate`=?,`submittedCurrencyCode`=?,`isManual`=?,`pendingCreation`=?,`pendingUpdate`=?,`pendingSubmission`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // One placeholder, filled with the model id by bindToDeleteStatement.
    return "DELETE FROM `TrackingJourneyDetail` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned already quoted with backticks, the same form used in the SQL strings.
    return "`TrackingJourneyDetail`";
  }

  /**
   * Copies one cursor row into an existing model, reading each column by name so the projection's
   * column order does not matter. Missing or NULL columns get the defaults described below rather
   * than throwing.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, TrackingJourneyDetail model) {
    {
      // A single index variable is reused for each column that needs an explicit presence check.
      int index;

      // The OrDefault helpers read by column name. Text columns get no explicit default argument,
      // and Double and Integer columns are given null as their default.
      model.setId(cursor.getStringOrDefault("id"));
      model.setCustomerId(cursor.getStringOrDefault("customerId"));
      model.setPersonId(cursor.getStringOrDefault("personId"));
      model.setAssetRegistration(cursor.getStringOrDefault("assetRegistration"));
      model.setAssetName(cursor.getStringOrDefault("assetName"));
      model.setClassification(cursor.getStringOrDefault("classification"));
      model.setDistanceKms(cursor.getDoubleOrDefault("distanceKms", null));
      model.setEndAddress(cursor.getStringOrDefault("endAddress"));
      model.setEndLatitude(cursor.getDoubleOrDefault("endLatitude", null));
      model.setEndLongitude(cursor.getDoubleOrDefault("endLongitude", null));
      model.setEndOdometer(cursor.getDoubleOrDefault("endOdometer", null));
      // getColumnIndex returns -1 when the cursor lacks the column, for example with a partial
      // projection. Both that case and a NULL value fall to the else branch.
      index = cursor.getColumnIndex("endTime");
      if (index != -1 && !cursor.isNull(index)) {
        // The stored Long is turned back into a Date by the same converter used for writing.
        model.setEndTime(global_typeConverterDateConverter.getModelValue(cursor.getLong(index)));
      } else {
        // For a missing or NULL endTime, the converter is asked for the model value of null
        // instead of the field being set directly.
        model.setEndTime(global_typeConverterDateConverter.getModelValue(null));
      }
      index = cursor.getColumnIndex("isPrivate");
      if (index != -1 && !cursor.isNull(index)) {
        // The INTEGER value is read back as a boolean.
        model.setPrivate(cursor.getBoolean(index));
      } else {
        // Booleans have no null state on the model, so a missing or NULL column becomes false.
        model.setPrivate(false);
      }
      index = cursor.getColumnIndex("lastModifiedTime");
      if (index != -1 && !cursor.isNull(index)) {
        // Same conversion as endTime: a present, non-NULL Long is turned into a Date.
        model.setLastModifiedTime(global_typeConverterDateConverter.getModelValue(cursor.getLong(index)));
      } else {
        model.setLastModifiedTime(global_typeConverterDateConverter.getModelValue(null));
      }
      model.setNotes(cursor.getStringOrDefault("notes"));
      model.setPurpose(cursor.getStringOrDefault("purpose"));
      model.setReason(cursor.getStringOrDefault("reason"));
      model.setStartAddress(cursor.getStringOrDefault("startAddress"));
      model.setStartLatitude(cursor.getDoubleOrDefault("startLatitude", null));
      model.setStartLongitude(cursor.getDoubleOrDefault("startLongitude", null));
      model.setStartOdometer(cursor.getDoubleOrDefault("startOdometer", null));
      // Same presence check and conversion as the other two date columns.
      index = cursor.getColumnIndex("startTime");
      if (index != -1 && !cursor.isNull(index)) {
        model.setStartTime(global_typeConverterDateConverter.getModelValue(cursor.getLong(index)));
      } else {
        model.setStartTime(global_typeConverterDateConverter.getModelValue(null));
      }
      // state is passed null as its default, so a missing value stays null instead of 0.
      model.setState(cursor.getIntOrDefault("state", null));
      model.setAmendedDistanceKms(cursor.getDoubleOrDefault("amendedDistanceKms", null));
      index = cursor.getColumnIndex("updateAmendedDistanceKms");
      if (index != -1 && !cursor.isNull(index)) {
        // Read like isPrivate; when the column is missing or NULL, the else branch sets false.
        model.setUpdateAmendedDistanceKms(cursor.getBoolean(index));
      } else {
        model.setUpdateAmendedDistanceKms(false);
      }
      model.setAmendedStartAddressText(cursor.getStringOrDefault("amendedStartAddressText"));
      model.setAmendedEndAddressText(cursor.getStringOrDefault("amendedEndAddressText"));
      model.setAmendedStartCoordinateLatitude(cursor.getDoubleOrDefault("amendedStartCoordinateLatitude", null));
      model.setAmendedStartCoordinateLongitude(cursor.getDoubleOrDefault("amendedStartCoordinateLongitude", null));
      model.setAmendedEndCoordinateLatitude(cursor.getDoubleOrDefault("amendedEndCoordinateLatitude", null));
      model.setAmendedEndCoordinateLongitude(cursor.getDoubleOrDefault("amendedEndCoordinateLongitude", null));
      model.setSubmittedRate(cursor.getDoubleOrDefault("submittedRate", null));
      model.setSubmittedCurrencyCode(cursor.getStringOrDefault("submittedCurrencyCode"));
      // The last four columns are booleans and each uses the same check: present and non-NULL is
      // read as a boolean, otherwise false.
      index = cursor.getColumnIndex("isManual");
      if (index != -1 && !cursor.isNull(index)) {
        model.setManual(cursor.getBoolean(index));
      } else {
        model.setManual(false);
      }
      index = cursor.getColumnIndex("pendingCreation");
      if (index != -1 && !cursor.isNull(index)) {
        model.setPendingCreation(cursor.getBoolean(index));
      } else {
        model.setPendingCreation(false);
      }
      index = cursor.getColumnIndex("pendingUpdate");
      if (index != -1 && !cursor.isNull(index)) {
        model.setPendingUpdate(cursor.getBoolean(index));
      } else {
        model.setPendingUpdate(false);
      }
      // A row written by this adapter always has 1 or 0 here, so the false fallback only applies
      // to NULLs written elsewhere or to projections without this column.
      index = cursor.getColumnIndex("pendingSubmission");
      if (index != -1 && !cursor.isNull(index)) {
        model.setPendingSubmission(cursor.getBoolean(index));
      } else {
        model.setPendingSubmission(false);
      }
    }
  }

  /**
   * Returns a blank model, which loadFromCursor can then fill in from a row.
   */
  @Override
  public final TrackingJourneyDetail newInstance() {
    return new TrackingJourneyDetail();
  }
}
