/*
 * Holds a journey summary with start and end dates, places, coordinates, odometer readings,
 * speeds, distance, time totals in seconds, driver name and vehicle registration, all nullable and
 * Gson-mapped. equals and hashCode walk the same 21 fields in the same order through
 * ObjectUtils.a, so any field added to one must be added to the other. toString prints one
 * indented line per field, using toIndentedString so multi-line nested values stay aligned.
 * Instances are plain mutable holders: every setter overwrites one field, and no field is derived
 * from another.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import d.c.b.a.a.ObjectUtils;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel(description = "")
public class JourneyDetail {
  /**
   * Speeds, distance and odometer readings are nullable Doubles. Units are named only in the JSON
   * keys, and no conversion or range handling happens in this class.
   */
  @SerializedName("averageSpeedKph")
  private Double averageSpeedKph = null;
  
  @SerializedName("distanceKm")
  private Double distanceKm = null;
  
  @SerializedName("driverName")
  private String driverName = null;
  
  @SerializedName("endAddress")
  private String endAddress = null;
  
  /**
   * Coordinates are held by reference; in toString their text comes from Coordinate's own
   * toString.
   */
  @SerializedName("endCoordinate")
  private Coordinate endCoordinate = null;
  
  /**
   * The class sets no date format, so the form on the wire depends on how the Gson instance in use
   * is configured.
   */
  @SerializedName("endDate")
  private Date endDate = null;
  
  @SerializedName("endLocationName")
  private String endLocationName = null;
  
  @SerializedName("endOdometer")
  private Double endOdometer = null;
  
  @SerializedName("maximumSpeedKph")
  private Double maximumSpeedKph = null;
  
  @SerializedName("startAddress")
  private String startAddress = null;
  
  @SerializedName("startCoordinate")
  private Coordinate startCoordinate = null;
  
  @SerializedName("startDate")
  private Date startDate = null;
  
  @SerializedName("startLocationName")
  private String startLocationName = null;
  
  @SerializedName("startOdometer")
  private Double startOdometer = null;
  
  /**
   * Each duration is an independent nullable Long in whole seconds; none is computed from the
   * others, and null stays distinct from zero.
   */
  @SerializedName("totalTimeDrivenSeconds")
  private Long totalTimeDrivenSeconds = null;
  
  @SerializedName("totalTimeDrivenWithPtoSeconds")
  private Long totalTimeDrivenWithPtoSeconds = null;
  
  @SerializedName("totalTimeDrivenWithoutPtoSeconds")
  private Long totalTimeDrivenWithoutPtoSeconds = null;
  
  @SerializedName("totalTimeIdledSeconds")
  private Long totalTimeIdledSeconds = null;
  
  @SerializedName("totalTimeIdledWithPtoSeconds")
  private Long totalTimeIdledWithPtoSeconds = null;
  
  @SerializedName("totalTimeStoppedSeconds")
  private Long totalTimeStoppedSeconds = null;
  
  /**
   * Stored exactly as received; compared and hashed as a plain string.
   */
  @SerializedName("vehicleRegistration")
  private String vehicleRegistration = null;
  
  /**
   * Returns "null" for a null value. Otherwise it adds four spaces after each newline, so nested
   * text such as "a\nb" becomes "a\n    b" and stays under its field label.
   */
  private String toIndentedString(Object object) {
    if (object == null)
      return "null"; 
    return object.toString().replace("\n", "\n    ");
  }
  
  public boolean equals(Object object) {
    boolean result = true;
    if (this == object)
      return true; 
    // Compares getClass() on both sides, so two different subclasses never match even if all their
    // fields agree.
    if (object == null || getClass() != object.getClass())
      return false; 
    JourneyDetail other = (JourneyDetail)object;
    // Runs all 21 fields through ObjectUtils.a in declaration order, the same helper and order
    // hashCode uses; the first failing field ends the chain.
    if (!ObjectUtils.a(this.averageSpeedKph, other.averageSpeedKph) || 
      !ObjectUtils.a(this.distanceKm, other.distanceKm) || 
      !ObjectUtils.a(this.driverName, other.driverName) || 
      !ObjectUtils.a(this.endAddress, other.endAddress) || 
      !ObjectUtils.a(this.endCoordinate, other.endCoordinate) || 
      !ObjectUtils.a(this.endDate, other.endDate) || 
      !ObjectUtils.a(this.endLocationName, other.endLocationName) || 
      !ObjectUtils.a(this.endOdometer, other.endOdometer) || 
      !ObjectUtils.a(this.maximumSpeedKph, other.maximumSpeedKph) || 
      !ObjectUtils.a(this.startAddress, other.startAddress) || 
      !ObjectUtils.a(this.startCoordinate, other.startCoordinate) || 
      !ObjectUtils.a(this.startDate, other.startDate) || 
      !ObjectUtils.a(this.startLocationName, other.startLocationName) || 
      !ObjectUtils.a(this.startOdometer, other.startOdometer) || 
      !ObjectUtils.a(this.totalTimeDrivenSeconds, other.totalTimeDrivenSeconds) || 
      !ObjectUtils.a(this.totalTimeDrivenWithPtoSeconds, other.totalTimeDrivenWithPtoSeconds) || 
      !ObjectUtils.a(this.totalTimeDrivenWithoutPtoSeconds, other.totalTimeDrivenWithoutPtoSeconds) || 
      !ObjectUtils.a(this.totalTimeIdledSeconds, other.totalTimeIdledSeconds) || 
      !ObjectUtils.a(this.totalTimeIdledWithPtoSeconds, other.totalTimeIdledWithPtoSeconds) || 
      !ObjectUtils.a(this.totalTimeStoppedSeconds, other.totalTimeStoppedSeconds) || 
      !ObjectUtils.a(this.vehicleRegistration, other.vehicleRegistration))
      result = false; 
    return result;
  }
  
  @ApiModelProperty("")
  public Double getAverageSpeedKph() {
    return this.averageSpeedKph;
  }
  
  @ApiModelProperty("")
  public Double getDistanceKm() {
    return this.distanceKm;
  }
  
  @ApiModelProperty("")
  public String getDriverName() {
    return this.driverName;
  }
  
  @ApiModelProperty("")
  public String getEndAddress() {
    return this.endAddress;
  }
  
  @ApiModelProperty("")
  public Coordinate getEndCoordinate() {
    return this.endCoordinate;
  }
  
  /**
   * Returns the stored Date instance itself, so a caller that mutates it changes this object's
   * equality and hash.
   */
  @ApiModelProperty("")
  public Date getEndDate() {
    return this.endDate;
  }
  
  @ApiModelProperty("")
  public String getEndLocationName() {
    return this.endLocationName;
  }
  
  @ApiModelProperty("")
  public Double getEndOdometer() {
    return this.endOdometer;
  }
  
  @ApiModelProperty("")
  public Double getMaximumSpeedKph() {
    return this.maximumSpeedKph;
  }
  
  @ApiModelProperty("")
  public String getStartAddress() {
    return this.startAddress;
  }
  
  @ApiModelProperty("")
  public Coordinate getStartCoordinate() {
    return this.startCoordinate;
  }
  
  @ApiModelProperty("")
  public Date getStartDate() {
    return this.startDate;
  }
  
  @ApiModelProperty("")
  public String getStartLocationName() {
    return this.startLocationName;
  }
  
  @ApiModelProperty("")
  public Double getStartOdometer() {
    return this.startOdometer;
  }
  
  @ApiModelProperty("")
  public Long getTotalTimeDrivenSeconds() {
    return this.totalTimeDrivenSeconds;
  }
  
  @ApiModelProperty("")
  public Long getTotalTimeDrivenWithPtoSeconds() {
    return this.totalTimeDrivenWithPtoSeconds;
  }
  
  @ApiModelProperty("")
  public Long getTotalTimeDrivenWithoutPtoSeconds() {
    return this.totalTimeDrivenWithoutPtoSeconds;
  }
  
  @ApiModelProperty("")
  public Long getTotalTimeIdledSeconds() {
    return this.totalTimeIdledSeconds;
  }
  
  @ApiModelProperty("")
  public Long getTotalTimeIdledWithPtoSeconds() {
    return this.totalTimeIdledWithPtoSeconds;
  }
  
  @ApiModelProperty("")
  public Long getTotalTimeStoppedSeconds() {
    return this.totalTimeStoppedSeconds;
  }
  
  @ApiModelProperty("")
  public String getVehicleRegistration() {
    return this.vehicleRegistration;
  }
  
  /**
   * Fills one slot per field in the same order equals compares. Keep the two lists matched: a
   * field that is hashed but not compared would let equal objects produce different hashes.
   */
  public int hashCode() {
    // Size 21 covers indices 0 through 20. Adding a field means enlarging this array, or the extra
    // assignment throws ArrayIndexOutOfBoundsException.
    Object[] values = new Object[21];
    values[0] = this.averageSpeedKph;
    values[1] = this.distanceKm;
    values[2] = this.driverName;
    values[3] = this.endAddress;
    values[4] = this.endCoordinate;
    values[5] = this.endDate;
    values[6] = this.endLocationName;
    values[7] = this.endOdometer;
    values[8] = this.maximumSpeedKph;
    values[9] = this.startAddress;
    values[10] = this.startCoordinate;
    values[11] = this.startDate;
    values[12] = this.startLocationName;
    values[13] = this.startOdometer;
    values[14] = this.totalTimeDrivenSeconds;
    values[15] = this.totalTimeDrivenWithPtoSeconds;
    values[16] = this.totalTimeDrivenWithoutPtoSeconds;
    values[17] = this.totalTimeIdledSeconds;
    values[18] = this.totalTimeIdledWithPtoSeconds;
    values[19] = this.totalTimeStoppedSeconds;
    values[20] = this.vehicleRegistration;
    return ObjectUtils.a(values);
  }
  
  public void setAverageSpeedKph(Double averageSpeedKph) {
    this.averageSpeedKph = averageSpeedKph;
  }
  
  public void setDistanceKm(Double distanceKm) {
    this.distanceKm = distanceKm;
  }
  
  public void setDriverName(String driverName) {
    this.driverName = driverName;
  }
  
  public void setEndAddress(String endAddress) {
    this.endAddress = endAddress;
  }
  
  public void setEndCoordinate(Coordinate endCoordinate) {
    this.endCoordinate = endCoordinate;
  }
  
  /**
   * Keeps the caller's Date reference, so later changes to that Date show through here.
   */
  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }
  
  public void setEndLocationName(String endLocationName) {
    this.endLocationName = endLocationName;
  }
  
  public void setEndOdometer(Double endOdometer) {
    this.endOdometer = endOdometer;
  }
  
  public void setMaximumSpeedKph(Double maximumSpeedKph) {
    this.maximumSpeedKph = maximumSpeedKph;
  }
  
  public void setStartAddress(String startAddress) {
    this.startAddress = startAddress;
  }
  
  public void setStartCoordinate(Coordinate startCoordinate) {
    this.startCoordinate = startCoordinate;
  }
  
  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }
  
  public void setStartLocationName(String startLocationName) {
    this.startLocationName = startLocationName;
  }
  
  /**
   * Start and end values are set independently; this class enforces no ordering between them.
   */
  public void setStartOdometer(Double startOdometer) {
    this.startOdometer = startOdometer;
  }
  
  public void setTotalTimeDrivenSeconds(Long totalTimeDrivenSeconds) {
    this.totalTimeDrivenSeconds = totalTimeDrivenSeconds;
  }
  
  public void setTotalTimeDrivenWithPtoSeconds(Long totalTimeDrivenWithPtoSeconds) {
    this.totalTimeDrivenWithPtoSeconds = totalTimeDrivenWithPtoSeconds;
  }
  
  public void setTotalTimeDrivenWithoutPtoSeconds(Long totalTimeDrivenWithoutPtoSeconds) {
    this.totalTimeDrivenWithoutPtoSeconds = totalTimeDrivenWithoutPtoSeconds;
  }
  
  public void setTotalTimeIdledSeconds(Long totalTimeIdledSeconds) {
    this.totalTimeIdledSeconds = totalTimeIdledSeconds;
  }
  
  public void setTotalTimeIdledWithPtoSeconds(Long totalTimeIdledWithPtoSeconds) {
    this.totalTimeIdledWithPtoSeconds = totalTimeIdledWithPtoSeconds;
  }
  
  public void setTotalTimeStoppedSeconds(Long totalTimeStoppedSeconds) {
    this.totalTimeStoppedSeconds = totalTimeStoppedSeconds;
  }
  
  public void setVehicleRegistration(String vehicleRegistration) {
    this.vehicleRegistration = vehicleRegistration;
  }
  
  /**
   * Writes a header line, then one four-space-indented line per field in declaration order, and
   * closes with "}". Each value goes through toIndentedString, so a null prints as "null" and a
   * multi-line Coordinate text keeps its inner lines indented.
   */
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("class JourneyDetail {\n");
    stringBuilder.append("    averageSpeedKph: ").append(toIndentedString(this.averageSpeedKph)).append("\n");
    stringBuilder.append("    distanceKm: ").append(toIndentedString(this.distanceKm)).append("\n");
    stringBuilder.append("    driverName: ").append(toIndentedString(this.driverName)).append("\n");
    stringBuilder.append("    endAddress: ").append(toIndentedString(this.endAddress)).append("\n");
    stringBuilder.append("    endCoordinate: ").append(toIndentedString(this.endCoordinate)).append("\n");
    stringBuilder.append("    endDate: ").append(toIndentedString(this.endDate)).append("\n");
    stringBuilder.append("    endLocationName: ").append(toIndentedString(this.endLocationName)).append("\n");
    stringBuilder.append("    endOdometer: ").append(toIndentedString(this.endOdometer)).append("\n");
    stringBuilder.append("    maximumSpeedKph: ").append(toIndentedString(this.maximumSpeedKph)).append("\n");
    stringBuilder.append("    startAddress: ").append(toIndentedString(this.startAddress)).append("\n");
    stringBuilder.append("    startCoordinate: ").append(toIndentedString(this.startCoordinate)).append("\n");
    stringBuilder.append("    startDate: ").append(toIndentedString(this.startDate)).append("\n");
    stringBuilder.append("    startLocationName: ").append(toIndentedString(this.startLocationName)).append("\n");
    stringBuilder.append("    startOdometer: ").append(toIndentedString(this.startOdometer)).append("\n");
    stringBuilder.append("    totalTimeDrivenSeconds: ").append(toIndentedString(this.totalTimeDrivenSeconds)).append("\n");
    stringBuilder.append("    totalTimeDrivenWithPtoSeconds: ").append(toIndentedString(this.totalTimeDrivenWithPtoSeconds)).append("\n");
    stringBuilder.append("    totalTimeDrivenWithoutPtoSeconds: ").append(toIndentedString(this.totalTimeDrivenWithoutPtoSeconds)).append("\n");
    stringBuilder.append("    totalTimeIdledSeconds: ").append(toIndentedString(this.totalTimeIdledSeconds)).append("\n");
    stringBuilder.append("    totalTimeIdledWithPtoSeconds: ").append(toIndentedString(this.totalTimeIdledWithPtoSeconds)).append("\n");
    stringBuilder.append("    totalTimeStoppedSeconds: ").append(toIndentedString(this.totalTimeStoppedSeconds)).append("\n");
    stringBuilder.append("    vehicleRegistration: ").append(toIndentedString(this.vehicleRegistration)).append("\n");
    stringBuilder.append("}");
    return stringBuilder.toString();
  }
}
