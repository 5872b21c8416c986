/*
 * Holds one row of the PhotoIds table as three nullable strings, and points all four
 * content-provider operations at the same URI built from the provider authority and the table
 * name. PhotoIds_Table reads and writes these fields through the getters and setters, and treats
 * vch_id and image_id together as the row key.
 */
package com.lorvarix.services.database.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class PhotoIds extends BaseProviderModel {
    public static final String NAME = "PhotoIds";
    /**
     * Delete, insert, query and update all return this one URI, which carries no key, so the
     * model's key values decide which row an operation touches.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUriWithAuthority("com.lorvarix.provider", NAME);

    private String vch_id = null;

    private String image_id = null;

    /**
     * photo_id is the only field outside the composite key, so an update through PhotoIds_Table
     * changes this value and leaves the row's key as it was.
     */
    private String photo_id = null;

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

    public String getVch_id() {
        return this.vch_id;
    }

    public String getImage_id() {
        return this.image_id;
    }

    public String getPhoto_id() {
        return this.photo_id;
    }

    public void setVch_id(String vch_id) {
        this.vch_id  = vch_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    @Override
    public String toString() {
        return "PhotoIds{" +
                "vch_id='" + vch_id + '\'' +
                ", image_id='" + image_id + '\'' +
                ", photo_id='" + photo_id + '\'' +
                '}';
    }
}
