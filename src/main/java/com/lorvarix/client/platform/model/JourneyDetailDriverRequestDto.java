/*
 * Holds a driver journey request's paging and filter values (page size and index, start and end
 * Date, group id) as a Gson-mapped bean that extends JourneyDetailRequest. Its five fields
 * duplicate the superclass's private fields of the same names, and every accessor is overridden to
 * use this class's copies, so setting a value here leaves the superclass's fields untouched.
 * equals and hashCode cover only these five fields, while toString also nests super.toString().
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import d.c.b.a.a.Objects;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel(
        description = ""
)
public class JourneyDetailDriverRequestDto extends JourneyDetailRequest {

    /**
     * No value is range-checked: a null, zero or negative page size or page index is stored as
     * given.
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

    public JourneyDetailDriverRequestDto() {
        super();
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Because of the getClass test, an instance never equals a plain JourneyDetailRequest that
        // holds the same five values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JourneyDetailDriverRequestDto journeyDetailDriverRequestDto = (JourneyDetailDriverRequestDto) o;
        return Objects.equals(pageSize, journeyDetailDriverRequestDto.pageSize) &&
                Objects.equals(endDate, journeyDetailDriverRequestDto.endDate) &&
                Objects.equals(pageIndex, journeyDetailDriverRequestDto.pageIndex) &&
                Objects.equals(startDate, journeyDetailDriverRequestDto.startDate) &&
                Objects.equals(groupId, journeyDetailDriverRequestDto.groupId);
    }

    @Override
    @ApiModelProperty(value = "")
    public Date getEndDate() {
        return endDate;
    }

    @Override
    @ApiModelProperty(value = "")
    public String getGroupId() {
        return groupId;
    }

    @Override
    @ApiModelProperty(value = "")
    public Integer getPageIndex() {
        return pageIndex;
    }

    @Override
    @ApiModelProperty(value = "")
    public Integer getPageSize() {
        return pageSize;
    }

    @Override
    @ApiModelProperty(value = "")
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal requests hash alike.
        return Objects.hash(pageSize, endDate, pageIndex, startDate, groupId);
    }

    @Override
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public String toString() {

        // The nested super.toString() block reads JourneyDetailRequest's own private fields, which
        // the overriding setters in this class do not write.
        return "class JourneyDetailDriverRequestDto {\n" +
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
        // A null value prints as the word null rather than failing on o.toString().
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
