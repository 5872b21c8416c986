/*
 * Carries a request to change a person's email address together with an approver's email address,
 * which Gson binds to the keys emailAddress and approverEmailAddress. Both start null and are set
 * through plain setters with no format check, so any string, empty or null, passes through
 * unchanged. Equality, hashing and toString use both fields, and toString runs each through
 * toIndentedString so that a null shows as the text null.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "")
public class PersonEmailUpdateRequestDto  {
  @SerializedName("emailAddress")
  private String emailAddress = null;

  @SerializedName("approverEmailAddress")
  private String approverEmailAddress = null;

  @ApiModelProperty(value = "")
  public String getEmailAddress() {
    return emailAddress;
  }
  public void setEmailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
  }

  @ApiModelProperty(value = "")
  public String getApproverEmailAddress() {
    return approverEmailAddress;
  }
  public void setApproverEmailAddress(String approverEmailAddress) {
    this.approverEmailAddress = approverEmailAddress;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
        return true;
      }
    if (o == null || getClass() != o.getClass()) {
        return false;
      }
    PersonEmailUpdateRequestDto personEmailUpdateRequestDto = (PersonEmailUpdateRequestDto) o;
    // Two requests are equal only when both addresses match, compared case-sensitively by
    // String.equals, so "A@x" and "a@x" differ.
    return Objects.equals(emailAddress,personEmailUpdateRequestDto.emailAddress)
        && Objects.equals(approverEmailAddress,personEmailUpdateRequestDto.approverEmailAddress);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal requests hash alike.
    return Objects.hash(emailAddress, approverEmailAddress);
  }


  @Override
  public String toString()  {
    return "class PersonEmailUpdateRequestDto {\n" +
    "    emailAddress: " + toIndentedString(emailAddress) + "\n" +
    "    approverEmailAddress: " + toIndentedString(approverEmailAddress) + "\n" +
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
