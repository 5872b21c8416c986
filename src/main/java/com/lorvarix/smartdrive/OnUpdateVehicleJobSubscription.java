/*
 * Describes a GraphQL subscription for job updates on one asset id and turns each response into
 * typed objects. The instance holds a Variables object built from the asset id, and exposes it
 * with QUERY_DOCUMENT, the operation name and a response mapper. Reading goes down a chain:
 * Data.Mapper reads the onUpdateVehicleJob object with OnUpdateVehicleJob.Mapper, which reads
 * __typename and passes the fragment fields to Fragments.Mapper and then JobResult's mapper. The
 * marshallers walk the same chain to write a Data back out. The value classes build toString and
 * hashCode on first use and then reuse them.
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

public final class OnUpdateVehicleJobSubscription implements Subscription<OnUpdateVehicleJobSubscription.Data, OnUpdateVehicleJobSubscription.Data, OnUpdateVehicleJobSubscription.Variables> {
  /**
   * The operation takes one required String variable, assetId, and selects __typename plus the
   * JobResult fragment on each update.
   */
  public static final String OPERATION_DEFINITION = "subscription OnUpdateVehicleJob($assetId: String!) {\n"
      + "  onUpdateVehicleJob(assetId: $assetId) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * The operation text is followed by every fragment it reaches, directly or through other
   * fragments, because each spread such as ...JobResult or ...S3ObjectCustomResult needs its
   * definition in the same document. A new fragment spread added here must come with its
   * definition.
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
   * The returned name must match the operation name in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnUpdateVehicleJob";
    }
  };

  private final OnUpdateVehicleJobSubscription.Variables variables;

  /**
   * A null asset id is rejected here, so Variables always holds a non-null value.
   */
  public OnUpdateVehicleJobSubscription(@Nonnull String assetId) {
    Utils.checkNotNull(assetId, "assetId == null");
    variables = new OnUpdateVehicleJobSubscription.Variables(assetId);
  }

  @Override
  public String operationId() {
    // Returns a fixed identifier string for this operation; it is not built from the query text at
    // run time.
    return "5e95e30185e7efd34d4f7b7e529306b4423d95b845db3d6140abab78ba582bb9";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public OnUpdateVehicleJobSubscription.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<OnUpdateVehicleJobSubscription.Data> responseFieldMapper() {
    // A new Mapper is made on each call, and each Mapper builds its own nested mappers.
    return new OnUpdateVehicleJobSubscription.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Data serves as both the raw and the wrapped result type, so it is returned unchanged.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  /**
   * Holds the asset id until build(). The field starts as null, so build() fails unless
   * assetId(...) was called with a non-null value.
   */
  public static final class Builder {
    private @Nonnull String assetId;

    Builder() {
    }

    public Builder assetId(@Nonnull String assetId) {
      this.assetId = assetId;
      return this;
    }

    public OnUpdateVehicleJobSubscription build() {
      // Checks before construction so a missing asset id fails with a clear message.
      Utils.checkNotNull(assetId, "assetId == null");
      return new OnUpdateVehicleJobSubscription(assetId);
    }
  }

  /**
   * Holds the single assetId variable in two forms: a map for valueMap() and a marshaller that
   * writes it as a string input.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String assetId;

    /**
     * Insertion-ordered map filled once in the constructor; transient keeps it out of Java
     * serialization of the variables.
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
      // Callers get a read-only view, so the map can only be changed inside this class.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key must match the $assetId variable name in OPERATION_DEFINITION.
          writer.writeString("assetId", assetId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the one top-level field. Its arguments map binds the assetId argument to the
     * operation variable of the same name, and the true flag marks the field as optional, matching
     * the nullable onUpdateVehicleJob.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("onUpdateVehicleJob", "onUpdateVehicleJob", new UnmodifiableMapBuilder<String, Object>(1)
        .put("assetId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "assetId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable OnUpdateVehicleJob onUpdateVehicleJob;

    /**
     * Lazily built cache; several threads may each build the same string on the first call, and
     * any of them is correct.
     */
    private volatile String $toString;

    /**
     * Valid only once $hashCodeMemoized is true; the flag is set after the value is stored.
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable OnUpdateVehicleJob onUpdateVehicleJob) {
      this.onUpdateVehicleJob = onUpdateVehicleJob;
    }

    public @Nullable OnUpdateVehicleJob onUpdateVehicleJob() {
      return this.onUpdateVehicleJob;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null job is written as a null object, and the nested marshaller is only asked for
          // when the job exists.
          writer.writeObject($responseFields[0], onUpdateVehicleJob != null ? onUpdateVehicleJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "onUpdateVehicleJob=" + onUpdateVehicleJob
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
        // Two Data objects are equal when both jobs are null or the jobs are equal.
        return ((this.onUpdateVehicleJob == null) ? (that.onUpdateVehicleJob == null) : this.onUpdateVehicleJob.equals(that.onUpdateVehicleJob));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with a null job, h = 1 * 1000003 = 1000003, then 1000003 ^ 0 = 1000003, which is
      // cached and returned.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (onUpdateVehicleJob == null) ? 0 : onUpdateVehicleJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<OnUpdateVehicleJobSubscription.Data> {
      /**
       * Kept as a field so each map call reuses one nested mapper.
       */
      final OnUpdateVehicleJob.Mapper onUpdateVehicleJobFieldMapper = new OnUpdateVehicleJob.Mapper();

      @Override
      public OnUpdateVehicleJobSubscription.Data map(ResponseReader reader) {
        // The callback is only used to build the nested object; the returned value is stored in
        // Data whether it is null or not.
        final OnUpdateVehicleJob onUpdateVehicleJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnUpdateVehicleJob>() {
          @Override
          public OnUpdateVehicleJob read(ResponseReader reader) {
            return onUpdateVehicleJobFieldMapper.map(reader);
          }
        });
        return new OnUpdateVehicleJobSubscription.Data(onUpdateVehicleJob);
      }
    }
  }

  public static class OnUpdateVehicleJob {
    /**
     * Two entries on the same __typename key: the first reads it as a required string, and the
     * second is a fragment entry limited to type Job, which tells the reader to hand that type
     * name to the conditional reader.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Job"))
    };

    final @Nonnull String __typename;

    private final @Nonnull Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public OnUpdateVehicleJob(@Nonnull String __typename, @Nonnull Fragments fragments) {
      // Both parts are required, so a response missing __typename or a matching fragment fails
      // here instead of yielding a partial object.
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
          // Writes the fragment's fields at the same level as __typename, with no extra nesting,
          // as in the query's spread.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "OnUpdateVehicleJob{"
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
      if (o instanceof OnUpdateVehicleJob) {
        OnUpdateVehicleJob that = (OnUpdateVehicleJob) o;
        // Both fields are non-null after construction, so equals can be called on them directly.
        return (this.__typename.equals(that.__typename))
         && (this.fragments.equals(that.fragments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with __typename hash a and fragments hash b, the result is ((1000003 ^ a) *
      // 1000003) ^ b; int multiplication wraps on overflow, so the value may be negative.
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

    public static final class Mapper implements ResponseFieldMapper<OnUpdateVehicleJob> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public OnUpdateVehicleJob map(ResponseReader reader) {
        // __typename is read first and stored separately from the fragment data.
        final String __typename = reader.readString($responseFields[0]);
        // The reader passes the type name to the callback, and Fragments.Mapper uses it to choose
        // which fragment to read.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new OnUpdateVehicleJob(__typename, fragments);
      }
    }

    /**
     * Holds the fragment data for this object; the only fragment spread in the selection is
     * JobResult.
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
            // Copies the field into a local before calling its marshaller; jobResult is already
            // checked for null in the constructor.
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
          // Equality rests only on jobResult, which is never null after construction.
          return (this.jobResult.equals(that.jobResult));
        }
        return false;
      }

      @Override
      public int hashCode() {
        // Same scheme as OnUpdateVehicleJob but with one field: (1 * 1000003) ^
        // jobResult.hashCode().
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
          // The fragment is read only when the type name is one of JobResult.POSSIBLE_TYPES; any
          // other type leaves jobResult null.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          // A null jobResult, meaning a type name outside POSSIBLE_TYPES, fails here with
          // "jobResult == null", so mapping that response stops instead of returning empty
          // fragments.
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
