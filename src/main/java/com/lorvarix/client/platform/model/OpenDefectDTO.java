/*
 * Groups open defects under one category string with a list of item details, read from JSON by
 * Gson. Both fields carry @Expose, so they are still read and written when Gson is built to skip
 * fields without that annotation. Equality checks the category and compares the list element by
 * element through List.equals.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class OpenDefectDTO {

    @Expose
    @SerializedName("itemDetails")
    private List<ItemDetailDTO> itemDetails = null;

    @Expose
    @SerializedName("category")
    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * object.
     */
    public List<ItemDetailDTO> getItemDetails() {
        return itemDetails;
    }

    public void setItemDetails(List<ItemDetailDTO> itemDetails) {
        this.itemDetails = itemDetails;
    }


    @Override
    public String toString() {
        // The category is wrapped in single quotes, so a null category prints as 'null' and an
        // empty one as ''.
        return "OpenDefectDTO{" +
                "itemDetails=" + itemDetails +
                ", category='" + category + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OpenDefectDTO that = (OpenDefectDTO) o;
        return Objects.equals(itemDetails, that.itemDetails) &&
                Objects.equals(category, that.category);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemDetails, category);
    }
}
