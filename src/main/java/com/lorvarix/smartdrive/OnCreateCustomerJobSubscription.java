/*
 * Defines a GraphQL subscription for jobs created under one customer id, and turns each pushed
 * payload into immutable value objects. A caller builds it, through the constructor or the
 * Builder, from a non-null connectCustomerId. Variables holds that id and writes it out as the
 * single request variable next to the query text. Each response is read top-down: Data.Mapper
 * reads the onCreateCustomerJob object, OnCreateCustomerJob.Mapper reads its __typename, and
 * Fragments.Mapper uses that type name to decide whether to parse the JobResult fragment.
 * Marshallers walk the same tree in reverse to write a value back out.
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

public final class OnCreateCustomerJobSubscription implements Subscription<OnCreateCustomerJobSubscription.Data, OnCreateCustomerJobSubscription.Data, OnCreateCustomerJobSubscription.Variables> {
  /**
   * Declares one required String variable and selects only __typename plus the JobResult fragment,
   * so every job field comes from that fragment's selection.
   */
  public static final String OPERATION_DEFINITION = "subscription OnCreateCustomerJob($connectCustomerId: String!) {\n"
      + "  onCreateCustomerJob(connectCustomerId: $connectCustomerId) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * Appends the definitions of JobResult and of every fragment it spreads, directly or nested, so
   * the sent document resolves each spread it names.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION + "\n"
      + "fragment JobResult on Job {\n  __typename\n  actions {\n    __typename\n    ...JobTypeSubStatusResult\n  }\n  address\n  connectCustomerId\n  id\n  groupId\n  groupName\n  title\n  customerName\n  jobNumber\n  assignee {\n    __typename\n    ...AssignedEntityResult\n  }\n  personId\n  assetId\n  previousPersonId\n  scheduledStart\n  earliestStartDateTime\n  latestStartDateTime\n  eta\n  etaDistanceKms\n  etaDurationSeconds\n  jobDuration\n  location {\n    __typename\n    ...LocationResult\n  }\n  status\n  statusLabel\n  statusHistory {\n    __typename\n    ...JobStatusHistoryResult\n  }\n  actualStart\n  actualEnd\n  linkingId\n  linkedJobIndex\n  linkedJobDescription\n  linkedJobStatus\n  info {\n    __typename\n    ...JobInfoResult\n  }\n  attachments {\n    __typename\n    ...JobAttachmentsResult\n  }\n  jobType {\n    __typename\n    ...JobTypeResult\n  }\n  subStatus {\n    __typename\n    ...MapTypeResult\n  }\n  subStatusCode\n  subStatusLabel\n}\nfragment JobAttachmentsResult on JobAttachments {\n  __typename\n  signature {\n    __typename\n    ...SignatureResult\n  }\n  images {\n    __typename\n    ...AttachmentResult\n  }\n}\nfragment AttachmentResult on Attachment {\n  __typename\n  source {\n    __typename\n    ...S3ObjectCustomResult\n  }\n  thumbnailSource {\n    __typename\n    ...S3ObjectCustomResult\n  }\n  uploadDateTime\n}\nfragment SignatureResult on Signature {\n  __typename\n  signerName\n  uploadDateTime\n  source {\n    __typename\n    ...S3ObjectCustomResult\n  }\n}\nfragment AssignedEntityResult on AssignedEntity {\n  __typename\n  assetId\n  assetName\n  personId\n  personName\n}\nfragment LocationResult on Coordinates {\n  __typename\n  lat\n  lng\n}\nfragment JobInfoResult on JobInfo {\n  __typename\n  accountNumber\n  contactName\n  contactEmail\n  contactPhone\n  notes\n  orderNumbers\n  driverNotes\n}\nfragment JobStatusHistoryResult on JobStatusChange {\n  __typename\n  status\n  date\n  personId\n}\nfragment JobTypeResult on JobType {\n  __typename\n  id\n  connectCustomerId\n  description\n  key\n  label\n  earliestStartTime\n  latestStartTime\n  arrivalTrigger\n  duration\n  isDisabled\n  statuses {\n    __typename\n    ...JobTypeStatusResult\n  }\n  workflowId\n  workflow {\n    __typename\n    ...WorkflowResult\n  }\n}\nfragment JobTypeStatusResult on JobTypeStatus {\n  __typename\n  id\n  actionLabel\n  description\n  label\n  manual\n  substatuses {\n    __typename\n    ...JobTypeSubStatusResult\n  }\n}\nfragment JobTypeSubStatusResult on JobTypeSubStatus {\n  __typename\n  id\n  actionLabel\n  description\n  label\n  enabled\n  manual\n}\nfragment S3ObjectCustomResult on S3ObjectCustom {\n  __typename\n  bucket\n  key\n  region\n  url\n}\nfragment WorkflowResult on Workflow {\n  __typename\n  connectCustomerId\n  description\n  enabled\n  id\n  isGlobal\n  label\n  lastUpdate\n  statuses {\n    __typename\n    ...JobTypeStatusResult\n  }\n}\nfragment MapTypeResult on MapType {\n  __typename\n  key\n  value\n}";

  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnCreateCustomerJob";
    }
  };

  /**
   * Set once in the constructor, so an instance always carries the customer id it was built with.
   */
  private final OnCreateCustomerJobSubscription.Variables variables;

  /**
   * The id is checked for null before Variables is created, so a Variables object never holds a
   * null id.
   */
  public OnCreateCustomerJobSubscription(@Nonnull String connectCustomerId) {
    Utils.checkNotNull(connectCustomerId, "connectCustomerId == null");
    variables = new OnCreateCustomerJobSubscription.Variables(connectCustomerId);
  }

  @Override
  public String operationId() {
    return "b110c17349e3c2954de5a822a1bff71ffa825f4d0de6c3d44bd4aea8cf60c7d6";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public OnCreateCustomerJobSubscription.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<OnCreateCustomerJobSubscription.Data> responseFieldMapper() {
    // Returns a new mapper on every call; the mapper builds its child mappers when it is created.
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Data wrapData(Data data) {
    // Data serves as both the raw and the wrapped result type, so it is handed back unchanged.
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sets the id through a fluent setter; the setter accepts null, and build() is where null is
   * rejected.
   */
  public static final class Builder {
    @Nonnull
    private String connectCustomerId;

    Builder() {
    }

    public Builder connectCustomerId(@Nonnull String connectCustomerId) {
      this.connectCustomerId = connectCustomerId;
      return this;
    }

    /**
     * Checks here so a missing id fails with its message before construction; the constructor
     * repeats the same check.
     */
    public OnCreateCustomerJobSubscription build() {
      Utils.checkNotNull(connectCustomerId, "connectCustomerId == null");
      return new OnCreateCustomerJobSubscription(connectCustomerId);
    }
  }

  /**
   * Holds the variable twice: as a typed field for the accessor and the marshaller, and in
   * valueMap for generic map-based access.
   */
  public static final class Variables extends Operation.Variables {
    @Nonnull
    private final String connectCustomerId;

    /**
     * LinkedHashMap keeps variables in insertion order; it is transient, so Java serialization
     * skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String connectCustomerId) {
      this.connectCustomerId = connectCustomerId;
      // The key must match the variable name declared in OPERATION_DEFINITION, minus the dollar
      // sign, or the server will not bind the argument.
      this.valueMap.put("connectCustomerId", connectCustomerId);
    }

    @Nonnull
    public String connectCustomerId() {
      return connectCustomerId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or replace variables after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the id under the same name as in valueMap; a new marshaller is made on each call,
      // each reading the final field.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("connectCustomerId", connectCustomerId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map binds the onCreateCustomerJob argument to the connectCustomerId variable;
     * the true flag marks the field optional, which matches the nullable field below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("onCreateCustomerJob", "onCreateCustomerJob", new UnmodifiableMapBuilder<String, Object>(1)
        .put("connectCustomerId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "connectCustomerId")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final OnCreateCustomerJob onCreateCustomerJob;

    /**
     * Caches for toString and hashCode, filled on first use. They are volatile so other threads
     * see the stored values. A race can only compute the same value twice, because the inputs are
     * final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable OnCreateCustomerJob onCreateCustomerJob) {
      this.onCreateCustomerJob = onCreateCustomerJob;
    }

    @Nullable
    public OnCreateCustomerJob onCreateCustomerJob() {
      return this.onCreateCustomerJob;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes a null marshaller when the job is absent, so the writer records a null object
          // instead of failing.
          writer.writeObject($responseFields[0], onCreateCustomerJob != null ? onCreateCustomerJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built once and reused; later calls return the cached string even though the child's
      // toString is not re-read.
      if ($toString == null) {
        $toString = "Data{"
          + "onCreateCustomerJob=" + onCreateCustomerJob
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
        return (this.onCreateCustomerJob == null) ? (that.onCreateCustomerJob == null) : this.onCreateCustomerJob.equals(that.onCreateCustomerJob);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with a null job, h = 1 * 1000003 = 1000003, XOR 0 stays 1000003; with a job, that
      // job's hash is XORed into 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (onCreateCustomerJob == null) ? 0 : onCreateCustomerJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One child mapper is reused across every map call on this Data.Mapper.
       */
      final OnCreateCustomerJob.Mapper onCreateCustomerJobFieldMapper = new OnCreateCustomerJob.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject calls the inner reader only for a non-null object, so a null field yields a
        // null job.
        final OnCreateCustomerJob onCreateCustomerJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnCreateCustomerJob>() {
          @Override
          public OnCreateCustomerJob read(ResponseReader reader) {
            return onCreateCustomerJobFieldMapper.map(reader);
          }
        });
        return new Data(onCreateCustomerJob);
      }
    }
  }

  public static class OnCreateCustomerJob {
    /**
     * The second entry is the fragment field, keyed on __typename and limited to the type Job.
     * readConditional uses it to pass the actual type name to the fragment mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Job"))
    };

    @Nonnull
    final String __typename;

    @Nonnull
    private final OnCreateCustomerJob.Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public OnCreateCustomerJob(@Nonnull String __typename, @Nonnull Fragments fragments) {
      // Both parts are required; a response missing either fails here, with the field name in the
      // message.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public OnCreateCustomerJob.Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Fragment fields are written into the same writer, so they sit flat beside __typename,
          // as in the response shape.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "OnCreateCustomerJob{"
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
      if (o instanceof OnCreateCustomerJob) {
        OnCreateCustomerJob that = (OnCreateCustomerJob) o;
        // No null guard is needed because the constructor rejects null for both fields.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes fields in order: multiply by 1000003, then XOR each field's hash. Swapping the order
      // of the fields changes the result.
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

    public static final class Mapper implements ResponseFieldMapper<OnCreateCustomerJob> {
      final OnCreateCustomerJob.Fragments.Mapper fragmentsFieldMapper = new OnCreateCustomerJob.Fragments.Mapper();

      @Override
      public OnCreateCustomerJob map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The reader supplies the resolved type name as conditionalType, which decides below
        // whether JobResult applies.
        final OnCreateCustomerJob.Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<OnCreateCustomerJob.Fragments>() {
          @Override
          public OnCreateCustomerJob.Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new OnCreateCustomerJob(__typename, fragments);
      }
    }

    /**
     * Groups the fragments spread on this object; here only JobResult, which is always present
     * once constructed.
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

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Copies the field to a local before checking it and writing the fragment's own
            // fields.
            final JobResult $jobResult = jobResult;
            if ($jobResult != null) { $jobResult.marshaller().marshal(writer); }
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
          // Equality and hash rest only on jobResult, the single component.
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

      /**
       * Receives the type name read from __typename together with the same reader, so the
       * fragment's fields are read from the current object.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobResult jobResult = null;
          // Parses the fragment only when the type name is one that JobResult lists in
          // POSSIBLE_TYPES; any other type leaves jobResult null.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          // A type outside POSSIBLE_TYPES makes this check fail, so the mapper never returns a
          // Fragments without a JobResult.
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
