/*
 * Holds the reply to a Google sign-on request: a redirect URL, a numeric return code and an error
 * code string, which Gson binds to capitalised JSON keys. Callers read the fields through plain
 * accessors, and equals, hashCode and toString cover all three.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "")
public class LogonGoogleResult  {
  /**
   * The JSON key starts with a capital O and the field does not, so Gson needs the annotation to
   * fill this field.
   */
  @SerializedName("OAuthRedirectUrl")
  private String oAuthRedirectUrl = null;

  /**
   * Primitive int, so it reads 0 when never set or absent from the JSON, rather than null.
   */
  @SerializedName("ReturnCode")
  private int returnCode;

  /**
   * Starts as an empty string, so until it is set toString shows an empty value rather than null.
   */
  @SerializedName("ErrorCode")
  private String errorCode = "";

  @ApiModelProperty(value = "")
  public String getoAuthRedirectUrl() {
    return oAuthRedirectUrl;
  }
  public void setoAuthRedirectUrl(String oAuthRedirectUrl) {
    this.oAuthRedirectUrl = oAuthRedirectUrl;
  }

  @ApiModelProperty(value = "")
  public int getReturnCode() {
    return returnCode;
  }
  public void setReturnCode(int returnCode) {
    this.returnCode = returnCode;
  }

  @ApiModelProperty(value = "")
  public String getErrorCode() {
    return errorCode;
  }
  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
        return true;
      }
    if (o == null || getClass() != o.getClass()) {
        return false;
      }
    LogonGoogleResult logonGoogleResult = (LogonGoogleResult) o;
    // Objects.equals boxes both ints to Integer, whose equals compares their values.
    return Objects.equals(oAuthRedirectUrl,logonGoogleResult.oAuthRedirectUrl)
        && Objects.equals(returnCode,logonGoogleResult.returnCode)
        && Objects.equals(errorCode,logonGoogleResult.errorCode);
  }

  @Override
  public int hashCode() {
    // The fields are listed in a different order from equals, which changes only the hash value
    // and not its agreement with equals.
    return Objects.hash(oAuthRedirectUrl, errorCode, returnCode);
  }


  @Override
  public String toString()  {
    return "class LogonGoogleResult {\n" +
    "    OAuthRedirectUrl: " + toIndentedString(oAuthRedirectUrl) + "\n" +
    "    ReturnCode: " + toIndentedString(returnCode) + "\n" +
    "    ErrorCode: " + toIndentedString(errorCode) + "\n" +
    "}";
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
