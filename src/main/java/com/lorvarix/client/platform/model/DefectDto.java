/*
 * Holds one vehicle defect as JSON maps it: whether another party caused it, a description, the
 * ids of its photos, whether the vehicle is safe to drive, and a status string. Gson fills and
 * reads the five private fields by their serialized names, and callers use the getters and
 * setters. equals and hashCode both cover all five fields, so an instance used as a hash key must
 * not change while it is stored.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DefectDto {

    /**
     * These are status strings the class names, but status is a plain String and nothing here
     * checks it against them.
     */
    public static String STATUS_MAJOR = "MAJOR";
    public static String STATUS_MINOR = "MINOR";
    public static String STATUS_NA = "NA";

    /**
     * Expose only matters when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; each of the five fields carries it, so all of them
     * still take part then.
     */
    @Expose
    @SerializedName("causedByOther")
    private Boolean causedByOther;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("photoIds")
    private List<String> photoIds;

    @Expose
    @SerializedName("safeToDrive")
    private Boolean safeToDrive;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Uses instanceof, so an instance of a subclass can compare equal; a field pair counts as
     * equal when both are null or when equals holds.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (!(o instanceof DefectDto))
            return false;

        DefectDto that = (DefectDto) o;

        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (causedByOther != null ? !causedByOther.equals(that.causedByOther) : that.causedByOther != null)
            return false;
        if (safeToDrive != null ? !safeToDrive.equals(that.safeToDrive) : that.safeToDrive != null)
            return false;
        if (status != null ? !status.equals(that.status) : that.status != null)
            return false;
        return photoIds != null ? photoIds.equals(that.photoIds) : that.photoIds == null;

    }

    public Boolean getCausedByOther() {

        return causedByOther;
    }

    public String getDescription() {

        return description;
    }

    public List<String> getPhotoIds() {

        return photoIds;
    }

    public Boolean getSafeToDrive() {

        return safeToDrive;
    }

    public String getStatus() {

        return status;
    }

    /**
     * Folds the same five fields in a fixed order with multiplier 31, with null counting as 0;
     * with only safeToDrive set to TRUE, the steps give 0, 0, 1231, 38161 and 1182991.
     */
    @Override
    public int hashCode() {

        int result = description != null ? description.hashCode() : 0;
        result = 31 * result + (causedByOther != null ? causedByOther.hashCode() : 0);
        result = 31 * result + (safeToDrive != null ? safeToDrive.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (photoIds != null ? photoIds.hashCode() : 0);
        return result;
    }

    public void setCausedByOther(Boolean causedByOther) {

        this.causedByOther = causedByOther;
    }

    public void setDescription(String description) {

        this.description = description;
    }

    public void setPhotoIds(List<String> photoIds) {

        this.photoIds = photoIds;
    }

    public void setSafeToDrive(Boolean safeToDrive) {

        this.safeToDrive = safeToDrive;
    }

    public void setStatus(String status) {

        this.status = status;
    }

    @Override
    public String toString() {

        return "DefectDto{" + "description='" + description + "'\n" + ", causedByOther=" + causedByOther + "\n"
                + ", safeToDrive=" + safeToDrive + "\n" + ", status='" + status + "'\n" + ", photoId='" + photoIds
                + "'\n" + '}';
    }
}
