/*
 * Models one item as ten Gson fields: id, status, description, issue topic and description, photo
 * id, submitted date, two boolean flags and a list of HistoryDTO entries, all marked @Expose.
 * equals and hashCode cover the same ten fields through java.util.Objects, so they agree with each
 * other. toString prints every field on a single line.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class ItemDetailDTO {
  /**
   * Primitive boolean defaults to false, so a JSON body missing this key yields false rather than
   * null.
   */
  @Expose
  @SerializedName("closeableByDriver")
  private boolean closeableByDriver;
  
  @Expose
  @SerializedName("critical")
  private boolean critical;
  
  @Expose
  @SerializedName("description")
  private String description;
  
  @Expose
  @SerializedName("id")
  private String id;
  
  @Expose
  @SerializedName("issueDescription")
  private String issueDescription;
  
  @Expose
  @SerializedName("issueTopic")
  private String issueTopic;
  
  @Expose
  @SerializedName("photoId")
  private String photoId;
  
  @Expose
  @SerializedName("status")
  private String status;
  
  /**
   * Kept as raw text; nothing here parses or validates it as a date.
   */
  @Expose
  @SerializedName("submittedDate")
  private String submittedDate;
  
  /**
   * Starts null rather than empty, so getHistory can return null. setHistory stores the caller's
   * list reference, so later changes to that list show through here and alter equals and hashCode.
   */
  @Expose
  @SerializedName("history")
  private List<HistoryDTO> history = null;
  
  public boolean equals(Object object) {
    boolean result = true;
    if (this == object)
      return true; 
    // Requires the exact class; subclass instances never match.
    if (object == null || ItemDetailDTO.class != object.getClass())
      return false; 
    ItemDetailDTO other = (ItemDetailDTO)object;
    // The chain stops at the first differing field. Objects.equals treats two nulls as equal, and
    // history compares through List.equals: same size, with equal elements in the same order. The
    // booleans are boxed only to fit Objects.equals, so the result is the same as comparing with
    // ==.
    if (!Objects.equals(this.submittedDate, other.submittedDate) || 
      !Objects.equals(this.description, other.description) || 
      !Objects.equals(this.issueTopic, other.issueTopic) || 
      !Objects.equals(this.issueDescription, other.issueDescription) || 
      !Objects.equals(this.photoId, other.photoId) || 
      !Objects.equals(this.history, other.history) || 
      !Objects.equals(this.id, other.id) || 
      !Objects.equals(this.status, other.status) || 
      !Objects.equals(Boolean.valueOf(this.closeableByDriver), Boolean.valueOf(other.closeableByDriver)) || 
      !Objects.equals(Boolean.valueOf(this.critical), Boolean.valueOf(other.critical)))
      result = false; 
    return result;
  }
  
  public String getDescription() {
    return this.description;
  }
  
  public List<HistoryDTO> getHistory() {
    return this.history;
  }
  
  public String getId() {
    return this.id;
  }
  
  public String getIssueDescription() {
    return this.issueDescription;
  }
  
  public String getIssueTopic() {
    return this.issueTopic;
  }
  
  public String getPhotoId() {
    return this.photoId;
  }
  
  public String getStatus() {
    return this.status;
  }
  
  public String getSubmittedDate() {
    return this.submittedDate;
  }
  
  /**
   * Hashes the same ten fields that equals compares, in a different order; order changes the
   * number but not its agreement with equals. Adding an entry to the stored history list changes
   * the hash.
   */
  public int hashCode() {
    return Objects.hash(new Object[] { this.submittedDate, this.description, this.issueTopic, this.issueDescription, this.photoId, this.history, Boolean.valueOf(this.critical), this.id, this.status, Boolean.valueOf(this.closeableByDriver) });
  }
  
  public boolean isCloseableByDriver() {
    return this.closeableByDriver;
  }
  
  public boolean isCritical() {
    return this.critical;
  }
  
  public void setCloseableByDriver(boolean closeableByDriver) {
    this.closeableByDriver = closeableByDriver;
  }
  
  public void setCritical(boolean critical) {
    this.critical = critical;
  }
  
  public void setDescription(String description) {
    this.description = description;
  }
  
  public void setHistory(List<HistoryDTO> history) {
    this.history = history;
  }
  
  public void setId(String id) {
    this.id = id;
  }
  
  public void setIssueDescription(String issueDescription) {
    this.issueDescription = issueDescription;
  }
  
  public void setIssueTopic(String issueTopic) {
    this.issueTopic = issueTopic;
  }
  
  public void setPhotoId(String photoId) {
    this.photoId = photoId;
  }
  
  public void setStatus(String status) {
    this.status = status;
  }
  
  public void setSubmittedDate(String submittedDate) {
    this.submittedDate = submittedDate;
  }
  
  /**
   * Builds a single line; the first five string fields are quoted. history prints through the
   * list's own toString, giving for example "[]" when empty or "null" when unset.
   */
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("ItemDetailDTO{submittedDate='");
    stringBuilder.append(this.submittedDate);
    stringBuilder.append('\'');
    stringBuilder.append(", description='");
    stringBuilder.append(this.description);
    stringBuilder.append('\'');
    stringBuilder.append(", issueTopic='");
    stringBuilder.append(this.issueTopic);
    stringBuilder.append('\'');
    stringBuilder.append(", issueDescription='");
    stringBuilder.append(this.issueDescription);
    stringBuilder.append('\'');
    stringBuilder.append(", photoId='");
    stringBuilder.append(this.photoId);
    stringBuilder.append('\'');
    stringBuilder.append(", history=");
    stringBuilder.append(this.history);
    stringBuilder.append(", id=");
    stringBuilder.append(this.id);
    stringBuilder.append(", status=");
    stringBuilder.append(this.status);
    stringBuilder.append(", closeableByDriver=");
    stringBuilder.append(this.closeableByDriver);
    stringBuilder.append(", critical=");
    stringBuilder.append(this.critical);
    stringBuilder.append('}');
    return stringBuilder.toString();
  }
}
