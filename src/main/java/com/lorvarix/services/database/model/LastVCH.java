/*
 * Holds one record of a person id, vehicle name, driver name and a raw JSON string, keyed by a
 * String id. It is persisted through a content provider rather than directly: the insert, update,
 * delete and query URIs all return the same CONTENT_URI. LastVCH_Table maps these fields to the
 * `LastVCH` table columns.
 */
package com.lorvarix.services.database.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

/**
 * Provider-backed model. All four operations use one content URI under the
 * "com.lorvarix.provider" authority, so they share one provider path.
 */
public class LastVCH extends BaseProviderModel {

    /**
     * Serves as the path segment of CONTENT_URI, so changing it moves the provider path for every
     * operation at once.
     */
    public static final String NAME = "LastVCH";
    public static final Uri CONTENT_URI = ContentUtils.buildUriWithAuthority(
            "com.lorvarix.provider", NAME);

    //region fields

    private String id = null;
    /**
     * All fields start as null and are stored in nullable TEXT columns; only id is used to find
     * the row again.
     */
    private String personId = null;
    private String vehicleName = null;
    private String driverName = null;
    /**
     * Stored and returned as plain text; nothing in this class parses it.
     */
    private String json = null;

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

    public String getDriverName() {
        return driverName;
    }

    public String getId() {
        return id;
    }

    public String getJson() {
        return json;
    }

    public String getPersonId() {
        return personId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setDriverName(String value) {
        this.driverName = value;
    }

    public void setId(String value) {
        this.id = value;
    }

    public void setJson(String value) {
        this.json = value;
    }

    public void setPersonId(String value) {
        this.personId = value;
    }

    public void setVehicleName(String value) {
        this.vehicleName = value;
    }

    @Override
    public String toString() {
        // Prints every field, json included; a null field shows as 'null' inside the quotes.
        return "LastVCH{" +
                "id='" + id + '\'' +
                ", personId='" + personId + '\'' +
                ", vehicleName='" + vehicleName + '\'' +
                ", driverName='" + driverName + '\'' +
                ", json='" + json + '\'' +
                '}';
    }


    //endregion
}
