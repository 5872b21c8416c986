package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * THE INPUT TYPE SPECIFIES THE NEW STATE OF THE DRIVER JOB
 * ALL THE INFORMATION PROVIDED IN THE INPUT WILL OVERRIDE THE CURRENT VALUES
 */
final public class UpdateDriverJobInput implements com.apollographql.apollo.api.InputType {
  /**
   * id is the only field not wrapped in Input. build() rejects a null id, so it is always present.
   */
  private final @Nonnull String id;

  /**
   * Every other field stays absent until its builder setter runs. A setter called with null makes
   * the field defined with a null value.
   */
  private final @Nonnull Input<String> statusChangeId;

  private final @Nonnull Input<JobStatus> status;

  private final @Nonnull Input<UpdateDriverJobInfoInput> info;

  private final @Nonnull Input<String> statusChangeTimestamp;

  private final @Nonnull Input<String> actualStart;

  private final @Nonnull Input<String> actualEnd;

  private final @Nonnull Input<String> locationOverrideTimestamp;

  private final @Nonnull Input<MapInput> subStatus;

  private final @Nonnull Input<java.util.List<ResourcesInput>> resources;

  /**
   * Package-private, so outside this package instances are built only through builder(), where the
   * id check happens.
   */
  UpdateDriverJobInput(@Nonnull String id, @Nonnull Input<String> statusChangeId,
      @Nonnull Input<JobStatus> status, @Nonnull Input<UpdateDriverJobInfoInput> info,
      @Nonnull Input<String> statusChangeTimestamp, @Nonnull Input<String> actualStart,
      @Nonnull Input<String> actualEnd, @Nonnull Input<String> locationOverrideTimestamp,
      @Nonnull Input<MapInput> subStatus, @Nonnull Input<java.util.List<ResourcesInput>> resources) {
    this.id = id;
    this.statusChangeId = statusChangeId;
    this.status = status;
    this.info = info;
    this.statusChangeTimestamp = statusChangeTimestamp;
    this.actualStart = actualStart;
    this.actualEnd = actualEnd;
    this.locationOverrideTimestamp = locationOverrideTimestamp;
    this.subStatus = subStatus;
    this.resources = resources;
  }

  /**
   * Id of the driver-job
   */
  public @Nonnull String id() {
    return this.id;
  }

  /**
   * The first change ID from all changes proposed by the client.
   * And must reconcile with the first statusChangeId of the statusChanges (list) before the status is persisted.
   */
  public @Nullable String statusChangeId() {
    // Returns null both for an absent field and for one explicitly set to null.
    return this.statusChangeId.value;
  }

  /**
   * Optional -A new status of the driver-job
   */
  public @Nullable JobStatus status() {
    return this.status.value;
  }

  /**
   * Optional -The update information of the driver-job
   */
  public @Nullable UpdateDriverJobInfoInput info() {
    return this.info.value;
  }

  /**
   * Optional - Timestamp of the status change
   */
  public @Nullable String statusChangeTimestamp() {
    return this.statusChangeTimestamp.value;
  }

  /**
   * Optional - the time the job was actually started
   */
  public @Nullable String actualStart() {
    return this.actualStart.value;
  }

  /**
   * Optional - the time the job was actually ended
   */
  public @Nullable String actualEnd() {
    return this.actualEnd.value;
  }

  /**
   * Optional - Timestamp of the last driver override. The value of the active location can then be retrieved using the instanceId while building the driver job view
   */
  public @Nullable String locationOverrideTimestamp() {
    return this.locationOverrideTimestamp.value;
  }

  /**
   * Optional - Sub-status contains custom-defined statuses, these statuses appear and disappear in bulk, but can be individually updated
   */
  public @Nullable MapInput subStatus() {
    return this.subStatus.value;
  }

  /**
   * Optional - Resources allocated for the driver-job
   */
  public @Nullable java.util.List<ResourcesInput> resources() {
    return this.resources.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // id is written every time, unlike the optional fields below.
        writer.writeString("id", UpdateDriverJobInput.this.id);
        if (UpdateDriverJobInput.this.statusChangeId.defined) {
          writer.writeString("statusChangeId", UpdateDriverJobInput.this.statusChangeId.value);
        }
        if (UpdateDriverJobInput.this.status.defined) {
          // The enum is sent by its Java constant name, so renaming a JobStatus constant changes
          // the value sent.
          writer.writeString("status", UpdateDriverJobInput.this.status.value != null ? UpdateDriverJobInput.this.status.value.name() : null);
        }
        if (UpdateDriverJobInput.this.info.defined) {
          // Nested inputs are written through their own marshaller, so only their defined fields
          // are included.
          writer.writeObject("info", UpdateDriverJobInput.this.info.value != null ? UpdateDriverJobInput.this.info.value.marshaller() : null);
        }
        if (UpdateDriverJobInput.this.statusChangeTimestamp.defined) {
          writer.writeString("statusChangeTimestamp", UpdateDriverJobInput.this.statusChangeTimestamp.value);
        }
        if (UpdateDriverJobInput.this.actualStart.defined) {
          writer.writeString("actualStart", UpdateDriverJobInput.this.actualStart.value);
        }
        if (UpdateDriverJobInput.this.actualEnd.defined) {
          writer.writeString("actualEnd", UpdateDriverJobInput.this.actualEnd.value);
        }
        if (UpdateDriverJobInput.this.locationOverrideTimestamp.defined) {
          writer.writeString("locationOverrideTimestamp", UpdateDriverJobInput.this.locationOverrideTimestamp.value);
        }
        if (UpdateDriverJobInput.this.subStatus.defined) {
          writer.writeObject("subStatus", UpdateDriverJobInput.this.subStatus.value != null ? UpdateDriverJobInput.this.subStatus.value.marshaller() : null);
        }
        // A null list is written as null, and an empty list is written as an empty list.
        if (UpdateDriverJobInput.this.resources.defined) {
          writer.writeList("resources", UpdateDriverJobInput.this.resources.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (ResourcesInput $item : UpdateDriverJobInput.this.resources.value) {
                // Each element's marshaller() is called directly, so a null element throws
                // NullPointerException while marshalling.
                listItemWriter.writeObject($item.marshaller());
              }
            }
          } : null);
        }
      }
    };
  }

  public static final class Builder {
    /**
     * Has no default and stays null until id() is called; build() fails without it.
     */
    private @Nonnull String id;

    private @Nonnull Input<String> statusChangeId = Input.absent();

    private @Nonnull Input<JobStatus> status = Input.absent();

    private @Nonnull Input<UpdateDriverJobInfoInput> info = Input.absent();

    private @Nonnull Input<String> statusChangeTimestamp = Input.absent();

    private @Nonnull Input<String> actualStart = Input.absent();

    private @Nonnull Input<String> actualEnd = Input.absent();

    private @Nonnull Input<String> locationOverrideTimestamp = Input.absent();

    private @Nonnull Input<MapInput> subStatus = Input.absent();

    private @Nonnull Input<java.util.List<ResourcesInput>> resources = Input.absent();

    Builder() {
    }

    /**
     * Id of the driver-job
     */
    public Builder id(@Nonnull String id) {
      // Not checked here; the null check runs in build().
      this.id = id;
      return this;
    }

    /**
     * The first change ID from all changes proposed by the client.
     * And must reconcile with the first statusChangeId of the statusChanges (list) before the status is persisted.
     */
    public Builder statusChangeId(@Nullable String statusChangeId) {
      // Passing null does not reset the field to absent; it sends statusChangeId as an explicit
      // null.
      this.statusChangeId = Input.fromNullable(statusChangeId);
      return this;
    }

    /**
     * Optional -A new status of the driver-job
     */
    public Builder status(@Nullable JobStatus status) {
      this.status = Input.fromNullable(status);
      return this;
    }

    /**
     * Optional -The update information of the driver-job
     */
    public Builder info(@Nullable UpdateDriverJobInfoInput info) {
      this.info = Input.fromNullable(info);
      return this;
    }

    /**
     * Optional - Timestamp of the status change
     */
    public Builder statusChangeTimestamp(@Nullable String statusChangeTimestamp) {
      this.statusChangeTimestamp = Input.fromNullable(statusChangeTimestamp);
      return this;
    }

    /**
     * Optional - the time the job was actually started
     */
    public Builder actualStart(@Nullable String actualStart) {
      this.actualStart = Input.fromNullable(actualStart);
      return this;
    }

    /**
     * Optional - the time the job was actually ended
     */
    public Builder actualEnd(@Nullable String actualEnd) {
      this.actualEnd = Input.fromNullable(actualEnd);
      return this;
    }

    /**
     * Optional - Timestamp of the last driver override. The value of the active location can then be retrieved using the instanceId while building the driver job view
     */
    public Builder locationOverrideTimestamp(@Nullable String locationOverrideTimestamp) {
      this.locationOverrideTimestamp = Input.fromNullable(locationOverrideTimestamp);
      return this;
    }

    /**
     * Optional - Sub-status contains custom-defined statuses, these statuses appear and disappear in bulk, but can be individually updated
     */
    public Builder subStatus(@Nullable MapInput subStatus) {
      this.subStatus = Input.fromNullable(subStatus);
      return this;
    }

    /**
     * Optional - Resources allocated for the driver-job
     */
    public Builder resources(@Nullable java.util.List<ResourcesInput> resources) {
      this.resources = Input.fromNullable(resources);
      return this;
    }

    public UpdateDriverJobInput build() {
      // Fails with the message "id == null" when id() was never called or was given null. The
      // other fields need no check, because absent is a valid state for them.
      Utils.checkNotNull(id, "id == null");
      return new UpdateDriverJobInput(id, statusChangeId, status, info, statusChangeTimestamp, actualStart, actualEnd, locationOverrideTimestamp, subStatus, resources);
    }
  }
}
