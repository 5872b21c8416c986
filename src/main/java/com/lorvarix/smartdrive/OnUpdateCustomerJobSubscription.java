/*
 * Defines a GraphQL subscription for job updates of one customer, for use with the Apollo Android
 * runtime, and turns each pushed payload into typed objects. The caller builds the operation with
 * a connectCustomerId, either directly or through Builder. Variables carries that id to the wire.
 * The runtime sends QUERY_DOCUMENT and then uses responseFieldMapper to read each event, walking
 * Data, then OnUpdateCustomerJob, then Fragments, then the JobResult fragment class. Each result
 * type can also write itself back through a ResponseWriter in the same field order it was read.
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

public final class OnUpdateCustomerJobSubscription implements Subscription<OnUpdateCustomerJobSubscription.Data, OnUpdateCustomerJobSubscription.Data, OnUpdateCustomerJobSubscription.Variables> {
  /**
   * The $connectCustomerId variable name must match the key that Variables puts in its value map
   * and writes in its marshaller, or the server gets no value for the required String argument.
   */
  public static final String OPERATION_DEFINITION = "subscription OnUpdateCustomerJob($connectCustomerId: String!) {\n"
      + "  onUpdateCustomerJob(connectCustomerId: $connectCustomerId) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * The operation text is followed by every fragment it uses, directly or through other fragments
   * (JobResult uses JobTypeSubStatusResult, AttachmentResult uses S3ObjectCustomResult, and so
   * on). GraphQL validation rejects a document that spreads an undefined fragment or defines an
   * unused one, so this list must change whenever a fragment is added to or removed from the
   * selection.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION
      + "\n"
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
   * Returns the same name as the one declared after the subscription keyword in
   * OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnUpdateCustomerJob";
    }
  };

  /**
   * Set once in the constructor and returned as is by variables(), so every call sees the same
   * instance.
   */
  private final OnUpdateCustomerJobSubscription.Variables variables;

  /**
   * The id is checked here as well as in Builder.build, so calling the constructor directly also
   * rejects null before any Variables object exists.
   */
  public OnUpdateCustomerJobSubscription(@Nonnull String connectCustomerId) {
    Utils.checkNotNull(connectCustomerId, "connectCustomerId == null");
    variables = new OnUpdateCustomerJobSubscription.Variables(connectCustomerId);
  }

  @Override
  public String operationId() {
    return "5e4780072f870eab8ceee022d960aa7d2d818b987ae9bc5bc4c5197f7f91ceca";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public OnUpdateCustomerJobSubscription.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<OnUpdateCustomerJobSubscription.Data> responseFieldMapper() {
    // A new mapper tree is built on each call; each mapper holds only its child mappers and no
    // per-response state.
    return new OnUpdateCustomerJobSubscription.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Data wrapData(Data data) {
    // The data type and the wrapped type are both Data, so the payload passes through unchanged.
    return data;
  }

  /**
   * The field starts out null despite its annotation, and stays so until connectCustomerId is
   * called; build is the point where a missing value is caught.
   */
  public static final class Builder {
    private @Nonnull String connectCustomerId;

    Builder() {
    }

    /**
     * Returns this so the setter can be chained with build().
     */
    public Builder connectCustomerId(@Nonnull String connectCustomerId) {
      this.connectCustomerId = connectCustomerId;
      return this;
    }

    public OnUpdateCustomerJobSubscription build() {
      Utils.checkNotNull(connectCustomerId, "connectCustomerId == null");
      return new OnUpdateCustomerJobSubscription(connectCustomerId);
    }
  }

  /**
   * Holds the one input argument in two forms: a map for the runtime to inspect, and a marshaller
   * that writes it to the request.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String connectCustomerId;

    /**
     * A LinkedHashMap keeps insertion order, so the map lists variables in the order they were
     * added. It is transient, so Java serialization skips it and keeps only the plain field.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String connectCustomerId) {
      this.connectCustomerId = connectCustomerId;
      this.valueMap.put("connectCustomerId", connectCustomerId);
    }

    public @Nonnull String connectCustomerId() {
      return connectCustomerId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add or remove variables after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the id under the same name used in OPERATION_DEFINITION, as a GraphQL String.
          writer.writeString("connectCustomerId", connectCustomerId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single root field. The argument map records connectCustomerId as a Variable
     * reference, so the value comes from Variables at request time instead of being inlined. The
     * true flag marks the field as optional, which is why onUpdateCustomerJob may be null.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forObject("onUpdateCustomerJob", "onUpdateCustomerJob", new UnmodifiableMapBuilder<String, Object>(1)
          .put("connectCustomerId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "connectCustomerId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server sends null for the root field, which the optional flag above permits.
     */
    final @Nullable OnUpdateCustomerJob onUpdateCustomerJob;

    /**
     * Cached on first toString; the fields are final, so the cached text never goes stale.
     */
    private volatile String $toString;

    /**
     * Pairs with $hashCodeMemoized. Two threads may both compute the hash, but they store the same
     * value because the inputs are final.
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable OnUpdateCustomerJob onUpdateCustomerJob) {
      this.onUpdateCustomerJob = onUpdateCustomerJob;
    }

    public @Nullable OnUpdateCustomerJob onUpdateCustomerJob() {
      return this.onUpdateCustomerJob;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as a null object rather than skipped, so the field still
          // appears in the output.
          writer.writeObject($responseFields[0], onUpdateCustomerJob != null ? onUpdateCustomerJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "onUpdateCustomerJob=" + onUpdateCustomerJob
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // A null child equals only another null child, matching the nullable field.
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((onUpdateCustomerJob == null) ? (that.onUpdateCustomerJob == null) : onUpdateCustomerJob.equals(that.onUpdateCustomerJob));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with a null child, h becomes 1 * 1000003 = 1000003, then XOR 0 leaves 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (onUpdateCustomerJob == null) ? 0 : onUpdateCustomerJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every event this mapper reads.
       */
      final OnUpdateCustomerJob.Mapper onUpdateCustomerJobFieldMapper = new OnUpdateCustomerJob.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The reader calls the inner callback only when the field holds an object, so for a JSON
        // null the result stays null and Data is built with a null child.
        final OnUpdateCustomerJob onUpdateCustomerJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnUpdateCustomerJob>() {
          @Override
          public OnUpdateCustomerJob read(ResponseReader reader) {
            return onUpdateCustomerJobFieldMapper.map(reader);
          }
        });
        return new Data(onUpdateCustomerJob);
      }
    }
  }

  public static class OnUpdateCustomerJob {
    /**
     * Both entries use the key __typename. The first reads the type name as a string. The second
     * is a fragment marker listing the possible type Job, which makes readConditional pass that
     * type name to the Fragments mapper.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forFragment("__typename", "__typename", Arrays.asList("Job"))
    };

    /**
     * Required. The constructor rejects null, so a payload without __typename fails at mapping
     * time.
     */
    final @Nonnull String __typename;

    final @Nonnull Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both checks throw at construction, so equals and hashCode can dereference the fields without
     * null guards.
     */
    public OnUpdateCustomerJob(@Nonnull String __typename, @Nonnull Fragments fragments) {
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
          // The fragment fields are written into the same object right after __typename, not
          // nested, mirroring how the fragment spread flattens them in the query.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "OnUpdateCustomerJob{"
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
      if (o instanceof OnUpdateCustomerJob) {
        OnUpdateCustomerJob that = (OnUpdateCustomerJob) o;
        // Two payloads are equal only if both the type name and all fragment data match.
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
        // Example: with type-name hash a and fragments hash b, the result is ((1000003 ^ a) *
        // 1000003) ^ b, with int overflow wrapping silently.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<OnUpdateCustomerJob> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public OnUpdateCustomerJob map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The callback receives the __typename value as conditionalType, so that value decides
        // which fragment mapper runs.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new OnUpdateCustomerJob(__typename, fragments);
      }
    }

    /**
     * Wraps the fragment data for the one fragment this selection spreads, JobResult.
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
            final JobResult $jobResult = jobResult;
            // The constructor already requires a non-null jobResult, so in practice the fragment
            // is always written.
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
          int h = 1;
          h *= 1000003;
          h ^= jobResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Reuses one JobResult.Mapper for every event mapped through this instance.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();

        @Override
        public @Nonnull Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          // The fragment is read only when the type name appears in JobResult.POSSIBLE_TYPES;
          // otherwise the reader is not touched for it.
          JobResult jobResult = null;
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          // If the type name did not match, jobResult is still null and checkNotNull fails here,
          // so an event of an unexpected type stops mapping instead of producing an empty
          // Fragments.
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
