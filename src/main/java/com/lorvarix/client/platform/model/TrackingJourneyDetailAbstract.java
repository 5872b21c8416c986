/*
 * Declares the contract for a journey's detail record, which every concrete subclass must fill in
 * with its own accessors, pending-sync flags and a snapshot of the earlier state. The
 * getAmendedOrReal* methods let an implementation choose between amended and recorded distance and
 * addresses for display. Only two members have bodies here: isManual tests the runtime type, and
 * isSubmitted compares getState against a.d_2.SUBMITTED. The class is Serializable, so the
 * non-transient fields of a concrete subclass take part in Java serialization.
 */
package com.lorvarix.client.platform.model;

import d.c.b.a.b.a;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public abstract class TrackingJourneyDetailAbstract implements Serializable
{
    /**
     * In TrackingJourneyDetailResultDto this copies the current state and the three pending flags,
     * so that the getTempOld* getters below can still report them after the live values have
     * changed.
     */
    public abstract void temporarilyHoldOldState();
    
    public abstract void setAmendReason(String amendReason);
    
    public abstract void setAmendedExpenseFlag(boolean amendedExpenseFlag);
    
    public abstract void setAssetName(String assetName);
    
    public abstract void setAssetRegistration(String assetRegistration);
    
    public abstract void setClassification(a.b classification);
    
    public abstract void setDistanceKms(BigDecimal distanceKms);
    
    public abstract void setEndAddress(String endAddress);
    
    public abstract void setEndCoordinate(Coordinate endPlace);
    
    public abstract void setEndOdometer(Double endOdometer);
    
    public abstract void setEndTime(Date endTime);
    
    public abstract void setId(String id);
    
    public abstract void setIsPendingCreation(boolean isPendingCreation);
    
    public abstract void setIsPendingSubmission(boolean isPendingSubmission);
    
    public abstract void setIsPendingUpdate(boolean isPendingUpdate);
    
    public abstract void setLastModifiedTime(Date lastModifiedTime);
    
    public abstract void setNotes(String notes);
    
    public abstract void setPurpose(String purpose);
    
    public abstract void setStartAddress(String startAddress);
    
    public abstract void setStartCoordinate(Coordinate startPlace);
    
    public abstract void setStartOdometer(Double startOdometer);
    
    public abstract void setStartTime(Date startTime);
    
    public abstract void setState(a.d_2 state);
    
    public abstract void setSubmittedCurrencyCode(
            String submittedCurrencyCode);
    
    public abstract void setSubmittedRate(Double submittedRate);
    
    public abstract String getAmendReason();
    
    public abstract BigDecimal getAmendedOrRealDistance();
    
    public abstract String getAmendedOrRealEndAddress();
    
    public abstract String getAmendedOrRealStartAddress();
    
    public abstract String getAssetName();
    
    public abstract String getAssetRegistration();
    
    public abstract a.b getClassification();
    
    public abstract String getClassificationStr();
    
    public abstract BigDecimal getDistanceKms();
    
    public abstract String getEndAddress();
    
    public abstract Coordinate getEndCoordinate();
    
    public abstract Double getEndOdometer();
    
    public abstract Date getEndTime();
    
    public abstract String getId();
    
    public abstract Date getLastModifiedTime();
    
    public abstract String getNotes();
    
    public abstract String getPurpose();
    
    public abstract String getStartAddress();
    
    public abstract Coordinate getStartCoordinate();
    
    public abstract Double getStartOdometer();
    
    public abstract Date getStartTime();
    
    public abstract a.d_2 getState();
    
    public abstract String getSubmittedCurrencyCode();
    
    public abstract Double getSubmittedRate();
    
    public abstract 
            a.d_2 getTempOldState();
    
    public abstract boolean getTempOldPendingCreation();
    
    public abstract boolean getTempOldPendingSubmission();
    
    public abstract boolean getTempOldPendingUpdate();
    
    public abstract boolean isPendingCreation();
    
    public abstract boolean isPendingSubmission();
    
    public abstract boolean isPendingUpdate();
    
    /**
     * Redeclared abstract so that every concrete subclass must supply its own equals, hashCode and
     * toString instead of inheriting the identity-based versions from Object.
     */
    public abstract boolean equals(Object obj);
    
    public abstract int hashCode();
    
    public abstract String toString();
    
    public boolean isManual()
    {
        // True only for TrackingManualJourneyDto and its subclasses; the type check decides the
        // result, not any field value.
        return this instanceof TrackingManualJourneyDto;
    }
    
    public boolean isSubmitted()
    {
        // Goes through getState rather than a field, so any default an implementation applies is
        // counted; in TrackingJourneyDetailResultDto a never-set state reads as UNSUBMITTED, which
        // gives false.
        return getState() == a.d_2.SUBMITTED;
    }
    
    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o)
    {
        if (o == null)
        {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
    
}
