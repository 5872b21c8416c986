/*
 * Holds one input event for an asset and a driver: the asset and driver ids, names and groups, the
 * event time, key and label, a coordinate and address, and lists of channels and locations. Gson
 * maps each field by its serialized name, and the getters carry Swagger ApiModelProperty
 * annotations. getNewSortedChannels returns a copy of channels ordered by ChannelComparator and
 * leaves the stored list as it was. equals, hashCode and toString each cover all fifteen fields.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import d.c.b.a.a.f_2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Input Event DTO Model
 */
@ApiModel(description = "")
public class InputEventDto {

    /**
     * Sorts channels by getOrder from highest to lowest, because a larger order returns -1 and so
     * comes first; orders 1, 3, 2 sort to 3, 2, 1, and equal orders return 0.
     */
    public static class ChannelComparator implements Comparator<ChannelDto> {

        @Override
        public int compare(ChannelDto first, ChannelDto second) {

            if (first.getOrder() == second.getOrder()) {
                return 0;
            }
            if (first.getOrder() > second.getOrder()) {
                return -1;
            }
            if (first.getOrder() < second.getOrder()) {
                return 1;
            }
            return 0;
        }
    }

    @SerializedName("assetGroupId")
    private String assetGroupId = null;

    @SerializedName("assetGroupName")
    private String assetGroupName = null;

    @SerializedName("assetId")
    private String assetId = null;

    @SerializedName("assetRegistration")
    private String assetRegistration = null;

    /**
     * Starts as an empty list so that getNewSortedChannels can copy it before any channels are
     * set; after setChannels(null), that copy throws NullPointerException.
     */
    @SerializedName("channels")
    private List<ChannelDto> channels = new ArrayList<ChannelDto>();

    @SerializedName("coordinate")
    private CoordinateDto coordinate = null;

    @SerializedName("driverGroupId")
    private String driverGroupId = null;

    @SerializedName("driverGroupName")
    private String driverGroupName = null;

    @SerializedName("driverId")
    private String driverId = null;

    @SerializedName("driverName")
    private String driverName = null;

    @SerializedName("eventDateTime")
    private Date eventDateTime = null;

    @SerializedName("eventKey")
    private String eventKey = null;

    @SerializedName("eventLabel")
    private String eventLabel = null;

    @SerializedName("formattedAddress")
    private String formattedAddress = null;

    /**
     * Like channels, this starts empty rather than null, so a new event writes locations as an
     * empty array and getLocations returns a usable list.
     */
    @SerializedName("locations")
    private List<LocationDto> locations = new ArrayList<LocationDto>();

    /**
     * Adds four spaces after each line break so that a nested multi-line value lines up under its
     * field name in toString, turning "a\nb" into "a\n    b"; a null value prints as the text
     * null.
     */
    private String toIndentedString(Object o) {

        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Requires the exact class, so an instance of a subclass never equals this one; each of the
     * fifteen fields goes to f_2.a with its counterpart, all results must be true, and the chain
     * stops at the first false.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (o == null || InputEventDto.class != o.getClass()) {
            return false;
        }
        InputEventDto inputEventDto = (InputEventDto) o;
        return f_2.a(assetGroupId, inputEventDto.assetGroupId)
                && f_2.a(assetGroupName, inputEventDto.assetGroupName)
                && f_2.a(assetId, inputEventDto.assetId)
                && f_2.a(assetRegistration, inputEventDto.assetRegistration)
                && f_2.a(channels, inputEventDto.channels)
                && f_2.a(coordinate, inputEventDto.coordinate)
                && f_2.a(driverGroupId, inputEventDto.driverGroupId)
                && f_2.a(driverGroupName, inputEventDto.driverGroupName)
                && f_2.a(driverId, inputEventDto.driverId)
                && f_2.a(driverName, inputEventDto.driverName)
                && f_2.a(eventDateTime, inputEventDto.eventDateTime)
                && f_2.a(eventKey, inputEventDto.eventKey)
                && f_2.a(eventLabel, inputEventDto.eventLabel)
                && f_2.a(formattedAddress, inputEventDto.formattedAddress)
                && f_2.a(locations, inputEventDto.locations);
    }

    @ApiModelProperty("")
    public String getAssetGroupId() {

        return assetGroupId;
    }

    @ApiModelProperty("")
    public String getAssetGroupName() {

        return assetGroupName;
    }

    @ApiModelProperty("")
    public String getAssetId() {

        return assetId;
    }

    @ApiModelProperty("")
    public String getAssetRegistration() {

        return assetRegistration;
    }

    @ApiModelProperty("")
    public List<ChannelDto> getChannels() {

        return channels;
    }

    @ApiModelProperty("")
    public CoordinateDto getCoordinate() {

        return coordinate;
    }

    @ApiModelProperty("")
    public String getDriverGroupId() {

        return driverGroupId;
    }

    @ApiModelProperty("")
    public String getDriverGroupName() {

        return driverGroupName;
    }

    @ApiModelProperty("")
    public String getDriverId() {

        return driverId;
    }

    @ApiModelProperty("")
    public String getDriverName() {

        return driverName;
    }

    @ApiModelProperty("")
    public Date getEventDateTime() {

        return eventDateTime;
    }

    @ApiModelProperty("")
    public String getEventKey() {

        return eventKey;
    }

    @ApiModelProperty("")
    public String getEventLabel() {

        return eventLabel;
    }

    @ApiModelProperty("")
    public String getFormattedAddress() {

        return formattedAddress;
    }

    @ApiModelProperty("")
    public List<LocationDto> getLocations() {

        return locations;
    }

    /**
     * @return a new list, sorted by descending order
     */
    public List<ChannelDto> getNewSortedChannels() {

        // Copies into a new ArrayList first so that sorting never reorders the stored channels;
        // the copy holds the same ChannelDto objects, so a change to an element shows in both.
        List<ChannelDto> newChannels = new ArrayList<ChannelDto>(this.channels);
        // Collections.sort is stable, so channels with equal order keep the relative positions
        // they had in the stored list.
        Collections.sort(newChannels, new ChannelComparator());
        return newChannels;
    }

    /**
     * Passes f_2.a the same fifteen fields, in the same order, that equals compares.
     */
    @Override
    public int hashCode() {

        return f_2.a(assetGroupId, assetGroupName, assetId, assetRegistration, channels, coordinate,
                driverGroupId, driverGroupName, driverId, driverName, eventDateTime, eventKey, eventLabel,
                formattedAddress, locations);
    }

    public void setAssetGroupId(String assetGroupId) {

        this.assetGroupId = assetGroupId;
    }

    public void setAssetGroupName(String assetGroupName) {

        this.assetGroupName = assetGroupName;
    }

    public void setAssetId(String assetId) {

        this.assetId = assetId;
    }

    public void setAssetRegistration(String assetRegistration) {

        this.assetRegistration = assetRegistration;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show in this event
     * and in its equals and hashCode.
     */
    public void setChannels(List<ChannelDto> channels) {

        this.channels = channels;
    }

    public void setCoordinate(CoordinateDto coordinate) {

        this.coordinate = coordinate;
    }

    public void setDriverGroupId(String driverGroupId) {

        this.driverGroupId = driverGroupId;
    }

    public void setDriverGroupName(String driverGroupName) {

        this.driverGroupName = driverGroupName;
    }

    public void setDriverId(String driverId) {

        this.driverId = driverId;
    }

    public void setDriverName(String driverName) {

        this.driverName = driverName;
    }

    public void setEventDateTime(Date eventDateTime) {

        this.eventDateTime = eventDateTime;
    }

    public void setEventKey(String eventKey) {

        this.eventKey = eventKey;
    }

    public void setEventLabel(String eventLabel) {

        this.eventLabel = eventLabel;
    }

    public void setFormattedAddress(String formattedAddress) {

        this.formattedAddress = formattedAddress;
    }

    public void setLocations(List<LocationDto> locations) {

        this.locations = locations;
    }

    /**
     * Puts each field on its own line, indented four spaces, and passes it through
     * toIndentedString so that nested multi-line values keep that indent.
     */
    @Override
    public String toString() {

        return "class InputEventDto {\n" + "    assetGroupId: " + toIndentedString(assetGroupId) + "\n"
                + "    assetGroupName: " + toIndentedString(assetGroupName) + "\n" + "    assetId: "
                + toIndentedString(assetId) + "\n" + "    assetRegistration: " + toIndentedString(assetRegistration)
                + "\n" + "    channels: " + toIndentedString(channels) + "\n" + "    coordinate: "
                + toIndentedString(coordinate) + "\n" + "    driverGroupId: " + toIndentedString(driverGroupId) + "\n"
                + "    driverGroupName: " + toIndentedString(driverGroupName) + "\n" + "    driverId: "
                + toIndentedString(driverId) + "\n" + "    driverName: " + toIndentedString(driverName) + "\n"
                + "    eventDateTime: " + toIndentedString(eventDateTime) + "\n" + "    eventKey: "
                + toIndentedString(eventKey) + "\n" + "    eventLabel: " + toIndentedString(eventLabel) + "\n"
                + "    formattedAddress: " + toIndentedString(formattedAddress) + "\n" + "    locations: "
                + toIndentedString(locations) + "\n" + "}";
    }
}
