/*
 * Holds the arguments of a job-creation GraphQL input object and serializes them through Apollo's
 * input marshalling. A caller gets a Builder from builder(), sets fields on it and calls build().
 * build() rejects a missing groupId, groupName or scheduledStart, then passes every value to the
 * package-private constructor, producing an object whose fields never change. Each optional field
 * is an Apollo Input, which records whether a value was set separately from the value itself.
 * marshaller() returns a writer callback that always emits the three required fields and emits
 * each optional field only when it was set, so an unset field is left out while a field set to
 * null is sent as an explicit null.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Callers outside the package construct instances through Builder.build(), because the constructor
 * is package-private; all fields are final, so the getters and the marshaller read the same state
 * for the object's whole lifetime.
 */
public final class CreateJobInput implements InputType {
  /**
   * Required value: build() rejects null here, and the marshaller writes it on every call without
   * checking.
   */
  private final @Nonnull String groupId;

  private final @Nonnull String groupName;

  /**
   * Optional fields are held as Input so that "not set" (defined false) and "set to null" (defined
   * true, value null) stay distinct; the marshaller branches on that flag, not on whether the
   * value is null.
   */
  private final Input<String> title;

  private final Input<String> address;

  private final Input<String> poiLocationId;

  private final Input<String> poiLocationName;

  private final Input<String> customerName;

  /**
   * Nested input object; when defined and non-null it is serialized through its own marshaller
   * rather than as a scalar.
   */
  private final Input<AssignedEntityInput> assignee;

  private final Input<String> dateStart;

  private final Input<String> earliestStartTime;

  private final Input<String> latestStartTime;

  /**
   * Required like groupId and groupName, unlike the neighbouring Input-wrapped start fields, so
   * the marshaller always sends it.
   */
  private final @Nonnull String scheduledStart;

  private final Input<Boolean> hasTime;

  private final Input<String> earliestStartDateTime;

  private final Input<String> latestStartDateTime;

  private final Input<String> jobDuration;

  private final Input<CoordinatesInput> location;

  /**
   * Enum value; the marshaller sends it as the constant's name() string.
   */
  private final Input<JobStatus> status;

  private final Input<JobInfoInput> info;

  private final Input<String> jobNumber;

  private final Input<String> sessionId;

  private final Input<Double> matchRadiusKm;

  private final Input<JobRecurrenceInput> recurrence;

  /**
   * Each element is marshalled as a nested object inside a list when this field is defined.
   */
  private final Input<List<ResourcesInput>> resources;

  private final Input<String> jobTypeId;

  private final Input<String> linkingId;

  private final Input<String> linkedJobDescription;

  private final Input<String> linkedJobIndex;

  private final Input<String> linkedJobStatus;

  /**
   * Stores the given references without any checks; Builder.build() does the null checks for the
   * three required strings. Every Input argument must be a non-null wrapper, because the getters
   * and the marshaller read .value and .defined on it directly.
   */
  CreateJobInput(@Nonnull String groupId, @Nonnull String groupName, Input<String> title,
      Input<String> address, Input<String> poiLocationId, Input<String> poiLocationName,
      Input<String> customerName, Input<AssignedEntityInput> assignee, Input<String> dateStart,
      Input<String> earliestStartTime, Input<String> latestStartTime,
      @Nonnull String scheduledStart, Input<Boolean> hasTime, Input<String> earliestStartDateTime,
      Input<String> latestStartDateTime, Input<String> jobDuration, Input<CoordinatesInput> location,
      Input<JobStatus> status, Input<JobInfoInput> info, Input<String> jobNumber,
      Input<String> sessionId, Input<Double> matchRadiusKm, Input<JobRecurrenceInput> recurrence,
      Input<List<ResourcesInput>> resources, Input<String> jobTypeId, Input<String> linkingId,
      Input<String> linkedJobDescription, Input<String> linkedJobIndex,
      Input<String> linkedJobStatus) {
    this.groupId = groupId;
    this.groupName = groupName;
    this.title = title;
    this.address = address;
    this.poiLocationId = poiLocationId;
    this.poiLocationName = poiLocationName;
    this.customerName = customerName;
    this.assignee = assignee;
    this.dateStart = dateStart;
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
    this.jobNumber = jobNumber;
    this.sessionId = sessionId;
    this.matchRadiusKm = matchRadiusKm;
    this.recurrence = recurrence;
    this.resources = resources;
    this.jobTypeId = jobTypeId;
    this.linkingId = linkingId;
    this.linkedJobDescription = linkedJobDescription;
    this.linkedJobIndex = linkedJobIndex;
    this.linkedJobStatus = linkedJobStatus;
  }

  /**
   * Required getters return the stored string directly, with no Input unwrapping.
   */
  public @Nonnull String groupId() {
    return this.groupId;
  }

  public @Nonnull String groupName() {
    return this.groupName;
  }

  /**
   * Unwraps the Input, so null here means either that title was never set or that it was set to
   * null; this getter cannot tell the two apart, and only the marshaller acts on the difference.
   */
  public @Nullable String title() {
    return this.title.value;
  }

  public @Nullable String address() {
    return this.address.value;
  }

  public @Nullable String poiLocationId() {
    return this.poiLocationId.value;
  }

  public @Nullable String poiLocationName() {
    return this.poiLocationName.value;
  }

  public @Nullable String customerName() {
    return this.customerName.value;
  }

  public @Nullable AssignedEntityInput assignee() {
    return this.assignee.value;
  }

  public @Nullable String dateStart() {
    return this.dateStart.value;
  }

  public @Nullable String earliestStartTime() {
    return this.earliestStartTime.value;
  }

  public @Nullable String latestStartTime() {
    return this.latestStartTime.value;
  }

  /**
   * Never null on an instance produced by build(), since build() checks it.
   */
  public @Nonnull String scheduledStart() {
    return this.scheduledStart;
  }

  public @Nullable Boolean hasTime() {
    return this.hasTime.value;
  }

  public @Nullable String earliestStartDateTime() {
    return this.earliestStartDateTime.value;
  }

  public @Nullable String latestStartDateTime() {
    return this.latestStartDateTime.value;
  }

  public @Nullable String jobDuration() {
    return this.jobDuration.value;
  }

  public @Nullable CoordinatesInput location() {
    return this.location.value;
  }

  public @Nullable JobStatus status() {
    return this.status.value;
  }

  public @Nullable JobInfoInput info() {
    return this.info.value;
  }

  public @Nullable String jobNumber() {
    return this.jobNumber.value;
  }

  public @Nullable String sessionId() {
    return this.sessionId.value;
  }

  public @Nullable Double matchRadiusKm() {
    return this.matchRadiusKm.value;
  }

  public @Nullable JobRecurrenceInput recurrence() {
    return this.recurrence.value;
  }

  /**
   * Returns the list held in the Input as it stands.
   */
  public @Nullable List<ResourcesInput> resources() {
    return this.resources.value;
  }

  public @Nullable String jobTypeId() {
    return this.jobTypeId.value;
  }

  public @Nullable String linkingId() {
    return this.linkingId.value;
  }

  public @Nullable String linkedJobDescription() {
    return this.linkedJobDescription.value;
  }

  public @Nullable String linkedJobIndex() {
    return this.linkedJobIndex.value;
  }

  public @Nullable String linkedJobStatus() {
    return this.linkedJobStatus.value;
  }

  /**
   * Each call returns a new, empty Builder, in which required fields are null and optional fields
   * are absent.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new callback that reads this instance's final fields when marshal runs; because
   * those fields never change, repeated marshalling writes the same keys with the same values in
   * the same order.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Required strings are written unconditionally, relying on build() having rejected null.
        writer.writeString("groupId", groupId);
        writer.writeString("groupName", groupName);
        // Same pattern for every optional field: skip it when it was never set, otherwise write
        // the value even if it is null. Example: builder().title(null) makes title defined with a
        // null value, so "title" is sent as null; leaving title untouched leaves the key out
        // entirely.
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
        if (assignee.defined) {
          // A nested object is written through its own marshaller; a defined null is passed to
          // writeObject as null instead of being dereferenced.
          writer.writeObject("assignee", assignee.value != null ? assignee.value.marshaller() : null);
        }
        if (dateStart.defined) {
          writer.writeString("dateStart", dateStart.value);
        }
        if (earliestStartTime.defined) {
          writer.writeString("earliestStartTime", earliestStartTime.value);
        }
        if (latestStartTime.defined) {
          writer.writeString("latestStartTime", latestStartTime.value);
        }
        // Written between latestStartTime and hasTime, in field declaration order, with no defined
        // check because it is required.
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
        if (location.defined) {
          writer.writeObject("location", location.value != null ? location.value.marshaller() : null);
        }
        if (status.defined) {
          // The enum travels as its Java constant name; a defined null enum is written as a null
          // string.
          writer.writeString("status", status.value != null ? status.value.name() : null);
        }
        if (info.defined) {
          writer.writeObject("info", info.value != null ? info.value.marshaller() : null);
        }
        if (jobNumber.defined) {
          writer.writeString("jobNumber", jobNumber.value);
        }
        if (sessionId.defined) {
          writer.writeString("sessionId", sessionId.value);
        }
        if (matchRadiusKm.defined) {
          // The boxed Double goes straight to writeDouble, whether it holds a number or is a
          // defined null.
          writer.writeDouble("matchRadiusKm", matchRadiusKm.value);
        }
        if (recurrence.defined) {
          writer.writeObject("recurrence", recurrence.value != null ? recurrence.value.marshaller() : null);
        }
        if (resources.defined) {
          // A non-null list is written through a ListWriter that walks resources.value in
          // iteration order and marshals each element, so every element must be non-null because
          // its marshaller() is called directly. An empty list produces a list with no items, and
          // a defined null list is written as null.
          writer.writeList("resources", resources.value != null ? new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (ResourcesInput $item : resources.value) {
              listItemWriter.writeObject($item.marshaller());
            }
          }
        } : null);
        }
        if (jobTypeId.defined) {
          writer.writeString("jobTypeId", jobTypeId.value);
        }
        if (linkingId.defined) {
          writer.writeString("linkingId", linkingId.value);
        }
        if (linkedJobDescription.defined) {
          writer.writeString("linkedJobDescription", linkedJobDescription.value);
        }
        if (linkedJobIndex.defined) {
          writer.writeString("linkedJobIndex", linkedJobIndex.value);
        }
        if (linkedJobStatus.defined) {
          writer.writeString("linkedJobStatus", linkedJobStatus.value);
        }
      }
    };
  }

  /**
   * Mutable accumulator: required fields start as null and optional ones start as absent, so any
   * field never touched is left out of the marshalled output. Setters return this for chaining,
   * and a later call to the same setter replaces the earlier value.
   */
  public static final class Builder {
    /**
     * Stays null until its setter is called; build() fails if it is still null.
     */
    private @Nonnull String groupId;

    private @Nonnull String groupName;

    /**
     * Input.absent() marks the field as not set; calling the setter, even with null, replaces it
     * with a defined Input.
     */
    private Input<String> title = Input.absent();

    private Input<String> address = Input.absent();

    private Input<String> poiLocationId = Input.absent();

    private Input<String> poiLocationName = Input.absent();

    private Input<String> customerName = Input.absent();

    private Input<AssignedEntityInput> assignee = Input.absent();

    private Input<String> dateStart = Input.absent();

    private Input<String> earliestStartTime = Input.absent();

    private Input<String> latestStartTime = Input.absent();

    private @Nonnull String scheduledStart;

    private Input<Boolean> hasTime = Input.absent();

    private Input<String> earliestStartDateTime = Input.absent();

    private Input<String> latestStartDateTime = Input.absent();

    private Input<String> jobDuration = Input.absent();

    private Input<CoordinatesInput> location = Input.absent();

    private Input<JobStatus> status = Input.absent();

    private Input<JobInfoInput> info = Input.absent();

    private Input<String> jobNumber = Input.absent();

    private Input<String> sessionId = Input.absent();

    private Input<Double> matchRadiusKm = Input.absent();

    private Input<JobRecurrenceInput> recurrence = Input.absent();

    private Input<List<ResourcesInput>> resources = Input.absent();

    private Input<String> jobTypeId = Input.absent();

    private Input<String> linkingId = Input.absent();

    private Input<String> linkedJobDescription = Input.absent();

    private Input<String> linkedJobIndex = Input.absent();

    private Input<String> linkedJobStatus = Input.absent();

    /**
     * Package-private; callers obtain a Builder through CreateJobInput.builder().
     */
    Builder() {
    }

    public Builder groupId(@Nonnull String groupId) {
      this.groupId = groupId;
      return this;
    }

    public Builder groupName(@Nonnull String groupName) {
      this.groupName = groupName;
      return this;
    }

    /**
     * Input.fromNullable wraps the argument as defined whatever its value, so passing null means
     * "send null", not a reset; no setter returns a field to absent once it has been called.
     */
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

    public Builder assignee(@Nullable AssignedEntityInput assignee) {
      this.assignee = Input.fromNullable(assignee);
      return this;
    }

    public Builder dateStart(@Nullable String dateStart) {
      this.dateStart = Input.fromNullable(dateStart);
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

    /**
     * Stored without a check; a null here is caught only when build() runs.
     */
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

    public Builder status(@Nullable JobStatus status) {
      this.status = Input.fromNullable(status);
      return this;
    }

    public Builder info(@Nullable JobInfoInput info) {
      this.info = Input.fromNullable(info);
      return this;
    }

    public Builder jobNumber(@Nullable String jobNumber) {
      this.jobNumber = Input.fromNullable(jobNumber);
      return this;
    }

    public Builder sessionId(@Nullable String sessionId) {
      this.sessionId = Input.fromNullable(sessionId);
      return this;
    }

    public Builder matchRadiusKm(@Nullable Double matchRadiusKm) {
      this.matchRadiusKm = Input.fromNullable(matchRadiusKm);
      return this;
    }

    public Builder recurrence(@Nullable JobRecurrenceInput recurrence) {
      this.recurrence = Input.fromNullable(recurrence);
      return this;
    }

    /**
     * The list reference is stored as given, so its elements are read when the marshaller runs,
     * not when this setter is called.
     */
    public Builder resources(@Nullable List<ResourcesInput> resources) {
      this.resources = Input.fromNullable(resources);
      return this;
    }

    public Builder jobTypeId(@Nullable String jobTypeId) {
      this.jobTypeId = Input.fromNullable(jobTypeId);
      return this;
    }

    public Builder linkingId(@Nullable String linkingId) {
      this.linkingId = Input.fromNullable(linkingId);
      return this;
    }

    public Builder linkedJobDescription(@Nullable String linkedJobDescription) {
      this.linkedJobDescription = Input.fromNullable(linkedJobDescription);
      return this;
    }

    public Builder linkedJobIndex(@Nullable String linkedJobIndex) {
      this.linkedJobIndex = Input.fromNullable(linkedJobIndex);
      return this;
    }

    public Builder linkedJobStatus(@Nullable String linkedJobStatus) {
      this.linkedJobStatus = Input.fromNullable(linkedJobStatus);
      return this;
    }

    /**
     * Checks groupId, groupName and scheduledStart in that order and throws NullPointerException
     * with the matching message for the first one that is null. build() does not reset the
     * builder, so a second call returns another instance holding the same values.
     */
    public CreateJobInput build() {
      Utils.checkNotNull(groupId, "groupId == null");
      Utils.checkNotNull(groupName, "groupName == null");
      Utils.checkNotNull(scheduledStart, "scheduledStart == null");
      // Arguments are positional and many share the type Input<String>, so their order must match
      // the constructor's parameter list exactly; a swapped pair would still compile.
      return new CreateJobInput(groupId, groupName, title, address, poiLocationId, poiLocationName, customerName, assignee, dateStart, earliestStartTime, latestStartTime, scheduledStart, hasTime, earliestStartDateTime, latestStartDateTime, jobDuration, location, status, info, jobNumber, sessionId, matchRadiusKm, recurrence, resources, jobTypeId, linkingId, linkedJobDescription, linkedJobIndex, linkedJobStatus);
    }
  }
}
