/*
 * Defines a GraphQL subscription that takes a required assetId and receives the object for the
 * onDeleteVehicleJob field, a Job read through the JobResult fragment. The outer class gives the
 * Apollo runtime the operation text, name, id and a Variables object, which holds assetId and
 * writes it as the only input. Incoming data runs from Data.Mapper to OnDeleteVehicleJob.Mapper to
 * Fragments.Mapper and then JobResult.Mapper, all reading the same ResponseReader. The marshallers
 * walk that tree back out to a ResponseWriter. Each value class is immutable and builds its
 * toString and hashCode once, on first use.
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

public final class OnDeleteVehicleJobSubscription implements Subscription<OnDeleteVehicleJobSubscription.Data, OnDeleteVehicleJobSubscription.Data, OnDeleteVehicleJobSubscription.Variables> {
  /**
   * Operation text alone: it declares $assetId as a non-null String, passes it to
   * onDeleteVehicleJob, and selects __typename plus the JobResult fragment spread.
   */
  public static final String OPERATION_DEFINITION = "subscription OnDeleteVehicleJob($assetId: String!) {\n"
      + "  onDeleteVehicleJob(assetId: $assetId) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * Document sent for the operation: the definition above, then every fragment it reaches. The
   * spread ...JobResult and the spreads nested inside it (such as JobTypeSubStatusResult,
   * WorkflowResult and S3ObjectCustomResult) must each be defined in this same document. Each
   * fragment is defined once here, even where several selections spread it, as
   * S3ObjectCustomResult is from both Attachment and Signature.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION + "\n"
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
   * One shared instance returned by name(); its string matches the operation name in
   * OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnDeleteVehicleJob";
    }
  };

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public String operationId() {
    // Fixed identifier string for the operation; it does not change with the variables.
    return "cecf04bc227992196c4905c5305e0d470f7f575294fe65ea177ca39c0cf0b9dd";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data is both the operation's data type and its wrapped type, so the value passes through
   * unchanged.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  /**
   * Built once in the constructor and never replaced; it is the operation's only instance state.
   */
  private final Variables variables;

  /**
   * A null assetId throws here through checkNotNull, so every instance carries a usable variable;
   * Builder.build also ends in this constructor.
   */
  public OnDeleteVehicleJobSubscription(@Nonnull String assetId) {
    Utils.checkNotNull(assetId, "assetId == null");
    this.variables = new Variables(assetId);
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Fluent way to build the operation; assetId starts out null and has to be set before build().
   */
  public static final class Builder {
    private @Nonnull String assetId;

    Builder() {
    }

    public Builder assetId(@Nonnull String assetId) {
      this.assetId = assetId;
      return this;
    }

    public OnDeleteVehicleJobSubscription build() {
      // An unset assetId fails here with the checkNotNull message, before any request is made.
      Utils.checkNotNull(assetId, "assetId == null");
      return new OnDeleteVehicleJobSubscription(assetId);
    }
  }

  /**
   * Keeps the single assetId variable in two forms: the field, which marshaller() writes, and an
   * entry in valueMap for map-based access.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String assetId;

    /**
     * LinkedHashMap keeps entries in insertion order; transient leaves the map out of Java
     * serialization, and the assetId field stays the source used by marshaller().
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String assetId) {
      this.assetId = assetId;
      this.valueMap.put("assetId", assetId);
    }

    public @Nonnull String assetId() {
      return assetId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the internal map, so callers cannot add, change or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes assetId under the same name the operation text declares as $assetId, so the
          // value binds to that variable.
          writer.writeString("assetId", assetId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the one root field: response and field name onDeleteVehicleJob, an argument map
     * that binds assetId to the variable named assetId, and the optional flag true, which is why
     * Data accepts a null job. The mapper and the marshaller both use entry 0 of this array.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("onDeleteVehicleJob", "onDeleteVehicleJob", new UnmodifiableMapBuilder<String, Object>(1)
      .put("assetId", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "assetId")
      .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the payload holds no job for the field; equals, hashCode and marshaller() each
     * handle that case.
     */
    final @Nullable OnDeleteVehicleJob onDeleteVehicleJob;

    /**
     * Filled the first time toString runs; volatile so a string built by one thread is seen by
     * others.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Written after $hashCode, so a thread that reads true also sees the stored hash. Two threads
     * may compute the hash at once, but both store the same value because the field it depends on
     * is final.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable OnDeleteVehicleJob onDeleteVehicleJob) {
      this.onDeleteVehicleJob = onDeleteVehicleJob;
    }

    public @Nullable OnDeleteVehicleJob onDeleteVehicleJob() {
      return this.onDeleteVehicleJob;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // With no job, null is passed in place of a nested marshaller, so the root field is
          // written as null.
          writer.writeObject($responseFields[0], onDeleteVehicleJob != null ? onDeleteVehicleJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // All fields are final, so the cached string can never go stale.
      if ($toString == null) {
        $toString = "Data{"
          + "onDeleteVehicleJob=" + onDeleteVehicleJob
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
        // Null-aware comparison: two Data values that both hold no job are equal.
        return ((this.onDeleteVehicleJob == null) ? (that.onDeleteVehicleJob == null) : this.onDeleteVehicleJob.equals(that.onDeleteVehicleJob));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts from 1 * 1000003 and XORs in the job's hash; with no job the result is 1000003 ^ 0
      // = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (onDeleteVehicleJob == null) ? 0 : onDeleteVehicleJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Made once per Data.Mapper and reused for every payload it maps.
       */
      final OnDeleteVehicleJob.Mapper onDeleteVehicleJobFieldMapper = new OnDeleteVehicleJob.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the root field named by entry 0 and hands the nested reader to
        // OnDeleteVehicleJob.Mapper. Because the field is optional, the job may come back null.
        final OnDeleteVehicleJob onDeleteVehicleJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnDeleteVehicleJob>() {
          @Override
          public OnDeleteVehicleJob read(ResponseReader reader) {
            return onDeleteVehicleJobFieldMapper.map(reader);
          }
        });
        return new Data(onDeleteVehicleJob);
      }
    }
  }

  public static class OnDeleteVehicleJob {
    /**
     * Entry 0 reads __typename as a required String. Entry 1 is a fragment field keyed on
     * __typename and limited to type Job; readConditional uses it to pick the fragment data.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Job"))
    };

    final @Nonnull String __typename;

    final @Nonnull Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both arguments are required; a null one throws from checkNotNull, so a payload without
     * __typename fails here.
     */
    public OnDeleteVehicleJob(@Nonnull String __typename, @Nonnull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment's fields go into the same writer right after __typename, flattening them
          // into this object, just as the mapper reads them from the same reader.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "OnDeleteVehicleJob{"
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
      if (o instanceof OnDeleteVehicleJob) {
        OnDeleteVehicleJob that = (OnDeleteVehicleJob) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Mixes both fields in order: ((1 * 1000003) ^ typenameHash) * 1000003 ^ fragmentsHash,
        // and int overflow wraps without error.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<OnDeleteVehicleJob> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public OnDeleteVehicleJob map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional passes the type name to this callback, and Fragments.Mapper uses it to
        // decide whether JobResult applies.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new OnDeleteVehicleJob(__typename, fragments);
      }
    }

    /**
     * Holds the fragment data for the job; JobResult is the one fragment this selection spreads.
     */
    public static class Fragments {
      final @Nonnull JobResult jobResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull JobResult jobResult) {
        this.jobResult = Utils.checkNotNull(jobResult, "jobResult == null");
      }

      public @Nonnull JobResult jobResult() {
        return this.jobResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (jobResult != null) {
              jobResult.marshaller().marshal(writer);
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
          int h = 1;
          h *= 1000003;
          h ^= jobResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();

        @Override
        public @Nonnull Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobResult jobResult = null;
          // JobResult is read from the current reader only when conditionalType is listed in
          // JobResult.POSSIBLE_TYPES. For any other type, jobResult stays null and the
          // checkNotNull below throws, so an unexpected type fails the whole mapping.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
