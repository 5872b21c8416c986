/*
 * Describes how a job repeats, using three optional fields: a frequency enum, an applyOnFutureJobs
 * flag and a nested end condition. The Builder sets each one independently, and build() passes
 * them straight through. marshaller() writes the frequency as its enum constant name, the flag as
 * a boolean, and the end condition by delegating to RecurrenceEndInput's own marshaller. Fields
 * whose setter was never called are omitted, while fields set to null are sent as explicit nulls.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Job recurrence information
 */
public final class JobRecurrenceInput implements InputType {
  /**
   * An enum describing how often a recurring job occurs.
   */
  private final Input<RecurrenceFrequency> recurrenceFrequency;

  /**
   * Like the other fields, this stays absent until its builder setter runs.
   */
  private final Input<Boolean> applyOnFutureJobs;

  /**
   * Recurrence length
   */
  private final Input<RecurrenceEndInput> recurrenceEnd;

  JobRecurrenceInput(Input<RecurrenceFrequency> recurrenceFrequency,
      Input<Boolean> applyOnFutureJobs, Input<RecurrenceEndInput> recurrenceEnd) {
    this.recurrenceFrequency = recurrenceFrequency;

    this.applyOnFutureJobs = applyOnFutureJobs;

    this.recurrenceEnd = recurrenceEnd;

  }

  /**
   * An enum describing how often a recurring job occurs.
   */
  public @Nullable RecurrenceFrequency recurrenceFrequency() {
    return this.recurrenceFrequency.value;
  }

  /**
   * Returns null whether the flag was never set or was set to null.
   */
  public @Nullable Boolean applyOnFutureJobs() {
    return this.applyOnFutureJobs.value;
  }

  /**
   * Recurrence length
   */
  public @Nullable RecurrenceEndInput recurrenceEnd() {
    return this.recurrenceEnd.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (JobRecurrenceInput.this.recurrenceFrequency.defined) {
          // name() is only called on a non-null constant; a defined null frequency is written as a
          // null string.
          writer.writeString("recurrenceFrequency", JobRecurrenceInput.this.recurrenceFrequency.value != null ? JobRecurrenceInput.this.recurrenceFrequency.value.name() : null);
        }
        if (JobRecurrenceInput.this.applyOnFutureJobs.defined) {
          // The Boolean is passed boxed, so a defined null reaches the writer without being
          // unboxed here.
          writer.writeBoolean("applyOnFutureJobs", JobRecurrenceInput.this.applyOnFutureJobs.value);
        }
        if (JobRecurrenceInput.this.recurrenceEnd.defined) {
          // The nested input writes its own fields inside this object; a defined null writes null
          // without touching its marshaller.
          writer.writeObject("recurrenceEnd", JobRecurrenceInput.this.recurrenceEnd.value != null ? JobRecurrenceInput.this.recurrenceEnd.value.marshaller() : null);
        }
      }
    };
  }

  public static final class Builder {
    private Input<RecurrenceFrequency> recurrenceFrequency = Input.absent();

    private Input<Boolean> applyOnFutureJobs = Input.absent();

    private Input<RecurrenceEndInput> recurrenceEnd = Input.absent();

    Builder() {
    }

    /**
     * An enum describing how often a recurring job occurs.
     */
    public Builder recurrenceFrequency(@Nullable RecurrenceFrequency recurrenceFrequency) {
      this.recurrenceFrequency = Input.fromNullable(recurrenceFrequency);
      return this;
    }

    public Builder applyOnFutureJobs(@Nullable Boolean applyOnFutureJobs) {
      // fromNullable defines the field even for null, so applyOnFutureJobs(null) sends an explicit
      // null instead of leaving the key out.
      this.applyOnFutureJobs = Input.fromNullable(applyOnFutureJobs);
      return this;
    }

    /**
     * Recurrence length
     */
    public Builder recurrenceEnd(@Nullable RecurrenceEndInput recurrenceEnd) {
      this.recurrenceEnd = Input.fromNullable(recurrenceEnd);
      return this;
    }

    public JobRecurrenceInput build() {
      // No field is required, so an untouched builder yields an input that marshals no keys.
      return new JobRecurrenceInput(recurrenceFrequency, applyOnFutureJobs, recurrenceEnd);
    }
  }
}
