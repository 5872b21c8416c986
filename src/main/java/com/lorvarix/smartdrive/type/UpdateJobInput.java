/*
 * Holds the arguments of a job update as an immutable GraphQL input object and turns them into
 * request fields for the Apollo client. Callers fill a mutable Builder. Its build() checks that
 * id, groupId, groupName and scheduledStart are non-null, then hands every value to the
 * package-private constructor. Optional values travel as Apollo Input wrappers, whose defined flag
 * separates a field that was never set from one set on purpose, possibly to null. The marshaller
 * walks the fields in declaration order. It always writes the four required ones and writes each
 * optional one only when its wrapper is defined, passing nested inputs, lists and the status enum
 * to their own writers.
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
 * update job
 */
public final class UpdateJobInput implements InputType {
  /**
   * Optional field held as an Apollo Input. When defined is false the key is left out of the
   * request entirely, and when defined is true its value is sent, null included. Every other
   * Input-typed field below follows this same rule.
   */
  private final Input<String> address;

  /**
   * Required, so it is a plain String rather than an Input: marshal() always writes it, and
   * build() rejects null before any instance exists.
   */
  private final @Nonnull String id;

  private final @Nonnull String groupId;

  private final @Nonnull String groupName;

  private final Input<String> title;

  private final Input<String> customerName;

  private final Input<AssignedEntityInput> assignee;

  private final Input<String> poiLocationId;

  private final Input<String> poiLocationName;

  private final Input<String> dateStart;

  private final Input<String> earliestStartTime;

  private final Input<String> latestStartTime;

  /**
   * Required and written with no guard between latestStartTime and hasTime, so its key appears in
   * every request even when all the optional time fields around it are absent.
   */
  private final @Nonnull String scheduledStart;

  private final Input<Boolean> hasTime;

  private final Input<String> earliestStartDateTime;

  private final Input<String> latestStartDateTime;

  private final Input<String> jobDuration;

  private final Input<CoordinatesInput> location;

  /**
   * Enum-valued: marshal() sends the constant's name() string, so renaming a JobStatus constant
   * changes the text that is sent.
   */
  private final Input<JobStatus> status;

  private final Input<String> statusChangeId;

  private final Input<JobInfoInput> info;

  private final Input<String> sessionId;

  private final Input<Boolean> removeSignature;

  /**
   * List of plain strings, each written as a string item. A defined null list is sent as null, not
   * as an empty list.
   */
  private final Input<List<String>> images;

  /**
   * radius in km used for job matching
   */
  private final Input<Double> matchRadiusKm;

  private final Input<JobRecurrenceInput> recurrence;

  private final Input<String> statusUpdateDateTime;

  private final Input<String> jobTemplateId;

  private final Input<String> jobTypeId;

  private final Input<String> linkingId;

  private final Input<String> linkedJobDescription;

  private final Input<String> linkedJobIndex;

  private final Input<String> linkedJobStatus;

  /**
   * List of nested inputs, each written by its own marshaller.
   */
  private final Input<List<ResourcesInput>> resources;

  private final Input<MapInput> subStatus;

  /**
   * Package-private, so callers go through Builder.build(), which has already checked the four
   * required strings. Every argument is stored as given, and each Input argument must be non-null
   * because the accessors and marshal() read .value and .defined on it directly; the builder
   * always supplies non-null wrappers.
   */
  UpdateJobInput(Input<String> address, @Nonnull String id, @Nonnull String groupId,
      @Nonnull String groupName, Input<String> title, Input<String> customerName,
      Input<AssignedEntityInput> assignee, Input<String> poiLocationId,
      Input<String> poiLocationName, Input<String> dateStart, Input<String> earliestStartTime,
      Input<String> latestStartTime, @Nonnull String scheduledStart, Input<Boolean> hasTime,
      Input<String> earliestStartDateTime, Input<String> latestStartDateTime,
      Input<String> jobDuration, Input<CoordinatesInput> location, Input<JobStatus> status,
      Input<String> statusChangeId, Input<JobInfoInput> info, Input<String> sessionId,
      Input<Boolean> removeSignature, Input<List<String>> images, Input<Double> matchRadiusKm,
      Input<JobRecurrenceInput> recurrence, Input<String> statusUpdateDateTime,
      Input<String> jobTemplateId, Input<String> jobTypeId, Input<String> linkingId,
      Input<String> linkedJobDescription, Input<String> linkedJobIndex,
      Input<String> linkedJobStatus, Input<List<ResourcesInput>> resources,
      Input<MapInput> subStatus) {
    this.address = address;
    this.id = id;
    this.groupId = groupId;
    this.groupName = groupName;
    this.title = title;
    this.customerName = customerName;
    this.assignee = assignee;
    this.poiLocationId = poiLocationId;
    this.poiLocationName = poiLocationName;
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
    this.statusChangeId = statusChangeId;
    this.info = info;
    this.sessionId = sessionId;
    this.removeSignature = removeSignature;
    this.images = images;
    this.matchRadiusKm = matchRadiusKm;
    this.recurrence = recurrence;
    this.statusUpdateDateTime = statusUpdateDateTime;
    this.jobTemplateId = jobTemplateId;
    this.jobTypeId = jobTypeId;
    this.linkingId = linkingId;
    this.linkedJobDescription = linkedJobDescription;
    this.linkedJobIndex = linkedJobIndex;
    this.linkedJobStatus = linkedJobStatus;
    this.resources = resources;
    this.subStatus = subStatus;
  }

  /**
   * Unwraps the Input, so a field never set and one set to null both read as null here. Only the
   * marshaller sees the difference, through defined. Every Input-backed accessor below behaves the
   * same way.
   */
  public @Nullable String address() {
    return this.address.value;
  }

  /**
   * Never null for an instance made by build(), because build() checks it; the same holds for
   * groupId, groupName and scheduledStart.
   */
  public @Nonnull String id() {
    return this.id;
  }

  public @Nonnull String groupId() {
    return this.groupId;
  }

  public @Nonnull String groupName() {
    return this.groupName;
  }

  public @Nullable String title() {
    return this.title.value;
  }

  public @Nullable String customerName() {
    return this.customerName.value;
  }

  public @Nullable AssignedEntityInput assignee() {
    return this.assignee.value;
  }

  public @Nullable String poiLocationId() {
    return this.poiLocationId.value;
  }

  public @Nullable String poiLocationName() {
    return this.poiLocationName.value;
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

  /**
   * Returns the enum constant itself; the string form is produced only inside marshal().
   */
  public @Nullable JobStatus status() {
    return this.status.value;
  }

  public @Nullable String statusChangeId() {
    return this.statusChangeId.value;
  }

  public @Nullable JobInfoInput info() {
    return this.info.value;
  }

  public @Nullable String sessionId() {
    return this.sessionId.value;
  }

  public @Nullable Boolean removeSignature() {
    return this.removeSignature.value;
  }

  /**
   * Returns the same list object the wrapper holds, which is also what marshal() iterates when it
   * runs.
   */
  public @Nullable List<String> images() {
    return this.images.value;
  }

  /**
   * radius in km used for job matching
   */
  public @Nullable Double matchRadiusKm() {
    return this.matchRadiusKm.value;
  }

  public @Nullable JobRecurrenceInput recurrence() {
    return this.recurrence.value;
  }

  public @Nullable String statusUpdateDateTime() {
    return this.statusUpdateDateTime.value;
  }

  public @Nullable String jobTemplateId() {
    return this.jobTemplateId.value;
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

  public @Nullable List<ResourcesInput> resources() {
    return this.resources.value;
  }

  public @Nullable MapInput subStatus() {
    return this.subStatus.value;
  }

  /**
   * The returned builder starts with every optional field absent and the four required strings
   * null, so those four must be set before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new marshaller on each call. It reads this instance's fields only when marshal()
   * runs and hands them to the writer in declaration order; the writer decides how they are
   * encoded.
   */
  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // The defined guard means a field the builder never touched produces no key, while one set
        // to null still produces the key with an explicit null value.
        if (address.defined) {
          writer.writeString("address", address.value);
        }
        // The required strings need no guard, since build() already ensured they are non-null.
        writer.writeString("id", id);
        writer.writeString("groupId", groupId);
        writer.writeString("groupName", groupName);
        if (title.defined) {
          writer.writeString("title", title.value);
        }
        if (customerName.defined) {
          writer.writeString("customerName", customerName.value);
        }
        if (assignee.defined) {
          // Nested input objects are written through their own marshaller. A defined null becomes
          // a null object entry instead of a call on null.
          writer.writeObject("assignee", assignee.value != null ? assignee.value.marshaller() : null);
        }
        if (poiLocationId.defined) {
          writer.writeString("poiLocationId", poiLocationId.value);
        }
        if (poiLocationName.defined) {
          writer.writeString("poiLocationName", poiLocationName.value);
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
        writer.writeString("scheduledStart", scheduledStart);
        if (hasTime.defined) {
          // writeBoolean takes the boxed value, so a defined null is passed on as null rather than
          // unboxed.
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
          // Sends the enum's name() text; a defined null status is written as a null string.
          writer.writeString("status", status.value != null ? status.value.name() : null);
        }
        if (statusChangeId.defined) {
          writer.writeString("statusChangeId", statusChangeId.value);
        }
        if (info.defined) {
          writer.writeObject("info", info.value != null ? info.value.marshaller() : null);
        }
        if (sessionId.defined) {
          writer.writeString("sessionId", sessionId.value);
        }
        if (removeSignature.defined) {
          writer.writeBoolean("removeSignature", removeSignature.value);
        }
        if (images.defined) {
          // The ListWriter is created only for a non-null list. Its callback iterates images.value
          // when the writer invokes it, so an empty list writes no items.
          writer.writeList("images", images.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : images.value) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
        if (matchRadiusKm.defined) {
          // Passes the boxed Double as stored; no range is applied to the radius here.
          writer.writeDouble("matchRadiusKm", matchRadiusKm.value);
        }
        if (recurrence.defined) {
          writer.writeObject("recurrence", recurrence.value != null ? recurrence.value.marshaller() : null);
        }
        if (statusUpdateDateTime.defined) {
          writer.writeString("statusUpdateDateTime", statusUpdateDateTime.value);
        }
        if (jobTemplateId.defined) {
          writer.writeString("jobTemplateId", jobTemplateId.value);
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
        if (resources.defined) {
          // Same pattern as images, except each element is an object written by its own marshaller
          // instead of a plain string.
          writer.writeList("resources", resources.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (ResourcesInput $item : resources.value) {
                // Calls marshaller() directly on each element, so every element of a defined
                // resources list must be non-null.
                listItemWriter.writeObject($item.marshaller());
              }
            }
          } : null);
        }
        if (subStatus.defined) {
          // Last key written; subStatus follows the same defined and null handling as the other
          // nested objects.
          writer.writeObject("subStatus", subStatus.value != null ? subStatus.value.marshaller() : null);
        }
      }
    };
  }

  /**
   * Mutable and chained: each setter replaces one field and returns this. build() may be called
   * more than once, each call making a new UpdateJobInput from the builder's current values.
   */
  public static final class Builder {
    /**
     * Optional builder fields start as Input.absent(), so anything the caller never sets stays out
     * of the request.
     */
    private Input<String> address = Input.absent();

    /**
     * Required builder fields have no wrapper and start as null; build() throws if any of the four
     * is still null.
     */
    private @Nonnull String id;

    private @Nonnull String groupId;

    private @Nonnull String groupName;

    private Input<String> title = Input.absent();

    private Input<String> customerName = Input.absent();

    private Input<AssignedEntityInput> assignee = Input.absent();

    private Input<String> poiLocationId = Input.absent();

    private Input<String> poiLocationName = Input.absent();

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

    private Input<String> statusChangeId = Input.absent();

    private Input<JobInfoInput> info = Input.absent();

    private Input<String> sessionId = Input.absent();

    private Input<Boolean> removeSignature = Input.absent();

    private Input<List<String>> images = Input.absent();

    private Input<Double> matchRadiusKm = Input.absent();

    private Input<JobRecurrenceInput> recurrence = Input.absent();

    private Input<String> statusUpdateDateTime = Input.absent();

    private Input<String> jobTemplateId = Input.absent();

    private Input<String> jobTypeId = Input.absent();

    private Input<String> linkingId = Input.absent();

    private Input<String> linkedJobDescription = Input.absent();

    private Input<String> linkedJobIndex = Input.absent();

    private Input<String> linkedJobStatus = Input.absent();

    private Input<List<ResourcesInput>> resources = Input.absent();

    private Input<MapInput> subStatus = Input.absent();

    /**
     * Package-private; callers get a builder through UpdateJobInput.builder().
     */
    Builder() {
    }

    /**
     * Input.fromNullable marks the field defined even for a null argument. So calling
     * address(null) sends an explicit null, while never calling it omits the key. Every optional
     * setter below uses the same rule, and a later call overwrites an earlier one.
     */
    public Builder address(@Nullable String address) {
      this.address = Input.fromNullable(address);
      return this;
    }

    /**
     * Stores the value with no check. A null here is caught only when build() runs.
     */
    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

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

    public Builder customerName(@Nullable String customerName) {
      this.customerName = Input.fromNullable(customerName);
      return this;
    }

    public Builder assignee(@Nullable AssignedEntityInput assignee) {
      this.assignee = Input.fromNullable(assignee);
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
     * Like id, this required value is checked only in build(), not when it is set.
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

    public Builder statusChangeId(@Nullable String statusChangeId) {
      this.statusChangeId = Input.fromNullable(statusChangeId);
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

    public Builder removeSignature(@Nullable Boolean removeSignature) {
      this.removeSignature = Input.fromNullable(removeSignature);
      return this;
    }

    /**
     * A null argument is sent as an explicit null list, and an empty list is sent as a list with
     * no items.
     */
    public Builder images(@Nullable List<String> images) {
      this.images = Input.fromNullable(images);
      return this;
    }

    /**
     * radius in km used for job matching
     */
    public Builder matchRadiusKm(@Nullable Double matchRadiusKm) {
      // Stored as given; neither this setter nor build() limits its range.
      this.matchRadiusKm = Input.fromNullable(matchRadiusKm);
      return this;
    }

    public Builder recurrence(@Nullable JobRecurrenceInput recurrence) {
      this.recurrence = Input.fromNullable(recurrence);
      return this;
    }

    public Builder statusUpdateDateTime(@Nullable String statusUpdateDateTime) {
      this.statusUpdateDateTime = Input.fromNullable(statusUpdateDateTime);
      return this;
    }

    public Builder jobTemplateId(@Nullable String jobTemplateId) {
      this.jobTemplateId = Input.fromNullable(jobTemplateId);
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
     * Elements are not checked here or in build(), yet marshal() calls marshaller() on each one,
     * so they must be non-null.
     */
    public Builder resources(@Nullable List<ResourcesInput> resources) {
      this.resources = Input.fromNullable(resources);
      return this;
    }

    public Builder subStatus(@Nullable MapInput subStatus) {
      this.subStatus = Input.fromNullable(subStatus);
      return this;
    }

    /**
     * Checks the required strings in the order id, groupId, groupName, scheduledStart and stops at
     * the first null, whose message names that field; for example, only id set gives "groupId ==
     * null". Example:
     * builder().id("j1").groupId("g1").groupName("Crew").scheduledStart("s1").title(null).build()
     * marshals id, groupId, groupName, title as null and scheduledStart, and omits every other
     * key.
     */
    public UpdateJobInput build() {
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(groupId, "groupId == null");
      Utils.checkNotNull(groupName, "groupName == null");
      Utils.checkNotNull(scheduledStart, "scheduledStart == null");
      // Hands the builder's Input objects straight to the instance in the constructor's positional
      // order. Adding a field means keeping this argument list, the constructor signature and the
      // marshal() writes aligned.
      return new UpdateJobInput(address, id, groupId, groupName, title, customerName, assignee, poiLocationId, poiLocationName, dateStart, earliestStartTime, latestStartTime, scheduledStart, hasTime, earliestStartDateTime, latestStartDateTime, jobDuration, location, status, statusChangeId, info, sessionId, removeSignature, images, matchRadiusKm, recurrence, statusUpdateDateTime, jobTemplateId, jobTypeId, linkingId, linkedJobDescription, linkedJobIndex, linkedJobStatus, resources, subStatus);
    }
  }
}
