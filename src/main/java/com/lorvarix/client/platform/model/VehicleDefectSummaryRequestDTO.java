/*
 * Carries one fromDate string, serialized by Gson under the same key; equality, hashing and
 * printing depend on that field alone.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class VehicleDefectSummaryRequestDTO {
    @SerializedName("fromDate")
    @Expose
    private String fromDate;

    public VehicleDefectSummaryRequestDTO(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || VehicleDefectSummaryRequestDTO.class != o.getClass()) return false;
        VehicleDefectSummaryRequestDTO that = (VehicleDefectSummaryRequestDTO) o;
        return Objects.equals(fromDate, that.fromDate);
    }

    @Override
    public int hashCode() {
        // Objects.hash over a single value gives 31 plus its hash code, so a null fromDate hashes
        // to 31.
        return Objects.hash(fromDate);
    }

    @Override
    public String toString() {
        // A null fromDate prints as fromDate='null', quotes included.
        return "VehicleDefectSummaryRequestDTO{" +
                "fromDate='" + fromDate + '\'' +
                '}';
    }
}
