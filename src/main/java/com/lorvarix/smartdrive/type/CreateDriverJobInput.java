/*
 * Assembles the input object for creating a driver job: three required strings (groupId,
 * groupName, scheduledStart) and sixteen optional values, among them three nested input objects
 * and one enum. The Builder collects the values, build() checks the three required ones before
 * calling the package-private constructor, and marshaller() writes the required keys
 * unconditionally and each optional key only when its setter was called. Nested objects are
 * written by handing off to their own marshallers, so the whole request tree is written in one
 * pass.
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

public final class CreateDriverJobInput implements InputType {
  /**
   * Required fields are plain Strings, not Input wrappers, so they have no absent state and
   * marshal() writes them every time.
   */
  @Nonnull private final String groupId;

  @Nonnull private final String groupName;

  /**
   * Each optional Input stays absent until its setter runs; the getters below return .value, which
   * is null both when absent and when explicitly null, so only marshaller() output shows the
   * difference.
   */
  private final Input<String> title;

  private final Input<String> address;

  private final Input<String> poiLocationId;

  private final Input<String> poiLocationName;

  private final Input<String> customerName;

  private final Input<AssignedEntityInput> assignee;

  /**
   * Times, date-times and the duration are carried as unparsed strings; neither a format nor an
   * ordering between the earliest and latest values is enforced here.
   */
  private final Input<String> earliestStartTime;

  private final Input<String> latestStartTime;

  @Nonnull private final String scheduledStart;

  /**
   * The Boolean wrapper gives three results when written: key omitted, true/false, or an explicit
   * null.
   */
  private final Input<Boolean> hasTime;

  private final Input<String> earliestStartDateTime;

  private final Input<String> latestStartDateTime;

  private final Input<String> jobDuration;

  private final Input<CoordinatesInput> location;

  private final Input<JobStatus> status;

  private final Input<JobInfoInput> info;

  private final Input<String> sessionId;

  /**
   * Package-private and unchecked: callers other than build() must pass non-null Input wrappers
   * for every optional parameter, because marshal() reads .defined on each one.
   */
  CreateDriverJobInput(@Nonnull String groupId, @Nonnull String groupName, Input<String> title,
      Input<String> address, Input<String> poiLocationId, Input<String> poiLocationName,
      Input<String> customerName, Input<AssignedEntityInput> assignee,
      Input<String> earliestStartTime, Input<String> latestStartTime,
      @Nonnull String scheduledStart, Input<Boolean> hasTime,
      Input<String> earliestStartDateTime, Input<String> latestStartDateTime,
      Input<String> jobDuration, Input<CoordinatesInput> location, Input<JobStatus> status,
      Input<JobInfoInput> info, Input<String> sessionId) {
    this.groupId = groupId;
    this.groupName = groupName;
    this.title = title;
    this.address = address;
    this.poiLocationId = poiLocationId;
    this.poiLocationName = poiLocationName;
    this.customerName = customerName;
    this.assignee = assignee;
    this.earliestStartTime = earliestStartTime;
    this.latestStartTime = latestStartTime;
    this.scheduledStart = scheduledStart;
    this.hasTime = hasTime;
    this.earliestStartDateTime = earliestStartDateTime;
    this.latestStartDateTime = latestStartDateTime;
    this.jobDuration = jobDuration;
    this.location = location;
    this.status = status;
    this.info = info;
    this.sessionId = sessionId;
  }

  @Nonnull public String groupId() {
    return this.groupId;
  }

  @Nonnull public String groupName() {
    return this.groupName;
  }

  @Nullable public String title() {
    return this.title.value;
  }

  @Nullable public String address() {
    return this.address.value;
  }

  @Nullable public String poiLocationId() {
    return this.poiLocationId.value;
  }

  @Nullable public String poiLocationName() {
    return this.poiLocationName.value;
  }

  @Nullable public String customerName() {
    return this.customerName.value;
  }

  /**
   * Returns the stored nested object reference itself; null if it was never set or was set to
   * null.
   */
  @Nullable public AssignedEntityInput assignee() {
    return this.assignee.value;
  }

  @Nullable public String earliestStartTime() {
    return this.earliestStartTime.value;
  }

  @Nullable public String latestStartTime() {
    return this.latestStartTime.value;
  }

  @Nonnull public String scheduledStart() {
    return this.scheduledStart;
  }

  @Nullable public Boolean hasTime() {
    return this.hasTime.value;
  }

  @Nullable public String earliestStartDateTime() {
    return this.earliestStartDateTime.value;
  }

  @Nullable public String latestStartDateTime() {
    return this.latestStartDateTime.value;
  }

  @Nullable public String jobDuration() {
    return this.jobDuration.value;
  }

  @Nullable public CoordinatesInput location() {
    return this.location.value;
  }

  @Nullable public JobStatus status() {
    return this.status.value;
  }

  @Nullable public JobInfoInput info() {
    return this.info.value;
  }

  @Nullable public String sessionId() {
    return this.sessionId.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // The two group keys are written first and without a defined check; build() ensures
        // neither is null at this point.
        writer.writeString("groupId", groupId);
        writer.writeString("groupName", groupName);
        if (title.defined) {
          writer.writeString("title", title.value);
        }
        if (address.defined) {
          writer.writeString("address", address.value);
        }
        if (poiLocationId.defined) {
          writer.writeString("poiLocationId", poiLocationId.value);
        }
        if (poiLocationName.defined) {
          writer.writeString("poiLocationName", poiLocationName.value);
        }
        if (customerName.defined) {
          writer.writeString("customerName", customerName.value);
        }
        // Nested input: the assignee's own marshaller writes its fields under the assignee key,
        // while a defined null sends null instead of calling marshaller() on a null reference.
        if (assignee.defined) {
          writer.writeObject("assignee", assignee.value != null ? assignee.value.marshaller() : null);
        }
        if (earliestStartTime.defined) {
          writer.writeString("earliestStartTime", earliestStartTime.value);
        }
        if (latestStartTime.defined) {
          writer.writeString("latestStartTime", latestStartTime.value);
        }
        // scheduledStart is required and is written unconditionally, in the same position it holds
        // in the constructor's parameter list.
        writer.writeString("scheduledStart", scheduledStart);
        if (hasTime.defined) {
          writer.writeBoolean("hasTime", hasTime.value);
        }
        if (earliestStartDateTime.defined) {
          writer.writeString("earliestStartDateTime", earliestStartDateTime.value);
        }
        if (latestStartDateTime.defined) {
          writer.writeString("latestStartDateTime", latestStartDateTime.value);
        }
        if (jobDuration.defined) {
          writer.writeString("jobDuration", jobDuration.value);
        }
        // Coordinates are nested in the same way through CoordinatesInput's marshaller, which
        // itself writes only the lat/lng that were set.
        if (location.defined) {
          writer.writeObject("location", location.value != null ? location.value.marshaller() : null);
        }
        if (status.defined) {
          // The status enum is sent as its constant's name(), with the same null guard as the
          // nested objects.
          writer.writeString("status", status.value != null ? status.value.name() : null);
        }
        if (info.defined) {
          writer.writeObject("info", info.value != null ? info.value.marshaller() : null);
        }
        if (sessionId.defined) {
          writer.writeString("sessionId", sessionId.value);
        }
      }
    };
  }

  /**
   * Required fields start as null and optional ones as Input.absent(); setters may be called in
   * any order and more than once, and the last call wins.
   */
  public static final class Builder {
    @Nonnull private String groupId;

    @Nonnull private String groupName;

    private Input<String> title = Input.absent();

    private Input<String> address = Input.absent();

    private Input<String> poiLocationId = Input.absent();

    private Input<String> poiLocationName = Input.absent();

    private Input<String> customerName = Input.absent();

    private Input<AssignedEntityInput> assignee = Input.absent();

    private Input<String> earliestStartTime = Input.absent();

    private Input<String> latestStartTime = Input.absent();

    @Nonnull private String scheduledStart;

    private Input<Boolean> hasTime = Input.absent();

    private Input<String> earliestStartDateTime = Input.absent();

    private Input<String> latestStartDateTime = Input.absent();

    private Input<String> jobDuration = Input.absent();

    private Input<CoordinatesInput> location = Input.absent();

    private Input<JobStatus> status = Input.absent();

    private Input<JobInfoInput> info = Input.absent();

    private Input<String> sessionId = Input.absent();

    Builder() {
    }

    /**
     * There is no null check when a value is set; a null groupId is caught only when build() runs.
     */
    public Builder groupId(@Nonnull String groupId) {
      this.groupId = groupId;
      return this;
    }

    public Builder groupName(@Nonnull String groupName) {
      this.groupName = groupName;
      return this;
    }

    public Builder title(@Nullable String title) {
      this.title = Input.fromNullable(title);
      return this;
    }

    public Builder address(@Nullable String address) {
      this.address = Input.fromNullable(address);
      return this;
    }

    public Builder poiLocationId(@Nullable String poiLocationId) {
      this.poiLocationId = Input.fromNullable(poiLocationId);
      return this;
    }

    public Builder poiLocationName(@Nullable String poiLocationName) {
      this.poiLocationName = Input.fromNullable(poiLocationName);
      return this;
    }

    public Builder customerName(@Nullable String customerName) {
      this.customerName = Input.fromNullable(customerName);
      return this;
    }

    /**
     * Takes an AssignedEntityInput that has already been built; passing null sends an explicit
     * null assignee rather than leaving the key out.
     */
    public Builder assignee(@Nullable AssignedEntityInput assignee) {
      this.assignee = Input.fromNullable(assignee);
      return this;
    }

    public Builder earliestStartTime(@Nullable String earliestStartTime) {
      this.earliestStartTime = Input.fromNullable(earliestStartTime);
      return this;
    }

    public Builder latestStartTime(@Nullable String latestStartTime) {
      this.latestStartTime = Input.fromNullable(latestStartTime);
      return this;
    }

    public Builder scheduledStart(@Nonnull String scheduledStart) {
      this.scheduledStart = scheduledStart;
      return this;
    }

    public Builder hasTime(@Nullable Boolean hasTime) {
      this.hasTime = Input.fromNullable(hasTime);
      return this;
    }

    public Builder earliestStartDateTime(@Nullable String earliestStartDateTime) {
      this.earliestStartDateTime = Input.fromNullable(earliestStartDateTime);
      return this;
    }

    public Builder latestStartDateTime(@Nullable String latestStartDateTime) {
      this.latestStartDateTime = Input.fromNullable(latestStartDateTime);
      return this;
    }

    public Builder jobDuration(@Nullable String jobDuration) {
      this.jobDuration = Input.fromNullable(jobDuration);
      return this;
    }

    public Builder location(@Nullable CoordinatesInput location) {
      this.location = Input.fromNullable(location);
      return this;
    }

    /**
     * Passing null here sends a status key with a null value instead of dropping the key.
     */
    public Builder status(@Nullable JobStatus status) {
      this.status = Input.fromNullable(status);
      return this;
    }

    public Builder info(@Nullable JobInfoInput info) {
      this.info = Input.fromNullable(info);
      return this;
    }

    public Builder sessionId(@Nullable String sessionId) {
      this.sessionId = Input.fromNullable(sessionId);
      return this;
    }

    /**
     * The checks run in the order groupId, groupName, scheduledStart, so when several values are
     * missing the error names the first one; for example, a builder with only groupName set fails
     * on groupId.
     */
    public CreateDriverJobInput build() {
      Utils.checkNotNull(groupId, "groupId == null");
      Utils.checkNotNull(groupName, "groupName == null");
      Utils.checkNotNull(scheduledStart, "scheduledStart == null");
      // Optional wrappers are passed on unchanged; those whose setters were never called stay
      // absent and are skipped when marshalled.
      return new CreateDriverJobInput(groupId, groupName, title, address, poiLocationId, poiLocationName, customerName, assignee, earliestStartTime, latestStartTime, scheduledStart, hasTime, earliestStartDateTime, latestStartDateTime, jobDuration, location, status, info, sessionId);
    }
  }
}
