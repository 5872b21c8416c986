/*
 * Carries one errorMsg string as a Gson-mapped response body, and all equality, hashing and text
 * output depend on that field alone. equals and hashCode pass the same field to ObjectUtils.a, so
 * they stay consistent with each other.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import d.c.b.a.a.ObjectUtils;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class InvalidateTokenResponseDto {
  /**
   * Null until Gson fills it from the "errorMsg" key or setErrorMsg is called, and it stays null
   * when that key is absent.
   */
  @SerializedName("errorMsg")
  private String errorMsg = null;

  /**
   * Prints null as "null" and indents every line after the first by four spaces; for example
   * "x\ny" becomes "x\n    y".
   */
  private String toIndentedString(Object object) {
    if (object == null)
      return "null"; 
    return object.toString().replace("\n", "\n    ");
  }

  public boolean equals(Object object) {
    if (this == object)
      return true; 
    // Uses an exact class match, so subclasses never compare equal to this type.
    if (object == null || InvalidateTokenResponseDto.class != object.getClass())
      return false; 
    InvalidateTokenResponseDto other = (InvalidateTokenResponseDto)object;
    return ObjectUtils.a(this.errorMsg, other.errorMsg);
  }

  @ApiModelProperty("")
  public String getErrorMsg() {
    return this.errorMsg;
  }

  public int hashCode() {
    Object[] values = new Object[1];
    values[0] = this.errorMsg;
    return ObjectUtils.a(values);
  }

  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("class InvalidateTokenResponseDto {\n");
    stringBuilder.append("    token: ").append(toIndentedString(this.errorMsg)).append("\n");
    return stringBuilder.toString();
  }
}
