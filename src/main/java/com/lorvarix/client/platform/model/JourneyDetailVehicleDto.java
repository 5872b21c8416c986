/*
 * Holds one vehicle journey record that Gson reads from or writes to JSON, with each field bound
 * to its JSON key through @SerializedName and left null when no value is given. It extends
 * JourneyDetail and overrides that type's accessors with plain field reads and writes, so code
 * that works through JourneyDetail sees these fields. Equality and hashing use the twenty-one
 * fields declared here. toString nests the parent's text above them and uses toIndentedString to
 * keep multi-line values aligned. No invariant links the fields: nothing checks that end values
 * follow start values or that the time totals agree.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * The empty description gives the Swagger model no text, so the annotation only marks the class
 * for Swagger documentation tools.
 */
@ApiModel(description = "")
public class JourneyDetailVehicleDto extends JourneyDetail  {
  /**
   * Every field starts null, so a key missing from the JSON leaves it null, and callers must
   * null-check each boxed value before unboxing it to avoid a NullPointerException.
   */
  @SerializedName("endLocationName")
  private String endLocationName = null;

  /**
   * Both odometer readings are stored as given, and distanceKm is a separate field rather than
   * being computed as endOdometer minus startOdometer.
   */
  @SerializedName("endOdometer")
  private Double endOdometer = null;

  /**
   * Time totals are Long counts of seconds, e.g. 3725 means 1 h 2 min 5 s, and no method here
   * converts them to other units.
   */
  @SerializedName("totalTimeStoppedSeconds")
  private Long totalTimeStoppedSeconds = null;

  /**
   * java.util.Date is mutable and getEndDate returns this very instance, so changing a returned
   * Date alters this object and its hashCode.
   */
  @SerializedName("endDate")
  private Date endDate = null;

  /**
   * Coordinate values are compared in equals below through Coordinate's own equals method.
   */
  @SerializedName("startCoordinate")
  private Coordinate startCoordinate = null;

  @SerializedName("startAddress")
  private String startAddress = null;

  @SerializedName("distanceKm")
  private Double distanceKm = null;

  @SerializedName("averageSpeedKph")
  private Double averageSpeedKph = null;

  /**
   * The with-PTO and without-PTO drive totals are independent fields, and nothing here checks that
   * they add up to totalTimeDrivenSeconds.
   */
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

  /**
   * Like the other strings here, the registration is stored exactly as received, with no trimming
   * or case change, so equals treats "AB1" and "ab1" as different.
   */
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
   * Each accessor overrides a JourneyDetail method and only reads or writes the matching field,
   * with no validation or conversion; a null argument is stored as null.
   */
  @Override
  @ApiModelProperty(value = "")
  public Double getAverageSpeedKph() {
    return averageSpeedKph;
  }
  @Override
  public void setAverageSpeedKph(Double averageSpeedKph) {
    this.averageSpeedKph = averageSpeedKph;
  }

  @Override
  @ApiModelProperty(value = "")
  public Double getDistanceKm() {
    return distanceKm;
  }
  @Override
  public void setDistanceKm(Double distanceKm) {
    this.distanceKm = distanceKm;
  }

  @Override
  @ApiModelProperty(value = "")
  public String getDriverName() {
    return driverName;
  }
  @Override
  public void setDriverName(String driverName) {
    this.driverName = driverName;
  }

  @Override
  @ApiModelProperty(value = "")
  public String getEndAddress() {
    return endAddress;
  }
  @Override
  public void setEndAddress(String endAddress) {
    this.endAddress = endAddress;
  }

  @Override
  @ApiModelProperty(value = "")
  public Coordinate getEndCoordinate() {
    return endCoordinate;
  }
  @Override
  public void setEndCoordinate(Coordinate endCoordinate) {
    this.endCoordinate = endCoordinate;
  }

  @Override
  @ApiModelProperty(value = "")
  public Date getEndDate() {
    return endDate;
  }
  @Override
  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }

  @Override
  @ApiModelProperty(value = "")
  public String getEndLocationName() {
    return endLocationName;
  }
  @Override
  public void setEndLocationName(String endLocationName) {
    this.endLocationName = endLocationName;
  }

  @Override
  @ApiModelProperty(value = "")
  public Double getEndOdometer() {
    return endOdometer;
  }
  @Override
  public void setEndOdometer(Double endOdometer) {
    this.endOdometer = endOdometer;
  }

  @Override
  @ApiModelProperty(value = "")
  public Double getMaximumSpeedKph() {
    return maximumSpeedKph;
  }
  @Override
  public void setMaximumSpeedKph(Double maximumSpeedKph) {
    this.maximumSpeedKph = maximumSpeedKph;
  }

  @Override
  @ApiModelProperty(value = "")
  public String getStartAddress() {
    return startAddress;
  }
  @Override
  public void setStartAddress(String startAddress) {
    this.startAddress = startAddress;
  }

  @Override
  @ApiModelProperty(value = "")
  public Coordinate getStartCoordinate() {
    return startCoordinate;
  }
  @Override
  public void setStartCoordinate(Coordinate startCoordinate) {
    this.startCoordinate = startCoordinate;
  }

  @Override
  @ApiModelProperty(value = "")
  public Date getStartDate() {
    return startDate;
  }
  @Override
  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

  @Override
  @ApiModelProperty(value = "")
  public String getStartLocationName() {
    return startLocationName;
  }
  @Override
  public void setStartLocationName(String startLocationName) {
    this.startLocationName = startLocationName;
  }

  @Override
  @ApiModelProperty(value = "")
  public Double getStartOdometer() {
    return startOdometer;
  }
  @Override
  public void setStartOdometer(Double startOdometer) {
    this.startOdometer = startOdometer;
  }

  @Override
  @ApiModelProperty(value = "")
  public Long getTotalTimeDrivenSeconds() {
    return totalTimeDrivenSeconds;
  }
  @Override
  public void setTotalTimeDrivenSeconds(Long totalTimeDrivenSeconds) {
    this.totalTimeDrivenSeconds = totalTimeDrivenSeconds;
  }

  @Override
  @ApiModelProperty(value = "")
  public Long getTotalTimeDrivenWithPtoSeconds() {
    return totalTimeDrivenWithPtoSeconds;
  }
  @Override
  public void setTotalTimeDrivenWithPtoSeconds(Long totalTimeDrivenWithPtoSeconds) {
    this.totalTimeDrivenWithPtoSeconds = totalTimeDrivenWithPtoSeconds;
  }

  @Override
  @ApiModelProperty(value = "")
  public Long getTotalTimeDrivenWithoutPtoSeconds() {
    return totalTimeDrivenWithoutPtoSeconds;
  }
  @Override
  public void setTotalTimeDrivenWithoutPtoSeconds(Long totalTimeDrivenWithoutPtoSeconds) {
    this.totalTimeDrivenWithoutPtoSeconds = totalTimeDrivenWithoutPtoSeconds;
  }

  @Override
  @ApiModelProperty(value = "")
  public Long getTotalTimeIdledSeconds() {
    return totalTimeIdledSeconds;
  }
  @Override
  public void setTotalTimeIdledSeconds(Long totalTimeIdledSeconds) {
    this.totalTimeIdledSeconds = totalTimeIdledSeconds;
  }

  @Override
  @ApiModelProperty(value = "")
  public Long getTotalTimeIdledWithPtoSeconds() {
    return totalTimeIdledWithPtoSeconds;
  }
  @Override
  public void setTotalTimeIdledWithPtoSeconds(Long totalTimeIdledWithPtoSeconds) {
    this.totalTimeIdledWithPtoSeconds = totalTimeIdledWithPtoSeconds;
  }

  @Override
  @ApiModelProperty(value = "")
  public Long getTotalTimeStoppedSeconds() {
    return totalTimeStoppedSeconds;
  }
  @Override
  public void setTotalTimeStoppedSeconds(Long totalTimeStoppedSeconds) {
    this.totalTimeStoppedSeconds = totalTimeStoppedSeconds;
  }

  @Override
  @ApiModelProperty(value = "")
  public String getVehicleRegistration() {
    return vehicleRegistration;
  }
  @Override
  public void setVehicleRegistration(String vehicleRegistration) {
    this.vehicleRegistration = vehicleRegistration;
  }


  /**
   * Comparing getClass rather than using instanceof means a subclass instance never equals a
   * JourneyDetailVehicleDto, which keeps equals symmetric; fields held by JourneyDetail are not
   * part of the comparison.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
        return true;
      }
    if (o == null || getClass() != o.getClass()) {
        return false;
      }
    JourneyDetailVehicleDto vehicleDto = (JourneyDetailVehicleDto) o;
    // Objects.equals treats two nulls as equal, so two unfilled objects are equal; Double fields
    // compare through Double.equals, so 0.0 and -0.0 differ while NaN equals NaN.
    return Objects.equals(endLocationName,vehicleDto.endLocationName)
        && Objects.equals(endOdometer,vehicleDto.endOdometer)
        && Objects.equals(totalTimeStoppedSeconds,vehicleDto.totalTimeStoppedSeconds)
        && Objects.equals(endDate,vehicleDto.endDate)
        && Objects.equals(startCoordinate,vehicleDto.startCoordinate)
        && Objects.equals(startAddress,vehicleDto.startAddress)
        && Objects.equals(distanceKm,vehicleDto.distanceKm)
        && Objects.equals(averageSpeedKph,vehicleDto.averageSpeedKph)
        && Objects.equals(totalTimeDrivenWithPtoSeconds,vehicleDto.totalTimeDrivenWithPtoSeconds)
        && Objects.equals(startOdometer,vehicleDto.startOdometer)
        && Objects.equals(totalTimeIdledSeconds,vehicleDto.totalTimeIdledSeconds)
        && Objects.equals(totalTimeDrivenWithoutPtoSeconds,vehicleDto.totalTimeDrivenWithoutPtoSeconds)
        && Objects.equals(maximumSpeedKph,vehicleDto.maximumSpeedKph)
        && Objects.equals(driverName,vehicleDto.driverName)
        && Objects.equals(endCoordinate,vehicleDto.endCoordinate)
        && Objects.equals(totalTimeDrivenSeconds,vehicleDto.totalTimeDrivenSeconds)
        && Objects.equals(vehicleRegistration,vehicleDto.vehicleRegistration)
        && Objects.equals(endAddress,vehicleDto.endAddress)
        && Objects.equals(startDate,vehicleDto.startDate)
        && Objects.equals(startLocationName,vehicleDto.startLocationName)
        && Objects.equals(totalTimeIdledWithPtoSeconds,vehicleDto.totalTimeIdledWithPtoSeconds);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal objects hash alike; changing any field
    // after the object is placed in a HashSet or HashMap key makes it unfindable there.
    return Objects.hash(endLocationName, endOdometer, totalTimeStoppedSeconds, endDate, startCoordinate, startAddress, distanceKm, averageSpeedKph, totalTimeDrivenWithPtoSeconds, startOdometer, totalTimeIdledSeconds, totalTimeDrivenWithoutPtoSeconds, maximumSpeedKph, driverName, endCoordinate, totalTimeDrivenSeconds, vehicleRegistration, endAddress, startDate, startLocationName, totalTimeIdledWithPtoSeconds);
  }


  @Override
  public String toString()  {
    // The parent's toString goes through toIndentedString so that its inner lines sit one level
    // deeper inside this block.
    return "class JourneyDetailVehicleDto {\n" +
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
    // Null prints as the text null instead of causing a NullPointerException on toString.
    if (o == null) {
      return "null";
    }
    // Each newline gains four spaces after it, e.g. "a\nb" becomes "a\n    b"; the first line gets
    // no indent because the caller has already written one.
    return o.toString().replace("\n", "\n    ");
  }
}
