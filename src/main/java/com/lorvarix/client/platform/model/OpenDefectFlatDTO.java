/*
 * Describes one row of a flattened defect list, where a row is either a header carrying header
 * text or a defect carrying its description, date, photo id, id, status and flags. All fields are
 * final and set once in the constructor, and there are only getters, so an instance never changes
 * after creation. With no equals or hashCode, two rows are equal only when they are the same
 * object.
 */
package com.lorvarix.client.platform.model;

import java.io.Serializable;

public class OpenDefectFlatDTO implements Serializable {

    private final boolean isHeader;

    private final String header;

    private final String description;

    private final String date;

    private final boolean isCritical;

    private final String photoId;

    private final String id;

    private final String status;

    private final boolean closeableByDriver;

    /**
     * Arguments come in the order date, photo, isCritical, which differs from the field order, so
     * positional calls must follow this signature; the photo argument is stored as photoId.
     */
    public OpenDefectFlatDTO(boolean isHeader, String header, String description, String date, String photo, boolean isCritical, String id, String status, boolean closeableByDriver) {
        this.isHeader = isHeader;
        this.header = header;
        this.description = description;
        this.date = date;
        this.isCritical = isCritical;
        this.photoId = photo;
        this.id = id;
        this.status = status;
        this.closeableByDriver = closeableByDriver;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public String getHeader() {
        return header;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getPhotoId() {
        return photoId;
    }

    public boolean isCritical() {
        return isCritical;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public boolean isCloseableByDriver() {
        return closeableByDriver;
    }
}
