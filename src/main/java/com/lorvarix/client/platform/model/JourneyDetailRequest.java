/*
 * Holds a journey request's filter and paging values as a mutable bean whose five fields map to
 * JSON keys through Gson's @SerializedName. Values pass through the setters and getters unchanged.
 * equals and hashCode compare the same five fields, and toString prints them one per line.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import d.c.b.a.a.Objects;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel(description = "")
public class JourneyDetailRequest {

    /**
     * The fields are boxed and start as null, so an unset value can be told apart from zero; a
     * null page size or index throws NullPointerException if a caller auto-unboxes it to int.
     */
    @SerializedName("endDate")
    private Date endDate = null;
    @SerializedName("groupId")
    private String groupId = null;
    @SerializedName("pageIndex")
    private Integer pageIndex = null;
    @SerializedName("pageSize")
    private Integer pageSize = null;
    @SerializedName("startDate")
    private Date startDate = null;

    public JourneyDetailRequest() {
        super();
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // getClass is used rather than instanceof, so a JourneyDetailDriverRequestDto never equals
        // an instance of this class, even with matching values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JourneyDetailRequest journeyDetailRequest = (JourneyDetailRequest) o;
        return Objects.equals(endDate, journeyDetailRequest.endDate) &&
                Objects.equals(groupId, journeyDetailRequest.groupId) &&
                Objects.equals(pageIndex, journeyDetailRequest.pageIndex) &&
                Objects.equals(pageSize, journeyDetailRequest.pageSize) &&
                Objects.equals(startDate, journeyDetailRequest.startDate);
    }

    @ApiModelProperty(value = "")
    public Date getEndDate() {
        return endDate;
    }

    @ApiModelProperty(value = "")
    public String getGroupId() {
        return groupId;
    }

    @ApiModelProperty(value = "")
    public Integer getPageIndex() {
        return pageIndex;
    }

    @ApiModelProperty(value = "")
    public Integer getPageSize() {
        return pageSize;
    }

    @ApiModelProperty(value = "")
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. Mutating any of them while the object sits in a
        // hash-based collection leaves it in the wrong bucket, where it cannot be found.
        return Objects.hash(endDate, groupId, pageIndex, pageSize, startDate);
    }

    /**
     * Setters are plain assignments with no checks, so a startDate later than endDate, or a
     * negative page, is kept as given. Dates are stored by reference, so later changes to the
     * caller's Date show through here.
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public String toString() {

        // Null fields print as the word null, and multi-line values get four extra spaces after
        // each newline, so nested text stays aligned under its field name.
        return "class JourneyDetailRequest {\n" +
                "    endDate: " + toIndentedString(endDate) + "\n" +
                "    groupId: " + toIndentedString(groupId) + "\n" +
                "    pageIndex: " + toIndentedString(pageIndex) + "\n" +
                "    pageSize: " + toIndentedString(pageSize) + "\n" +
                "    startDate: " + toIndentedString(startDate) + "\n" +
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
