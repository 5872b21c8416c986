/*
 * Holds one row of the Rankings table: a text id used as the key, a person id, a key string, and
 * four ranks. The ranks are nullable Integer, so a missing rank stays null and does not become 0.
 * All four provider operations use the same URI built from the provider authority and NAME.
 * Ranking_Table moves these fields between the model and the database through the getters and
 * setters.
 */
package com.lorvarix.services.database.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class Ranking extends BaseProviderModel {
  /**
   * The plural name matches the `Rankings` table that Ranking_Table creates and queries.
   */
  public static final String NAME = "Rankings";

  public static final Uri CONTENT_URI = ContentUtils.buildUriWithAuthority("com.lorvarix.provider", NAME);

  private String id = null;

  private String personId = null;

  private String key = null;

  /**
   * Integer rather than int lets a rank be absent; Ranking_Table binds a null here as SQL NULL and
   * reads a NULL column back as null.
   */
  private Integer rankInGroup = null;

  private Integer rankInCustomer = null;

  private Integer rankInGroupActiveDrivers = null;

  private Integer rankInCustomerActiveDrivers = null;

  @Override public Uri getDeleteUri() {
    return CONTENT_URI;
  }

  @Override public Uri getInsertUri() {
    return CONTENT_URI;
  }

  @Override public Uri getQueryUri() {
    return CONTENT_URI;
  }

  @Override public Uri getUpdateUri() {
    return CONTENT_URI;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setPersonId(String personId) {
    this.personId = personId;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setRankInGroup(Integer rankInGroup) {
    this.rankInGroup = rankInGroup;
  }

  public void setRankInCustomer(Integer rankInCustomer) {
    this.rankInCustomer = rankInCustomer;
  }

  public void setRankInGroupActiveDrivers(Integer rankInGroupActiveDrivers) {
    this.rankInGroupActiveDrivers = rankInGroupActiveDrivers;
  }

  public void setRankInCustomerActiveDrivers(Integer rankInCustomerActiveDrivers) {
    this.rankInCustomerActiveDrivers = rankInCustomerActiveDrivers;
  }

  public String getId() {
    return id;
  }

  public String getPersonId() {
    return personId;
  }

  public String getKey() {
    return key;
  }

  public Integer getRankInGroup() {
    return rankInGroup;
  }

  public Integer getRankInCustomer() {
    return rankInCustomer;
  }

  public Integer getRankInGroupActiveDrivers() {
    return rankInGroupActiveDrivers;
  }

  public Integer getRankInCustomerActiveDrivers() {
    return rankInCustomerActiveDrivers;
  }
}
