/*
 * Holds one metric reading for a person: a String key, a current and a previous value, and a group
 * flag, under its own String id. It is persisted through a content provider, with all four
 * operation URIs returning CONTENT_URI. Metrics_Table maps these fields to the `Metrics` table.
 */
package com.lorvarix.services.database.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

/**
 * Provider-backed metric row. All four operations share one content URI under the
 * "com.lorvarix.provider" authority.
 */
public class Metrics extends BaseProviderModel {

    public static final String NAME = "Metrics";
    public static final Uri CONTENT_URI = ContentUtils.buildUriWithAuthority(
            "com.lorvarix.provider", NAME);

    //region Fields

    private String id = null;

    private String personId = null;
    private String key = null;
    /**
     * Boxed so a missing reading can stay null; it is stored as a nullable REAL.
     */
    private Double value = null;

    private Double previousValue = null;
    /**
     * Primitive, so it is never null and defaults to false; it is stored as an INTEGER 0 or 1.
     */
    private boolean isGroupMetric = false;

    //endregion

    //region Constructor

    public Metrics() {
    }

    //endregion

    //region BaseProviderModel Overrides

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

    //endregion

    //region Getters/Setters

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getPersonId() {
        return personId;
    }

    public Double getPreviousValue() {
        return previousValue;
    }

    public Double getValue() {
        return value;
    }

    public boolean isGroupMetric() {
        return isGroupMetric;
    }

    /**
     * The setter drops the "is" prefix, while the getter keeps it.
     */
    public void setGroupMetric(boolean groupMetric) {
        isGroupMetric = groupMetric;
    }

    public void setId(String value) {
        this.id = value;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public void setPersonId(String value) {
        this.personId = value;
    }

    public void setPreviousValue(Double previousValue) {
        this.previousValue = previousValue;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    //endregion
}
