/*
 * Holds one tracked journey record, including start and end points, times, odometer readings,
 * distance, amended values and submission details, as a DBFlow content-provider model. Every
 * insert, update, delete and query URI it reports is the same CONTENT_URI, built from the provider
 * authority and NAME. The fields are plain values read and written through getters and setters
 * that do no checking. Reference fields start null, and the primitive boolean flags start false.
 * The one derived value is getAmendedOrRealDistance, which chooses between the amended and the
 * recorded distance using the updateAmendedDistanceKms flag.
 */
package com.lorvarix.services.database.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.math.BigDecimal;
import java.util.Date;

public class TrackingJourneyDetail extends BaseProviderModel {

    /**
     * Serves as the path segment of CONTENT_URI.
     */
    public static final String NAME = "TrackingJourneyDetail";

    /**
     * Built once when the class loads. All four URI getters return this same instance, so every
     * provider operation on this model targets one path.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUriWithAuthority("com.lorvarix.provider", NAME);

    /**
     * A null here and in the other reference fields means the value has not been set, since
     * nothing in this class fills defaults.
     */
    private String id = null;
    private String customerId = null;
    private String personId = null;
    private String assetRegistration = null;
    private String assetName = null;
    private String classification = null;
    /**
     * The recorded distance. getAmendedOrRealDistance unboxes it whenever the amended value is not
     * used, so it must be non-null in that case.
     */
    private Double distanceKms = null;
    private String endAddress = null;
    private Double endLatitude = null;
    private Double endLongitude = null;
    private Double endOdometer = null;
    private Date endTime = null;
    /**
     * Date is mutable, and the getter returns this same object, so changing the returned Date
     * changes the model.
     */
    private Date lastModifiedTime = null;
    private String notes = null;
    /**
     * These primitive flags cannot be null and default to false. Their setters are named
     * setPrivate and setManual.
     */
    private boolean isPrivate;
    private boolean isManual;
    private String purpose = null;
    private String reason = null;
    private String startAddress = null;
    private Double startLatitude = null;
    private Double startLongitude = null;
    private Double startOdometer = null;
    private Date startTime = null;
    private Integer state = null;
    /**
     * Read by getAmendedOrRealDistance only when updateAmendedDistanceKms is true.
     */
    private Double amendedDistanceKms = null;
    private String amendedStartAddressText = null;
    private String amendedEndAddressText = null;
    private Double amendedStartCoordinateLatitude = null;
    private Double amendedStartCoordinateLongitude = null;
    private Double amendedEndCoordinateLatitude = null;
    private Double amendedEndCoordinateLongitude = null;
    private Double submittedRate = null;
    private String submittedCurrencyCode = null;
    /**
     * Selects the amended distance over distanceKms in getAmendedOrRealDistance, but only when
     * amendedDistanceKms is also non-null.
     */
    private boolean updateAmendedDistanceKms;
    /**
     * These three flags are independent booleans. Nothing in this class sets one in response to
     * another.
     */
    private boolean pendingSubmission;
    private boolean pendingCreation;
    private boolean pendingUpdate;

    public Double getAmendedDistanceKms() {
        return amendedDistanceKms;
    }

    public String getAmendedEndAddressText() {
        return amendedEndAddressText;
    }

    public Double getAmendedEndCoordinateLatitude() {
        return amendedEndCoordinateLatitude;
    }

    public Double getAmendedEndCoordinateLongitude() {
        return amendedEndCoordinateLongitude;
    }

    /**
     * Three cases. With the flag true and amended 12.5, the result is 12.5. With the flag true,
     * amended null and distance 10.0, the result is 10. With the flag false, distanceKms is used
     * even when an amended value is stored.
     */
    public BigDecimal getAmendedOrRealDistance() {
        // The flag is checked first, so amendedDistanceKms is not read at all when the flag is
        // false.
        if (isUpdateAmendedDistanceKms() && getAmendedDistanceKms() != null) {
            // new BigDecimal(double) keeps the exact binary value, so 12.3 becomes
            // 12.300000000000000710542735760100185871124267578125. Callers that need a decimal
            // scale must round the result.
            return new BigDecimal(getAmendedDistanceKms());
        } else {
            // The same exact-binary conversion applies, and a null distanceKms cannot be unboxed
            // here.
            return new BigDecimal(getDistanceKms());
        }
    }

    public String getAmendedStartAddressText() {
        return amendedStartAddressText;
    }

    public Double getAmendedStartCoordinateLatitude() {
        return amendedStartCoordinateLatitude;
    }

    public Double getAmendedStartCoordinateLongitude() {
        return amendedStartCoordinateLongitude;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getAssetRegistration() {
        return assetRegistration;
    }

    public String getClassification() {
        return classification;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Same URI as the insert, query and update getters.
     */
    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    public Double getDistanceKms() {
        return distanceKms;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public Double getEndLatitude() {
        return endLatitude;
    }

    public Double getEndLongitude() {
        return endLongitude;
    }

    public Double getEndOdometer() {
        return endOdometer;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    public Date getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getNotes() {
        return notes;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPurpose() {
        return purpose;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

    public String getReason() {
        return reason;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public Double getStartLatitude() {
        return startLatitude;
    }

    public Double getStartLongitude() {
        return startLongitude;
    }

    public Double getStartOdometer() {
        return startOdometer;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Integer getState() {
        return state;
    }

    public String getSubmittedCurrencyCode() {
        return submittedCurrencyCode;
    }

    public Double getSubmittedRate() {
        return submittedRate;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    public boolean isManual() {
        return isManual;
    }

    public boolean isPendingCreation() {
        return pendingCreation;
    }

    public boolean isPendingSubmission() {
        return pendingSubmission;
    }

    public boolean isPendingUpdate() {
        return pendingUpdate;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    /**
     * This getter is the only place getAmendedOrRealDistance reads the flag from.
     */
    public boolean isUpdateAmendedDistanceKms() {
        return updateAmendedDistanceKms;
    }

    public void setAmendedDistanceKms(Double amendedDistanceKms) {
        this.amendedDistanceKms = amendedDistanceKms;
    }

    public void setAmendedEndAddressText(String amendedEndAddressText) {
        this.amendedEndAddressText = amendedEndAddressText;
    }

    public void setAmendedEndCoordinateLatitude(Double amendedEndCoordinateLatitude) {
        this.amendedEndCoordinateLatitude = amendedEndCoordinateLatitude;
    }

    public void setAmendedEndCoordinateLongitude(Double amendedEndCoordinateLongitude) {
        this.amendedEndCoordinateLongitude = amendedEndCoordinateLongitude;
    }

    public void setAmendedStartAddressText(String amendedStartAddressText) {
        this.amendedStartAddressText = amendedStartAddressText;
    }

    public void setAmendedStartCoordinateLatitude(Double amendedStartCoordinateLatitude) {
        this.amendedStartCoordinateLatitude = amendedStartCoordinateLatitude;
    }

    public void setAmendedStartCoordinateLongitude(Double amendedStartCoordinateLongitude) {
        this.amendedStartCoordinateLongitude = amendedStartCoordinateLongitude;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setAssetRegistration(String assetRegistration) {
        this.assetRegistration = assetRegistration;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDistanceKms(Double distanceKms) {
        this.distanceKms = distanceKms;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndLatitude(Double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLongitude(Double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setEndOdometer(Double endOdometer) {
        this.endOdometer = endOdometer;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastModifiedTime(Date lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    /**
     * Writes the isManual field read by isManual().
     */
    public void setManual(boolean manual) {
        isManual = manual;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPendingCreation(boolean pendingCreation) {
        this.pendingCreation = pendingCreation;
    }

    public void setPendingSubmission(boolean pendingSubmission) {
        this.pendingSubmission = pendingSubmission;
    }

    public void setPendingUpdate(boolean pendingUpdate) {
        this.pendingUpdate = pendingUpdate;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    /**
     * Writes the isPrivate field read by isPrivate().
     */
    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartLatitude(Double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(Double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setStartOdometer(Double startOdometer) {
        this.startOdometer = startOdometer;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setSubmittedCurrencyCode(String submittedCurrencyCode) {
        this.submittedCurrencyCode = submittedCurrencyCode;
    }

    public void setSubmittedRate(Double submittedRate) {
        this.submittedRate = submittedRate;
    }

    /**
     * Setting this true without also setting amendedDistanceKms still leaves
     * getAmendedOrRealDistance returning distanceKms.
     */
    public void setUpdateAmendedDistanceKms(boolean updateAmendedDistanceKms) {
        this.updateAmendedDistanceKms = updateAmendedDistanceKms;
    }
}
