/*
 * Holds one row of the Topic model: an int id and checkListId, plus backendID, name and assetId
 * strings. All four content-provider operations use one URI built from the provider authority and
 * NAME. The fields have no explicit initializers, so the ints start at 0 and the strings at null
 * until a setter runs.
 */
package com.lorvarix.services.database.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class Topic  extends BaseProviderModel {
    public static final String NAME = "Topic";

    public static final Uri CONTENT_URI =
            ContentUtils.buildUriWithAuthority("com.lorvarix.provider", NAME);

    public String getAssetId() {
        return assetId;
    }

    public String getBackendID() {
        return backendID;
    }

    /**
     * A primitive int, so an id that was never set reads as 0 and never as null.
     */
    private int id;

    private String backendID;

    /**
     * Also primitive, so getCheckListId returns 0 when nothing was set.
     */
    private int checkListId;

    private String name;

    private String assetId;

    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }


    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setBackendID(String backendID) {
        this.backendID = backendID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCheckListId(int checkListId) {
        this.checkListId = checkListId;
    }

    public int getCheckListId() {
        return checkListId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
