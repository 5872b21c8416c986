/*
 * Models one issue report as seven Gson fields: name, description, issueId, a success flag, a
 * DefectDto, a timestamp string and a checkResult string. equals and hashCode cover the same seven
 * fields with explicit null checks, so two reports match only when every field matches. The RESULT
 * constants give fixed strings for checkResult, but the setter accepts any string. toString puts
 * each field on its own line.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IssueReqDto {
  /**
   * Plain string codes; checkResult is typed as String, so nothing in this class limits it to
   * these four values.
   */
  public static final String RESULT_CRITICAL = "CRITICAL_FAIL";
  
  public static final String RESULT_FAIL = "FAIL";
  
  public static final String RESULT_N_A = "N_A";
  
  public static final String RESULT_PASS = "PASS";
  
  @Expose
  @SerializedName("checkResult")
  private String checkResult;
  
  @Expose
  @SerializedName("defect")
  private DefectDto defect;
  
  @Expose
  @SerializedName("description")
  private String description;
  
  @Expose
  @SerializedName("issueId")
  private String issueId;
  
  @Expose
  @SerializedName("name")
  private String name;
  
  /**
   * Boxed Boolean, so absent JSON leaves it null rather than false, and null is a distinct value
   * in equals and hashCode.
   */
  @Expose
  @SerializedName("success")
  private Boolean success;
  
  /**
   * Kept as raw text; no date parsing or format check happens here.
   */
  @Expose
  @SerializedName("timestamp")
  private String timestamp;
  
  public boolean equals(Object object) {
    if (this == object)
      return true; 
    // Uses instanceof rather than an exact class check, so a subclass instance can compare equal.
    // Each block below returns false at the first mismatch, and two nulls count as equal.
    if (!(object instanceof IssueReqDto))
      return false; 
    IssueReqDto other = (IssueReqDto)object;
    String text = this.name;
    if (text != null) {
      if (!text.equals(other.name))
        return false; 
    } else {
      if (other.name != null)
        return false; 
    } 
    text = this.description;
    if (text != null) {
      if (!text.equals(other.description))
        return false; 
    } else {
      if (other.description != null)
        return false; 
    } 
    Boolean successValue = this.success;
    if (successValue != null) {
      if (!successValue.equals(other.success))
        return false; 
    } else {
      if (other.success != null)
        return false; 
    } 
    text = this.timestamp;
    if (text != null) {
      if (!text.equals(other.timestamp))
        return false; 
    } else {
      if (other.timestamp != null)
        return false; 
    } 
    text = this.issueId;
    if (text != null) {
      if (!text.equals(other.issueId))
        return false; 
    } else {
      if (other.issueId != null)
        return false; 
    } 
    text = this.checkResult;
    if (text != null) {
      if (!text.equals(other.checkResult))
        return false; 
    } else {
      if (other.checkResult != null)
        return false; 
    } 
    // The last field decides the result directly: DefectDto's own equals when present, otherwise
    // true only if the other defect is also null.
    DefectDto defectDto = this.defect;
    if (defectDto != null)
      return defectDto.equals(other.defect);
    return other.defect == null;
  }
  
  public String getCheckResult() {
    return this.checkResult;
  }
  
  public DefectDto getDefect() {
    return this.defect;
  }
  
  public String getDescription() {
    return this.description;
  }
  
  public String getIssueId() {
    return this.issueId;
  }
  
  public String getName() {
    return this.name;
  }
  
  public Boolean getSuccess() {
    return this.success;
  }
  
  public String getTimestamp() {
    return this.timestamp;
  }
  
  /**
   * Chains the fields with multiplier 31 in the order name, description, success, issueId, defect,
   * timestamp, checkResult, and a null field adds 0. int overflow wraps silently. For example, all
   * fields null gives 0, and only checkResult "a" gives 97, the hash of "a". Because every field
   * feeds the hash, changing one after storing the object in a hash-based collection leaves it
   * under its old hash.
   */
  public int hashCode() {
    String text = this.name;
    int hash;
    if (text != null) {
      hash = text.hashCode();
    } else {
      hash = 0;
    } 
    int result = hash * 31;
    text = this.description;
    if (text != null) {
      hash = text.hashCode();
    } else {
      hash = 0;
    } 
    result = (result + hash) * 31;
    Boolean successValue = this.success;
    if (successValue != null) {
      hash = successValue.hashCode();
    } else {
      hash = 0;
    } 
    result = (result + hash) * 31;
    text = this.issueId;
    if (text != null) {
      hash = text.hashCode();
    } else {
      hash = 0;
    } 
    result = (result + hash) * 31;
    DefectDto defectDto = this.defect;
    if (defectDto != null) {
      hash = defectDto.hashCode();
    } else {
      hash = 0;
    } 
    result = (result + hash) * 31;
    text = this.timestamp;
    if (text != null) {
      hash = text.hashCode();
    } else {
      hash = 0;
    } 
    result = (result + hash) * 31;
    text = this.checkResult;
    // The last field is added without the trailing multiply by 31.
    hash = 0;
    if (text != null)
      hash = text.hashCode(); 
    return result + hash;
  }
  
  public void setCheckResult(String checkResult) {
    this.checkResult = checkResult;
  }
  
  public void setDefect(DefectDto defect) {
    this.defect = defect;
  }
  
  public void setDescription(String description) {
    this.description = description;
  }
  
  public void setIssueId(String issueId) {
    this.issueId = issueId;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public void setSuccess(Boolean success) {
    this.success = success;
  }
  
  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }
  
  /**
   * Produces eight lines, one per field plus the closing brace. name, description and issueId are
   * wrapped in single quotes, while success, defect, timestamp and checkResult are not. A null
   * field prints as "null", and defect prints via its own toString.
   */
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("IssueReqDto{");
    stringBuilder.append("name='");
    stringBuilder.append(this.name);
    stringBuilder.append('\'');
    stringBuilder.append("\n");
    stringBuilder.append(", description='");
    stringBuilder.append(this.description);
    stringBuilder.append('\'');
    stringBuilder.append("\n");
    stringBuilder.append(", issueId='");
    stringBuilder.append(this.issueId);
    stringBuilder.append('\'');
    stringBuilder.append("\n");
    stringBuilder.append(", success=");
    stringBuilder.append(this.success);
    stringBuilder.append("\n");
    stringBuilder.append(", defect=");
    stringBuilder.append(this.defect);
    stringBuilder.append("\n");
    stringBuilder.append(", timestamp=");
    stringBuilder.append(this.timestamp);
    stringBuilder.append("\n");
    stringBuilder.append(", checkResult=");
    stringBuilder.append(this.checkResult);
    stringBuilder.append("\n");
    stringBuilder.append('}');
    return stringBuilder.toString();
  }
}
