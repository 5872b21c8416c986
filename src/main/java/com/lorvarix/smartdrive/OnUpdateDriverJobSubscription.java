/*
 * Defines a GraphQL subscription that delivers job updates for one person, identified by the
 * required `personId` variable. Callers create it through the constructor or `Builder`, and both
 * reject a null `personId`. `Variables` keeps that single value both as a read-only ordered map
 * and as a marshaller that writes it out. For each pushed response, `responseFieldMapper` parses a
 * `Data` holding an optional `OnUpdateDriverJob`, whose `Fragments` carry the `JobResult`
 * fragment. Each `marshaller` writes the same fields back in the order they are read. The
 * immutable value types cache `toString` and `hashCode` lazily in volatile fields.
 */
package com.lorvarix.smartdrive;

import com.apollographql.apollo.api.FragmentResponseFieldMapper;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.lorvarix.smartdrive.fragment.JobResult;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class OnUpdateDriverJobSubscription implements Subscription<OnUpdateDriverJobSubscription.Data, OnUpdateDriverJobSubscription.Data, OnUpdateDriverJobSubscription.Variables> {
  /**
   * Selects only `__typename` and spreads `JobResult`, so this string is not a complete document
   * on its own; the fragment bodies it depends on are appended in `QUERY_DOCUMENT`.
   */
  public static final String OPERATION_DEFINITION =
      "subscription OnUpdateDriverJob($personId: String!) {\n"
          + "  onUpdateDriverJob(personId: $personId) {\n"
          + "    __typename\n"
          + "    ...JobResult\n"
          + "  }\n"
          + "}";

  /**
   * Appends every fragment reachable from `JobResult`, each defined once even though some are
   * spread in several places. Examples are `JobTypeSubStatusResult` under `actions` and
   * `JobTypeStatusResult`, `S3ObjectCustomResult` under `source` and `thumbnailSource`, and
   * `JobTypeStatusResult` under both `JobType` and `Workflow`. GraphQL requires fragment names in
   * a document to be unique.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION + '\n'
      + "fragment JobResult on Job {\n"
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
      + "}\n"
      + "fragment JobAttachmentsResult on JobAttachments {\n"
      + "  __typename\n"
      + "  signature {\n"
      + "    __typename\n"
      + "    ...SignatureResult\n"
      + "  }\n"
      + "  images {\n"
      + "    __typename\n"
      + "    ...AttachmentResult\n"
      + "  }\n"
      + "}\n"
      + "fragment AttachmentResult on Attachment {\n"
      + "  __typename\n"
      + "  source {\n"
      + "    __typename\n"
      + "    ...S3ObjectCustomResult\n"
      + "  }\n"
      + "  thumbnailSource {\n"
      + "    __typename\n"
      + "    ...S3ObjectCustomResult\n"
      + "  }\n"
      + "  uploadDateTime\n"
      + "}\n"
      + "fragment SignatureResult on Signature {\n"
      + "  __typename\n"
      + "  signerName\n"
      + "  uploadDateTime\n"
      + "  source {\n"
      + "    __typename\n"
      + "    ...S3ObjectCustomResult\n"
      + "  }\n"
      + "}\n"
      + "fragment AssignedEntityResult on AssignedEntity {\n"
      + "  __typename\n"
      + "  assetId\n"
      + "  assetName\n"
      + "  personId\n"
      + "  personName\n"
      + "}\n"
      + "fragment LocationResult on Coordinates {\n"
      + "  __typename\n"
      + "  lat\n"
      + "  lng\n"
      + "}\n"
      + "fragment JobInfoResult on JobInfo {\n"
      + "  __typename\n"
      + "  accountNumber\n"
      + "  contactName\n"
      + "  contactEmail\n"
      + "  contactPhone\n"
      + "  notes\n"
      + "  orderNumbers\n"
      + "  driverNotes\n"
      + "}\n"
      + "fragment JobStatusHistoryResult on JobStatusChange {\n"
      + "  __typename\n"
      + "  status\n"
      + "  date\n"
      + "  personId\n"
      + "}\n"
      + "fragment JobTypeResult on JobType {\n"
      + "  __typename\n"
      + "  id\n"
      + "  connectCustomerId\n"
      + "  description\n"
      + "  key\n"
      + "  label\n"
      + "  earliestStartTime\n"
      + "  latestStartTime\n"
      + "  arrivalTrigger\n"
      + "  duration\n"
      + "  isDisabled\n"
      + "  statuses {\n"
      + "    __typename\n"
      + "    ...JobTypeStatusResult\n"
      + "  }\n"
      + "  workflowId\n"
      + "  workflow {\n"
      + "    __typename\n"
      + "    ...WorkflowResult\n"
      + "  }\n"
      + "}\n"
      + "fragment JobTypeStatusResult on JobTypeStatus {\n"
      + "  __typename\n"
      + "  id\n"
      + "  actionLabel\n"
      + "  description\n"
      + "  label\n"
      + "  manual\n"
      + "  substatuses {\n"
      + "    __typename\n"
      + "    ...JobTypeSubStatusResult\n"
      + "  }\n"
      + "}\n"
      + "fragment JobTypeSubStatusResult on JobTypeSubStatus {\n"
      + "  __typename\n"
      + "  id\n"
      + "  actionLabel\n"
      + "  description\n"
      + "  label\n"
      + "  enabled\n"
      + "  manual\n"
      + "}\n"
      + "fragment S3ObjectCustomResult on S3ObjectCustom {\n"
      + "  __typename\n"
      + "  bucket\n"
      + "  key\n"
      + "  region\n"
      + "  url\n"
      + "}\n"
      + "fragment WorkflowResult on Workflow {\n"
      + "  __typename\n"
      + "  connectCustomerId\n"
      + "  description\n"
      + "  enabled\n"
      + "  id\n"
      + "  isGlobal\n"
      + "  label\n"
      + "  lastUpdate\n"
      + "  statuses {\n"
      + "    __typename\n"
      + "    ...JobTypeStatusResult\n"
      + "  }\n"
      + "}\n"
      + "fragment MapTypeResult on MapType {\n"
      + "  __typename\n"
      + "  key\n"
      + "  value\n"
      + "}";

  /**
   * Returned as-is by `operationId()`; it is a literal and not computed from `QUERY_DOCUMENT`, so
   * editing the document text leaves this value unchanged.
   */
  public static final String OPERATION_ID = "a6917d64ee5756840a542afe96152024e2ac945694453dae6f86ad7c141d1ca8";

  /**
   * One shared instance whose name matches the operation name written in `OPERATION_DEFINITION`.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    @Nonnull
    public String name() {
      return "OnUpdateDriverJob";
    }
  };

  private final OnUpdateDriverJobSubscription.Variables variables;

  /**
   * Rejects null before `Variables` is built, so every instance carries a non-null `personId`; an
   * empty string is not rejected here.
   */
  public OnUpdateDriverJobSubscription(@Nonnull String personId) {
    Utils.checkNotNull(personId, "personId == null");
    variables = new OnUpdateDriverJobSubscription.Variables(personId);
  }

  @Override
  @Nonnull
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  @Nonnull
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  @Nonnull
  public OnUpdateDriverJobSubscription.Variables variables() {
    return variables;
  }

  @Override
  @Nonnull
  public ResponseFieldMapper<OnUpdateDriverJobSubscription.Data> responseFieldMapper() {
    // A fresh mapper per call, each with its own nested mapper chain, so parses share no mapper
    // state.
    return new OnUpdateDriverJobSubscription.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  @Nonnull
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Identity, because this subscription uses `Data` both as its parsed type and as its wrapped
   * result type.
   */
  @Override
  @Nonnull
  public OnUpdateDriverJobSubscription.Data wrapData(
      @Nonnull OnUpdateDriverJobSubscription.Data data) {
    return data;
  }

  /**
   * Holds the operation's only input, `personId`, exposed through both `valueMap` and
   * `marshaller`; the two are kept in agreement by the constructor.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * `LinkedHashMap` keeps insertion order for the single entry. `transient` leaves it out of
     * Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    @Nonnull
    private final String personId;

    Variables(@Nonnull String personId) {
      this.personId = personId;
      // Stored under the same key the definition uses for `$personId`, so the map view and the
      // marshalled output name the same variable.
      this.valueMap.put("personId", personId);
    }

    @Nonnull
    public String personId() {
      return personId;
    }

    @Override
    @Nonnull
    public Map<String, Object> valueMap() {
      // A read-only view over the live map, so callers cannot add or replace variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    @Nonnull
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(@Nonnull InputFieldWriter writer) throws IOException {
          // Writes the one input field under the key `personId`, matching the variable declared as
          // `String!` in the definition.
          writer.writeString("personId", personId);
        }
      };
    }
  }

  /**
   * Root of a parsed response; `onUpdateDriverJob` is its only field, and it may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * One descriptor, shared by `Mapper` and `marshaller` at index 0. It is an object field taking
     * an argument `personId` bound to the operation variable of the same name. The `true` flag
     * marks it optional, and it has no conditions.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("onUpdateDriverJob", "onUpdateDriverJob", new UnmodifiableMapBuilder<String, Object>(1)
        .put("personId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "personId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final OnUpdateDriverJob onUpdateDriverJob;

    /**
     * Lazily filled caches. Volatile makes a stored value visible to other threads; concurrent
     * first calls may each compute the same result, which is harmless because the fields they read
     * are final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Kept apart from `$hashCode` because a computed hash may legitimately be 0, so 0 cannot mean
     * "not yet computed".
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable OnUpdateDriverJob onUpdateDriverJob) {
      this.onUpdateDriverJob = onUpdateDriverJob;
    }

    @Nullable
    public OnUpdateDriverJob onUpdateDriverJob() {
      return this.onUpdateDriverJob;
    }

    @Override
    @Nonnull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(@Nonnull ResponseWriter writer) {
          // Writes null when the payload is absent, so a marshalled null reads back as a null
          // field.
          writer.writeObject($responseFields[0], onUpdateDriverJob != null ? onUpdateDriverJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "onUpdateDriverJob=" + onUpdateDriverJob
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-safe comparison: two `Data` with null payloads are equal.
        return ((this.onUpdateDriverJob == null) ? (that.onUpdateDriverJob == null) : this.onUpdateDriverJob.equals(that.onUpdateDriverJob));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // With a null payload `h` stays 1·1000003 = 1000003; otherwise the payload's hash is XORed
        // into it.
        h *= 1000003;
        h ^= (onUpdateDriverJob == null) ? 0 : onUpdateDriverJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final OnUpdateDriverJob.Mapper onUpdateDriverJobFieldMapper = new OnUpdateDriverJob.Mapper();

      @Override
      @Nonnull
      public Data map(@Nonnull ResponseReader reader) {
        // Nested parsing is delegated to the mapper built once per `Data.Mapper`, reusing it for
        // every object this mapper reads.
        final OnUpdateDriverJob onUpdateDriverJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnUpdateDriverJob>() {
          @Override
          @Nonnull
          public OnUpdateDriverJob read(@Nonnull ResponseReader reader) {
            return onUpdateDriverJobFieldMapper.map(reader);
          }
        });
        return new Data(onUpdateDriverJob);
      }
    }
  }

  /**
   * The subscription payload: its runtime `__typename` plus the fragment data parsed for that
   * type.
   */
  public static class OnUpdateDriverJob {
    /**
     * Both descriptors use the name `__typename`. The first reads it as a required string. The
     * second is a fragment condition limited to the type `Job`, and `readConditional` uses it to
     * hand the type name to `Fragments.Mapper`.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Job"))
    };

    @Nonnull
    final String __typename;

    @Nonnull
    private final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public OnUpdateDriverJob(@Nonnull String __typename, @Nonnull Fragments fragments) {
      // Both parts are required, so `equals` and `hashCode` below can dereference them without
      // null checks.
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

    @Nonnull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(@Nonnull ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment's fields go into the same object as `__typename`, not under a nested key,
          // mirroring how the spread `...JobResult` flattens into the selection.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "OnUpdateDriverJob{"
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
      if (o instanceof OnUpdateDriverJob) {
        OnUpdateDriverJob that = (OnUpdateDriverJob) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked form: h = ((1000003 ^ typenameHash) · 1000003) ^ fragmentsHash, with `int`
        // overflow wrapping silently.
        int h = 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<OnUpdateDriverJob> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      @Nonnull
      public OnUpdateDriverJob map(@Nonnull ResponseReader reader) {
        // Read before the fragments, since the conditional read below depends on the concrete type
        // name.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          @Nonnull
          public Fragments read(@Nonnull String conditionalType, @Nonnull ResponseReader reader) {
            // `conditionalType` is the concrete type name from the response, and
            // `Fragments.Mapper` uses it to pick which fragment to parse.
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new OnUpdateDriverJob(__typename, fragments);
      }
    }

    /**
     * Groups the fragments spread on this object; here it holds only `JobResult`, which the
     * constructor requires.
     */
    public static class Fragments {
      @Nonnull
      final JobResult jobResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull JobResult jobResult) {
        this.jobResult = Utils.checkNotNull(jobResult, "jobResult == null");
      }

      @Nonnull
      public JobResult jobResult() {
        return this.jobResult;
      }

      @Nonnull
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(@Nonnull ResponseWriter writer) {
            // Copied to a local before the null test and the call, so both use the same reference.
            final JobResult $jobResult = jobResult;
            if ($jobResult != null) {
              $jobResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "jobResult=" + jobResult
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
          return this.jobResult.equals(that.jobResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1000003;
          h ^= jobResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(@Nonnull ResponseReader reader, @Nonnull String conditionalType) {
          JobResult jobResult = null;
          // Only a type named in `JobResult.POSSIBLE_TYPES` is parsed. For any other
          // `conditionalType`, `jobResult` stays null and the `checkNotNull` below fails, so an
          // unmatched type aborts the parse instead of yielding empty `Fragments`.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }

  /**
   * Mutable alternative to the constructor. `personId` may be set any number of times, with the
   * last value winning, and is checked only when `build` runs.
   */
  public static final class Builder {
    @Nonnull
    private String personId;

    Builder() {
    }

    @Nonnull
    public Builder personId(@Nonnull String personId) {
      // Accepts null without complaint; the check happens later, in `build`.
      this.personId = personId;
      return this;
    }

    @Nonnull
    public OnUpdateDriverJobSubscription build() {
      // Fails here if `personId` was never set or was set to null, before the constructor repeats
      // the same check.
      Utils.checkNotNull(personId, "personId == null");
      return new OnUpdateDriverJobSubscription(personId);
    }
  }
}
