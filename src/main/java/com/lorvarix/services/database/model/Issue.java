/*
 * Holds one issue record: an int id, an asset id, a topic id, a name, a description, an order
 * value and a backend identifier. All of them are exposed through plain getters and setters that
 * store whatever they are given without checks. Nothing in the class ties these fields to the
 * provider URI, which it shares with all four operations.
 */
package com.lorvarix.services.database.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

/**
 * Provider-backed model: insert, query, update and delete all use one URI under the
 * "com.lorvarix.provider" authority, with NAME as the path.
 */
public class Issue extends BaseProviderModel {
    public static final String NAME = "Issue";
    public static final Uri CONTENT_URI = ContentUtils.buildUriWithAuthority("com.lorvarix.provider", NAME);
    /**
     * Primitive ints start at 0, so id, order and topicId read as 0 until they are set, never as
     * null.
     */
    private int id;

    private String assetId;

    private String description;

    private String name;

    private int order;

    private int topicId;

    /**
     * Kept as a String separate from the int id, so the two identifiers are set independently of
     * each other.
     */
    private String backendID;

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

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackendID() {
        return backendID;
    }

    public void setBackendID(String backendID) {
        this.backendID = backendID;
    }
}
