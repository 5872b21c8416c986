/*
 * Pairs a person id with a feature key as one record, and EnabledFeature_Table maps these two
 * fields to a table keyed on both together.
 */
package com.lorvarix.services.database.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

/**
 * Provider-backed model: insert, query, update and delete all use one URI under the
 * "com.lorvarix.provider" authority, with NAME as the path.
 */
public class EnabledFeature extends BaseProviderModel {

    public static final String NAME = "EnabledFeature";
    /**
     * Built once when the class loads, so changing NAME changes the path for every operation.
     */
    public static final Uri CONTENT_URI =
            ContentUtils.buildUriWithAuthority("com.lorvarix.provider", NAME);

    /**
     * Package-private so that EnabledFeature_Table, in the same package, reads and writes the
     * fields directly instead of through the accessors.
     */
    String personId;

    String featureKey;

    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    public String getFeatureKey() {
        return featureKey;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    public String getPersonId() {
        return personId;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    public void setFeatureKey(String featureKey) {
        this.featureKey = featureKey;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }


}
