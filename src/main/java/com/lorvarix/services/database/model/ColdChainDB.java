/*
 * Holds one ColdChain record as a DBFlow model that is also reachable through the app's content
 * provider: a text key, person and asset text, two Dates, event key and label text, a label, a
 * unit, a Double value and an Integer order. The class annotations place the table in
 * LorvarixDatabase and register a provider endpoint. Each column is a private field with plain get
 * and set accessors. BaseProviderModel routes insert, query, update and delete through the URI
 * overrides.
 */
package com.lorvarix.services.database.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.annotation.provider.TableEndpoint;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.util.Date;

/**
 * With orderedCursorLookUp set, cursor columns are read by position in field-declaration order
 * rather than by name, so a query feeding this model must return its columns in that order.
 */
@TableEndpoint(name = ColdChainDB.NAME,
        contentProvider = DataBaseContentProvider.class,
        contentProviderName = DataBaseContentProvider.NAME_OF_PROVIDER)
@Table(database = LorvarixDatabase.class, orderedCursorLookUp = true)
public class ColdChainDB extends BaseProviderModel {

    /**
     * Serves as both the endpoint name and the path segment of CONTENT_URI.
     */
    public static final String NAME = "ColdChain";
    /**
     * Built as the "com.lorvarix.provider" authority plus NAME. The insert, query, update and
     * delete URIs all return this one URI.
     */
    public static final Uri CONTENT_URI =
            ContentUtils.buildUriWithAuthority("com.lorvarix.provider", NAME);
    public static final String FEATURE_KEY = "map_tracking_container";
    /**
     * A caller-assigned text key. Unlike an integer auto-increment key, nothing fills it on
     * insert, so it must be set before saving.
     */
    @PrimaryKey
    @Column
    private String id;
    @Column
    private String personId;
    @Column
    private String assetName;
    @Column
    private Date eventDateTime;
    @Column
    private Date date;
    @Column
    private String eventKey;
    @Column
    private String eventLabel;
    @Column
    private String label;
    @Column
    private String unit;
    /**
     * Boxed so the column can hold NULL; getValue may return null.
     */
    @Column
    private Double value;
    /**
     * Also boxed, so a missing order is null rather than 0.
     */
    @Column
    private Integer order;


    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(final String assetName) {
        this.assetName = assetName;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    public Date getEventDateTime() {
        return eventDateTime;
    }

    public void setEventDateTime(final Date eventDateTime) {
        this.eventDateTime = eventDateTime;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(final String eventKey) {
        this.eventKey = eventKey;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public void setEventLabel(final String eventLabel) {
        this.eventLabel = eventLabel;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(final String personId) {
        this.personId = personId;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(final String unit) {
        this.unit = unit;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(final Double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and null fields print as the word null,
        // without quotes.
        return "ColdChainDB{" +
                "id='" + id + '\'' +
                ", personId='" + personId + '\'' +
                ", assetName='" + assetName + '\'' +
                ", eventDateTime=" + eventDateTime +
                ", date=" + date +
                ", eventKey='" + eventKey + '\'' +
                ", eventLabel='" + eventLabel + '\'' +
                ", label='" + label + '\'' +
                ", unit='" + unit + '\'' +
                ", value=" + value +
                ", order=" + order +
                '}';
    }
}
