/*
 * Carries the query for a page of vehicle journeys: a date range, a group id and paging values,
 * bound to JSON keys by Gson. Its accessors override those of JourneyDetailRequest and only read
 * or write fields, so nothing checks that startDate precedes endDate or that the paging values are
 * positive. Equality, hashing and toString use only the five fields declared here, following the
 * journey record's pattern.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

@ApiModel(description = "")
public class JourneyDetailVehicleRequestDto extends JourneyDetailRequest  {
  /**
   * pageSize and pageIndex are boxed and start null, so a request built without setting them
   * carries no paging values at all.
   */
  @SerializedName("pageSize")
  private Integer pageSize = null;

  @SerializedName("endDate")
  private Date endDate = null;

  @SerializedName("pageIndex")
  private Integer pageIndex = null;

  @SerializedName("startDate")
  private Date startDate = null;

  @SerializedName("groupId")
  private String groupId = null;

  @Override
  @ApiModelProperty(value = "")
  public Integer getPageSize() {
    return pageSize;
  }
  @Override
  public void setPageSize(Integer pageSize) {
    this.pageSize = pageSize;
  }

  @Override
  @ApiModelProperty(value = "")
  public Date getEndDate() {
    return endDate;
  }
  @Override
  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }

  @Override
  @ApiModelProperty(value = "")
  public Integer getPageIndex() {
    return pageIndex;
  }
  @Override
  public void setPageIndex(Integer pageIndex) {
    this.pageIndex = pageIndex;
  }

  @Override
  @ApiModelProperty(value = "")
  public Date getStartDate() {
    return startDate;
  }
  @Override
  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

  @Override
  @ApiModelProperty(value = "")
  public String getGroupId() {
    return groupId;
  }
  @Override
  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }


  /**
   * Two requests with the same paging, dates and group are equal; parent fields are not compared,
   * and a subclass instance never matches because getClass must be identical.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
        return true;
      }
    if (o == null || getClass() != o.getClass()) {
        return false;
      }
    JourneyDetailVehicleRequestDto vehicleRequestDto = (JourneyDetailVehicleRequestDto) o;
    return Objects.equals(pageSize,vehicleRequestDto.pageSize)
        && Objects.equals(endDate,vehicleRequestDto.endDate)
        && Objects.equals(pageIndex,vehicleRequestDto.pageIndex)
        && Objects.equals(startDate,vehicleRequestDto.startDate)
        && Objects.equals(groupId,vehicleRequestDto.groupId);
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equals, so equal requests hash alike.
    return Objects.hash(pageSize, endDate, pageIndex, startDate, groupId);
  }


  @Override
  public String toString()  {
    return "class JourneyDetailVehicleRequestDto {\n" +
           "    " + toIndentedString(super.toString()) + "\n" +
    "    pageSize: " + toIndentedString(pageSize) + "\n" +
    "    endDate: " + toIndentedString(endDate) + "\n" +
    "    pageIndex: " + toIndentedString(pageIndex) + "\n" +
    "    startDate: " + toIndentedString(startDate) + "\n" +
    "    groupId: " + toIndentedString(groupId) + "\n" +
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
