/*
 * Holds the four values needed to request a notification for a recurring job and writes them out
 * as a GraphQL input object. Callers fill a Builder. Its build() rejects a missing message,
 * frequency or customer id before it creates the immutable instance. Each call to marshaller()
 * then writes all four fields, with the frequency sent as its enum constant name.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Configuration which is used to send notifications for recurring jobs.
 */
public final class JobRecurrenceNotifyInput implements InputType {
  private final @Nonnull String message;

  /**
   * This is a primitive, so it is 0 rather than absent when the builder never sets it. build()
   * does not check it, and it is always sent.
   */
  private final int count;

  private final @Nonnull RecurrenceFrequency recurrenceFrequency;

  private final @Nonnull String connectCustomerId;

  /**
   * The constructor is package-private, so callers outside this package get instances only through
   * Builder.build(), which has already done the null checks.
   */
  JobRecurrenceNotifyInput(@Nonnull String message, int count,
      @Nonnull RecurrenceFrequency recurrenceFrequency, @Nonnull String connectCustomerId) {
    this.message = message;
    this.count = count;
    this.recurrenceFrequency = recurrenceFrequency;
    this.connectCustomerId = connectCustomerId;
  }

  public @Nonnull String message() {
    return this.message;
  }

  public int count() {
    return this.count;
  }

  public @Nonnull RecurrenceFrequency recurrenceFrequency() {
    return this.recurrenceFrequency;
  }

  public @Nonnull String connectCustomerId() {
    return this.connectCustomerId;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("message", message);

        writer.writeInt("count", count);

        // The enum is sent as its Java constant name, so renaming a constant changes the value the
        // server receives.
        writer.writeString("recurrenceFrequency", recurrenceFrequency.name());

        writer.writeString("connectCustomerId", connectCustomerId);
      }
    };
  }

  public static final class Builder {
    private @Nonnull String message;

    private int count;

    private @Nonnull RecurrenceFrequency recurrenceFrequency;

    private @Nonnull String connectCustomerId;

    Builder() {
    }

    public Builder message(@Nonnull String message) {
      this.message = message;
      return this;
    }

    public Builder count(int count) {
      this.count = count;
      return this;
    }

    public Builder recurrenceFrequency(@Nonnull RecurrenceFrequency recurrenceFrequency) {
      this.recurrenceFrequency = recurrenceFrequency;
      return this;
    }

    public Builder connectCustomerId(@Nonnull String connectCustomerId) {
      this.connectCustomerId = connectCustomerId;
      return this;
    }

    /**
     * The three object fields are checked in order, so the first one still unset is the one
     * reported. count is passed through as it is.
     */
    public JobRecurrenceNotifyInput build() {
      Utils.checkNotNull(message, "message == null");
      Utils.checkNotNull(recurrenceFrequency, "recurrenceFrequency == null");
      Utils.checkNotNull(connectCustomerId, "connectCustomerId == null");
      return new JobRecurrenceNotifyInput(message, count, recurrenceFrequency, connectCustomerId);
    }
  }
}
