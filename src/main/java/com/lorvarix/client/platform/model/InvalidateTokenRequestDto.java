/*
 * Carries one token string as a Gson-mapped request body. equals and hashCode both pass that
 * single field to ObjectUtils.a, so the two stay in step. toString leaves null and multi-line
 * values to toIndentedString.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import d.c.b.a.a.ObjectUtils;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class InvalidateTokenRequestDto {
  /**
   * Starts null, so a request built without setToken serializes with no usable token value.
   */
  @SerializedName("token")
  private String token = null;

  /**
   * Renders null as the text "null" and shifts every line after the first four spaces right, so
   * nested text lines up under its label; for example "a\nb" becomes "a\n    b".
   */
  private String toIndentedString(Object object) {
    if (object == null)
      return "null"; 
    return object.toString().replace("\n", "\n    ");
  }

  public boolean equals(Object object) {
    if (this == object)
      return true; 
    // Requires the exact class, so a subclass instance never equals this one.
    if (object == null || InvalidateTokenRequestDto.class != object.getClass())
      return false; 
    InvalidateTokenRequestDto other = (InvalidateTokenRequestDto)object;
    return ObjectUtils.a(this.token, other.token);
  }

  @ApiModelProperty("")
  public String getToken() {
    return this.token;
  }

  public int hashCode() {
    Object[] values = new Object[1];
    values[0] = this.token;
    return ObjectUtils.a(values);
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("class InvalidateTokenRequestDto {\n");
    stringBuilder.append("    token: ").append(toIndentedString(this.token)).append("\n");
    return stringBuilder.toString();
  }
}
