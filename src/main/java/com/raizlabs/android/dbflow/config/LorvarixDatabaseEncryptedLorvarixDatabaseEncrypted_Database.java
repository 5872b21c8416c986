/*
 * Builds DBFlow's definition of the encrypted database. The constructor adds table adapters, one
 * query-model adapter and versioned migrations to both this definition and the shared holder. The
 * overrides return fixed settings: file name, schema version, and the foreign-key,
 * consistency-check and backup switches. DBFlow reads these values when it opens or upgrades the
 * database. The migration keys must stay at or below the version returned by getDatabaseVersion.
 */
package com.raizlabs.android.dbflow.config;

import com.lorvarix.services.database.LorvarixDatabaseEncrypted;
import com.lorvarix.services.database.model.Asset;
import com.lorvarix.services.database.model.Asset_Table;
import com.lorvarix.services.database.model.CheckList;
import com.lorvarix.services.database.model.CheckList_Table;
import com.lorvarix.services.database.model.ColdChainDB_Table;
import com.lorvarix.services.database.model.DoubleSum_QueryTable;
import com.lorvarix.services.database.model.EVDB_Table;
import com.lorvarix.services.database.model.EnabledFeature_Table;
import com.lorvarix.services.database.model.Issue;
import com.lorvarix.services.database.model.Issue_Table;
import com.lorvarix.services.database.model.LastVCH_Table;
import com.lorvarix.services.database.model.Metrics_Table;
import com.lorvarix.services.database.model.PhotoIds_Table;
import com.lorvarix.services.database.model.Ranking_Table;
import com.lorvarix.services.database.model.Topic;
import com.lorvarix.services.database.model.Topic_Table;
import com.lorvarix.services.database.model.TrackingJourneyDetail;
import com.lorvarix.services.database.model.TrackingJourneyDetail_Table;

/**
 * Registers every table, query model and migration of LorvarixDatabaseEncrypted with DBFlow.
 */
public final class LorvarixDatabaseEncryptedLorvarixDatabaseEncrypted_Database extends DatabaseDefinition {
  public LorvarixDatabaseEncryptedLorvarixDatabaseEncrypted_Database(DatabaseHolder holder) {
    // Some table adapters also take the holder in their constructor and others take only this
    // definition. Each is still registered with both this definition and the holder.
    addModelAdapter(new Asset_Table(holder, this), holder);
    addModelAdapter(new CheckList_Table(holder, this), holder);
    addModelAdapter(new ColdChainDB_Table(holder, this), holder);
    addModelAdapter(new EVDB_Table(holder, this), holder);
    addModelAdapter(new EnabledFeature_Table(this), holder);
    addModelAdapter(new Issue_Table(this), holder);
    addModelAdapter(new LastVCH_Table(this), holder);
    addModelAdapter(new Metrics_Table(this), holder);
    addModelAdapter(new PhotoIds_Table(this), holder);
    addModelAdapter(new Ranking_Table(this), holder);
    addModelAdapter(new Topic_Table(this), holder);
    addModelAdapter(new TrackingJourneyDetail_Table(holder, this), holder);

    // This query model maps query results and is not one of the table adapters above.
    addQueryModelAdapter(new DoubleSum_QueryTable(this), holder);

    // Each migration is keyed by a schema version and gets the model class whose table it works
    // on. The calls run from highest to lowest version, but the numeric key decides which upgrade
    // a migration belongs to.
    addMigration(18, new LorvarixDatabaseEncrypted.Migration18(CheckList.class));
    addMigration(17, new LorvarixDatabaseEncrypted.Migration17(Issue.class));
    addMigration(16, new LorvarixDatabaseEncrypted.Migration16(Topic.class));
    addMigration(15, new LorvarixDatabaseEncrypted.Migration15(CheckList.class));
    addMigration(14, new LorvarixDatabaseEncrypted.Migration14(CheckList.class));
    addMigration(13, new LorvarixDatabaseEncrypted.Migration13(Asset.class));
    addMigration(12, new LorvarixDatabaseEncrypted.Migration12(CheckList.class));
    addMigration(11, new LorvarixDatabaseEncrypted.Migration11(Topic.class));
    addMigration(10, new LorvarixDatabaseEncrypted.Migration10(Issue.class));
    addMigration(8, new LorvarixDatabaseEncrypted.Migration8(CheckList.class));
    addMigration(7, new LorvarixDatabaseEncrypted.Migration7(Asset.class));
    addMigration(6, new LorvarixDatabaseEncrypted.Migration6(Asset.class));
    // The lowest key is version 2. Versions 3 to 5, 9 and 19 have no migration here, so upgrading
    // across them adds no step from this class.
    addMigration(2, new LorvarixDatabaseEncrypted.Migration2(TrackingJourneyDetail.class));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return LorvarixDatabaseEncrypted.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // Returns false, so DBFlow does not turn on foreign-key support for this database.
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    // Backup is off, as are the consistency checks above.
    return false;
  }

  @Override
  public final String getDatabaseName() {
    // DBFlow uses this value as the database file name.
    return "smarterdriver";
  }

  @Override
  public final int getDatabaseVersion() {
    // The version is 19, one above the highest migration key of 18. A database created fresh
    // starts at 19 and runs no migrations.
    return 19;
  }
}
