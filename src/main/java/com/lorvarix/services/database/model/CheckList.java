/*
 * Holds checklist data as a DBFlow provider-backed model whose insert, query, update and delete
 * calls all target one content URI built from a fixed authority and NAME. Its fields are reached
 * through plain getters and setters that store values as given, with no checks.
 */
package com.lorvarix.services.database.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class CheckList extends BaseProviderModel {

  public static final String NAME = "CheckList";
  /**
   * Each of the four URI getters below returns this one value, so every operation on a CheckList
   * goes to the same provider path.
   */
  public static final Uri CONTENT_URI = ContentUtils.buildUriWithAuthority("com.lorvarix.provider", CheckList.NAME);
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

  @Override
  public Uri getDeleteUri() {
    return CONTENT_URI;
  }


  /**
   * A primitive int, so an id that was never set reads as 0 rather than null.
   */
  private int id;

  private String backendID = null;

  private String vehicleType = null;
  private String lastModified = null;

  private String type = null;
  private String checkId = null;
  private String customerId = null;
  private String name = null;
  private String createdBy = null;
  /**
   * Starts as false but is a Boolean, so after setDefault(null) the isDefault() getter returns
   * null.
   */
  private Boolean isDefault = false;

  /**
   * Unlike the fields above, these three are package-private, so code in the same package can read
   * or write them without the accessors.
   */
  String assetId = null;
  String minimumDuration = null;
  String notes = null;



  public String getAssetId() {
    return assetId;
  }

  public void setAssetId(String assetId) {
    this.assetId = assetId;
  }

  public String getBackendID() {
    return backendID;
  }

  public void setBackendID(String backendID) {
    this.backendID = backendID;
  }

  public String getCheckId() {
    return checkId;
  }

  public void setCheckId(String checkId) {
    this.checkId = checkId;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  public String getCustomerId() {
    return customerId;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getLastModified() {
    return lastModified;
  }

  public void setLastModified(String lastModified) {
    this.lastModified = lastModified;
  }

  public String getMinimumDuration() {
    return minimumDuration;
  }

  public void setMinimumDuration(String minimumDuration) {
    this.minimumDuration = minimumDuration;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getNotes() {
    return notes;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getVehicleType() {
    return vehicleType;
  }

  public void setVehicleType(String vehicleType) {
    this.vehicleType = vehicleType;
  }

  public Boolean isDefault() {
    return isDefault;
  }

  public void setDefault(Boolean aDefault) {
    isDefault = aDefault;
  }

}
