/*
 * Carries a system-side update to a job and writes it out as GraphQL input fields. It holds the
 * job id and an event timestamp, plus optional status, actual start, actual end and reprocess
 * values. Builder.build() requires id and eventTimestamp and throws a NullPointerException for
 * whichever of them is missing first. The marshaller writes fields in declaration order: id and
 * eventTimestamp are always included, and each optional field is included only when its builder
 * setter was called.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@SuppressWarnings("ALL")
public final class UpdateSystemJobInput implements InputType {
  @Nonnull private final String id;

  /**
   * The status is kept as the JobStatus enum and converted to a string only when marshalled.
   */
  private final Input<JobStatus> status;

  private final Input<String> actualStart;

  private final Input<String> actualEnd;

  /**
   * Unlike the optional fields, this is a plain String that build() guarantees is non-null.
   */
  @Nonnull private final String eventTimestamp;

  private final Input<Boolean> reprocess;

  UpdateSystemJobInput(@Nonnull String id, Input<JobStatus> status, Input<String> actualStart,
      Input<String> actualEnd, @Nonnull String eventTimestamp, Input<Boolean> reprocess) {
    this.id = id;
    this.status = status;
    this.actualStart = actualStart;
    this.actualEnd = actualEnd;
    this.eventTimestamp = eventTimestamp;
    this.reprocess = reprocess;
  }

  @Nonnull
  public String id() {
    return id;
  }

  @Nullable
  public JobStatus status() {
    return status.value;
  }

  @Nullable
  public String actualStart() {
    return actualStart.value;
  }

  @Nullable
  public String actualEnd() {
    return actualEnd.value;
  }

  @Nonnull
  public String eventTimestamp() {
    return eventTimestamp;
  }

  @Nullable
  public Boolean reprocess() {
    return reprocess.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("id", id);
        if (status.defined) {
          // The enum is written as its Java constant name, so renaming a JobStatus constant
          // changes the string that is sent. A status explicitly set to null writes null instead
          // of calling name() on null.
          writer.writeString("status", status.value != null ? status.value.name() : null);
        }
        if (actualStart.defined) {
          writer.writeString("actualStart", actualStart.value);
        }
        if (actualEnd.defined) {
          writer.writeString("actualEnd", actualEnd.value);
        }
        // eventTimestamp is written unconditionally, between the optional actualEnd and reprocess
        // fields.
        writer.writeString("eventTimestamp", eventTimestamp);
        if (reprocess.defined) {
          writer.writeBoolean("reprocess", reprocess.value);
        }
      }
    };
  }

  public static final class Builder {
    @Nonnull private String id;

    private Input<JobStatus> status = Input.absent();

    private Input<String> actualStart = Input.absent();

    private Input<String> actualEnd = Input.absent();

    @Nonnull private String eventTimestamp;

    private Input<Boolean> reprocess = Input.absent();

    Builder() {
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    /**
     * Passing null here still marks status as defined, so the output carries an explicit null
     * status. To omit the key, leave this setter uncalled.
     */
    public Builder status(@Nullable JobStatus status) {
      this.status = Input.fromNullable(status);
      return this;
    }

    public Builder actualStart(@Nullable String actualStart) {
      this.actualStart = Input.fromNullable(actualStart);
      return this;
    }

    public Builder actualEnd(@Nullable String actualEnd) {
      this.actualEnd = Input.fromNullable(actualEnd);
      return this;
    }

    public Builder eventTimestamp(@Nonnull String eventTimestamp) {
      this.eventTimestamp = eventTimestamp;
      return this;
    }

    public Builder reprocess(@Nullable Boolean reprocess) {
      this.reprocess = Input.fromNullable(reprocess);
      return this;
    }

    /**
     * id is checked before eventTimestamp, so when both are missing the exception message names
     * id.
     */
    public UpdateSystemJobInput build() {
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(eventTimestamp, "eventTimestamp == null");
      return new UpdateSystemJobInput(id, status, actualStart, actualEnd, eventTimestamp, reprocess);
    }
  }
}
