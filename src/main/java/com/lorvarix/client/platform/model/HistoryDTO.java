/*
 * Holds one history record of four strings, namely notes, status, repair date and submitted date,
 * which Gson maps by their serialized names; equals and hashCode both use all four.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class HistoryDTO {

    @Expose
    @SerializedName("notes")
    private String notes;

    @Expose
    @SerializedName("repairDate")
    private String repairDate;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("submittedDate")
    private String submittedDate;

    /**
     * Requires exactly this class, and the negated chain is true only when all four fields match
     * under Objects.equals, with null matching null.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (o == null || HistoryDTO.class != o.getClass())
            return false;

        final HistoryDTO that = (HistoryDTO) o;

        return !(!Objects.equals(notes, that.notes) || !Objects.equals(status, that.status)
                || !Objects.equals(repairDate, that.repairDate) || !Objects.equals(submittedDate, that.submittedDate));
    }

    public String getNotes() {

        return notes;
    }

    public String getRepairDate() {

        return repairDate;
    }

    public String getStatus() {

        return status;
    }

    public String getSubmittedDate() {

        return submittedDate;
    }

    /**
     * Hashes the same four fields that equals compares, so equal records hash alike.
     */
    @Override
    public int hashCode() {

        return Objects.hash(notes, status, repairDate, submittedDate);
    }

    public void setNotes(String notes) {

        this.notes = notes;
    }

    public void setRepairDate(String repairDate) {

        this.repairDate = repairDate;
    }

    public void setStatus(String status) {

        this.status = status;
    }

    public void setSubmittedDate(String submittedDate) {

        this.submittedDate = submittedDate;
    }

    /**
     * Each value sits inside quotes, so a null field prints as 'null' with the quotes around it.
     */
    @Override
    public String toString() {

        return "History{" + "notes='" + notes + '\'' + ", status='" + status + '\'' + ", repairDate='" + repairDate
                + '\'' + ", submittedDate='" + submittedDate + '\'' + '}';
    }
}
