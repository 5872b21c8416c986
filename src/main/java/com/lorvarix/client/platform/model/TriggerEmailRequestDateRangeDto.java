/*
 * Carries a start and end date pair, set only through the constructor, which Gson writes under the
 * keys startDate and endDate.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class TriggerEmailRequestDateRangeDto implements Serializable {
    @SerializedName("startDate")
    private Date startDate = null;

    @SerializedName("endDate")
    private Date endDate = null;

    public TriggerEmailRequestDateRangeDto(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
