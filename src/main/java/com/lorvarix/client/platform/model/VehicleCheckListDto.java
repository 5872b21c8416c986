/*
 * Holds one vehicle checklist as a Gson-mapped data object: each field carries its JSON key, and
 * @Expose keeps it included when the Gson instance is set to handle only exposed fields. Instances
 * come from the no-argument constructor, which leaves every field null, or from the
 * eleven-argument constructor, and are then read and changed through plain getters and setters.
 * equals, hashCode and toString all walk the same eleven fields, so a new field must be added to
 * each of them and to the full constructor to keep them in step.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import d.c.b.a.a.f_2;

import java.io.Serializable;
import java.util.List;

public class VehicleCheckListDto implements Serializable {

    @SerializedName("customerId")
    @Expose
    private String customerId;

    @SerializedName("checkListType")
    @Expose
    private String checkListType;

    @SerializedName("notes")
    @Expose
    private String notes;

    /**
     * The JSON key is "default", which is a Java keyword and so cannot be a field name; Gson reads
     * and writes it through isDefault. As a Boolean it stays null when the key is absent, which is
     * distinct from false.
     */
    @SerializedName("default")
    @Expose
    private Boolean isDefault;

    /**
     * Kept as the raw string; nothing in this class parses it, so its format is whatever the
     * sender supplies.
     */
    @SerializedName("minimumDuration")
    @Expose
    private String minimumDuration;

    /**
     * The JSON key "checkList" maps onto this list of topics; it starts null rather than empty, so
     * callers must check before iterating.
     */
    @SerializedName("checkList")
    @Expose
    private List<TopicDto> topics = null;

    @SerializedName("vehicleType")
    @Expose
    private String vehicleType;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Stored as text rather than a date, so equality compares the strings: two values naming the
     * same instant in different formats are not equal.
     */
    @SerializedName("lastModifiedDate")
    @Expose
    private String lastModifiedDate;

    @SerializedName("createdBy")
    @Expose
    private String createdBy;

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Parameters run in a different order from the field declarations but match toString; several
     * neighbours are Strings, so swapping two arguments still compiles. The topics list is stored
     * by reference, so later changes the caller makes to it show through getTopics.
     */
    public VehicleCheckListDto(
            String vehicleType,
            String lastModifiedDate,
            String checkListType,
            List<TopicDto> topics,
            String id,
            String customerId,
            String name,
            String createdBy,
            Boolean isDefault,
            String minimumDuration,
            String notes) {
        this.vehicleType = vehicleType;
        this.lastModifiedDate = lastModifiedDate;
        this.checkListType = checkListType;
        this.topics = topics;
        this.id = id;
        this.customerId = customerId;
        this.name = name;
        this.createdBy = createdBy;
        this.isDefault = isDefault;
        this.minimumDuration = minimumDuration;
        this.notes = notes;
    }

    /**
     * Leaves every field null, so a checklist built this way carries no data until the setters or
     * Gson fill it.
     */
    public VehicleCheckListDto() {

    }

    /**
     * Prints the class and its properties nicely
     * @return formatted output
     */
    @Override
    public String toString() {
        return "class VehicleCheckListDto {\n" +
                "    vehicleType: " + toIndentedString(vehicleType) + "\n" +
                "    lastModifiedDate: " + toIndentedString(lastModifiedDate) + "\n" +
                "    checkListType: " + toIndentedString(checkListType) + "\n" +
                "    topics: " + toIndentedString(topics) + "\n" +
                "    id: " + toIndentedString(id) + "\n" +
                "    customerId: " + toIndentedString(customerId) + "\n" +
                "    name: " + toIndentedString(name) + "\n" +
                "    createdBy: " + toIndentedString(createdBy) + "\n" +
                "    isDefault: " + toIndentedString(isDefault) + "\n" +
                "    minimumDuration: " + toIndentedString(minimumDuration) + "\n" +
                "    notes: " + toIndentedString(notes) + "\n" +
                "}";
    }

    /**
     * Generate a formatted string representing Object
     * @param o the Object that needs to be formatted as string
     * @return string representing object
     */
    private String toIndentedString(Object o) {
        // Null becomes the text "null"; otherwise every line break gains four spaces after it, so
        // a multi-line value stays indented under its field, e.g. "a\nb" becomes "a\n    b".
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null) {
            return false;
        }

        // Requires the exact class, so a subclass instance never equals a VehicleCheckListDto even
        // with identical field values.
        if (VehicleCheckListDto.class != o.getClass()) {
            return false;
        }

        VehicleCheckListDto vehicleCheckListDto = (VehicleCheckListDto) o;

        // All eleven fields must match under f_2.a, and evaluation stops at the first false;
        // topics is compared last, as a whole list.
        return (f_2.a(this.vehicleType, vehicleCheckListDto.vehicleType) &&
                f_2.a(this.lastModifiedDate, vehicleCheckListDto.lastModifiedDate) &&
                f_2.a(this.checkListType, vehicleCheckListDto.checkListType) &&
                f_2.a(this.id, vehicleCheckListDto.id) &&
                f_2.a(this.customerId, vehicleCheckListDto.customerId) &&
                f_2.a(this.name, vehicleCheckListDto.name) &&
                f_2.a(this.createdBy, vehicleCheckListDto.createdBy) &&
                f_2.a(this.isDefault, vehicleCheckListDto.isDefault) &&
                f_2.a(this.minimumDuration, vehicleCheckListDto.minimumDuration) &&
                f_2.a(this.notes, vehicleCheckListDto.notes) &&
                f_2.a(this.topics, vehicleCheckListDto.topics)
        );

    }

    /**
     * customerId
     *
     * @return customerId
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * customerId
     *
     * @param customerId customerId
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * checkListType
     *
     * @param checkListType checkListType
     */
    public void setCheckListType(String checkListType) {
        this.checkListType = checkListType;
    }

    /**
     * checkListType
     *
     * @return checkListType
     */
    public String getCheckListType() {
        return checkListType;
    }

    /**
     * notes
     *
     * @param notes notes
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * notes
     *
     * @return notes
     */
    public String getNotes() {
        return notes;
    }

    /**
     * isDefault
     *
     * @param isDefault isDefault
     */
    public void setDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * isDefault
     *
     * @return isDefault
     */
    public Boolean getDefault() {
        // Returns the boxed value, which may be null; unboxing it into a boolean without a check
        // throws NullPointerException.
        return isDefault;
    }

    /**
     * minimumDuration
     *
     * @param minimumDuration minimumDuration
     */
    public void setMinimumDuration(String minimumDuration) {
        this.minimumDuration = minimumDuration;
    }

    /**
     * minimumDuration
     *
     * @return minimumDuration
     */
    public String getMinimumDuration() {
        return minimumDuration;
    }

    /**
     * topics
     *
     * @param topics topics
     */
    public void setTopics(List<TopicDto> topics) {
        // Stores the caller's list by reference, so edits the caller makes afterwards show up
        // here.
        this.topics = topics;
    }

    /**
     * topics
     *
     * @return topics
     */
    public List<TopicDto> getTopics() {
        return topics;
    }

    /**
     * vehicleType
     *
     * @param vehicleType vehicleType
     */
    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * vehicleType
     *
     * @return vehicleType
     */
    public String getVehicleType() {
        return vehicleType;
    }

    /**
     * lastModifiedDate
     *
     * @param lastModifiedDate lastModifiedDate
     */
    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * lastModifiedDate
     *
     * @return lastModifiedDate
     */
    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * name
     *
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * name
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * createdBy
     *
     * @param createdBy createdBy
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * createdBy
     *
     * @return createdBy
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * id
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * id
     *
     * @return id
     */
    public String getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Passes the same eleven fields that equals compares, so objects equals treats as equal
        // feed identical inputs; the order follows the constructor and toString rather than
        // equals.
        return f_2.a(
                this.vehicleType,
                this.lastModifiedDate,
                this.checkListType,
                this.topics,
                this.id,
                this.customerId,
                this.name,
                this.createdBy,
                this.isDefault,
                this.minimumDuration,
                this.notes);
    }
}
