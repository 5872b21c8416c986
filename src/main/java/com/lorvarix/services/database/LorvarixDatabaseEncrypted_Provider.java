/*
 * Exposes twelve tables of the LorvarixDatabaseEncrypted DBFlow database through an Android
 * content provider under the authority "com.lorvarix.provider". onCreate fills a UriMatcher that
 * maps each table path to an int code, and every other method matches the request URI against it,
 * then runs one database call on the table of the same name. Each write method notifies the
 * request URI of changes, and query registers that same URI on the cursor it returns, so a cursor
 * on a table URI hears about writes made through this provider to that URI. Inserts and updates
 * get their SQLite conflict algorithm from the table's DBFlow ModelAdapter. An unmatched URI
 * throws IllegalArgumentException in every method except query, which returns null.
 */
package com.lorvarix.services.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Description: Content provider for the encrypted database, built on the DBFlow Library.
 */
public final class LorvarixDatabaseEncrypted_Provider extends BaseContentProvider {
    
    /**
     * Description: An UriMatcher is used in an application to pattern-match content URIs.
     */
    private final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    
    /**
     * Match codes run from 0 to 11, one per registered path. Each value must stay distinct because
     * it becomes a case label in all six switch statements, and UriMatcher.NO_MATCH (-1) lies
     * outside this range, so it always reaches the default branch or falls through.
     */
    private static final int Asset_CONTENT_URI = 0;
    
    private static final int CheckList_CONTENT_URI = 1;
    
    private static final int LastVCH_CONTENT_URI = 2;
    
    private static final int PhotoIds_CONTENT_URI = 3;
    
    /**
     * Code 4 is registered under the path "ColdChain", and that same string is the table name in
     * every case for this code, so the constant's DB suffix appears in no URI.
     */
    private static final int ColdChainDB_CONTENT_URI = 4;
    
    /**
     * Code 5 is registered under the plural path "Rankings", which is also the table name used by
     * every operation on this code.
     */
    private static final int Ranking_CONTENT_URI = 5;
    
    /**
     * Code 6 is registered under the path "EV" and names the table "EV" in every case.
     */
    private static final int EVDB_CONTENT_URI = 6;
    
    private static final int Issue_CONTENT_URI = 7;
    
    private static final int Topic_CONTENT_URI = 8;
    
    private static final int TrackingJourneyDetail_CONTENT_URI = 9;
    
    private static final int EnabledFeature_CONTENT_URI = 10;
    
    /**
     * Code 11 is the highest. Each switch lists the codes on its own, so adding a table takes a
     * new code here, an addURI call in onCreate and a matching case in bulkInsert, getType,
     * insert, update, delete and query.
     */
    private static final int Metrics_CONTENT_URI = 11;
    
    /**
     * Fills the matcher before delegating to the base class. Every other method resolves URIs
     * through MATCHER, so this relies on onCreate running before any query or write request.
     */
    @Override
    public final boolean onCreate() {
        MATCHER.addURI("com.lorvarix.provider", "Asset", Asset_CONTENT_URI);
        MATCHER.addURI("com.lorvarix.provider", "CheckList", CheckList_CONTENT_URI);
        MATCHER.addURI("com.lorvarix.provider", "LastVCH", LastVCH_CONTENT_URI);
        MATCHER.addURI("com.lorvarix.provider", "PhotoIds", PhotoIds_CONTENT_URI);
        MATCHER.addURI("com.lorvarix.provider", "ColdChain", ColdChainDB_CONTENT_URI);
        MATCHER.addURI("com.lorvarix.provider", "Rankings", Ranking_CONTENT_URI);
        MATCHER.addURI("com.lorvarix.provider", "EV", EVDB_CONTENT_URI);
        MATCHER.addURI("com.lorvarix.provider", "Issue", Issue_CONTENT_URI);
        MATCHER.addURI("com.lorvarix.provider", "Topic", Topic_CONTENT_URI);
        MATCHER.addURI("com.lorvarix.provider", "TrackingJourneyDetail", TrackingJourneyDetail_CONTENT_URI);
        MATCHER.addURI("com.lorvarix.provider", "EnabledFeature", EnabledFeature_CONTENT_URI);
        MATCHER.addURI("com.lorvarix.provider", "Metrics", Metrics_CONTENT_URI);
        // The registrations above run first so the matcher is complete whatever the base onCreate
        // does, and its return value is passed on unchanged as the creation result.
        return super.onCreate();
    }
    
    /**
     * Names the DBFlow database these tables belong to by resolving it from the
     * LorvarixDatabaseEncrypted definition, rather than using a literal that could drift from
     * it.
     */
    @Override
    public final String getDatabaseName() {
        return FlowManager.getDatabaseName(LorvarixDatabaseEncrypted.class);
    }
    
    /**
     * Inserts one set of values into the table chosen by the URI and reports 1 or 0 for it, so
     * results summed over many values give a count of inserted rows. It follows the same path as
     * insert. The table's model class is looked up by table name, its ModelAdapter supplies the
     * insert conflict action, and ConflictAction.getSQLiteDatabaseAlgorithmInt turns that action
     * into the conflict constant passed to insertWithOnConflict.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected final int bulkInsert(final Uri uri, final ContentValues contentValues) {
        // MATCHER.match yields one of the codes 0 to 11 or NO_MATCH. NO_MATCH covers any URI with
        // an appended id, and it reaches the default branch.
        switch(MATCHER.match(uri)) {
            case Asset_CONTENT_URI: {
                // The name given to getTableClassForName must equal the table name passed to
                // insertWithOnConflict just below. The adapter is fetched only to read the
                // conflict action declared for this table's model.
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "Asset"));
                // The database comes from the same LorvarixDatabaseEncrypted definition that
                // getDatabaseName names. The null second argument supplies no null-column hack,
                // and the returned row id is only tested for being positive.
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("Asset", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                // The change notice is sent before the id is checked, so observers of this URI are
                // told even when the returned id is not positive.
                getContext().getContentResolver().notifyChange(uri, null);
                // A row id such as 17 gives 1, and an id of -1 or 0 gives 0.
                return id > 0 ? 1 : 0;
            }
            // Each later case repeats the Asset case with its own table name. Only the name string
            // differs, and its two occurrences in a case must change together.
            case CheckList_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "CheckList"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("CheckList", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case LastVCH_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "LastVCH"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("LastVCH", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case PhotoIds_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "PhotoIds"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("PhotoIds", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case ColdChainDB_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "ColdChain"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("ColdChain", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            // The Ranking code works on the table named "Rankings", matching the path registered
            // in onCreate.
            case Ranking_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "Rankings"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("Rankings", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case EVDB_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "EV"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("EV", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case Issue_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "Issue"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("Issue", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case Topic_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "Topic"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("Topic", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case TrackingJourneyDetail_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "TrackingJourneyDetail"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("TrackingJourneyDetail", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case EnabledFeature_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "EnabledFeature"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("EnabledFeature", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case Metrics_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "Metrics"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("Metrics", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            default:
                // Any URI outside the twelve registered paths fails here with
                // IllegalArgumentException instead of returning 0, so a mistyped path is never a
                // silent no-op.
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }
    
    /**
     * Every path maps to a directory type ("vnd.android.cursor.dir/...") because no single-row
     * path is registered. The part after "vnd.lorvarix." repeats the registered path, for
     * example "Rankings" for the Ranking code.
     */
    @Override
    public final String getType(final Uri uri) {
        // type is assigned once in each case, and the default throws, so the compiler can prove it
        // is set before the return.
        final String type;
        switch(MATCHER.match(uri)) {
            case Asset_CONTENT_URI:
                type = "vnd.android.cursor.dir/vnd.lorvarix.Asset";
                break;
            case CheckList_CONTENT_URI:
                type = "vnd.android.cursor.dir/vnd.lorvarix.CheckList";
                break;
            case LastVCH_CONTENT_URI:
                type = "vnd.android.cursor.dir/vnd.lorvarix.LastVCH";
                break;
            case PhotoIds_CONTENT_URI:
                type = "vnd.android.cursor.dir/vnd.lorvarix.PhotoIds";
                break;
            case ColdChainDB_CONTENT_URI:
                type = "vnd.android.cursor.dir/vnd.lorvarix.ColdChain";
                break;
            case Ranking_CONTENT_URI:
                type = "vnd.android.cursor.dir/vnd.lorvarix.Rankings";
                break;
            case EVDB_CONTENT_URI:
                type = "vnd.android.cursor.dir/vnd.lorvarix.EV";
                break;
            case Issue_CONTENT_URI:
                type = "vnd.android.cursor.dir/vnd.lorvarix.Issue";
                break;
            case Topic_CONTENT_URI:
                type = "vnd.android.cursor.dir/vnd.lorvarix.Topic";
                break;
            case TrackingJourneyDetail_CONTENT_URI:
                type = "vnd.android.cursor.dir/vnd.lorvarix.TrackingJourneyDetail";
                break;
            case EnabledFeature_CONTENT_URI:
                type = "vnd.android.cursor.dir/vnd.lorvarix.EnabledFeature";
                break;
            case Metrics_CONTENT_URI:
                type = "vnd.android.cursor.dir/vnd.lorvarix.Metrics";
                break;
            default:
                // As in the write methods, an unregistered path throws here instead of yielding a
                // null type.
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return type;
    }
    
    /**
     * Inserts the values into the matched table with the same table-name lookup and adapter-driven
     * conflict algorithm as bulkInsert, but returns a URI instead of a count. The change notice
     * goes to the table URI the caller passed, and the returned URI is that table URI with the new
     * row id appended.
     */
    @Override
    public final Uri insert(final Uri uri, final ContentValues contentValues) {
        switch(MATCHER.match(uri)) {
            case Asset_CONTENT_URI: {
                // The insert conflict action read here comes from the model definition, so whether
                // a clashing row is replaced, ignored or rejected is decided there, not in this
                // provider.
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "Asset"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("Asset", null, contentValues,
                                                           ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                // Unlike update and delete, insert notifies without checking the result, so every
                // insert call on a matched URI signals its observers.
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            case CheckList_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "CheckList"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("CheckList", null, contentValues,
                                                           ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            case LastVCH_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "LastVCH"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("LastVCH", null, contentValues,
                                                           ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            case PhotoIds_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "PhotoIds"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("PhotoIds", null, contentValues,
                                                           ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            case ColdChainDB_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "ColdChain"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("ColdChain", null, contentValues,
                                                           ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            // As in bulkInsert, the Ranking code targets the "Rankings" table for both the class
            // lookup and the insert.
            case Ranking_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "Rankings"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("Rankings", null, contentValues,
                                                           ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            case EVDB_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "EV"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("EV", null, contentValues,
                                                           ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            case Issue_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "Issue"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("Issue", null, contentValues,
                                                           ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            case Topic_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "Topic"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("Topic", null, contentValues,
                                                           ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            case TrackingJourneyDetail_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "TrackingJourneyDetail"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("TrackingJourneyDetail", null, contentValues,
                                                           ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            case EnabledFeature_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "EnabledFeature"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("EnabledFeature", null, contentValues,
                                                           ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            case Metrics_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "Metrics"));
                long id = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                     .getWritableDatabase()
                                     .insertWithOnConflict("Metrics", null, contentValues,
                                                           ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            }
            default:
                // An unmatched URI, including one carrying a row id, throws instead of inserting
                // anywhere.
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }
    
    /**
     * Updates the rows of the matched table that satisfy selection and selectionArgs and returns
     * how many changed. The conflict algorithm comes from the adapter's update conflict action,
     * which is read separately from the insert action, so the two can differ per table. Unlike
     * insert and bulkInsert, the change notice is sent only when at least one row changed.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public int update(final Uri uri, final ContentValues contentValues, final String selection,
                      final String[] selectionArgs) {
        // Selection and its arguments are handed to the database unchanged, and no clause is built
        // from the URI, so the rows affected are decided only by selection and selectionArgs.
        switch(MATCHER.match(uri)) {
            case Asset_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "Asset"));
                // The count is held as a long and narrowed to int on return, which is the type the
                // provider contract requires.
                long retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                           .getWritableDatabase()
                                           .updateWithOnConflict("Asset", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                // If the selection matches no rows, retValue is 0, no notice is sent and 0 is
                // returned. If it matches three rows, one notice is sent for the table URI and 3
                // is returned.
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            }
            case CheckList_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "CheckList"));
                long retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                           .getWritableDatabase()
                                           .updateWithOnConflict("CheckList", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            }
            case LastVCH_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "LastVCH"));
                long retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                           .getWritableDatabase()
                                           .updateWithOnConflict("LastVCH", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            }
            case PhotoIds_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "PhotoIds"));
                long retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                           .getWritableDatabase()
                                           .updateWithOnConflict("PhotoIds", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            }
            case ColdChainDB_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "ColdChain"));
                long retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                           .getWritableDatabase()
                                           .updateWithOnConflict("ColdChain", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            }
            // The Ranking code updates the "Rankings" table, the same name used in the class
            // lookup on the line above.
            case Ranking_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "Rankings"));
                long retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                           .getWritableDatabase()
                                           .updateWithOnConflict("Rankings", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            }
            case EVDB_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "EV"));
                long retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                           .getWritableDatabase()
                                           .updateWithOnConflict("EV", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            }
            case Issue_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "Issue"));
                long retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                           .getWritableDatabase()
                                           .updateWithOnConflict("Issue", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            }
            case Topic_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "Topic"));
                long retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                           .getWritableDatabase()
                                           .updateWithOnConflict("Topic", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            }
            case TrackingJourneyDetail_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "TrackingJourneyDetail"));
                long retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                           .getWritableDatabase()
                                           .updateWithOnConflict("TrackingJourneyDetail", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            }
            case EnabledFeature_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "EnabledFeature"));
                long retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                           .getWritableDatabase()
                                           .updateWithOnConflict("EnabledFeature", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            }
            case Metrics_CONTENT_URI: {
                final ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(LorvarixDatabaseEncrypted.class, "Metrics"));
                long retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                           .getWritableDatabase()
                                           .updateWithOnConflict("Metrics", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            }
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }
    
    /**
     * Deletes the rows of the matched table chosen by selection and selectionArgs. It returns the
     * count narrowed to int and notifies the table URI only when that count is positive. No
     * ModelAdapter is consulted, because a delete has no conflict algorithm to pick, so the table
     * name alone drives the call.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public final int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        switch(MATCHER.match(uri)) {
            case Asset_CONTENT_URI:
                // retValue is declared in this first case and reused by every later case, because
                // the unbraced cases of one switch share a single scope. Moving or removing the
                // Asset case means moving this declaration, or the other cases stop compiling.
                long retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                           .getWritableDatabase()
                                           .delete("Asset", selection, selectionArgs);
                // A delete that removes nothing returns 0 without a notice, the same rule that
                // update follows.
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            case CheckList_CONTENT_URI:
                retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                      .getWritableDatabase()
                                      .delete("CheckList", selection, selectionArgs);
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            case LastVCH_CONTENT_URI:
                retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                      .getWritableDatabase()
                                      .delete("LastVCH", selection, selectionArgs);
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            case PhotoIds_CONTENT_URI:
                retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                      .getWritableDatabase()
                                      .delete("PhotoIds", selection, selectionArgs);
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            case ColdChainDB_CONTENT_URI:
                retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                      .getWritableDatabase()
                                      .delete("ColdChain", selection, selectionArgs);
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            // The Ranking code deletes from "Rankings", matching its registered path.
            case Ranking_CONTENT_URI:
                retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                      .getWritableDatabase()
                                      .delete("Rankings", selection, selectionArgs);
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            case EVDB_CONTENT_URI:
                retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                      .getWritableDatabase()
                                      .delete("EV", selection, selectionArgs);
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            case Issue_CONTENT_URI:
                retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                      .getWritableDatabase()
                                      .delete("Issue", selection, selectionArgs);
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            case Topic_CONTENT_URI:
                retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                      .getWritableDatabase()
                                      .delete("Topic", selection, selectionArgs);
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            case TrackingJourneyDetail_CONTENT_URI:
                retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                      .getWritableDatabase()
                                      .delete("TrackingJourneyDetail", selection, selectionArgs);
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            case EnabledFeature_CONTENT_URI:
                retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                      .getWritableDatabase()
                                      .delete("EnabledFeature", selection, selectionArgs);
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            case Metrics_CONTENT_URI:
                retValue = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                      .getWritableDatabase()
                                      .delete("Metrics", selection, selectionArgs);
                if(retValue > 0) getContext().getContentResolver().notifyChange(uri, null);
                return (int) retValue;
            default:
                // As in the other write methods, an unmatched URI throws instead of deleting
                // nothing and returning 0.
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }
    
    /**
     * Runs a plain table query for the matched URI and returns its cursor, registered to be told
     * of changes to that URI. It reads through getWritableDatabase, the same handle the write
     * methods use. Unlike every other method here, its switch has no default branch, so an
     * unmatched URI leaves the cursor null and the method returns null instead of throwing.
     */
    @Override
    public final Cursor query(final Uri uri, final String[] projection, final String selection,
                              final String[] selectionArgs, final String sortOrder) {
        // The cursor starts as null so that a URI matching no case falls through the switch and is
        // returned as null.
        Cursor cursor = null;
        switch(MATCHER.match(uri)) {
            case Asset_CONTENT_URI:
                // groupBy and having are always passed as null, so callers control only
                // projection, selection, selection arguments and sort order, and results are never
                // grouped.
                cursor = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                    .getWritableDatabase()
                                    .query("Asset", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case CheckList_CONTENT_URI:
                cursor = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                    .getWritableDatabase()
                                    .query("CheckList", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case LastVCH_CONTENT_URI:
                cursor = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                    .getWritableDatabase()
                                    .query("LastVCH", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case PhotoIds_CONTENT_URI:
                cursor = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                    .getWritableDatabase()
                                    .query("PhotoIds", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case ColdChainDB_CONTENT_URI:
                cursor = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                    .getWritableDatabase()
                                    .query("ColdChain", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            // The Ranking code queries the "Rankings" table, in line with its registered path and
            // with the other methods.
            case Ranking_CONTENT_URI:
                cursor = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                    .getWritableDatabase()
                                    .query("Rankings", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case EVDB_CONTENT_URI:
                cursor = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                    .getWritableDatabase()
                                    .query("EV", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case Issue_CONTENT_URI:
                cursor = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                    .getWritableDatabase()
                                    .query("Issue", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case Topic_CONTENT_URI:
                cursor = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                    .getWritableDatabase()
                                    .query("Topic", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case TrackingJourneyDetail_CONTENT_URI:
                cursor = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                    .getWritableDatabase()
                                    .query("TrackingJourneyDetail", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case EnabledFeature_CONTENT_URI:
                cursor = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                    .getWritableDatabase()
                                    .query("EnabledFeature", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case Metrics_CONTENT_URI:
                cursor = FlowManager.getDatabase(LorvarixDatabaseEncrypted.class)
                                    .getWritableDatabase()
                                    .query("Metrics", projection, selection, selectionArgs, null, null, sortOrder);
                break;
        }
        // The null check covers the unmatched case, where no query ran.
        if(cursor != null) {
            // Registering the request URI links this cursor to the notifyChange calls in insert,
            // bulkInsert, update and delete. A cursor from a query on ".../Issue" is signalled
            // after an insert through ".../Issue", but not after one through ".../Topic".
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }
}
