/*
 * Holds the body for changing a defect's status: the new status, notes, repair and submission
 * dates, a signature with its data, and the ids of photos for closing it. Every field starts
 * non-null, with the strings empty, the signature data a fresh object and the photo list a new
 * empty ArrayList, so a partly filled request still writes each field.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DefectStatusRequestDTO {

    /**
     * Every field except closingDefectPhotoIds has package access, so code in this package can
     * read or set them without the accessors.
     */
    @SerializedName("status")
    String status = "";

    @SerializedName("notes")
    String notes = "";

    @SerializedName("repairDate")
    String repairDate = "";

    /**
     * Gson writes this field under the value name, which ends in a space; when reading, it accepts
     * either that name or the alternate without the space.
     */
    @SerializedName(value = "submittedDate ", alternate = {"submittedDate"})
    String submittedDate = "";

    @SerializedName("signature")
    String signature = "";

    @SerializedName("signatureData")
    SignatureDataDTO signatureData = new SignatureDataDTO();

    @SerializedName("closingDefectPhotoIds")
    private List<String> closingDefectPhotoIds = new ArrayList<>();

    public List<String> getClosingDefectPhotoIds() {

        return closingDefectPhotoIds;
    }

    public String getNotes() {

        return notes;
    }

    public String getRepairDate() {

        return repairDate;
    }

    public String getSignature() {

        return signature;
    }

    public SignatureDataDTO getSignatureData() {

        return signatureData;
    }

    public String getStatus() {

        return status;
    }

    public String getSubmittedDate() {

        return submittedDate;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes through either reference show in
     * both.
     */
    public void setClosingDefectPhotoIds(List<String> pClosingDefectPhotoIds) {

        closingDefectPhotoIds = pClosingDefectPhotoIds;
    }

    public void setNotes(String notes) {

        this.notes = notes;
    }

    public void setRepairDate(String repairDate) {

        this.repairDate = repairDate;
    }

    public void setSignature(String signature) {

        this.signature = signature;
    }

    public void setSignatureData(SignatureDataDTO pSignatureData) {

        signatureData = pSignatureData;
    }

    public void setStatus(String status) {

        this.status = status;
    }

    public void setSubmittedDate(String submittedDate) {

        this.submittedDate = submittedDate;
    }

    @Override
    public String toString() {

        return "DefectStatusRequestDTO{" + "status='" + status + '\'' + ", notes='" + notes + '\'' + ", repairDate='"
                + repairDate + '\'' + ", signature='" + signature + '\'' + ", signatureData=" + signatureData
                + ", closingDefectPhotoIds=" + closingDefectPhotoIds + '}';
    }

    /**
     * submittedDate takes no part here or in equals and toString, so two requests that differ only
     * in that field compare equal and hash alike.
     */
    @Override
    public int hashCode() {

        return Objects.hash(status, notes, repairDate, signature, signatureData, closingDefectPhotoIds);
    }

    /**
     * The negated chain is true only when all of the first five fields match under Objects.equals,
     * and the photo list must then match as well; an object of another class, including a
     * subclass, is never equal.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (o == null || DefectStatusRequestDTO.class != o.getClass())
            return false;

        final DefectStatusRequestDTO that = (DefectStatusRequestDTO) o;

        return !(!Objects.equals(status, that.status) || !Objects.equals(notes, that.notes)
                || !Objects.equals(repairDate, that.repairDate) || !Objects.equals(signature, that.signature)
                        || !Objects.equals(signatureData, that.signatureData))
                && Objects.equals(closingDefectPhotoIds, that.closingDefectPhotoIds);
    }
}
