/*
 * Wraps one nullable gpsDistance Double as a Serializable, Gson-mapped model. equals and hashCode
 * both pass that field to ObjectUtils.a, and toString prints it inside a braced block.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import d.c.b.a.a.ObjectUtils;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Has no explicit serialVersionUID, so the JVM computes one from the class shape, and changing
 * fields can stop older serialized forms from being read.
 */
public class Journey implements Serializable {
  @SerializedName("gpsDistance")
  private Double gpsDistance = null;

  /**
   * Turns null into "null" and indents every line after the first by four spaces.
   */
  private String toIndentedString(Object object) {
    if (object == null)
      return "null"; 
    return object.toString().replace("\n", "\n    ");
  }

  public boolean equals(Object object) {
    if (this == object)
      return true; 
    // Exact class match, so subclasses never compare equal.
    if (object == null || Journey.class != object.getClass())
      return false; 
    Journey other = (Journey)object;
    return ObjectUtils.a(this.gpsDistance, other.gpsDistance);
  }

  @ApiModelProperty("")
  public Double getGpsDistance() {
    return this.gpsDistance;
  }

  public int hashCode() {
    Object[] values = new Object[1];
    values[0] = this.gpsDistance;
    return ObjectUtils.a(values);
  }

  public void setGpsDistance(Double gpsDistance) {
    this.gpsDistance = gpsDistance;
  }

  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("class Journey {\n");
    stringBuilder.append("    gpsDistance: ").append(toIndentedString(this.gpsDistance)).append("\n");
    stringBuilder.append("}");
    return stringBuilder.toString();
  }
}
