/*
 * DBFlow SQLCipher open helper whose only change is the passphrase: getCipherSecret, called by the
 * superclass when it opens the database, returns CipherKeyProvider's key for the app's
 * AppPreferences.
 */
package com.lorvarix.services.database;

import android.content.Context;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sqlcipher.SQLCipherOpenHelper;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;

import core.common.app.util.AppPreferences;
import core.common.app.util.security.CipherKeyProvider;

public class SQLCipherEncryptedHelperImpl extends SQLCipherOpenHelper {
    /**
     * Held only so getCipherSecret can reach AppPreferences after construction.
     */
    private Context context;

    public SQLCipherEncryptedHelperImpl(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener, Context context) {
        super(databaseDefinition, listener);
        this.context = context;
    }

    @Override
    protected String getCipherSecret() {
        return CipherKeyProvider.getKey(AppPreferences.getInstance(context));
    }
}
