/*
 * Holds one Job object as selected by the JobResult GraphQL fragment, and converts it both ways
 * between Apollo's response reader and writer and plain Java values. Mapper reads each field
 * through its position in $responseFields and hands the nested actions, assignee, location,
 * statusHistory, info, attachments, jobType and subStatus objects to their own mappers. The
 * marshaller writes the same fields back using the same positions. Each nested wrapper keeps its
 * __typename and a Fragments holder for the one fragment it spreads, and the holder's Mapper picks
 * that fragment by checking the type name against the fragment's POSSIBLE_TYPES. Every value class
 * here has only final data fields and caches its toString text and hash code in volatile fields on
 * first use.
 */
package com.lorvarix.smartdrive.fragment;

import com.apollographql.apollo.api.FragmentResponseFieldMapper;
import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.lorvarix.smartdrive.type.CustomType;
import com.lorvarix.smartdrive.type.JobStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Every field is final and set once in the constructor. The class carries the 37 values selected
 * on a Job, in the order the fragment text lists them, and exposes them through same-named
 * accessors plus a marshaller that writes them back out.
 */
public class JobResult implements GraphqlFragment {
  /**
   * GraphQL text of the fragment, one line per selected field. The nested selections spread the
   * JobTypeSubStatusResult, AssignedEntityResult, LocationResult, JobStatusHistoryResult,
   * JobInfoResult, JobAttachmentsResult, JobTypeResult and MapTypeResult fragments. GraphQL
   * requires each spread fragment to be defined in the same document, so a query that embeds this
   * text must also embed those definitions. A field edited here also needs matching changes in
   * $responseFields, the fields, the marshaller and Mapper, or parsing falls out of step with the
   * server's answer.
   */
  public static final String FRAGMENT_DEFINITION = "fragment JobResult on Job {\n"
      + "  __typename\n"
      + "  actions {\n"
      + "    __typename\n"
      + "    ...JobTypeSubStatusResult\n"
      + "  }\n"
      + "  address\n"
      + "  connectCustomerId\n"
      + "  id\n"
      + "  groupId\n"
      + "  groupName\n"
      + "  title\n"
      + "  customerName\n"
      + "  jobNumber\n"
      + "  assignee {\n"
      + "    __typename\n"
      + "    ...AssignedEntityResult\n"
      + "  }\n"
      + "  personId\n"
      + "  assetId\n"
      + "  previousPersonId\n"
      + "  scheduledStart\n"
      + "  earliestStartDateTime\n"
      + "  latestStartDateTime\n"
      + "  eta\n"
      + "  etaDistanceKms\n"
      + "  etaDurationSeconds\n"
      + "  jobDuration\n"
      + "  location {\n"
      + "    __typename\n"
      + "    ...LocationResult\n"
      + "  }\n"
      + "  status\n"
      + "  statusLabel\n"
      + "  statusHistory {\n"
      + "    __typename\n"
      + "    ...JobStatusHistoryResult\n"
      + "  }\n"
      + "  actualStart\n"
      + "  actualEnd\n"
      + "  linkingId\n"
      + "  linkedJobIndex\n"
      + "  linkedJobDescription\n"
      + "  linkedJobStatus\n"
      + "  info {\n"
      + "    __typename\n"
      + "    ...JobInfoResult\n"
      + "  }\n"
      + "  attachments {\n"
      + "    __typename\n"
      + "    ...JobAttachmentsResult\n"
      + "  }\n"
      + "  jobType {\n"
      + "    __typename\n"
      + "    ...JobTypeResult\n"
      + "  }\n"
      + "  subStatus {\n"
      + "    __typename\n"
      + "    ...MapTypeResult\n"
      + "  }\n"
      + "  subStatusCode\n"
      + "  subStatusLabel\n"
      + "}";

  /**
   * Field descriptors shared by the marshaller and Mapper, which address them only by position:
   * index 0 is __typename, 4 is id, 22 is status and 36 is subStatusLabel. Inserting or reordering
   * an entry shifts every later index, so both users must change together. The boolean argument
   * marks a field optional, and only __typename, connectCustomerId and id pass false. Status is
   * described as a plain string even though the field holds a JobStatus, so its conversion is done
   * by hand on both sides.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("actions", "actions", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("address", "address", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("connectCustomerId", "connectCustomerId", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("groupId", "groupId", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("groupName", "groupName", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("customerName", "customerName", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("jobNumber", "jobNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("assignee", "assignee", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("personId", "personId", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("assetId", "assetId", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("previousPersonId", "previousPersonId", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("scheduledStart", "scheduledStart", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("earliestStartDateTime", "earliestStartDateTime", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("latestStartDateTime", "latestStartDateTime", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("eta", "eta", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("etaDistanceKms", "etaDistanceKms", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("etaDurationSeconds", "etaDurationSeconds", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("jobDuration", "jobDuration", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("location", "location", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("statusLabel", "statusLabel", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("statusHistory", "statusHistory", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("actualStart", "actualStart", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("actualEnd", "actualEnd", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("linkingId", "linkingId", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("linkedJobIndex", "linkedJobIndex", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("linkedJobDescription", "linkedJobDescription", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("linkedJobStatus", "linkedJobStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("info", "info", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("attachments", "attachments", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("jobType", "jobType", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("subStatus", "subStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("subStatusCode", "subStatusCode", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("subStatusLabel", "subStatusLabel", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Type names this fragment applies to, holding only "Job". The nested Fragments.Mapper classes
   * below show how such a list is used: a fragment is mapped only when the object's type name
   * appears in it. The list is wrapped as unmodifiable, so callers cannot add names.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Job"
  ));

  /**
   * Never null on a built instance, because the constructor rejects null. It is the concrete
   * GraphQL type name the response reported.
   */
  @Nonnull final String __typename;

  /**
   * Null when the response had no list. An empty list is a different value: equals treats null and
   * empty as unequal, and hashCode gives 0 for null but the list's own hash for empty.
   */
  @Nullable final List<Action> actions;

  @Nullable final String address;

  /**
   * One of only three fields the constructor rejects when null, matching its non-optional
   * descriptor.
   */
  @Nonnull final String connectCustomerId;

  /**
   * Holds the ID custom scalar as text. Mapper casts whatever the reader returns for it to String.
   */
  @Nonnull final String id;

  @Nullable final String groupId;

  @Nullable final String groupName;

  @Nullable final String title;

  @Nullable final String customerName;

  @Nullable final String jobNumber;

  @Nullable final Assignee assignee;

  @Nullable final String personId;

  @Nullable final String assetId;

  @Nullable final String previousPersonId;

  /**
   * This and the other AWSDATETIME fields keep the raw strings the reader produced, with no
   * parsing. As a result, equals compares them character by character, and two spellings of the
   * same instant count as different.
   */
  @Nullable final String scheduledStart;

  @Nullable final String earliestStartDateTime;

  @Nullable final String latestStartDateTime;

  @Nullable final String eta;

  /**
   * Boxed so that null can mean no value was sent, distinct from a distance of 0.0.
   */
  @Nullable final Double etaDistanceKms;

  /**
   * Also boxed: null stands for a missing duration, and 0 for an actual zero seconds.
   */
  @Nullable final Integer etaDurationSeconds;

  /**
   * Held as text rather than a number, exactly as its string descriptor reads it.
   */
  @Nullable final String jobDuration;

  @Nullable final Location location;

  /**
   * Enum form of the status text. Mapper and the marshaller convert to and from text through the
   * constant names.
   */
  @Nullable final JobStatus status;

  @Nullable final String statusLabel;

  /**
   * Each element wraps one JobStatusHistoryResult fragment.
   */
  @Nullable final List<StatusHistory> statusHistory;

  @Nullable final String actualStart;

  @Nullable final String actualEnd;

  @Nullable final String linkingId;

  @Nullable final String linkedJobIndex;

  @Nullable final String linkedJobDescription;

  @Nullable final String linkedJobStatus;

  @Nullable final Info info;

  @Nullable final Attachments attachments;

  @Nullable final JobType jobType;

  @Nullable final SubStatus subStatus;

  @Nullable final String subStatusCode;

  @Nullable final String subStatusLabel;

  /**
   * Lazily built toString text. Volatile, so a string built by one thread is seen whole by others;
   * null means it has not been built yet.
   */
  private volatile String $toString;

  /**
   * Cached hash value. It is meaningful only once $hashCodeMemoized is true, since 0 can also be a
   * real hash.
   */
  private volatile int $hashCode;

  /**
   * Flag set after $hashCode is stored. Because both fields are volatile and hashCode reads this
   * flag first, a thread that sees true also sees the stored value.
   */
  private volatile boolean $hashCodeMemoized;

  /**
   * Takes every field in selection order. Only __typename, connectCustomerId and id are checked.
   * Every other argument, including the lists and nested objects, is stored by reference as given.
   * A caller that later changes a passed list therefore changes what this object returns and how
   * it compares.
   */
  public JobResult(@Nonnull String __typename, @Nullable List<Action> actions,
      @Nullable String address, @Nonnull String connectCustomerId, @Nonnull String id,
      @Nullable String groupId, @Nullable String groupName, @Nullable String title,
      @Nullable String customerName, @Nullable String jobNumber, @Nullable Assignee assignee,
      @Nullable String personId, @Nullable String assetId, @Nullable String previousPersonId,
      @Nullable String scheduledStart, @Nullable String earliestStartDateTime,
      @Nullable String latestStartDateTime, @Nullable String eta,
      @Nullable Double etaDistanceKms, @Nullable Integer etaDurationSeconds,
      @Nullable String jobDuration, @Nullable Location location, @Nullable JobStatus status,
      @Nullable String statusLabel, @Nullable List<StatusHistory> statusHistory,
      @Nullable String actualStart, @Nullable String actualEnd, @Nullable String linkingId,
      @Nullable String linkedJobIndex, @Nullable String linkedJobDescription,
      @Nullable String linkedJobStatus, @Nullable Info info, @Nullable Attachments attachments,
      @Nullable JobType jobType, @Nullable SubStatus subStatus, @Nullable String subStatusCode,
      @Nullable String subStatusLabel) {
    // The checks run in field order. If several required values are null, the failure names
    // __typename first, and the object is never built.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.actions = actions;
    this.address = address;
    // A null here fails construction, and this is how a response missing connectCustomerId makes
    // Mapper fail.
    this.connectCustomerId = Utils.checkNotNull(connectCustomerId, "connectCustomerId == null");
    // Same rule for id, whose descriptor is likewise non-optional.
    this.id = Utils.checkNotNull(id, "id == null");
    this.groupId = groupId;
    this.groupName = groupName;
    this.title = title;
    this.customerName = customerName;
    this.jobNumber = jobNumber;
    this.assignee = assignee;
    this.personId = personId;
    this.assetId = assetId;
    this.previousPersonId = previousPersonId;
    this.scheduledStart = scheduledStart;
    this.earliestStartDateTime = earliestStartDateTime;
    this.latestStartDateTime = latestStartDateTime;
    this.eta = eta;
    this.etaDistanceKms = etaDistanceKms;
    this.etaDurationSeconds = etaDurationSeconds;
    this.jobDuration = jobDuration;
    this.location = location;
    this.status = status;
    this.statusLabel = statusLabel;
    this.statusHistory = statusHistory;
    this.actualStart = actualStart;
    this.actualEnd = actualEnd;
    this.linkingId = linkingId;
    this.linkedJobIndex = linkedJobIndex;
    this.linkedJobDescription = linkedJobDescription;
    this.linkedJobStatus = linkedJobStatus;
    this.info = info;
    this.attachments = attachments;
    this.jobType = jobType;
    this.subStatus = subStatus;
    this.subStatusCode = subStatusCode;
    this.subStatusLabel = subStatusLabel;
  }

  @Nonnull
  public String __typename() {
    return this.__typename;
  }

  /**
   * Returns the stored list itself, not a copy.
   */
  @Nullable
  public List<Action> actions() {
    return this.actions;
  }

  @Nullable
  public String address() {
    return this.address;
  }

  @Nonnull
  public String connectCustomerId() {
    return this.connectCustomerId;
  }

  @Nonnull
  public String id() {
    return this.id;
  }

  @Nullable
  public String groupId() {
    return this.groupId;
  }

  @Nullable
  public String groupName() {
    return this.groupName;
  }

  @Nullable
  public String title() {
    return this.title;
  }

  @Nullable
  public String customerName() {
    return this.customerName;
  }

  @Nullable
  public String jobNumber() {
    return this.jobNumber;
  }

  @Nullable
  public Assignee assignee() {
    return this.assignee;
  }

  @Nullable
  public String personId() {
    return this.personId;
  }

  @Nullable
  public String assetId() {
    return this.assetId;
  }

  @Nullable
  public String previousPersonId() {
    return this.previousPersonId;
  }

  @Nullable
  public String scheduledStart() {
    return this.scheduledStart;
  }

  @Nullable
  public String earliestStartDateTime() {
    return this.earliestStartDateTime;
  }

  @Nullable
  public String latestStartDateTime() {
    return this.latestStartDateTime;
  }

  @Nullable
  public String eta() {
    return this.eta;
  }

  /**
   * Null when no distance was sent; callers must unbox with care, since unboxing null throws
   * NullPointerException.
   */
  @Nullable
  public Double etaDistanceKms() {
    return this.etaDistanceKms;
  }

  @Nullable
  public Integer etaDurationSeconds() {
    return this.etaDurationSeconds;
  }

  @Nullable
  public String jobDuration() {
    return this.jobDuration;
  }

  @Nullable
  public Location location() {
    return this.location;
  }

  /**
   * Null when the response carried no status; otherwise one of the JobStatus constants produced in
   * Mapper.
   */
  @Nullable
  public JobStatus status() {
    return this.status;
  }

  @Nullable
  public String statusLabel() {
    return this.statusLabel;
  }

  /**
   * Returns the stored list reference, as actions() does.
   */
  @Nullable
  public List<StatusHistory> statusHistory() {
    return this.statusHistory;
  }

  @Nullable
  public String actualStart() {
    return this.actualStart;
  }

  @Nullable
  public String actualEnd() {
    return this.actualEnd;
  }

  @Nullable
  public String linkingId() {
    return this.linkingId;
  }

  @Nullable
  public String linkedJobIndex() {
    return this.linkedJobIndex;
  }

  @Nullable
  public String linkedJobDescription() {
    return this.linkedJobDescription;
  }

  @Nullable
  public String linkedJobStatus() {
    return this.linkedJobStatus;
  }

  @Nullable
  public Info info() {
    return this.info;
  }

  @Nullable
  public Attachments attachments() {
    return this.attachments;
  }

  @Nullable
  public JobType jobType() {
    return this.jobType;
  }

  @Nullable
  public SubStatus subStatus() {
    return this.subStatus;
  }

  @Nullable
  public String subStatusCode() {
    return this.subStatusCode;
  }

  @Nullable
  public String subStatusLabel() {
    return this.subStatusLabel;
  }

  /**
   * Returns a fresh marshaller on each call, and that marshaller reads this object's final fields
   * only when marshal runs. It writes all 37 fields in descriptor order, descending into nested
   * objects through their own marshallers.
   */
  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // Each list element is cast to Action, so the list must hold only Action values, or a
        // ClassCastException is thrown. Each element is written as an object through its own
        // marshaller.
        writer.writeList($responseFields[1], actions, new ResponseWriter.ListWriter() {
          @Override
          public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
            listItemWriter.writeObject(((Action) value).marshaller());
          }
        });
        writer.writeString($responseFields[2], address);
        writer.writeString($responseFields[3], connectCustomerId);
        // Custom scalars go through writeCustom, which takes a ResponseField.CustomTypeField. The
        // cast holds because index 4 was built with forCustomType.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], id);
        writer.writeString($responseFields[5], groupId);
        writer.writeString($responseFields[6], groupName);
        writer.writeString($responseFields[7], title);
        writer.writeString($responseFields[8], customerName);
        writer.writeString($responseFields[9], jobNumber);
        // A null nested object is passed to the writer as a null marshaller. Calling marshaller()
        // on it instead would throw NullPointerException.
        writer.writeObject($responseFields[10], assignee != null ? assignee.marshaller() : null);
        writer.writeString($responseFields[11], personId);
        writer.writeString($responseFields[12], assetId);
        writer.writeString($responseFields[13], previousPersonId);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[14], scheduledStart);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[15], earliestStartDateTime);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[16], latestStartDateTime);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[17], eta);
        // The boxed numbers are written as they are, null included.
        writer.writeDouble($responseFields[18], etaDistanceKms);
        writer.writeInt($responseFields[19], etaDurationSeconds);
        writer.writeString($responseFields[20], jobDuration);
        writer.writeObject($responseFields[21], location != null ? location.marshaller() : null);
        // The enum goes out as its constant name, the same spelling JobStatus.valueOf accepts in
        // Mapper, so a written status reads back as the same constant.
        writer.writeString($responseFields[22], status != null ? status.name() : null);
        writer.writeString($responseFields[23], statusLabel);
        // Same list handling as actions, with each element cast to StatusHistory.
        writer.writeList($responseFields[24], statusHistory, new ResponseWriter.ListWriter() {
          @Override
          public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
            listItemWriter.writeObject(((StatusHistory) value).marshaller());
          }
        });
        // actualStart and actualEnd use the AWSDATETIME descriptors at indexes 25 and 26 and write
        // the stored strings unchanged.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[25], actualStart);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[26], actualEnd);
        writer.writeString($responseFields[27], linkingId);
        writer.writeString($responseFields[28], linkedJobIndex);
        writer.writeString($responseFields[29], linkedJobDescription);
        writer.writeString($responseFields[30], linkedJobStatus);
        // The four single nested objects at indexes 31 to 34 use the same null guard as assignee
        // and location.
        writer.writeObject($responseFields[31], info != null ? info.marshaller() : null);
        writer.writeObject($responseFields[32], attachments != null ? attachments.marshaller() : null);
        writer.writeObject($responseFields[33], jobType != null ? jobType.marshaller() : null);
        writer.writeObject($responseFields[34], subStatus != null ? subStatus.marshaller() : null);
        writer.writeString($responseFields[35], subStatusCode);
        writer.writeString($responseFields[36], subStatusLabel);
      }
    };
  }

  /**
   * Builds the text once from every field, calling toString on the lists and nested objects, and
   * returns the cached string after that. Two threads calling it for the first time may each build
   * a string, and the later write is kept.
   */
  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "JobResult{"
        + "__typename=" + __typename + ", "
        + "actions=" + actions + ", "
        + "address=" + address + ", "
        + "connectCustomerId=" + connectCustomerId + ", "
        + "id=" + id + ", "
        + "groupId=" + groupId + ", "
        + "groupName=" + groupName + ", "
        + "title=" + title + ", "
        + "customerName=" + customerName + ", "
        + "jobNumber=" + jobNumber + ", "
        + "assignee=" + assignee + ", "
        + "personId=" + personId + ", "
        + "assetId=" + assetId + ", "
        + "previousPersonId=" + previousPersonId + ", "
        + "scheduledStart=" + scheduledStart + ", "
        + "earliestStartDateTime=" + earliestStartDateTime + ", "
        + "latestStartDateTime=" + latestStartDateTime + ", "
        + "eta=" + eta + ", "
        + "etaDistanceKms=" + etaDistanceKms + ", "
        + "etaDurationSeconds=" + etaDurationSeconds + ", "
        + "jobDuration=" + jobDuration + ", "
        + "location=" + location + ", "
        + "status=" + status + ", "
        + "statusLabel=" + statusLabel + ", "
        + "statusHistory=" + statusHistory + ", "
        + "actualStart=" + actualStart + ", "
        + "actualEnd=" + actualEnd + ", "
        + "linkingId=" + linkingId + ", "
        + "linkedJobIndex=" + linkedJobIndex + ", "
        + "linkedJobDescription=" + linkedJobDescription + ", "
        + "linkedJobStatus=" + linkedJobStatus + ", "
        + "info=" + info + ", "
        + "attachments=" + attachments + ", "
        + "jobType=" + jobType + ", "
        + "subStatus=" + subStatus + ", "
        + "subStatusCode=" + subStatusCode + ", "
        + "subStatusLabel=" + subStatusLabel
        + "}";
    }
    return $toString;
  }

  /**
   * Compares all 37 fields. The three required ones are compared directly, since the constructor
   * keeps them non-null. Each optional one counts as equal when both sides are null or when equals
   * holds. The caches are not compared, so an instance whose hash is cached still equals one whose
   * hash is not.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // A null argument fails instanceof and falls through to false.
    if (o instanceof JobResult) {
      JobResult that = (JobResult) o;
      // The && chain stops at the first field that differs. Lists compare element by element
      // through List.equals, which reaches the nested classes' own equals.
      return this.__typename.equals(that.__typename)
       && (this.actions == null ? that.actions == null : this.actions.equals(that.actions))
       && (this.address == null ? that.address == null : this.address.equals(that.address))
       && this.connectCustomerId.equals(that.connectCustomerId)
       && this.id.equals(that.id)
       && (this.groupId == null ? that.groupId == null : this.groupId.equals(that.groupId))
       && (this.groupName == null ? that.groupName == null : this.groupName.equals(that.groupName))
       && (this.title == null ? that.title == null : this.title.equals(that.title))
       && (this.customerName == null ? that.customerName == null : this.customerName.equals(that.customerName))
       && (this.jobNumber == null ? that.jobNumber == null : this.jobNumber.equals(that.jobNumber))
       && (this.assignee == null ? that.assignee == null : this.assignee.equals(that.assignee))
       && (this.personId == null ? that.personId == null : this.personId.equals(that.personId))
       && (this.assetId == null ? that.assetId == null : this.assetId.equals(that.assetId))
       && (this.previousPersonId == null ? that.previousPersonId == null : this.previousPersonId.equals(that.previousPersonId))
       && (this.scheduledStart == null ? that.scheduledStart == null : this.scheduledStart.equals(that.scheduledStart))
       && (this.earliestStartDateTime == null ? that.earliestStartDateTime == null : this.earliestStartDateTime.equals(that.earliestStartDateTime))
       && (this.latestStartDateTime == null ? that.latestStartDateTime == null : this.latestStartDateTime.equals(that.latestStartDateTime))
       && (this.eta == null ? that.eta == null : this.eta.equals(that.eta))
       && (this.etaDistanceKms == null ? that.etaDistanceKms == null : this.etaDistanceKms.equals(that.etaDistanceKms))
       && (this.etaDurationSeconds == null ? that.etaDurationSeconds == null : this.etaDurationSeconds.equals(that.etaDurationSeconds))
       && (this.jobDuration == null ? that.jobDuration == null : this.jobDuration.equals(that.jobDuration))
       && (this.location == null ? that.location == null : this.location.equals(that.location))
       && (this.status == null ? that.status == null : this.status.equals(that.status))
       && (this.statusLabel == null ? that.statusLabel == null : this.statusLabel.equals(that.statusLabel))
       && (this.statusHistory == null ? that.statusHistory == null : this.statusHistory.equals(that.statusHistory))
       && (this.actualStart == null ? that.actualStart == null : this.actualStart.equals(that.actualStart))
       && (this.actualEnd == null ? that.actualEnd == null : this.actualEnd.equals(that.actualEnd))
       && (this.linkingId == null ? that.linkingId == null : this.linkingId.equals(that.linkingId))
       && (this.linkedJobIndex == null ? that.linkedJobIndex == null : this.linkedJobIndex.equals(that.linkedJobIndex))
       && (this.linkedJobDescription == null ? that.linkedJobDescription == null : this.linkedJobDescription.equals(that.linkedJobDescription))
       && (this.linkedJobStatus == null ? that.linkedJobStatus == null : this.linkedJobStatus.equals(that.linkedJobStatus))
       && (this.info == null ? that.info == null : this.info.equals(that.info))
       && (this.attachments == null ? that.attachments == null : this.attachments.equals(that.attachments))
       && (this.jobType == null ? that.jobType == null : this.jobType.equals(that.jobType))
       && (this.subStatus == null ? that.subStatus == null : this.subStatus.equals(that.subStatus))
       && (this.subStatusCode == null ? that.subStatusCode == null : this.subStatusCode.equals(that.subStatusCode))
       && (this.subStatusLabel == null ? that.subStatusLabel == null : this.subStatusLabel.equals(that.subStatusLabel));
    }
    return false;
  }

  /**
   * Combines every field's hash in the order equals compares them: it multiplies by 1000003 before
   * each XOR, uses 0 for a null field, and caches the result. Because the multiply still happens
   * for a null field, each field's position affects the result. Arithmetic wraps at 32 bits. For
   * example, if the first field hashed to 0, 1 × 1000003 gives 1000003, and the next multiply
   * gives 1000006000009, which wraps to -721379959.
   */
  @Override
  public int hashCode() {
    // Computation runs until the flag is set. Concurrent first calls may each compute and store
    // the value.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (actions == null) ? 0 : actions.hashCode();
      h *= 1000003;
      h ^= (address == null) ? 0 : address.hashCode();
      h *= 1000003;
      h ^= connectCustomerId.hashCode();
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= (groupId == null) ? 0 : groupId.hashCode();
      h *= 1000003;
      h ^= (groupName == null) ? 0 : groupName.hashCode();
      h *= 1000003;
      h ^= (title == null) ? 0 : title.hashCode();
      h *= 1000003;
      h ^= (customerName == null) ? 0 : customerName.hashCode();
      h *= 1000003;
      h ^= (jobNumber == null) ? 0 : jobNumber.hashCode();
      h *= 1000003;
      h ^= (assignee == null) ? 0 : assignee.hashCode();
      h *= 1000003;
      h ^= (personId == null) ? 0 : personId.hashCode();
      h *= 1000003;
      h ^= (assetId == null) ? 0 : assetId.hashCode();
      h *= 1000003;
      h ^= (previousPersonId == null) ? 0 : previousPersonId.hashCode();
      h *= 1000003;
      h ^= (scheduledStart == null) ? 0 : scheduledStart.hashCode();
      h *= 1000003;
      h ^= (earliestStartDateTime == null) ? 0 : earliestStartDateTime.hashCode();
      h *= 1000003;
      h ^= (latestStartDateTime == null) ? 0 : latestStartDateTime.hashCode();
      h *= 1000003;
      h ^= (eta == null) ? 0 : eta.hashCode();
      h *= 1000003;
      h ^= (etaDistanceKms == null) ? 0 : etaDistanceKms.hashCode();
      h *= 1000003;
      h ^= (etaDurationSeconds == null) ? 0 : etaDurationSeconds.hashCode();
      h *= 1000003;
      h ^= (jobDuration == null) ? 0 : jobDuration.hashCode();
      h *= 1000003;
      h ^= (location == null) ? 0 : location.hashCode();
      h *= 1000003;
      h ^= (status == null) ? 0 : status.hashCode();
      h *= 1000003;
      h ^= (statusLabel == null) ? 0 : statusLabel.hashCode();
      h *= 1000003;
      h ^= (statusHistory == null) ? 0 : statusHistory.hashCode();
      h *= 1000003;
      h ^= (actualStart == null) ? 0 : actualStart.hashCode();
      h *= 1000003;
      h ^= (actualEnd == null) ? 0 : actualEnd.hashCode();
      h *= 1000003;
      h ^= (linkingId == null) ? 0 : linkingId.hashCode();
      h *= 1000003;
      h ^= (linkedJobIndex == null) ? 0 : linkedJobIndex.hashCode();
      h *= 1000003;
      h ^= (linkedJobDescription == null) ? 0 : linkedJobDescription.hashCode();
      h *= 1000003;
      h ^= (linkedJobStatus == null) ? 0 : linkedJobStatus.hashCode();
      h *= 1000003;
      h ^= (info == null) ? 0 : info.hashCode();
      h *= 1000003;
      h ^= (attachments == null) ? 0 : attachments.hashCode();
      h *= 1000003;
      h ^= (jobType == null) ? 0 : jobType.hashCode();
      h *= 1000003;
      h ^= (subStatus == null) ? 0 : subStatus.hashCode();
      h *= 1000003;
      h ^= (subStatusCode == null) ? 0 : subStatusCode.hashCode();
      h *= 1000003;
      h ^= (subStatusLabel == null) ? 0 : subStatusLabel.hashCode();
      // The value is stored before the flag, so any thread that sees the flag true reads a
      // finished hash. With the order swapped, a reader could return the default 0.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Builds a JobResult from a ResponseReader on a Job object. It owns one mapper per nested type,
   * created along with this Mapper and reused for every nested object and list element it reads.
   */
  public static final class Mapper implements ResponseFieldMapper<JobResult> {
    final Action.Mapper actionFieldMapper = new Action.Mapper();

    final Assignee.Mapper assigneeFieldMapper = new Assignee.Mapper();

    final Location.Mapper locationFieldMapper = new Location.Mapper();

    final StatusHistory.Mapper statusHistoryFieldMapper = new StatusHistory.Mapper();

    final Info.Mapper infoFieldMapper = new Info.Mapper();

    final Attachments.Mapper attachmentsFieldMapper = new Attachments.Mapper();

    final JobType.Mapper jobTypeFieldMapper = new JobType.Mapper();

    final SubStatus.Mapper subStatusFieldMapper = new SubStatus.Mapper();

    /**
     * Reads each field through its descriptor index in table order, converting status and casting
     * the custom scalars. It then hands all values to the constructor, which rejects a null
     * __typename, connectCustomerId or id.
     */
    @Override
    public JobResult map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // For each list element, the ListReader asks the item reader for an object, and the
      // ObjectReader passes the nested reader to actionFieldMapper. Each Action is therefore
      // mapped from its own sub-reader.
      final List<Action> actions = reader.readList($responseFields[1], new ResponseReader.ListReader<Action>() {
        @Override
        public Action read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<Action>() {
            @Override
            public Action read(ResponseReader reader) {
              return actionFieldMapper.map(reader);
            }
          });
        }
      });
      final String address = reader.readString($responseFields[2]);
      final String connectCustomerId = reader.readString($responseFields[3]);
      // The cast to String assumes the reader returns text for the ID scalar; any other Java type
      // throws ClassCastException here.
      final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
      final String groupId = reader.readString($responseFields[5]);
      final String groupName = reader.readString($responseFields[6]);
      final String title = reader.readString($responseFields[7]);
      final String customerName = reader.readString($responseFields[8]);
      final String jobNumber = reader.readString($responseFields[9]);
      // Single nested objects are read through an ObjectReader that delegates to the shared
      // assignee mapper.
      final Assignee assignee = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<Assignee>() {
        @Override
        public Assignee read(ResponseReader reader) {
          return assigneeFieldMapper.map(reader);
        }
      });
      final String personId = reader.readString($responseFields[11]);
      final String assetId = reader.readString($responseFields[12]);
      final String previousPersonId = reader.readString($responseFields[13]);
      // The four AWSDATETIME fields from here on, like actualStart and actualEnd later, rely on
      // the same String cast as id.
      final String scheduledStart = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
      final String earliestStartDateTime = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[15]);
      final String latestStartDateTime = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[16]);
      final String eta = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[17]);
      // Numbers come back boxed, so a missing value stays null instead of becoming 0.
      final Double etaDistanceKms = reader.readDouble($responseFields[18]);
      final Integer etaDurationSeconds = reader.readInt($responseFields[19]);
      final String jobDuration = reader.readString($responseFields[20]);
      final Location location = reader.readObject($responseFields[21], new ResponseReader.ObjectReader<Location>() {
        @Override
        public Location read(ResponseReader reader) {
          return locationFieldMapper.map(reader);
        }
      });
      // Status arrives as text under a string descriptor and is converted on the next line.
      final String statusString = reader.readString($responseFields[22]);
      // A null string keeps status null. Otherwise valueOf must find a constant with exactly that
      // name, case included; if none matches, it throws IllegalArgumentException, which aborts the
      // whole mapping.
      final JobStatus status = statusString != null ? JobStatus.valueOf(statusString) : null;
      final String statusLabel = reader.readString($responseFields[23]);
      // The list of status changes, read with the same per-element pattern as actions but through
      // statusHistoryFieldMapper.
      final List<StatusHistory> statusHistory = reader.readList($responseFields[24], new ResponseReader.ListReader<StatusHistory>() {
        @Override
        public StatusHistory read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<StatusHistory>() {
            @Override
            public StatusHistory read(ResponseReader reader) {
              return statusHistoryFieldMapper.map(reader);
            }
          });
        }
      });
      final String actualStart = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[25]);
      final String actualEnd = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[26]);
      final String linkingId = reader.readString($responseFields[27]);
      final String linkedJobIndex = reader.readString($responseFields[28]);
      final String linkedJobDescription = reader.readString($responseFields[29]);
      final String linkedJobStatus = reader.readString($responseFields[30]);
      // Info, attachments, jobType and subStatus are each read as a single optional object through
      // its own mapper.
      final Info info = reader.readObject($responseFields[31], new ResponseReader.ObjectReader<Info>() {
        @Override
        public Info read(ResponseReader reader) {
          return infoFieldMapper.map(reader);
        }
      });
      final Attachments attachments = reader.readObject($responseFields[32], new ResponseReader.ObjectReader<Attachments>() {
        @Override
          public Attachments read(ResponseReader reader) {
            return attachmentsFieldMapper.map(reader);
          }
        });
      final JobType jobType = reader.readObject($responseFields[33], new ResponseReader.ObjectReader<JobType>() {
        @Override
        public JobType read(ResponseReader reader) {
          return jobTypeFieldMapper.map(reader);
        }
      });
      final SubStatus subStatus = reader.readObject($responseFields[34], new ResponseReader.ObjectReader<SubStatus>() {
        @Override
        public SubStatus read(ResponseReader reader) {
          return subStatusFieldMapper.map(reader);
        }
      });
      final String subStatusCode = reader.readString($responseFields[35]);
      final String subStatusLabel = reader.readString($responseFields[36]);
      // Arguments follow the constructor's parameter order, which matches the descriptor order.
      // Swapping two String arguments here would still compile but would put values in the wrong
      // fields.
      return new JobResult(__typename, actions, address, connectCustomerId, id, groupId, groupName, title,
      customerName, jobNumber, assignee, personId, assetId, previousPersonId, scheduledStart,
      earliestStartDateTime, latestStartDateTime, eta, etaDistanceKms, etaDurationSeconds, jobDuration,
      location, status, statusLabel, statusHistory, actualStart, actualEnd, linkingId, linkedJobIndex,
      linkedJobDescription, linkedJobStatus, info, attachments, jobType, subStatus, subStatusCode,
      subStatusLabel
      );
    }
  }

  /**
   * Wraps one element of the actions list: the element's GraphQL type name plus a Fragments holder
   * for the JobTypeSubStatusResult fragment spread in that selection. Nothing else is stored,
   * because the selection holds only __typename and the spread.
   */
  public static class Action {
    /**
     * Both descriptors use the response name __typename. The first is read as a plain required
     * string. The second is a fragment descriptor whose condition list names JobTypeSubStatus, and
     * Mapper passes it to readConditional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("JobTypeSubStatus"))
    };

    @Nonnull final String __typename;

    /**
     * Never null on a built Action, because the constructor rejects null.
     */
    @Nonnull private final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both arguments are required. Mapper cannot produce an Action whose fragment did not match,
     * because Fragments.Mapper fails first.
     */
    public Action(@Nonnull String __typename, @Nonnull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename, then lets the fragment write its own fields into the same writer. The
     * fragment's fields thus appear at this object's level rather than under a nested key, just as
     * a fragment spread flattens into its enclosing selection.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    /**
     * Cached like JobResult's text, with the holder's own cached text embedded.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Action{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Action) {
        Action that = (Action) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    /**
     * Two-field form of the JobResult hash: h = ((1000003 ^ hash(__typename)) × 1000003) ^
     * hash(fragments), with 32-bit wraparound. If both hashes were 0, the result would be
     * -721379959.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Maps one actions element. JobResult.Mapper keeps a single Action.Mapper for all elements,
     * and this mapper keeps a single fragment mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Action> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Action map(ResponseReader reader) {
        String __typename = reader.readString($responseFields[0]);
        // readConditional calls the callback with a conditionalType string and a reader, and the
        // callback forwards both to Fragments.Mapper. The returned holder must be non-null for the
        // constructor to accept it.
        Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Action.Fragments>() {
          @Override
          public Action.Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Action(__typename, fragments);
      }
    }

    /**
     * Holds the one fragment spread on an action, JobTypeSubStatusResult. The fragment is
     * required, so an action whose type does not match it cannot be represented.
     */
    public static class Fragments {
      /**
       * Non-null on every built holder, because the constructor checks it.
       */
      @Nonnull final JobTypeSubStatusResult jobTypeSubStatusResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull JobTypeSubStatusResult jobTypeSubStatusResult) {
        this.jobTypeSubStatusResult = Utils.checkNotNull(jobTypeSubStatusResult, "jobTypeSubStatusResult == null");
      }

      @Nonnull
      public JobTypeSubStatusResult jobTypeSubStatusResult() {
        return this.jobTypeSubStatusResult;
      }

      /**
       * Leaves all writing to the held fragment's marshaller and adds nothing of its own.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (jobTypeSubStatusResult != null) {
              jobTypeSubStatusResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "jobTypeSubStatusResult=" + jobTypeSubStatusResult
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          // Equality rests only on the held fragment, so two holders are equal exactly when their
          // JobTypeSubStatusResult values are.
          return this.jobTypeSubStatusResult.equals(that.jobTypeSubStatusResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        // Single-field hash: 1 × 1000003 = 1000003, then XOR with the fragment's hash. For
        // example, a fragment hashing to 5 gives 1000006.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= jobTypeSubStatusResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Chooses the fragment by type name rather than by reading a field, which is why it takes
       * conditionalType as well as the reader.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobTypeSubStatusResult.Mapper jobTypeSubStatusResultFieldMapper = new JobTypeSubStatusResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          // Starts null so that a type that does not match falls through to the check below.
          JobTypeSubStatusResult jobTypeSubStatusResult = null;
          // Only a conditionalType listed in JobTypeSubStatusResult.POSSIBLE_TYPES maps the
          // fragment; any other leaves it null.
          if (JobTypeSubStatusResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobTypeSubStatusResult = jobTypeSubStatusResultFieldMapper.map(reader);
          }
          // A null here, from a type that did not match, is rejected. Mapping an action of an
          // unexpected type therefore fails instead of producing an empty holder.
          return new Fragments(Utils.checkNotNull(jobTypeSubStatusResult, "jobTypeSubStatusResult == null"));
        }
      }
    }
  }

  /**
   * Wraps the job's optional assignee object. Unlike an action, it appears at most once, and
   * JobResult holds null when there is none. When present, it carries the AssignedEntityResult
   * fragment.
   */
  public static class Assignee {
    /**
     * The condition name here is AssignedEntity. The __typename descriptor is marked non-optional,
     * and the constructor rejects a null type name.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("AssignedEntity"))
    };

    @Nonnull final String __typename;

    @Nonnull private final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * A wrapper built here always holds both parts, so code reading assignee().fragments() needs
     * to guard only against a null assignee, not a null holder.
     */
    public Assignee(@Nonnull String __typename, @Nonnull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes the type name first, then the AssignedEntityResult fields inline, mirroring the read
     * side, where one reader supplies both.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    /**
     * Built on first call; this text appears inside JobResult's toString under assignee.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Assignee{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Assignee) {
        Assignee that = (Assignee) o;
        // Type name and fragment both count, so two assignees with equal fragment data but
        // different __typename values are unequal.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Memoized as in JobResult: value stored first, flag second.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Used by JobResult.Mapper through its assigneeFieldMapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Assignee> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Assignee map(ResponseReader reader) {
        String __typename = reader.readString($responseFields[0]);
        // The matching rule lives wholly in Fragments.Mapper; this callback only forwards
        // conditionalType and the reader.
        Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Assignee.Fragments>() {
          @Override
          public Assignee.Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Assignee(__typename, fragments);
      }
    }

    /**
     * Holder for AssignedEntityResult, the single fragment spread in the assignee selection.
     */
    public static class Fragments {
      @Nonnull final AssignedEntityResult assignedEntityResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull AssignedEntityResult assignedEntityResult) {
        this.assignedEntityResult = Utils.checkNotNull(assignedEntityResult, "assignedEntityResult == null");
      }

      @Nonnull
      public AssignedEntityResult assignedEntityResult() {
        return this.assignedEntityResult;
      }

      /**
       * Same inline delegation as the other holders in this file: the fragment writes into the
       * writer it is given.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (assignedEntityResult != null) {
              assignedEntityResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "assignedEntityResult=" + assignedEntityResult
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          // Compares through AssignedEntityResult's own equals, so that class decides what counts
          // as the same assignee data.
          return this.assignedEntityResult.equals(that.assignedEntityResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= assignedEntityResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Maps the assignee fragment only when AssignedEntityResult.POSSIBLE_TYPES lists the given
       * type name.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final AssignedEntityResult.Mapper assignedEntityResultFieldMapper = new AssignedEntityResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          AssignedEntityResult assignedEntityResult = null;
          if (AssignedEntityResult.POSSIBLE_TYPES.contains(conditionalType)) {
            assignedEntityResult = assignedEntityResultFieldMapper.map(reader);
          }
          // Fails for an assignee whose type is not listed. Nothing in this file catches that
          // failure, so the enclosing JobResult mapping fails too.
          return new Fragments(Utils.checkNotNull(assignedEntityResult, "assignedEntityResult == null"));
        }
      }
    }
  }

  /**
   * Wraps the job's optional location, whose selection spreads LocationResult on the Coordinates
   * type.
   */
  public static class Location {
    /**
     * The condition list here names Coordinates, while the Fragments.Mapper decides by
     * LocationResult.POSSIBLE_TYPES.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Coordinates"))
    };

    @Nonnull final String __typename;

    @Nonnull private final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null type name or holder, so a built Location always carries its LocationResult.
     */
    public Location(@Nonnull String __typename, @Nonnull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * JobResult's writeObject places this under the location key, and inside it the LocationResult
     * fields are written next to __typename.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    /**
     * The text embeds the holder's cached text, which in turn embeds LocationResult's own
     * toString.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Location{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Location) {
        Location that = (Location) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same memoized two-field hash as the other wrappers; the fragment's hash feeds the final
      // XOR.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads one location object; JobResult.Mapper reaches it through locationFieldMapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Location> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Location map(ResponseReader reader) {
        String __typename = reader.readString($responseFields[0]);
        // The holder returned by readConditional is passed on without a check here; the
        // constructor's null check is what stops a missing holder.
        Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Location.Fragments>() {
          @Override
          public Location.Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Location(__typename, fragments);
      }
    }

    /**
     * Holds the LocationResult fragment, which is required once the holder exists.
     */
    public static class Fragments {
      @Nonnull final LocationResult locationResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull LocationResult locationResult) {
        this.locationResult = Utils.checkNotNull(locationResult, "locationResult == null");
      }

      @Nonnull
      public LocationResult locationResult() {
        return this.locationResult;
      }

      /**
       * Writes only the LocationResult fields.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (locationResult != null) {
              locationResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "locationResult=" + locationResult
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.locationResult.equals(that.locationResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= locationResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Only a type listed in LocationResult.POSSIBLE_TYPES gets a mapped fragment.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final LocationResult.Mapper locationResultFieldMapper = new LocationResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          LocationResult locationResult = null;
          if (LocationResult.POSSIBLE_TYPES.contains(conditionalType)) {
            locationResult = locationResultFieldMapper.map(reader);
          }
          // A location of any other type fails the null check here.
          return new Fragments(Utils.checkNotNull(locationResult, "locationResult == null"));
        }
      }
    }
  }

  /**
   * Wraps one element of statusHistory and carries the JobStatusHistoryResult fragment; the
   * condition name is JobStatusChange.
   */
  public static class StatusHistory {
    /**
     * Same two-descriptor layout as the other wrappers, with JobStatusChange as the condition
     * name.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("JobStatusChange"))
    };

    @Nonnull final String __typename;

    @Nonnull private final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Elements are built one at a time as the list is read, each with its own holder.
     */
    public StatusHistory(@Nonnull String __typename, @Nonnull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Called once per element by the list writer in JobResult's marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "StatusHistory{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof StatusHistory) {
        StatusHistory that = (StatusHistory) o;
        // Used by List.equals when JobResult compares two statusHistory lists, so element order,
        // each element's type name and each element's fragment all matter.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One instance serves every element of the list, through JobResult.Mapper's
     * statusHistoryFieldMapper.
     */
    public static final class Mapper implements ResponseFieldMapper<StatusHistory> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public StatusHistory map(ResponseReader reader) {
        String __typename = reader.readString($responseFields[0]);
        // The holder returned here becomes the element's fragments field.
        Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<StatusHistory.Fragments>() {
          @Override
          public StatusHistory.Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new StatusHistory(__typename, fragments);
      }
    }

    /**
     * Holds JobStatusHistoryResult for a single status change.
     */
    public static class Fragments {
      @Nonnull final JobStatusHistoryResult jobStatusHistoryResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull JobStatusHistoryResult jobStatusHistoryResult) {
        this.jobStatusHistoryResult = Utils.checkNotNull(jobStatusHistoryResult, "jobStatusHistoryResult == null");
      }

      @Nonnull
      public JobStatusHistoryResult jobStatusHistoryResult() {
        return this.jobStatusHistoryResult;
      }

      /**
       * Writes the change's fragment fields into the element's object.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (jobStatusHistoryResult != null) {
              jobStatusHistoryResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "jobStatusHistoryResult=" + jobStatusHistoryResult
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.jobStatusHistoryResult.equals(that.jobStatusHistoryResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= jobStatusHistoryResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Same matching rule as the action holder, checked against
       * JobStatusHistoryResult.POSSIBLE_TYPES.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobStatusHistoryResult.Mapper jobStatusHistoryResultFieldMapper = new JobStatusHistoryResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobStatusHistoryResult jobStatusHistoryResult = null;
          if (JobStatusHistoryResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobStatusHistoryResult = jobStatusHistoryResultFieldMapper.map(reader);
          }
          // An element whose type is not listed fails this check, and nothing in this file catches
          // the exception.
          return new Fragments(Utils.checkNotNull(jobStatusHistoryResult, "jobStatusHistoryResult == null"));
        }
      }
    }
  }

  /**
   * Wraps the job's optional info object, holding the JobInfoResult fragment spread on JobInfo.
   */
  public static class Info {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("JobInfo"))
    };

    @Nonnull final String __typename;

    @Nonnull private final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Info(@Nonnull String __typename, @Nonnull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename, then whatever fields JobInfoResult's marshaller writes.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Info{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Info) {
        Info that = (Info) o;
        // Both parts must match for equality; the toString and hash caches play no part.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads one info object for JobResult.Mapper through infoFieldMapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Info> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Info map(ResponseReader reader) {
        String __typename = reader.readString($responseFields[0]);
        Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Info.Fragments>() {
          @Override
          public Info.Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Info(__typename, fragments);
      }
    }

    /**
     * Holder for JobInfoResult.
     */
    public static class Fragments {
      @Nonnull final JobInfoResult jobInfoResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull JobInfoResult jobInfoResult) {
        this.jobInfoResult = Utils.checkNotNull(jobInfoResult, "jobInfoResult == null");
      }

      @Nonnull
      public JobInfoResult jobInfoResult() {
        return this.jobInfoResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (jobInfoResult != null) {
              jobInfoResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "jobInfoResult=" + jobInfoResult
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.jobInfoResult.equals(that.jobInfoResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= jobInfoResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobInfoResult.Mapper jobInfoResultFieldMapper = new JobInfoResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobInfoResult jobInfoResult = null;
          if (JobInfoResult.POSSIBLE_TYPES.contains(conditionalType)) {
            // The fragment is mapped only for a type listed in JobInfoResult.POSSIBLE_TYPES, and
            // that class defines the listed names.
            jobInfoResult = jobInfoResultFieldMapper.map(reader);
          }
          // A missing fragment fails here.
          return new Fragments(Utils.checkNotNull(jobInfoResult, "jobInfoResult == null"));
        }
      }
    }
  }

  /**
   * Wraps the optional attachments object, whose selection spreads JobAttachmentsResult on
   * JobAttachments. Though its name is plural, it is a single object, read with readObject rather
   * than readList.
   */
  public static class Attachments {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("JobAttachments"))
    };

    @Nonnull final String __typename;

    @Nonnull private final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Requires both parts, like every wrapper here.
     */
    public Attachments(@Nonnull String __typename, @Nonnull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes the attachments object's contents as __typename plus the JobAttachmentsResult fields.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Attachments{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Attachments) {
        Attachments that = (Attachments) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reached through attachmentsFieldMapper in JobResult.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Attachments> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Attachments map(ResponseReader reader) {
        String __typename = reader.readString($responseFields[0]);
        // Forwards the conditionalType supplied by the reader, together with the reader, to
        // Fragments.Mapper.
        Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Attachments.Fragments>() {
          @Override
          public Attachments.Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Attachments(__typename, fragments);
      }
    }

    /**
     * Holder for JobAttachmentsResult.
     */
    public static class Fragments {
      @Nonnull final JobAttachmentsResult jobAttachmentsResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull JobAttachmentsResult jobAttachmentsResult) {
        this.jobAttachmentsResult = Utils.checkNotNull(jobAttachmentsResult, "jobAttachmentsResult == null");
      }

      @Nonnull
      public JobAttachmentsResult jobAttachmentsResult() {
        return this.jobAttachmentsResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (jobAttachmentsResult != null) {
              jobAttachmentsResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "jobAttachmentsResult=" + jobAttachmentsResult
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.jobAttachmentsResult.equals(that.jobAttachmentsResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= jobAttachmentsResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobAttachmentsResult.Mapper jobAttachmentsResultFieldMapper = new JobAttachmentsResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobAttachmentsResult jobAttachmentsResult = null;
          // The fragment is mapped only when JobAttachmentsResult.POSSIBLE_TYPES contains the type
          // name.
          if (JobAttachmentsResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobAttachmentsResult = jobAttachmentsResultFieldMapper.map(reader);
          }
          // The null check rejects a type that did not match.
          return new Fragments(Utils.checkNotNull(jobAttachmentsResult, "jobAttachmentsResult == null"));
        }
      }
    }
  }

  /**
   * Wraps the optional jobType object. Its condition name, JobType, is the same as this class's
   * simple name, but there it names the GraphQL type; the fragment held is JobTypeResult.
   */
  public static class JobType {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("JobType"))
    };

    @Nonnull final String __typename;

    @Nonnull private final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public JobType(@Nonnull String __typename, @Nonnull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename and the JobTypeResult fields.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "JobType{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof JobType) {
        JobType that = (JobType) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads one jobType object through JobResult.Mapper's jobTypeFieldMapper.
     */
    public static final class Mapper implements ResponseFieldMapper<JobType> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobType map(ResponseReader reader) {
        String __typename = reader.readString($responseFields[0]);
        Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<JobType.Fragments>() {
          @Override
          public JobType.Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new JobType(__typename, fragments);
      }
    }

    /**
     * Holder for JobTypeResult.
     */
    public static class Fragments {
      @Nonnull final JobTypeResult jobTypeResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull JobTypeResult jobTypeResult) {
        this.jobTypeResult = Utils.checkNotNull(jobTypeResult, "jobTypeResult == null");
      }

      @Nonnull
      public JobTypeResult jobTypeResult() {
        return this.jobTypeResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (jobTypeResult != null) {
              jobTypeResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "jobTypeResult=" + jobTypeResult
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.jobTypeResult.equals(that.jobTypeResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= jobTypeResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobTypeResult.Mapper jobTypeResultFieldMapper = new JobTypeResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobTypeResult jobTypeResult = null;
          // Matched against JobTypeResult.POSSIBLE_TYPES.
          if (JobTypeResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobTypeResult = jobTypeResultFieldMapper.map(reader);
          }
          // Rejects a type that did not match.
          return new Fragments(Utils.checkNotNull(jobTypeResult, "jobTypeResult == null"));
        }
      }
    }
  }

  /**
   * Wraps the optional subStatus object with the MapTypeResult fragment spread on MapType. It sits
   * beside the plain subStatusCode and subStatusLabel strings, which JobResult reads as separate
   * fields.
   */
  public static class SubStatus {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("MapType"))
    };

    @Nonnull final String __typename;

    @Nonnull private final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public SubStatus(@Nonnull String __typename, @Nonnull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename and the MapTypeResult fields; in JobResult's write order this is the last
     * nested object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SubStatus{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SubStatus) {
        SubStatus that = (SubStatus) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reached through subStatusFieldMapper.
     */
    public static final class Mapper implements ResponseFieldMapper<SubStatus> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public SubStatus map(ResponseReader reader) {
        String __typename = reader.readString($responseFields[0]);
        Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<SubStatus.Fragments>() {
          @Override
          public SubStatus.Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new SubStatus(__typename, fragments);
      }
    }

    /**
     * Holder for MapTypeResult.
     */
    public static class Fragments {
      @Nonnull final MapTypeResult mapTypeResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull MapTypeResult mapTypeResult) {
        this.mapTypeResult = Utils.checkNotNull(mapTypeResult, "mapTypeResult == null");
      }

      @Nonnull
      public MapTypeResult mapTypeResult() {
        return this.mapTypeResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (mapTypeResult != null) {
              mapTypeResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "mapTypeResult=" + mapTypeResult
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.mapTypeResult.equals(that.mapTypeResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= mapTypeResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final MapTypeResult.Mapper mapTypeResultFieldMapper = new MapTypeResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          MapTypeResult mapTypeResult = null;
          // Only a type listed in MapTypeResult.POSSIBLE_TYPES is mapped.
          if (MapTypeResult.POSSIBLE_TYPES.contains(conditionalType)) {
            mapTypeResult = mapTypeResultFieldMapper.map(reader);
          }
          // A subStatus of a type that does not match fails here, which ends the JobResult
          // mapping.
          return new Fragments(Utils.checkNotNull(mapTypeResult, "mapTypeResult == null"));
        }
      }
    }
  }
}
