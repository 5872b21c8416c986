/*
 * Holds one live tracking record for an asset, covering identity, driver, position, address,
 * motion, input data and electric state, as a mutable bean that Gson reads from and writes to JSON
 * using the @SerializedName keys. Every one of the 32 fields starts null, except the two lists,
 * which start as empty ArrayLists. Each field has a plain getter and setter with no validation or
 * copying. hashCode, equals and toString each cover all 32 fields, so a field added to the class
 * must be added to all three; otherwise equal objects could hash differently and the text dump
 * would leave the field out.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import d.c.b.a.a.ObjectHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The Swagger annotations here and on the getters only feed generated API documentation, and with
 * empty strings they add no text; Gson ignores them when it serializes.
 */
@ApiModel(description = "")
public class TrackingLiveResultDto {
  @SerializedName("assetGroupName")
  private String assetGroupName = null;

  @SerializedName("assetId")
  private String assetId = null;

  @SerializedName("assetType")
  private String assetType = null;

  @SerializedName("assetRegistration")
  private String assetRegistration = null;

  @SerializedName("assetName")
  private String assetName = null;

  @SerializedName("city")
  private String city = null;

  @SerializedName("country")
  private String country = null;

  /**
   * This is a mutable java.util.Date shared by reference: getDate and setDate pass the same
   * instance in and out, so changing it after it is stored changes this object's equals and
   * hashCode results.
   */
  @SerializedName("date")
  private Date date = null;

  @SerializedName("driverGroupName")
  private String driverGroupName = null;

  @SerializedName("driverName")
  private String driverName = null;

  @SerializedName("formattedAddress")
  private String formattedAddress = null;

  /**
   * The heading, latitude, longitude and speed fields are boxed Doubles, so null means the value
   * is absent rather than zero, and callers that unbox them must check for null first to avoid a
   * NullPointerException.
   */
  @SerializedName("heading")
  private Double heading = null;

  /**
   * This list starts empty rather than null, so code that loops over a newly constructed object
   * needs no null check; setInputs can still replace it with null.
   */
  @SerializedName("inputs")
  private List<InputLive> inputs = new ArrayList<InputLive>();

  /**
   * This list has the same empty default as inputs; both lists take part in equals and hashCode,
   * so element order and each element's own equals decide whether two results match.
   */
  @SerializedName("inputEvents")
  private List<InputEventDto> inputEvents = new ArrayList<InputEventDto>();

  @SerializedName("latitude")
  private Double latitude = null;

  @SerializedName("locationGroupName")
  private String locationGroupName = null;

  @SerializedName("locationId")
  private String locationId = null;

  @SerializedName("locationName")
  private String locationName = null;

  @SerializedName("longitude")
  private Double longitude = null;

  @SerializedName("postCode")
  private String postCode = null;

  @SerializedName("road")
  private String road = null;

  @SerializedName("roadNumber")
  private String roadNumber = null;

  @SerializedName("speed")
  private Double speed = null;

  @SerializedName("status")
  private String status = null;

  @SerializedName("eventType")
  private String eventType = null;

  @SerializedName("energyType")
  private String energyType = null;

  @SerializedName("electricRangeKm")
  private Double electricRangeKm = null;

  /**
   * Each Boolean flag ending in Estimated goes with the value field just above it; null, true and
   * false are three different states, and unboxing a null flag in a condition throws a
   * NullPointerException.
   */
  @SerializedName("electricRangeKmEstimated")
  private Boolean electricRangeKmEstimated = null;

  @SerializedName("electricBatteryLevelPercent")
  private Double electricBatteryLevelPercent = null;

  @SerializedName("electricBatteryLevelPercentEstimated")
  private Boolean electricBatteryLevelPercentEstimated = null;

  @SerializedName("electricCharging")
  private Boolean electricCharging = null;

  @SerializedName("electricChargingTimeRemainingMins")
  private Double electricChargingTimeRemainingMins = null;

  /**
   * Asset group name
   * @return assetGroupName
  **/
  @ApiModelProperty(value = "")
  public String getAssetGroupName() {
    return assetGroupName;
  }

  /**
   * Asset Id
   * @return assetId
  **/
  @ApiModelProperty(value = "")
  public String getAssetId() {
    return assetId;
  }

  /**
   * Asset name
   * @return assetName
  **/
  @ApiModelProperty(value = "")
  public String getAssetName() {
    return assetName;
  }

  /**
   * Asset registration
   * @return assetRegistration
  **/
  @ApiModelProperty(value = "")
  public String getAssetRegistration() {
    return assetRegistration;
  }

  /**
   * Asset type
   * @return assetType
  **/
  @ApiModelProperty(value = "")
  public String getAssetType() {
    return assetType;
  }

  /**
   * Address field - city
   * @return city
  **/
  @ApiModelProperty(value = "")
  public String getCity() {
    return city;
  }

  /**
   * Address field - country
   * @return country
  **/
  @ApiModelProperty(value = "")
  public String getCountry() {
    return country;
  }

  /**
   * This returns the stored Date itself rather than a copy, so a caller that changes it changes
   * this object.
   */
  @ApiModelProperty(value = "")
  public Date getDate() {
    return date;
  }

  /**
   * Driver group name
   * @return driverGroupName
  **/
  @ApiModelProperty(value = "")
  public String getDriverGroupName() {
    return driverGroupName;
  }

  /**
   * Driver name
   * @return driverName
  **/
  @ApiModelProperty(value = "")
  public String getDriverName() {
    return driverName;
  }

  @ApiModelProperty(value = "")
  public Double getElectricBatteryLevelPercent() {
    // The value comes back exactly as parsed or set, with no clamping to a 0 to 100 range and no
    // conversion.
    return electricBatteryLevelPercent;
  }

  @ApiModelProperty(value = "")
  public Boolean getElectricBatteryLevelPercentEstimated() {
    return electricBatteryLevelPercentEstimated;
  }

  /**
   * true if the asset is charging
   * @return electricCharging
  **/
  @ApiModelProperty(value = "")
  public Boolean getElectricCharging() {
    return electricCharging;
  }

  /**
   * When charging, estimation of time remaining before battery is fully charged
   * @return electricChargingTimeRemainingMins
  **/
  @ApiModelProperty(value = "")
  public Double getElectricChargingTimeRemainingMins() {
    return electricChargingTimeRemainingMins;
  }

  /**
   * Electric remaining range in Kms.
   * @return electricRangeKm
  **/
  @ApiModelProperty(value = "")
  public Double getElectricRangeKm() {
    return electricRangeKm;
  }

  @ApiModelProperty(value = "")
  public Boolean getElectricRangeKmEstimated() {
    return electricRangeKmEstimated;
  }

  @ApiModelProperty(value = "")
  public String getEnergyType() {
    return energyType;
  }

  @ApiModelProperty(value = "")
  public String getEventType() {
    return eventType;
  }

  /**
   * Formatted address
   * @return formattedAddress
  **/
  @ApiModelProperty(value = "")
  public String getFormattedAddress() {
    return formattedAddress;
  }

  @ApiModelProperty(value = "")
  public Double getHeading() {
    return heading;
  }

  /**
   * This returns the live list, so adding or removing elements through it changes this object
   * directly, including its hash value.
   */
  @ApiModelProperty(value = "")
  public List<InputEventDto> getInputEvents() {
    return inputEvents;
  }

  /**
   * List of available input data items
   * @return inputs
  **/
  @ApiModelProperty(value = "")
  public List<InputLive> getInputs() {
    // Like getInputEvents, this hands out the stored list rather than a copy.
    return inputs;
  }

  /**
   * Latitude.
   * @return latitude
  **/
  @ApiModelProperty(value = "")
  public Double getLatitude() {
    return latitude;
  }

  /**
   * Location Group Name
   * @return locationGroupName
  **/
  @ApiModelProperty(value = "")
  public String getLocationGroupName() {
    return locationGroupName;
  }

  @ApiModelProperty(value = "")
  public String getLocationId() {
    return locationId;
  }

  @ApiModelProperty(value = "")
  public String getLocationName() {
    return locationName;
  }

  /**
   * Longitude.
   * @return longitude
  **/
  @ApiModelProperty(value = "")
  public Double getLongitude() {
    return longitude;
  }

  /**
   * Address field - post code or zip
   * @return postCode
  **/
  @ApiModelProperty(value = "")
  public String getPostCode() {
    return postCode;
  }

  /**
   * Address field - road
   * @return road
  **/
  @ApiModelProperty(value = "")
  public String getRoad() {
    return road;
  }

  /**
   * Address field - road number
   * @return roadNumber
  **/
  @ApiModelProperty(value = "")
  public String getRoadNumber() {
    return roadNumber;
  }

  @ApiModelProperty(value = "")
  public Double getSpeed() {
    return speed;
  }

  @ApiModelProperty(value = "")
  public String getStatus() {
    return status;
  }

  @Override
  public int hashCode() {
    // All 32 fields are hashed through ObjectHelper.hash in a fixed order. The order differs from
    // the one in equals, but equality does not depend on order; what matters is that the set of
    // fields stays the same as in equals. A result used as a HashMap key and then changed through
    // a setter or a returned list no longer matches its stored hash.
    return ObjectHelper.hash(assetGroupName, assetId, assetRegistration, assetName, city, country, date, driverGroupName, driverName, formattedAddress, heading, inputs, inputEvents, latitude, locationGroupName, locationId, locationName, longitude, postCode, road, roadNumber, speed, status, assetType, eventType, energyType, electricRangeKm, electricRangeKmEstimated, electricBatteryLevelPercent, electricBatteryLevelPercentEstimated, electricCharging, electricChargingTimeRemainingMins);
  }

  /**
   * Setters assign the argument without any checks, including null, and return void, so calls
   * cannot be chained.
   */
  public void setAssetGroupName(String assetGroupName) {
    this.assetGroupName = assetGroupName;
  }

  public void setAssetId(String assetId) {
    this.assetId = assetId;
  }

  public void setAssetName(String assetName) {
    this.assetName = assetName;
  }

  public void setAssetRegistration(String assetRegistration) {
    this.assetRegistration = assetRegistration;
  }

  public void setAssetType(String assetType) {
    this.assetType = assetType;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  /**
   * The caller's Date is stored without copying, so later changes the caller makes to it show up
   * here.
   */
  public void setDate(Date date) {
    this.date = date;
  }

  public void setDriverGroupName(String driverGroupName) {
    this.driverGroupName = driverGroupName;
  }

  public void setDriverName(String driverName) {
    this.driverName = driverName;
  }

  public void setElectricBatteryLevelPercent(Double electricBatteryLevelPercent) {
    this.electricBatteryLevelPercent = electricBatteryLevelPercent;
  }

  public void setElectricBatteryLevelPercentEstimated(Boolean electricBatteryLevelPercentEstimated) {
    this.electricBatteryLevelPercentEstimated = electricBatteryLevelPercentEstimated;
  }

  public void setElectricCharging(Boolean electricCharging) {
    this.electricCharging = electricCharging;
  }

  public void setElectricChargingTimeRemainingMins(Double electricChargingTimeRemainingMins) {
    this.electricChargingTimeRemainingMins = electricChargingTimeRemainingMins;
  }

  public void setElectricRangeKm(Double electricRangeKm) {
    this.electricRangeKm = electricRangeKm;
  }

  public void setElectricRangeKmEstimated(Boolean electricRangeKmEstimated) {
    this.electricRangeKmEstimated = electricRangeKmEstimated;
  }

  public void setEnergyType(String energyType) {
    this.energyType = energyType;
  }

  public void setEventType(String eventType) {
    this.eventType = eventType;
  }

  public void setFormattedAddress(String formattedAddress) {
    this.formattedAddress = formattedAddress;
  }

  public void setHeading(Double heading) {
    this.heading = heading;
  }

  /**
   * The caller's list is stored as is, with no copy and no null check; passing null makes toString
   * print null for the field and makes iteration fail in callers.
   */
  public void setInputEvents(List<InputEventDto> inputEvents) {
    this.inputEvents = inputEvents;
  }

  /**
   * This setter behaves like setInputEvents: no copy, and null is accepted.
   */
  public void setInputs(List<InputLive> inputs) {
    this.inputs = inputs;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setLocationGroupName(String locationGroupName) {
    this.locationGroupName = locationGroupName;
  }

  public void setLocationId(String locationId) {
    this.locationId = locationId;
  }

  public void setLocationName(String locationName) {
    this.locationName = locationName;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public void setPostCode(String postCode) {
    this.postCode = postCode;
  }

  public void setRoad(String road) {
    this.road = road;
  }

  public void setRoadNumber(String roadNumber) {
    this.roadNumber = roadNumber;
  }

  public void setSpeed(Double speed) {
    this.speed = speed;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  @Override
  public String toString()  {
    // The dump has one four-space-indented "name: value" line per field, in declaration order, and
    // ends with a closing brace with no newline after it.
    StringBuilder sb = new StringBuilder();
    sb.append("class TrackingLiveResultDto {\n");
    
    sb.append("    assetGroupName: ").append(toIndentedString(assetGroupName)).append("\n");
    sb.append("    assetId: ").append(toIndentedString(assetId)).append("\n");
    sb.append("    assetType: ").append(toIndentedString(assetType)).append("\n");
    sb.append("    assetRegistration: ").append(toIndentedString(assetRegistration)).append("\n");
    sb.append("    assetName: ").append(toIndentedString(assetName)).append("\n");
    sb.append("    city: ").append(toIndentedString(city)).append("\n");
    sb.append("    country: ").append(toIndentedString(country)).append("\n");
    sb.append("    date: ").append(toIndentedString(date)).append("\n");
    sb.append("    driverGroupName: ").append(toIndentedString(driverGroupName)).append("\n");
    sb.append("    driverName: ").append(toIndentedString(driverName)).append("\n");
    sb.append("    formattedAddress: ").append(toIndentedString(formattedAddress)).append("\n");
    sb.append("    heading: ").append(toIndentedString(heading)).append("\n");
    // Each list prints through its elements' own toString; toIndentedString moves every line after
    // the first four more spaces to the right, so a nested block lines up under its field name.
    sb.append("    inputs: ").append(toIndentedString(inputs)).append("\n");
    sb.append("    inputEvents: ").append(toIndentedString(inputEvents)).append("\n");
    sb.append("    latitude: ").append(toIndentedString(latitude)).append("\n");
    sb.append("    locationGroupName: ").append(toIndentedString(locationGroupName)).append("\n");
    sb.append("    locationId: ").append(toIndentedString(locationId)).append("\n");
    sb.append("    locationName: ").append(toIndentedString(locationName)).append("\n");
    sb.append("    longitude: ").append(toIndentedString(longitude)).append("\n");
    sb.append("    postCode: ").append(toIndentedString(postCode)).append("\n");
    sb.append("    road: ").append(toIndentedString(road)).append("\n");
    sb.append("    roadNumber: ").append(toIndentedString(roadNumber)).append("\n");
    sb.append("    speed: ").append(toIndentedString(speed)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    eventType: ").append(toIndentedString(eventType)).append("\n");
    sb.append("    energyType: ").append(toIndentedString(energyType)).append("\n");
    sb.append("    electricRangeKm: ").append(toIndentedString(electricRangeKm)).append("\n");
    sb.append("    electricRangeKmEstimated: ").append(toIndentedString(electricRangeKmEstimated)).append("\n");
    sb.append("    electricBatteryLevelPercent: ").append(toIndentedString(electricBatteryLevelPercent)).append("\n");
    sb.append("    electricBatteryLevelPercentEstimated: ").append(toIndentedString(electricBatteryLevelPercentEstimated)).append("\n");
    sb.append("    electricCharging: ").append(toIndentedString(electricCharging)).append("\n");
    sb.append("    electricChargingTimeRemainingMins: ").append(toIndentedString(electricChargingTimeRemainingMins)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null, which looks the same as a String field that actually
    // holds "null".
    if (o == null) {
      return "null";
    }
    // As an example, an element whose toString is "class X {\n    a: 1\n}" becomes "class X {\n
    // a: 1\n    }", so its inner line sits at eight spaces and its brace at four, under the
    // enclosing field name.
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public boolean equals(java.lang.Object o) {
    // Comparing an object with itself takes this shortcut and skips all 32 field comparisons.
    if (this == o) {
      return true;
    }
    // The exact-class test, instead of instanceof, means a subclass instance never equals a
    // TrackingLiveResultDto even when every field matches, which keeps equals symmetric between
    // the two types.
    if (o == null || TrackingLiveResultDto.class != o.getClass()) {
      return false;
    }
    TrackingLiveResultDto trackingLiveResultDto = (TrackingLiveResultDto) o;
    // Each field pair is compared through ObjectHelper.equal, and the && chain stops at the first
    // mismatch. eventType is checked last here, unlike its place in hashCode and toString, but the
    // set of 32 fields is the same in all three, which is what keeps equal objects hashing alike.
    return ObjectHelper.equal(assetGroupName, trackingLiveResultDto.assetGroupName) &&
        ObjectHelper.equal(assetId, trackingLiveResultDto.assetId) &&
        ObjectHelper.equal(assetType, trackingLiveResultDto.assetType) &&
        ObjectHelper.equal(assetRegistration, trackingLiveResultDto.assetRegistration) &&
        ObjectHelper.equal(assetName, trackingLiveResultDto.assetName) &&
        ObjectHelper.equal(city, trackingLiveResultDto.city) &&
        ObjectHelper.equal(country, trackingLiveResultDto.country) &&
        ObjectHelper.equal(date, trackingLiveResultDto.date) &&
        ObjectHelper.equal(driverGroupName, trackingLiveResultDto.driverGroupName) &&
        ObjectHelper.equal(driverName, trackingLiveResultDto.driverName) &&
        ObjectHelper.equal(formattedAddress, trackingLiveResultDto.formattedAddress) &&
        ObjectHelper.equal(heading, trackingLiveResultDto.heading) &&
        ObjectHelper.equal(inputs, trackingLiveResultDto.inputs) &&
        ObjectHelper.equal(inputEvents, trackingLiveResultDto.inputEvents) &&
        ObjectHelper.equal(latitude, trackingLiveResultDto.latitude) &&
        ObjectHelper.equal(locationGroupName, trackingLiveResultDto.locationGroupName) &&
        ObjectHelper.equal(locationId, trackingLiveResultDto.locationId) &&
        ObjectHelper.equal(locationName, trackingLiveResultDto.locationName) &&
        ObjectHelper.equal(longitude, trackingLiveResultDto.longitude) &&
        ObjectHelper.equal(postCode, trackingLiveResultDto.postCode) &&
        ObjectHelper.equal(road, trackingLiveResultDto.road) &&
        ObjectHelper.equal(roadNumber, trackingLiveResultDto.roadNumber) &&
        ObjectHelper.equal(speed, trackingLiveResultDto.speed) &&
        ObjectHelper.equal(status, trackingLiveResultDto.status) &&
        ObjectHelper.equal(energyType, trackingLiveResultDto.energyType) &&
        ObjectHelper.equal(electricRangeKm, trackingLiveResultDto.electricRangeKm) &&
        ObjectHelper.equal(electricRangeKmEstimated, trackingLiveResultDto.electricRangeKmEstimated) &&
        ObjectHelper.equal(electricBatteryLevelPercent, trackingLiveResultDto.electricBatteryLevelPercent) &&
        ObjectHelper.equal(electricBatteryLevelPercentEstimated, trackingLiveResultDto.electricBatteryLevelPercentEstimated) &&
        ObjectHelper.equal(electricCharging, trackingLiveResultDto.electricCharging) &&
        ObjectHelper.equal(electricChargingTimeRemainingMins, trackingLiveResultDto.electricChargingTimeRemainingMins) &&
        ObjectHelper.equal(eventType, trackingLiveResultDto.eventType);
  }
}
