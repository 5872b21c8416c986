/*
 * Holds one driver journey record as a plain bean: twenty-one nullable fields, each bound by
 * Gson's @SerializedName to the JSON key spelled the same way, with getters and setters that
 * override those of JourneyDetail. Nothing is validated or derived, and a field stays null until a
 * setter or Gson fills it. equals and hashCode both cover exactly these twenty-one fields and
 * ignore any state kept in JourneyDetail. toString nests the superclass's text above one line per
 * field.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import d.c.b.a.a.Objects;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel(
        description = ""
)
public class JourneyDetailDriverDto extends JourneyDetail {

    /**
     * Every field is a boxed type that starts as null, so an unset or absent value can be told
     * apart from zero; callers must null-check before unboxing, because unboxing a null Double or
     * Long throws NullPointerException.
     */
    @SerializedName("endLocationName")
    private String endLocationName = null;
    @SerializedName("endOdometer")
    private Double endOdometer = null;
    /**
     * Nothing here checks that these Long totals are non-negative or that they agree with one
     * another or with the two dates.
     */
    @SerializedName("totalTimeStoppedSeconds")
    private Long totalTimeStoppedSeconds = null;
    @SerializedName("endDate")
    private Date endDate = null;
    @SerializedName("startCoordinate")
    private Coordinate startCoordinate = null;
    @SerializedName("startAddress")
    private String startAddress = null;
    @SerializedName("distanceKm")
    private Double distanceKm = null;
    @SerializedName("averageSpeedKph")
    private Double averageSpeedKph = null;
    @SerializedName("totalTimeDrivenWithPtoSeconds")
    private Long totalTimeDrivenWithPtoSeconds = null;
    @SerializedName("startOdometer")
    private Double startOdometer = null;
    @SerializedName("totalTimeIdledSeconds")
    private Long totalTimeIdledSeconds = null;
    @SerializedName("totalTimeDrivenWithoutPtoSeconds")
    private Long totalTimeDrivenWithoutPtoSeconds = null;
    @SerializedName("maximumSpeedKph")
    private Double maximumSpeedKph = null;
    @SerializedName("driverName")
    private String driverName = null;
    @SerializedName("endCoordinate")
    private Coordinate endCoordinate = null;
    @SerializedName("totalTimeDrivenSeconds")
    private Long totalTimeDrivenSeconds = null;
    @SerializedName("vehicleRegistration")
    private String vehicleRegistration = null;
    @SerializedName("endAddress")
    private String endAddress = null;
    @SerializedName("startDate")
    private Date startDate = null;
    @SerializedName("startLocationName")
    private String startLocationName = null;
    @SerializedName("totalTimeIdledWithPtoSeconds")
    private Long totalTimeIdledWithPtoSeconds = null;

    /**
     * Only runs JourneyDetail's no-argument constructor; no field of this class is set, so a fresh
     * instance prints every field as null and equals any other fresh instance.
     */
    public JourneyDetailDriverDto() {
        super();
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // getClass is used rather than instanceof, so a JourneyDetail or any subclass of this
        // class never equals an instance of this class, even when the values match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JourneyDetailDriverDto journeyDetailDriverDto = (JourneyDetailDriverDto) o;
        // The && chain stops at the first field that differs. A field added to the class must be
        // added here and in hashCode together, or equal objects could hash differently.
        // super.equals is not called.
        return Objects.equals(endLocationName, journeyDetailDriverDto.endLocationName) &&
                Objects.equals(endOdometer, journeyDetailDriverDto.endOdometer) &&
                Objects.equals(totalTimeStoppedSeconds, journeyDetailDriverDto.totalTimeStoppedSeconds) &&
                Objects.equals(endDate, journeyDetailDriverDto.endDate) &&
                Objects.equals(startCoordinate, journeyDetailDriverDto.startCoordinate) &&
                Objects.equals(startAddress, journeyDetailDriverDto.startAddress) &&
                Objects.equals(distanceKm, journeyDetailDriverDto.distanceKm) &&
                Objects.equals(averageSpeedKph, journeyDetailDriverDto.averageSpeedKph) &&
                Objects.equals(totalTimeDrivenWithPtoSeconds, journeyDetailDriverDto.totalTimeDrivenWithPtoSeconds) &&
                Objects.equals(startOdometer, journeyDetailDriverDto.startOdometer) &&
                Objects.equals(totalTimeIdledSeconds, journeyDetailDriverDto.totalTimeIdledSeconds) &&
                Objects.equals(totalTimeDrivenWithoutPtoSeconds, journeyDetailDriverDto.totalTimeDrivenWithoutPtoSeconds) &&
                Objects.equals(maximumSpeedKph, journeyDetailDriverDto.maximumSpeedKph) &&
                Objects.equals(driverName, journeyDetailDriverDto.driverName) &&
                Objects.equals(endCoordinate, journeyDetailDriverDto.endCoordinate) &&
                Objects.equals(totalTimeDrivenSeconds, journeyDetailDriverDto.totalTimeDrivenSeconds) &&
                Objects.equals(vehicleRegistration, journeyDetailDriverDto.vehicleRegistration) &&
                Objects.equals(endAddress, journeyDetailDriverDto.endAddress) &&
                Objects.equals(startDate, journeyDetailDriverDto.startDate) &&
                Objects.equals(startLocationName, journeyDetailDriverDto.startLocationName) &&
                Objects.equals(totalTimeIdledWithPtoSeconds, journeyDetailDriverDto.totalTimeIdledWithPtoSeconds);
    }

    /**
     * Each getter returns the stored field as it is, possibly null. Because these override
     * JourneyDetail's getters, code that holds a JourneyDetail reference to this object sees this
     * class's values.
     */
    @Override
    @ApiModelProperty(value = "")
    public Double getAverageSpeedKph() {
        return averageSpeedKph;
    }

    @Override
    @ApiModelProperty(value = "")
    public Double getDistanceKm() {
        return distanceKm;
    }

    @Override
    @ApiModelProperty(value = "")
    public String getDriverName() {
        return driverName;
    }

    @Override
    @ApiModelProperty(value = "")
    public String getEndAddress() {
        return endAddress;
    }

    @Override
    @ApiModelProperty(value = "")
    public Coordinate getEndCoordinate() {
        return endCoordinate;
    }

    /**
     * The getter returns the stored Date instance itself, so a caller who mutates it also changes
     * this object's state and its hashCode.
     */
    @Override
    @ApiModelProperty(value = "")
    public Date getEndDate() {
        return endDate;
    }

    @Override
    @ApiModelProperty(value = "")
    public String getEndLocationName() {
        return endLocationName;
    }

    @Override
    @ApiModelProperty(value = "")
    public Double getEndOdometer() {
        return endOdometer;
    }

    @Override
    @ApiModelProperty(value = "")
    public Double getMaximumSpeedKph() {
        return maximumSpeedKph;
    }

    @Override
    @ApiModelProperty(value = "")
    public String getStartAddress() {
        return startAddress;
    }

    @Override
    @ApiModelProperty(value = "")
    public Coordinate getStartCoordinate() {
        return startCoordinate;
    }

    @Override
    @ApiModelProperty(value = "")
    public Date getStartDate() {
        return startDate;
    }

    @Override
    @ApiModelProperty(value = "")
    public String getStartLocationName() {
        return startLocationName;
    }

    @Override
    @ApiModelProperty(value = "")
    public Double getStartOdometer() {
        return startOdometer;
    }

    @Override
    @ApiModelProperty(value = "")
    public Long getTotalTimeDrivenSeconds() {
        return totalTimeDrivenSeconds;
    }

    @Override
    @ApiModelProperty(value = "")
    public Long getTotalTimeDrivenWithPtoSeconds() {
        return totalTimeDrivenWithPtoSeconds;
    }

    @Override
    @ApiModelProperty(value = "")
    public Long getTotalTimeDrivenWithoutPtoSeconds() {
        return totalTimeDrivenWithoutPtoSeconds;
    }

    @Override
    @ApiModelProperty(value = "")
    public Long getTotalTimeIdledSeconds() {
        return totalTimeIdledSeconds;
    }

    @Override
    @ApiModelProperty(value = "")
    public Long getTotalTimeIdledWithPtoSeconds() {
        return totalTimeIdledWithPtoSeconds;
    }

    @Override
    @ApiModelProperty(value = "")
    public Long getTotalTimeStoppedSeconds() {
        return totalTimeStoppedSeconds;
    }

    @Override
    @ApiModelProperty(value = "")
    public String getVehicleRegistration() {
        return vehicleRegistration;
    }

    /**
     * Hashes the same twenty-one fields that equals compares, so equal objects give equal hashes.
     * Changing any field while the object is a HashMap key or HashSet member leaves it in the
     * wrong bucket, where lookups miss it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(endLocationName, endOdometer, totalTimeStoppedSeconds, endDate, startCoordinate, startAddress, distanceKm, averageSpeedKph, totalTimeDrivenWithPtoSeconds, startOdometer, totalTimeIdledSeconds, totalTimeDrivenWithoutPtoSeconds, maximumSpeedKph, driverName, endCoordinate, totalTimeDrivenSeconds, vehicleRegistration, endAddress, startDate, startLocationName, totalTimeIdledWithPtoSeconds);
    }

    /**
     * Setters assign the argument with no checks. null clears a field, and inconsistent values,
     * such as a maximum speed below the average speed, are kept as given. They write only this
     * class's fields, never JourneyDetail's.
     */
    @Override
    public void setAverageSpeedKph(Double averageSpeedKph) {
        this.averageSpeedKph = averageSpeedKph;
    }

    @Override
    public void setDistanceKm(Double distanceKm) {
        this.distanceKm = distanceKm;
    }

    @Override
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    @Override
    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    @Override
    public void setEndCoordinate(Coordinate endCoordinate) {
        this.endCoordinate = endCoordinate;
    }

    /**
     * The Date reference is stored, not copied, so later changes to the caller's Date show through
     * here.
     */
    @Override
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public void setEndLocationName(String endLocationName) {
        this.endLocationName = endLocationName;
    }

    @Override
    public void setEndOdometer(Double endOdometer) {
        this.endOdometer = endOdometer;
    }

    @Override
    public void setMaximumSpeedKph(Double maximumSpeedKph) {
        this.maximumSpeedKph = maximumSpeedKph;
    }

    @Override
    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    @Override
    public void setStartCoordinate(Coordinate startCoordinate) {
        this.startCoordinate = startCoordinate;
    }

    @Override
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void setStartLocationName(String startLocationName) {
        this.startLocationName = startLocationName;
    }

    @Override
    public void setStartOdometer(Double startOdometer) {
        this.startOdometer = startOdometer;
    }

    /**
     * The totals are independent: setting totalTimeDrivenSeconds does not update the with-PTO or
     * without-PTO values, and setting those does not update it.
     */
    @Override
    public void setTotalTimeDrivenSeconds(Long totalTimeDrivenSeconds) {
        this.totalTimeDrivenSeconds = totalTimeDrivenSeconds;
    }

    @Override
    public void setTotalTimeDrivenWithPtoSeconds(Long totalTimeDrivenWithPtoSeconds) {
        this.totalTimeDrivenWithPtoSeconds = totalTimeDrivenWithPtoSeconds;
    }

    @Override
    public void setTotalTimeDrivenWithoutPtoSeconds(Long totalTimeDrivenWithoutPtoSeconds) {
        this.totalTimeDrivenWithoutPtoSeconds = totalTimeDrivenWithoutPtoSeconds;
    }

    @Override
    public void setTotalTimeIdledSeconds(Long totalTimeIdledSeconds) {
        this.totalTimeIdledSeconds = totalTimeIdledSeconds;
    }

    @Override
    public void setTotalTimeIdledWithPtoSeconds(Long totalTimeIdledWithPtoSeconds) {
        this.totalTimeIdledWithPtoSeconds = totalTimeIdledWithPtoSeconds;
    }

    @Override
    public void setTotalTimeStoppedSeconds(Long totalTimeStoppedSeconds) {
        this.totalTimeStoppedSeconds = totalTimeStoppedSeconds;
    }

    @Override
    public void setVehicleRegistration(String vehicleRegistration) {
        this.vehicleRegistration = vehicleRegistration;
    }

    /**
     * Builds a multi-line view: a header line, then super.toString() as one indented block, then
     * one "name: value" line per field in declaration order, then a closing brace.
     */
    @Override
    public String toString() {

        // For example, with only driverName set to "A", that line reads "    driverName: A" and
        // every other field line ends in null. Any continuation lines of a multi-line superclass
        // or Coordinate text sit four spaces deeper, by way of toIndentedString.
        return "class JourneyDetailDriverDto {\n" +
                "    " + toIndentedString(super.toString()) + "\n" +
                "    endLocationName: " + toIndentedString(endLocationName) + "\n" +
                "    endOdometer: " + toIndentedString(endOdometer) + "\n" +
                "    totalTimeStoppedSeconds: " + toIndentedString(totalTimeStoppedSeconds) + "\n" +
                "    endDate: " + toIndentedString(endDate) + "\n" +
                "    startCoordinate: " + toIndentedString(startCoordinate) + "\n" +
                "    startAddress: " + toIndentedString(startAddress) + "\n" +
                "    distanceKm: " + toIndentedString(distanceKm) + "\n" +
                "    averageSpeedKph: " + toIndentedString(averageSpeedKph) + "\n" +
                "    totalTimeDrivenWithPtoSeconds: " + toIndentedString(totalTimeDrivenWithPtoSeconds) + "\n" +
                "    startOdometer: " + toIndentedString(startOdometer) + "\n" +
                "    totalTimeIdledSeconds: " + toIndentedString(totalTimeIdledSeconds) + "\n" +
                "    totalTimeDrivenWithoutPtoSeconds: " + toIndentedString(totalTimeDrivenWithoutPtoSeconds) + "\n" +
                "    maximumSpeedKph: " + toIndentedString(maximumSpeedKph) + "\n" +
                "    driverName: " + toIndentedString(driverName) + "\n" +
                "    endCoordinate: " + toIndentedString(endCoordinate) + "\n" +
                "    totalTimeDrivenSeconds: " + toIndentedString(totalTimeDrivenSeconds) + "\n" +
                "    vehicleRegistration: " + toIndentedString(vehicleRegistration) + "\n" +
                "    endAddress: " + toIndentedString(endAddress) + "\n" +
                "    startDate: " + toIndentedString(startDate) + "\n" +
                "    startLocationName: " + toIndentedString(startLocationName) + "\n" +
                "    totalTimeIdledWithPtoSeconds: " + toIndentedString(totalTimeIdledWithPtoSeconds) + "\n" +
                "}";
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null value prints as the word null instead of failing on o.toString().
        if (o == null) {
            return "null";
        }
        // For example, "x" then a newline then "}" becomes "x", a newline, four spaces and "}", so
        // a nested block's closing brace lines up under the field that holds it. The first line
        // gets no extra indent because the caller has already written the leading spaces.
        return o.toString().replace("\n", "\n    ");
    }
}
