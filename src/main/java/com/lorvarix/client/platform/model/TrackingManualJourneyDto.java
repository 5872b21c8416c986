package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;
import com.lorvarix.services.database.model.TrackingJourneyDetail;

import d.c.b.a.a.f_2;
import d.c.b.a.b.a;
import d.c.g.h.h_2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Tracking Journey object
 */
@ApiModel(description = "")
public class TrackingManualJourneyDto extends TrackingJourneyDetailAbstract implements Serializable {
    /**
     * Several JSON keys differ from the field names: distanceKms is sent as distanceClaimed,
     * startTime as startDate and endAddress as endAddressText. Renaming a field leaves the wire
     * format unchanged, but editing an annotation changes it.
     */
    @SerializedName("assetRegistration")
    private String assetRegistration = null;

    @SerializedName("assetName")
    private String assetName = null;

    @SerializedName("submittedCurrencyCode")
    private String submittedCurrencyCode = null;

    @SerializedName("submittedRate")
    private Double submittedRate = null;

    @SerializedName("classification")
    private a.b classification = null;

    @SerializedName("distanceClaimed")
    private BigDecimal distanceKms = null;

    @SerializedName("endAddressText")
    private String endAddress = null;

    @SerializedName("endCoordinate")
    private Coordinate endCoordinate = null;

    @SerializedName("endOdometer")
    private Double endOdometer = null;

    @SerializedName("endTime")
    private Date endTime = null;

    @SerializedName("id")
    private String id = null;

    @SerializedName("lastModifiedTime")
    private Date lastModifiedTime = null;

    @SerializedName("notes")
    private String notes = null;

    @SerializedName("reasonForClaim")
    private String reasonForClaim = null;

    @SerializedName("purposeOfTrip")
    private String purposeOfTrip = null;

    /**
     * This field is serialized but left out of equals and hashCode. Within this class it is
     * written only by setAmendedExpenseFlag and setPurpose, so setting a purpose always marks the
     * expense amended.
     */
    @SerializedName("amendedExpenseFlag")
    private boolean amendedExpenseFlag = false;

    @SerializedName("startAddressText")
    private String startAddress = null;

    @SerializedName("startCoordinate")
    private Coordinate startCoordinate = null;

    @SerializedName("startOdometer")
    private Double startOdometer = null;

    @SerializedName("startDate")
    private Date startTime = null;

    @SerializedName("state")
    private a.d_2 state = null;

    @SerializedName("personId")
    private String personId = null;

    /* These boolean values will not be serialized, rather flags that we use in the app */
    private transient boolean pendingCreation = false;
    /**
     * Gson and Java serialization both skip transient fields, so the pending flags stay on the
     * device and read as false after deserialization.
     */
    private transient boolean pendingUpdate = false;
    private transient boolean pendingSubmission = false;

    /* These are transient values used to temporarily hold
       state and pending values */
    private transient a.d_2 oldState = null;
    /**
     * temporarilyHoldOldState writes this snapshot, and callers read it back through the
     * getTempOld getters. Nothing in this class copies it back into the live fields.
     */
    private transient boolean oldStatePendingCreation = false;
    private transient boolean oldStatePendingUpdate = false;
    private transient boolean oldStatePendingSubmission = false;

    /**
     * Every field keeps its default here, so state stays null until getState or a setter fills it.
     */
    public TrackingManualJourneyDto() {}

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null) {
            return false;
        }

        // This needs an exact class match, so a subclass instance never equals this one, even with
        // identical fields.
        if (TrackingManualJourneyDto.class != o.getClass()) {
            return false;
        }

        TrackingManualJourneyDto trackingJourneyDetailResultDto = (TrackingManualJourneyDto) o;

        // The serialized journey fields and the three pending flags are compared.
        // submittedCurrencyCode, submittedRate, amendedExpenseFlag and the held old-state values
        // take no part.
        return (f_2.a(this.assetRegistration, trackingJourneyDetailResultDto.assetRegistration) &&
                f_2.a(this.assetName, trackingJourneyDetailResultDto.assetName) &&
                f_2.a(this.classification, trackingJourneyDetailResultDto.classification) &&
                f_2.a(this.distanceKms, trackingJourneyDetailResultDto.distanceKms) &&
                f_2.a(this.endAddress, trackingJourneyDetailResultDto.endAddress) &&
                f_2.a(this.endCoordinate, trackingJourneyDetailResultDto.endCoordinate) &&
                f_2.a(this.endOdometer, trackingJourneyDetailResultDto.endOdometer) &&
                f_2.a(this.endTime, trackingJourneyDetailResultDto.endTime) &&
                f_2.a(this.id, trackingJourneyDetailResultDto.id) &&
                f_2.a(this.lastModifiedTime, trackingJourneyDetailResultDto.lastModifiedTime) &&
                f_2.a(this.notes, trackingJourneyDetailResultDto.notes) &&
                f_2.a(this.reasonForClaim, trackingJourneyDetailResultDto.reasonForClaim) &&
                f_2.a(this.purposeOfTrip, trackingJourneyDetailResultDto.purposeOfTrip) &&
                f_2.a(this.startAddress, trackingJourneyDetailResultDto.startAddress) &&
                f_2.a(this.startCoordinate, trackingJourneyDetailResultDto.startCoordinate) &&
                f_2.a(this.startOdometer, trackingJourneyDetailResultDto.startOdometer) &&
                f_2.a(this.startTime, trackingJourneyDetailResultDto.startTime) &&
                f_2.a(this.state, trackingJourneyDetailResultDto.state) &&
                f_2.a(this.personId, trackingJourneyDetailResultDto.personId) &&
                f_2.a(this.pendingCreation, trackingJourneyDetailResultDto.pendingCreation) &&
                f_2.a(this.pendingUpdate, trackingJourneyDetailResultDto.pendingUpdate) &&
                f_2.a(this.pendingSubmission, trackingJourneyDetailResultDto.pendingSubmission)
        );
    }

    /**
     * Filter out any naughty characters that might cause problems
     * from string fields present on this object
     * @return the same object but with sanitised strings
     */
    public TrackingManualJourneyDto filterNaughtyCharacters() {
        // Each string setter runs on the value passed through h_2.a. setPurpose also sets
        // amendedExpenseFlag, so calling this method always leaves the journey marked amended. The
        // same object is returned.
        setStartAddress(h_2.a(getStartAddress()));
        setEndAddress(h_2.a(getEndAddress()));

        setAmendReason(h_2.a(getAmendReason()));
        setNotes(h_2.a(getNotes()));
        setPurpose(h_2.a(getPurpose()));
        return this;
    }

    /**
     * Gets the reason for the claim
     * @return amendReason
     */
    @Override
    @ApiModelProperty(value = "")
    public String getAmendReason() {
        return reasonForClaim;
    }

    /**
     * Real or amended distance - alias for getDistanceKms
     * @return the distance
     */
    @Override
    public BigDecimal getAmendedOrRealDistance() {
        return getDistanceKms();
    }

    /**
     * Real or amended end address - alias for getEndAddress
     * @return the end address
     */
    @Override
    public String getAmendedOrRealEndAddress() {
        return getEndAddress();
    }

    /**
     * Real or amended start address - alias for getStartAddress
     * @return the start address
     */
    @Override
    public String getAmendedOrRealStartAddress() {
        return getStartAddress();
    }

    /**
     * Asset name
     * @return assetName
     */
    @Override
    @ApiModelProperty(value = "")
    public String getAssetName() {
        return assetName;
    }

    /**
     * Vehicle reg
     * @return assetRegistration
     */
    @Override
    @ApiModelProperty(value = "")
    public String getAssetRegistration() {
        return assetRegistration;
    }

    /**
     * Classification
     * @return classification
     */
    @Override
    public a.b getClassification() {
        return classification;
    }

    /**
     * classificationStr
     * @return classificationStr String value of classification
     */
    @Override
    @ApiModelProperty(value = "")
    public String getClassificationStr() {
        // This returns null when no classification is set. toString calls it, so toString prints
        // null in that case too.
        return classification == null ? null : classification.getStrVal();
    }

    /**
     * distance
     * @return distanceKms
     */
    @Override
    @ApiModelProperty(value = "")
    public BigDecimal getDistanceKms() {
        return distanceKms;
    }

    /**
     * endAddress
     * @return the endAddress of the journey
     */
    @Override
    @ApiModelProperty(value = "")
    public String getEndAddress() {
        return endAddress;
    }

    /**
     * Get coordinates of end location
     * @return endCoordinate
     */
    @Override
    @ApiModelProperty(value = "")
    public Coordinate getEndCoordinate() {
        return endCoordinate;
    }

    /**
     * Get odometer at end of journey
     * @return endOdometer
     */
    @Override
    @ApiModelProperty(value = "")
    public Double getEndOdometer() {
        return endOdometer;
    }

    /**
     * Get the end time
     * @return endTime
     */
    @Override
    @ApiModelProperty(value = "")
    public Date getEndTime() {
        return endTime;
    }

    /**
     * Get ID
     * @return id
     */
    @Override
    @ApiModelProperty(value = "")
    public String getId() {
        return id;
    }

    /**
     * Get last modified time
     * @return last modified time
     */
    @Override
    @ApiModelProperty(value = "")
    public Date getLastModifiedTime() {
        return lastModifiedTime;
    }

    /**
     * Get notes
     * @return notes
     */
    @Override
    @ApiModelProperty(value = "")
    public String getNotes() {
        return notes;
    }

    /**
     * Gets personId
     * @return personId
     */
    @ApiModelProperty(value = "")
    public String getPersonId() {
        return personId;
    }

    /**
     * Get purpose
     * @return purpose
     */
    @Override
    @ApiModelProperty(value = "")
    public String getPurpose() {
        return purposeOfTrip;
    }

    /**
     * Get start address
     * @return startAddress
     */
    @Override
    @ApiModelProperty(value = "")
    public String getStartAddress() {
        return startAddress;
    }

    /**
     * Get start coordinates
     * @return coords of the start
     */
    @Override
    @ApiModelProperty(value = "")
    public Coordinate getStartCoordinate() {
        return startCoordinate;
    }

    /**
     * Get the start odometer reading
     * @return startOdometer
     */
    @Override
    @ApiModelProperty(value = "")
    public Double getStartOdometer() {
        return startOdometer;
    }

    /**
     * Get the start time
     * @return startTime
     */
    @Override
    @ApiModelProperty(value = "")
    public Date getStartTime() {
        return startTime;
    }

    /**
     * Get the state of the journey
     * @return state
     */
    @Override
    public a.d_2 getState() {
        // A null state is replaced by UNSUBMITTED and stored, so this getter changes the object.
        // equals and hashCode read the field directly, so two otherwise identical DTOs can compare
        // unequal when only one has had its state read.
        if(state==null) {
            state = a.d_2.UNSUBMITTED;
        }
        return state;
    }

    @Override
    public String getSubmittedCurrencyCode() {
        return submittedCurrencyCode;
    }

    @Override
    public Double getSubmittedRate() {
        return submittedRate;
    }

    /**
     * Get the old pending creation state that was
     * held temporarily
     * @return oldStatePendingCreation
     */
    @Override
    public boolean getTempOldPendingCreation() {
        return oldStatePendingCreation;
    }

    /**
     * Get the old pending submission state that was
     * held temporarily
     * @return oldStatePendingSubmission
     */
    @Override
    public boolean getTempOldPendingSubmission() {
        return oldStatePendingSubmission;
    }

    /**
     * Get the old pending state that was
     * held temporarily
     * @return oldStatePendingUpdate
     */
    @Override
    public boolean getTempOldPendingUpdate() {
        return oldStatePendingUpdate;
    }

    /**
     * Get the old state that was
     * held temporarily
     * @return oldState
     */
    @Override
    public a.d_2 getTempOldState() {
        return oldState;
    }

    @Override
    public int hashCode() {
        // This hashes the equals fields except reasonForClaim and purposeOfTrip, which only adds
        // collisions. Any field added here must also be compared in equals.
        return f_2.a(
                this.assetRegistration,
                this.assetName,
                this.classification,
                this.distanceKms,
                this.endAddress,
                this.endCoordinate,
                this.endOdometer,
                this.endTime, this.id,
                this.personId,
                this.lastModifiedTime,
                this.notes,
                this.startAddress,
                this.startCoordinate,
                this.startOdometer,
                this.startTime,
                this.state,
                this.pendingCreation,
                this.pendingUpdate,
                this.pendingSubmission);
    }

    /**
     * Whether this item is pending creation
     * @return pendingCreation
     */
    @Override
    public boolean isPendingCreation() {
        return pendingCreation;
    }

    /**
     * Whether this item is pending submission
     * @return pendingSubmission
     */
    @Override
    public boolean isPendingSubmission() {
        return pendingSubmission;
    }

    /**
     * Whether this item is pending update
     * @return pendingUpdate
     */
    @Override
    public boolean isPendingUpdate() {
        return pendingUpdate;
    }

    /**
     * Set amend reason
     * @param amendReason amended reason for classification
     */
    @Override
    public void setAmendReason(String amendReason) {
        this.reasonForClaim = amendReason;
    }

    /**
     * Set the amended expense flag
     * @param amended whether the expense has been amended
     */
    @Override
    public void setAmendedExpenseFlag(boolean amended) {
        this.amendedExpenseFlag = amended;
    }

    /**
     * Set asset name
     * @param assetName the asset name
     */
    @Override
    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    /**
     * Set asset reg
     * @param assetRegistration the asset reg
     */
    @Override
    public void setAssetRegistration(String assetRegistration) {
        this.assetRegistration = assetRegistration;
    }

    /**
     * Set classification
     * @param classification the classificationStr string of the classification
     */
    public void setClassification(String classification) {
        // A bare null argument does not compile here, because it matches both setClassification
        // overloads.
        this.classification = a.b.getClassificationFromString(
                classification);
    }

    /**
     * Set distance
     * @param distanceKms distanceKms
     */
    @Override
    public void setDistanceKms(BigDecimal distanceKms) {
        this.distanceKms = distanceKms;
    }

    /**
     * Set endAddress
     * @param endAddress endAddress
     */
    @Override
    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    /**
     * Set endCoordinate
     * @param endCoordinate endCoordinate
     */
    @Override
    public void setEndCoordinate(Coordinate endCoordinate) {
        this.endCoordinate = endCoordinate;
    }

    /**
     * Set endOdometer
     * @param endOdometer endOdometer
     */
    @Override
    public void setEndOdometer(Double endOdometer) {
        this.endOdometer = endOdometer;
    }

    /**
     * Set endTime
     * @param endTime endTime
     */
    @Override
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Set journey ID
     * @param id journey id
     */
    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Set whether this item is pending creation
     * @param pendingCreation whether in pending creation state
     */
    @Override
    public void setIsPendingCreation(boolean pendingCreation) {
        this.pendingCreation = pendingCreation;
    }

    /**
     * Set whether submission is pending
     * @param pendingSubmission sets the journey to pending submission
     */
    @Override
    public void setIsPendingSubmission(boolean pendingSubmission) {
        this.pendingSubmission = pendingSubmission;
    }

    /**
     * Set whether this item is pending update
     * @param pendingUpdate whether in pending update state
     */
    @Override
    public void setIsPendingUpdate(boolean pendingUpdate) {
        this.pendingUpdate = pendingUpdate;
    }

    /**
     * Set lastModifiedTime
     * @param lastModifiedTime the last time an action occurred on this journey
     */
    @Override
    public void setLastModifiedTime(Date lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    /**
     * Set notes
     * @param notes notes
     */
    @Override
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Sets the personId
     * @param personId personId
     */
    public void setPersonId(String personId) {
        this.personId = personId;
    }

    /**
     * Set purpose of trip
     * @param purpose the reason for the trip
     */
    @Override
    public void setPurpose(String purpose) {
        // The flag is set before the purpose is stored, whether or not the value changed, and also
        // when purpose is null.
        setAmendedExpenseFlag(true);
        this.purposeOfTrip = purpose;
    }

    /**
     * Set startAddress
     * @param startAddress startAddress
     */
    @Override
    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    /**
     * Set startCoordinate
     * @param startCoordinate startCoordinate
     */
    @Override
    public void setStartCoordinate(Coordinate startCoordinate) {
        this.startCoordinate = startCoordinate;
    }

    /**
     * Set startOdometer
     * @param startOdometer startOdometer
     */
    @Override
    public void setStartOdometer(Double startOdometer) {
        this.startOdometer = startOdometer;
    }

    /**
     * Set startTime
     * @param startTime startTime
     */
    @Override
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    /**
     * Set the state of this journey
     * @param state the state
     */
    @Override
    public void setState(a.d_2 state) {
        this.state = state;
    }

    /**
     * Can be used to set the state of this journey
     * @param state the state as string
     */
    public void setStateStr(String state) {
        this.state = a.d_2
                .getStateFromString(state);
    }

    /**
     * Sets the currency code of the original submission
     * @param submittedCurrencyCode submitted currency code
     */
    @Override
    public void setSubmittedCurrencyCode(String submittedCurrencyCode) {
        this.submittedCurrencyCode = submittedCurrencyCode;
    }

    /**
     * Sets the submitted rate
     * @param submittedRate sets the rate on the journey
     */
    @Override
    public void setSubmittedRate(Double submittedRate) {
        this.submittedRate = submittedRate;
    }

    /**
     * Temporarily hold the old state and pending states
     * of this journey object
     */
    @Override
    public void temporarilyHoldOldState() {
        // This copies the raw field, not getState(), so oldState is null if the state was never
        // set or read. A second call overwrites the earlier snapshot.
        this.oldState = state;

        this.oldStatePendingCreation = pendingCreation;
        this.oldStatePendingUpdate = pendingUpdate;
        this.oldStatePendingSubmission = pendingSubmission;
    }

    /**
     * Prints the class and its properties nicely
     * @return formatted output
     */
    @Override
    public String toString() {
        // The labels follow the JSON keys. The state line goes through getState, so printing a
        // journey with no state assigns UNSUBMITTED.
        return "class TrackingJourneyDetailResultDto {\n" +
                "    assetRegistration: " + toIndentedString(assetRegistration) + "\n" +
                "    assetName: " + toIndentedString(assetName) + "\n" +
                "    classification: " + toIndentedString(getClassificationStr()) + "\n" +
                "    distanceClaimed: " + toIndentedString(distanceKms) + "\n" +
                "    endAddressText: " + toIndentedString(endAddress) + "\n" +
                "    endCoordinate: " + toIndentedString(endCoordinate) + "\n" +
                "    endOdometer: " + toIndentedString(endOdometer) + "\n" +
                "    endTime: " + toIndentedString(endTime) + "\n" +
                "    id: " + toIndentedString(id) + "\n" +
                "    lastModifiedTime: " + toIndentedString(lastModifiedTime) + "\n" +
                "    notes: " + toIndentedString(notes) + "\n" +
                "    startAddressText: " + toIndentedString(startAddress) + "\n" +
                "    startCoordinate: " + toIndentedString(startCoordinate) + "\n" +
                "    startOdometer: " + toIndentedString(startOdometer) + "\n" +
                "    startTime: " + toIndentedString(startTime) + "\n" +
                "    state: " + toIndentedString(getState().getDescription()) + "\n" +
                "    reasonForClaim: " + toIndentedString(reasonForClaim) + "\n" +
                "    personId: " + toIndentedString(personId) + "\n" +
                "}";
    }

    /**
     * Generate a formatted string representing Object
     * @param o the Object that needs to be formatted as string
     * @return string representing object
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Every line of a multi-line value is indented by four spaces so it nests under its label.
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * @param classification the classification
     */
    @Override
    public void setClassification(a.b classification) {
        this.classification = classification;
    }

    /**
     * Builds the DTO from a stored journey detail
     * @param tjd the stored journey detail
     */
    public TrackingManualJourneyDto(TrackingJourneyDetail tjd) {
        // tjd must be non-null, since its getters are called without a check.
        setId(tjd.getId());
        setAssetRegistration(tjd.getAssetRegistration());
        setAssetName(tjd.getAssetName());
        setSubmittedCurrencyCode(tjd.getSubmittedCurrencyCode());
        setSubmittedRate(tjd.getSubmittedRate());
        setClassification(tjd.getClassification());
        // The stored distance must be non-null. BigDecimal.valueOf(double) uses the shortest
        // decimal form of the double, so a stored 0.1 stays 0.1.
        setDistanceKms(BigDecimal.valueOf(tjd.getDistanceKms().doubleValue()));

        setStartAddress(tjd.getStartAddress());
        setStartOdometer(tjd.getStartOdometer());
        setStartTime(tjd.getStartTime());
        // A coordinate is built only when both latitude and longitude are present; otherwise
        // startCoordinate stays null.
        if(tjd.getStartLatitude()!=null && tjd.getStartLongitude()!=null) {
            Coordinate startCoord = new Coordinate();
            startCoord.setLatitude(tjd.getStartLatitude());
            startCoord.setLongitude(tjd.getStartLongitude());
            setStartCoordinate(startCoord);
        }

        setEndAddress(tjd.getEndAddress());
        setEndOdometer(tjd.getEndOdometer());
        setEndTime(tjd.getEndTime());
        // The same rule applies to the end: with either value missing, endCoordinate stays null.
        if(tjd.getEndLatitude()!=null && tjd.getEndLongitude()!=null) {
            Coordinate endCoord = new Coordinate();
            endCoord.setLatitude(tjd.getEndLatitude());
            endCoord.setLongitude(tjd.getEndLongitude());
            setEndCoordinate(endCoord);
        }
        setLastModifiedTime(tjd.getLastModifiedTime());

        setNotes(tjd.getNotes());

        setAmendReason(tjd.getReason());
        // setPurpose sets amendedExpenseFlag, so every DTO built by this constructor carries the
        // flag as true.
        setPurpose(tjd.getPurpose());
        // The stored state is numeric and is mapped through a.d_2.getStateFromInt.
        setState(a.d_2.getStateFromInt(tjd.getState()));

        // The pending flags are copied last. The held old-state fields keep their defaults until
        // temporarilyHoldOldState runs.
        setIsPendingCreation(tjd.isPendingCreation());
        setIsPendingUpdate(tjd.isPendingUpdate());
        setIsPendingSubmission(tjd.isPendingSubmission());
    }
}
