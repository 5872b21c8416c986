/*
 * Carries one tracked journey's details as the concrete TrackingJourneyDetailAbstract. Data
 * arrives either from Gson filling the @SerializedName fields from JSON, or from the constructor
 * that copies a TrackingJourneyDetail record. That constructor turns separate latitude and
 * longitude values into Coordinate objects and passes the record's state through
 * d_2.getStateFromInt. The getAmendedOrReal* methods prefer amended values when amendedExpenseFlag
 * is set and the amended value is non-null, and setPurpose sets that flag. Transient fields hold
 * the pending flags and a snapshot taken by temporarilyHoldOldState. Gson and Java serialization
 * skip those fields, yet equals and hashCode include the three pending flags.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;
import com.lorvarix.services.database.model.TrackingJourneyDetail;

import d.c.b.a.a.f_2;
import d.c.b.a.b.a;
import d.c.b.a.b.a.d_2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

@ApiModel(description = "")
public class TrackingJourneyDetailResultDto
extends TrackingJourneyDetailAbstract
{
    @SerializedName("assetRegistration")
    private String assetRegistration = null;
    
    @SerializedName("assetName")
    private String assetName = null;
    
    /**
     * Exposed to JSON under the key classification and read as text through getClassificationStr;
     * it is set either directly or from text through the String overload of setClassification.
     */
    @SerializedName("classification")
    private a.b classification = null;
    
    @SerializedName("submittedCurrencyCode")
    private String submittedCurrencyCode = null;
    
    @SerializedName("submittedRate")
    private Double submittedRate = null;
    
    @SerializedName("distanceKms")
    private BigDecimal distanceKms = null;
    
    @SerializedName("endAddress")
    private String endAddress = null;
    
    @SerializedName("endCoordinate")
    private Coordinate endCoordinate = null;
    
    @SerializedName("endOdometer")
    private Double endOdometer = null;
    
    @SerializedName("endTime")
    private Date endTime = null;
    
    @SerializedName("id")
    private String id = null;
    
    /**
     * A Boolean wrapper, so it has three possible values: null when never set, true or false.
     */
    @SerializedName("isPrivate")
    private Boolean isPrivate = null;
    
    @SerializedName("lastModifiedTime")
    private Date lastModifiedTime = null;
    
    @SerializedName("notes")
    private String notes = null;
    
    /**
     * The JSON key amendedReason is read and written through getAmendReason and setAmendReason;
     * the key and the accessor names differ.
     */
    @SerializedName("amendedReason")
    private String amendedReason = null;
    
    /**
     * The JSON key purposeOfTrip is read through getPurpose; writing it through setPurpose also
     * sets amendedExpenseFlag.
     */
    @SerializedName("purposeOfTrip")
    private String purposeOfTrip = null;
    
    @SerializedName("startAddress")
    private String startAddress = null;
    
    @SerializedName("startCoordinate")
    private Coordinate startCoordinate = null;
    
    @SerializedName("startOdometer")
    private Double startOdometer = null;
    
    @SerializedName("startTime")
    private Date startTime = null;
    
    /**
     * May stay null after JSON parsing or the no-argument constructor; getState replaces null with
     * UNSUBMITTED on the first read.
     */
    @SerializedName("state")
    private d_2 state = null;
    
    /**
     * Read by getAmendedOrRealDistance only while amendedExpenseFlag is true; otherwise
     * distanceKms is returned.
     */
    @SerializedName("amendedDistanceKms")
    private BigDecimal amendedDistanceKms = null;
    
    /**
     * A primitive, so it is false whenever it is not set or is absent from the JSON. The three
     * getAmendedOrReal* methods consider amended values only while it is true.
     */
    @SerializedName("amendedExpenseFlag")
    private boolean amendedExpenseFlag;
    
    @SerializedName("amendedStartAddressText")
    private String amendedStartAddressText;
    
    @SerializedName("amendedEndAddressText")
    private String amendedEndAddressText;
    
    /**
     * Built by the copy constructor only when both the amended latitude and the amended longitude
     * are present in the record; equals and hashCode both use it.
     */
    @SerializedName("amendedStartCoordinate")
    private Coordinate amendedStartCoordinate = null;
    
    @SerializedName("amendedEndCoordinate")
    private Coordinate amendedEndCoordinate = null;
    
    /*
     * The following are the member variables that only contain non-data
     * relevant information, such as state, etc
     */
    private transient boolean pendingCreation;
    /**
     * Filled from the database record in the copy constructor and through the setIsPending*
     * setters. Being transient, they never appear in JSON or Java-serialized form, but equals and
     * hashCode still compare them.
     */
    private transient boolean pendingUpdate;
    private transient boolean pendingSubmission;
    /**
     * A snapshot written only by temporarilyHoldOldState and read only by the getTempOld* getters;
     * it holds null and false until the first snapshot, and equals and hashCode ignore it.
     */
    private transient d_2 oldState;
    private transient boolean oldStatePendingCreation;
    private transient boolean oldStatePendingSubmission;
    private transient boolean oldStatePendingUpdate;
    
    /**
     * Amended distance in km.
     *
     * @return amendedDistanceKms
     **/
    @ApiModelProperty("")
    public BigDecimal getAmendedDistanceKms()
    {
        return amendedDistanceKms;
    }
    
    public void setAmendedDistanceKms(BigDecimal amendedDistanceKms)
    {
        this.amendedDistanceKms = amendedDistanceKms;
    }
    
    /**
     * Whether the expense has been amended.
     *
     * @return amendedExpenseFlag
     **/
    @ApiModelProperty("")
    public boolean isAmendedExpenseFlag()
    {
        return amendedExpenseFlag;
    }
    
    public void setAmendedExpenseFlag(boolean amendedExpenseFlag)
    {
        this.amendedExpenseFlag = amendedExpenseFlag;
    }
    
    /**
     * Amended end address.
     *
     * @return amendedEndAddressText
     **/
    @ApiModelProperty("")
    public String getAmendedEndAddressText()
    {
        return amendedEndAddressText;
    }
    
    public void setAmendedEndAddressText(String amendedEndAddressText)
    {
        this.amendedEndAddressText = amendedEndAddressText;
    }
    
    /**
     * Amended end coordinate.
     *
     * @return amendedEndCoordinate
     **/
    @ApiModelProperty("")
    public Coordinate getAmendedEndCoordinate()
    {
        return amendedEndCoordinate;
    }
    
    public void setAmendedEndCoordinate(Coordinate amendedEndCoordinate)
    {
        this.amendedEndCoordinate = amendedEndCoordinate;
    }
    
    /**
     * Example: with the flag true, an amended 12.5 and a recorded 10, it returns 12.5; with the
     * flag true and the amended value null, it returns 10; with the flag false, it returns 10
     * whatever the amended value. If the chosen source is null, the result is null.
     */
    public BigDecimal getAmendedOrRealDistance()
    {
        BigDecimal distOrAmendedDist;
        if (isAmendedExpenseFlag() && getAmendedDistanceKms() != null)
        {
            distOrAmendedDist = getAmendedDistanceKms();
        }
        else
        {
            distOrAmendedDist = getDistanceKms();
        }
        return distOrAmendedDist;
    }
    
    /**
     * Follows the same rule as getAmendedOrRealDistance. Only null is checked, so an empty amended
     * string still wins over endAddress while the flag is true.
     */
    public String getAmendedOrRealEndAddress()
    {
        String addr;
        if (isAmendedExpenseFlag() && getAmendedEndAddressText() != null)
        {
            addr = getAmendedEndAddressText();
        }
        else
        {
            addr = getEndAddress();
        }
        return addr;
    }
    
    /**
     * Mirrors getAmendedOrRealEndAddress for the start, choosing amendedStartAddressText over
     * startAddress under the same conditions.
     */
    public String getAmendedOrRealStartAddress()
    {
        String addr;
        if (isAmendedExpenseFlag() && getAmendedStartAddressText() != null)
        {
            addr = getAmendedStartAddressText();
        }
        else
        {
            addr = getStartAddress();
        }
        return addr;
    }
    
    /**
     * Amended start address.
     *
     * @return amendedStartAddressText
     **/
    @ApiModelProperty("")
    public String getAmendedStartAddressText()
    {
        return amendedStartAddressText;
    }
    
    public void setAmendedStartAddressText(String amendedStartAddressText)
    {
        this.amendedStartAddressText = amendedStartAddressText;
    }
    
    /**
     * Amended start coordinate.
     *
     * @return amendedStartCoordinate
     **/
    @ApiModelProperty("")
    public Coordinate getAmendedStartCoordinate()
    {
        return amendedStartCoordinate;
    }
    
    public void setAmendedStartCoordinate(
            Coordinate amendedStartCoordinate)
    {
        this.amendedStartCoordinate = amendedStartCoordinate;
    }
    
    /**
     * The reason for an amended expense.
     *
     * @return amendedReason
     **/
    @ApiModelProperty("")
    public String getAmendReason()
    {
        return amendedReason;
    }
    
    public void setAmendReason(String amendedReason)
    {
        this.amendedReason = amendedReason;
    }
    
    /**
     * Asset registration.
     *
     * @return assetRegistration
     **/
    @ApiModelProperty("")
    public String getAssetRegistration()
    {
        return assetRegistration;
    }
    
    public void setAssetRegistration(String assetRegistration)
    {
        this.assetRegistration = assetRegistration;
    }
    
    /**
     * Asset name.
     *
     * @return assetName
     **/
    @ApiModelProperty("")
    public String getAssetName()
    {
        return assetName;
    }
    
    public void setAssetName(String assetName)
    {
        this.assetName = assetName;
    }
    
    /**
     * Journey classification.
     *
     * @return classification
     **/
    public a.b getClassification()
    {
        return classification;
    }
    
    @ApiModelProperty("")
    public String getClassificationStr()
    {
        // A null classification yields null rather than calling getStrVal, and toString then
        // prints null for it.
        if (classification == null)
        {
            return null;
        }
        return classification.getStrVal();
    }
    
    public void setClassification(a.b classification)
    {
        this.classification = classification;
    }
    
    public void setClassification(String classification)
    {
        // The converted value replaces the current classification unconditionally; no check is
        // made on the result of a.b.getClassificationFromString.
        this.classification = a.b.getClassificationFromString(classification);
    }
    
    /**
     * Distance of the journey in km.
     *
     * @return distanceKms
     **/
    @ApiModelProperty("")
    public BigDecimal getDistanceKms()
    {
        return distanceKms;
    }
    
    public void setDistanceKms(BigDecimal distanceKms)
    {
        this.distanceKms = distanceKms;
    }
    
    /**
     * A string representation of an end address.
     *
     * @return endAddress
     **/
    @ApiModelProperty("")
    public String getEndAddress()
    {
        return endAddress;
    }
    
    public void setEndAddress(String endAddress)
    {
        this.endAddress = endAddress;
    }
    
    /**
     * End coordinate for a journey.
     *
     * @return endCoordinate
     **/
    @ApiModelProperty("")
    public Coordinate getEndCoordinate()
    {
        return endCoordinate;
    }
    
    public void setEndCoordinate(Coordinate endCoordinate)
    {
        this.endCoordinate = endCoordinate;
    }
    
    /**
     * Odometer value at the end of the journey.
     *
     * @return endOdometer
     **/
    @ApiModelProperty("")
    public Double getEndOdometer()
    {
        return endOdometer;
    }
    
    public void setEndOdometer(Double endOdometer)
    {
        this.endOdometer = endOdometer;
    }
    
    /**
     * Time the journey ended.
     *
     * @return endTime
     **/
    @ApiModelProperty("")
    public Date getEndTime()
    {
        return endTime;
    }
    
    public void setEndTime(Date endTime)
    {
        this.endTime = endTime;
    }
    
    /**
     * Journey id.
     *
     * @return id
     **/
    @ApiModelProperty("")
    public String getId()
    {
        return id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    /**
     * Whether this journey is private.
     *
     * @return isPrivate
     **/
    @ApiModelProperty("")
    public Boolean getIsPrivate()
    {
        return isPrivate;
    }
    
    public void setIsPrivate(Boolean isPrivate)
    {
        this.isPrivate = isPrivate;
    }
    
    /**
     * Date the journey was last modified.
     *
     * @return lastModifiedTime
     **/
    @ApiModelProperty("")
    public Date getLastModifiedTime()
    {
        return lastModifiedTime;
    }
    
    public void setLastModifiedTime(Date lastModifiedTime)
    {
        this.lastModifiedTime = lastModifiedTime;
    }
    
    /**
     * Free text field for any notes associated with a journey.
     *
     * @return notes
     **/
    @ApiModelProperty("")
    public String getNotes()
    {
        return notes;
    }
    
    public void setNotes(String notes)
    {
        this.notes = notes;
    }
    
    /**
     * Purpose of the trip.
     *
     * @return purposeOfTrip
     **/
    @ApiModelProperty("")
    public String getPurpose()
    {
        return purposeOfTrip;
    }
    
    // Setting a purpose also marks the expense as amended.
    public void setPurpose(String purposeOfTrip)
    {
        this.purposeOfTrip = purposeOfTrip;
        // Once the flag is set, later getAmendedOrReal* calls on this object switch to any
        // non-null amended distance or address, even though only the purpose changed.
        setAmendedExpenseFlag(true);
    }
    
    /**
     * A string representation of a start address.
     *
     * @return startAddress
     **/
    @ApiModelProperty("")
    public String getStartAddress()
    {
        return startAddress;
    }
    
    public void setStartAddress(String startAddress)
    {
        this.startAddress = startAddress;
    }
    
    /**
     * Start Coordinate for a journey.
     *
     * @return startCoordinate
     **/
    @ApiModelProperty("")
    public Coordinate getStartCoordinate()
    {
        return startCoordinate;
    }
    
    public void setStartCoordinate(Coordinate startCoordinate)
    {
        this.startCoordinate = startCoordinate;
    }
    
    /**
     * Odometer value at the start of the journey.
     *
     * @return startOdometer
     **/
    @ApiModelProperty("")
    public Double getStartOdometer()
    {
        return startOdometer;
    }
    
    public void setStartOdometer(Double startOdometer)
    {
        this.startOdometer = startOdometer;
    }
    
    /**
     * Time the journey started.
     *
     * @return startTime
     **/
    @ApiModelProperty("")
    public Date getStartTime()
    {
        return startTime;
    }
    
    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }
    
    /**
     * Journey state.
     *
     * @return state
     **/
    public d_2 getState()
    {
        // default to unsubmitted when no state has been set
        if (state == null)
        {
            // The field itself is overwritten, so a read has a side effect: equals and hashCode
            // called after this see UNSUBMITTED, while before it they saw null.
            state = d_2.UNSUBMITTED;
        }
        return state;
    }
    
    public void setState(d_2 state)
    {
        this.state = state;
    }
    
    /**
     * The currency code of a submitted expense.
     *
     * @return submittedCurrencyCode
     **/
    public String getSubmittedCurrencyCode()
    {
        return submittedCurrencyCode;
    }
    
    public void setSubmittedCurrencyCode(
            String submittedCurrencyCode)
    {
        this.submittedCurrencyCode = submittedCurrencyCode;
    }
    
    /**
     * The rate of a submitted expense.
     *
     * @return submittedRate
     **/
    public Double getSubmittedRate()
    {
        return submittedRate;
    }
    
    public void setSubmittedRate(Double submittedRate)
    {
        this.submittedRate = submittedRate;
    }
    
    public boolean isPendingCreation()
    {
        return pendingCreation;
    }
    
    public void setIsPendingCreation(boolean pendingCreation)
    {
        this.pendingCreation = pendingCreation;
    }
    
    public boolean isPendingSubmission()
    {
        return pendingSubmission;
    }
    
    public void setIsPendingSubmission(boolean pendingSubmission)
    {
        this.pendingSubmission = pendingSubmission;
    }
    
    public boolean isPendingUpdate()
    {
        return pendingUpdate;
    }
    
    public void setIsPendingUpdate(boolean pendingUpdate)
    {
        this.pendingUpdate = pendingUpdate;
    }
    
    public void temporarilyHoldOldState()
    {
        // Copies the raw state field, not getState, so a null state that was never read is
        // captured as null rather than UNSUBMITTED. Later setters leave the copies alone, so the
        // getTempOld* getters keep returning these values until the next call.
        oldState = state;
        oldStatePendingCreation = this.pendingCreation;
        oldStatePendingUpdate = this.pendingUpdate;
        oldStatePendingSubmission = this.pendingSubmission;
    }
    
    public d_2 getTempOldState()
    {
        // May be null even though getState never returns null, because the snapshot holds the raw
        // field.
        return oldState;
    }
    
    public boolean getTempOldPendingCreation()
    {
        return oldStatePendingCreation;
    }
    
    public boolean getTempOldPendingSubmission()
    {
        return oldStatePendingSubmission;
    }
    
    public boolean getTempOldPendingUpdate()
    {
        return oldStatePendingUpdate;
    }
    
    @Override
    public boolean equals(java.lang.Object o)
    {
        if (this == o)
        {
            return true;
        }
        // An exact class match is required, so a subclass instance is never equal to this one even
        // when its field values match.
        if (o == null || TrackingJourneyDetailResultDto.class != o.getClass())
        {
            return false;
        }
        TrackingJourneyDetailResultDto trackingJourneyDto =
                (TrackingJourneyDetailResultDto) o;
                // Each pair of fields goes through f_2.a and the results are joined with &&, so
                // the checks stop at the first pair for which f_2.a returns false. The transient
                // pending flags are included; the oldState snapshot fields, submittedCurrencyCode
                // and submittedRate are not.
                return f_2.a(assetRegistration,
                        trackingJourneyDto.assetRegistration)
                        && f_2.a(assetName, trackingJourneyDto.assetName)
                        && f_2.a(classification,
                                trackingJourneyDto.classification)
                        && f_2.a(distanceKms, trackingJourneyDto.distanceKms)
                        && f_2.a(endAddress, trackingJourneyDto.endAddress)
                        && f_2.a(endCoordinate,
                                trackingJourneyDto.endCoordinate)
                        && f_2.a(endOdometer, trackingJourneyDto.endOdometer)
                        && f_2.a(endTime, trackingJourneyDto.endTime)
                        && f_2.a(id, trackingJourneyDto.id)
                        && f_2.a(isPrivate, trackingJourneyDto.isPrivate)
                        && f_2.a(lastModifiedTime,
                                trackingJourneyDto.lastModifiedTime)
                        && f_2.a(notes, trackingJourneyDto.notes)
                        && f_2.a(amendedReason,
                                trackingJourneyDto.amendedReason)
                        && f_2.a(purposeOfTrip,
                                trackingJourneyDto.purposeOfTrip)
                        && f_2.a(startAddress,
                                trackingJourneyDto.startAddress)
                        && f_2.a(startCoordinate,
                                trackingJourneyDto.startCoordinate)
                        && f_2.a(startOdometer,
                                trackingJourneyDto.startOdometer)
                        && f_2.a(startTime, trackingJourneyDto.startTime)
                        && f_2.a(state, trackingJourneyDto.state)
                        && f_2.a(amendedDistanceKms,
                                trackingJourneyDto.amendedDistanceKms)
                        && f_2.a(amendedExpenseFlag,
                                trackingJourneyDto.amendedExpenseFlag)
                        && f_2.a(amendedStartAddressText,
                                trackingJourneyDto.amendedStartAddressText)
                        && f_2.a(amendedEndAddressText,
                                trackingJourneyDto.amendedEndAddressText)
                        && f_2.a(amendedStartCoordinate,
                                trackingJourneyDto.amendedStartCoordinate)
                        && f_2.a(amendedEndCoordinate,
                                trackingJourneyDto.amendedEndCoordinate)
                        && f_2.a(pendingCreation,
                                trackingJourneyDto.pendingCreation)
                        && f_2.a(pendingUpdate,
                                trackingJourneyDto.pendingUpdate)
                        && f_2.a(pendingSubmission,
                                trackingJourneyDto.pendingSubmission);
    }
    
    @Override
    public int hashCode()
    {
        // Receives every field compared in equals except purposeOfTrip and amendedReason. Because
        // the pending flags are hashed, changing them changes the hash of an object already stored
        // in a hash-based collection.
        return f_2.a(assetRegistration, classification, distanceKms,
                endAddress, endCoordinate, endOdometer, endTime, id, isPrivate,
                lastModifiedTime, notes, startAddress, startCoordinate,
                startOdometer, startTime, state, amendedDistanceKms,
                amendedExpenseFlag, amendedStartAddressText,
                amendedEndAddressText, amendedStartCoordinate,
                amendedEndCoordinate, pendingCreation, pendingUpdate,
                pendingSubmission, assetName);
    }
    
    @Override
    public String toString()
    {
        // Calling getState here means that printing a journey with a null state also stores
        // UNSUBMITTED in it. Classification prints through getClassificationStr, so a null
        // classification shows as null. Purpose, amend reason, submission currency and rate, and
        // the pending flags are not printed.
        return "class TrackingJourneyDetailResultDto {\n"
                + "    assetRegistration: "
                + this.toIndentedString(this.assetRegistration) + "\n"
                + "    assetName: " + this.toIndentedString(this.assetName)
                + "\n" + "    classification: "
                + this.toIndentedString(this.getClassificationStr())
                + "\n" + "    distanceKms: "
                + this.toIndentedString(this.distanceKms) + "\n"
                + "    endAddress: " + this.toIndentedString(this.endAddress)
                + "\n" + "    endCoordinate: "
                + this.toIndentedString(this.endCoordinate) + "\n"
                + "    endOdometer: "
                + this.toIndentedString(this.endOdometer) + "\n"
                + "    endTime: " + this.toIndentedString(this.endTime)
                + "\n" + "    id: " + this.toIndentedString(this.id) + "\n"
                + "    isPrivate: " + this.toIndentedString(this.isPrivate)
                + "\n" + "    lastModifiedTime: "
                + this.toIndentedString(this.lastModifiedTime) + "\n"
                + "    notes: " + this.toIndentedString(this.notes) + "\n"
                + "    startAddress: "
                + this.toIndentedString(this.startAddress) + "\n"
                + "    startCoordinate: "
                + this.toIndentedString(this.startCoordinate) + "\n"
                + "    startOdometer: "
                + this.toIndentedString(this.startOdometer) + "\n"
                + "    startTime: " + this.toIndentedString(this.startTime)
                + "\n" + "    state: "
                + this.toIndentedString(this.getState().getDescription())
                + "\n" + "    amendedDistanceKms: "
                + this.toIndentedString(this.amendedDistanceKms) + "\n"
                + "    amendedExpenseFlag: "
                + this.toIndentedString(this.amendedExpenseFlag) + "\n"
                + "    amendedStartAddressText: "
                + this.toIndentedString(this.amendedStartAddressText)
                + "\n" + "    amendedEndAddressText: "
                + this.toIndentedString(this.amendedEndAddressText) + "\n"
                + "    amendedStartCoordinate: "
                + this.toIndentedString(this.amendedStartCoordinate) + "\n"
                + "    amendedEndCoordinate: "
                + this.toIndentedString(this.amendedEndCoordinate) + "\n"
                + "}";
    }
    
    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o)
    {
        // Embedded newlines gain four spaces so that a nested multi-line value stays indented
        // under its label; null prints as the text null.
        if (o == null)
        {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Gson can build instances through this constructor, leaving every field at its declared
     * default until the JSON values are assigned.
     */
    public TrackingJourneyDetailResultDto()
    {
        
    }

    public void setStateIn(int state)
    {
        
    }

    /**
     * Requires a non-null details record whose getDistanceKms is non-null, because doubleValue is
     * called on that value without a check. Each value is copied through the setters except
     * purpose, and the pending flags are copied as well. A journey rebuilt from the record
     * therefore keeps its local pending status.
     */
    public TrackingJourneyDetailResultDto(TrackingJourneyDetail details)
    {
        // isPrivate is taken as details.isPrivate() returns it; the field is a Boolean here.
        this.setIsPrivate(details.isPrivate());
        if (details.getAmendedDistanceKms() != null)
        {
            // BigDecimal.valueOf(double) uses the shortest decimal form of the double, so a stored
            // 0.1 stays 0.1; the same applies to distanceKms below.
            this.setAmendedDistanceKms(BigDecimal.valueOf(details.getAmendedDistanceKms().doubleValue()));
        }
        else
        {
            this.setAmendedDistanceKms(null);
        }
        // The record's isUpdateAmendedDistanceKms becomes the flag that governs all three
        // getAmendedOrReal* methods, not only the distance.
        this.setAmendedExpenseFlag(details.isUpdateAmendedDistanceKms());
        this.setAmendedStartAddressText(details.getAmendedStartAddressText());
        this.setAmendedEndAddressText(details.getAmendedEndAddressText());
        // A coordinate is built only when both its latitude and its longitude are non-null;
        // otherwise the field keeps its null default. The start, end and amended end coordinates
        // below follow the same rule.
        if ((details.getAmendedStartCoordinateLatitude() != null)
                && (details.getAmendedStartCoordinateLongitude() != null))
        {
            Coordinate startLoc = new Coordinate();
            startLoc.setLatitude(details.getAmendedStartCoordinateLatitude());
            startLoc.setLongitude(details.getAmendedStartCoordinateLongitude());
            this.setAmendedStartCoordinate(startLoc);
        }
        if ((details.getAmendedEndCoordinateLatitude() != null)
                && (details.getAmendedEndCoordinateLongitude() != null))
        {
            Coordinate endLoc = new Coordinate();
            endLoc.setLatitude(details.getAmendedEndCoordinateLatitude());
            endLoc.setLongitude(details.getAmendedEndCoordinateLongitude());
            this.setAmendedEndCoordinate(endLoc);
        }
        this.setId(details.getId());
        this.setAssetRegistration(details.getAssetRegistration());
        this.setAssetName(details.getAssetName());
        this.setSubmittedCurrencyCode(details.getSubmittedCurrencyCode());
        this.setSubmittedRate(details.getSubmittedRate());
        this.setClassification(details.getClassification());
        this.setDistanceKms(BigDecimal.valueOf(details.getDistanceKms()
                .doubleValue()));
        this.setStartAddress(details.getStartAddress());
        this.setStartOdometer(details.getStartOdometer());
        this.setStartTime(details.getStartTime());
        if (details.getStartLatitude() != null
                && details.getStartLongitude() != null)
        {
            Coordinate startLoc = new Coordinate();
            startLoc.setLatitude(details.getStartLatitude());
            startLoc.setLongitude(details.getStartLongitude());
            this.setStartCoordinate(startLoc);
        }
        this.setEndAddress(details.getEndAddress());
        this.setEndOdometer(details.getEndOdometer());
        this.setEndTime(details.getEndTime());
        if (details.getEndLatitude() != null
                && details.getEndLongitude() != null)
        {
            Coordinate endLoc = new Coordinate();
            endLoc.setLatitude(details.getEndLatitude());
            endLoc.setLongitude(details.getEndLongitude());
            this.setEndCoordinate(endLoc);
        }
        this.setLastModifiedTime(details.getLastModifiedTime());
        this.setNotes(details.getNotes());
        // The record's reason becomes the amend reason, which is exposed under the JSON key
        // amendedReason.
        this.setAmendReason(details.getReason());
        // Assigned directly instead of through setPurpose, which would force amendedExpenseFlag to
        // true and overwrite the value just copied from isUpdateAmendedDistanceKms.
        this.purposeOfTrip = details.getPurpose();
        // The record's state goes through d_2.getStateFromInt; if that yields null, getState later
        // reads it as UNSUBMITTED.
        this.setState(d_2.getStateFromInt(details.getState()));
        // Copied last; temporarilyHoldOldState is not called here, so the snapshot fields stay at
        // null and false.
        this.setIsPendingCreation(details.isPendingCreation());
        this.setIsPendingUpdate(details.isPendingUpdate());
        this.setIsPendingSubmission(details.isPendingSubmission());
        
    }
}
