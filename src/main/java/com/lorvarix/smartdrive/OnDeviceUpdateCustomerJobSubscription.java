/*
 * Declares a GraphQL subscription that takes one required customer id string, and the nested types
 * that decode each event it receives. The id is checked and stored in Variables, either through
 * the constructor or through the Builder. Variables exposes the id as a map and writes it as the
 * single String argument. For each event, Data.Mapper reads the one nullable top-level object.
 * OnDeviceUpdateCustomerJob.Mapper then reads its __typename and passes it to Fragments.Mapper,
 * which decodes the shared JobResult fragment. The marshallers walk the same nesting in reverse to
 * write a Data back out, and each value class caches its toString and hashCode after the first
 * call.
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

/**
 * OnDeviceUpdateCustomerJobSubscription is a GraphQL subscription that receives job updates
 * for a customer.
 */
public final class OnDeviceUpdateCustomerJobSubscription implements Subscription<OnDeviceUpdateCustomerJobSubscription.Data, OnDeviceUpdateCustomerJobSubscription.Data, OnDeviceUpdateCustomerJobSubscription.Variables> {
  /**
   * The operation text alone, without the fragment definitions it spreads, so it is not a complete
   * document by itself.
   */
  public static final String OPERATION_DEFINITION = "subscription OnDeviceUpdateCustomerJob($connectCustomerId: String!) {\n"
      + "  onDeviceUpdateCustomerJob(connectCustomerId: $connectCustomerId) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * The full document sent by queryDocument(): the operation followed by every fragment it
   * reaches, directly or through other fragments. If a field is added to one of these fragments,
   * the matching fragment class's mapper must read it as well.
   */
  public static final String QUERY_DOCUMENT = "subscription OnDeviceUpdateCustomerJob($connectCustomerId: String!) {\n"
      + "  onDeviceUpdateCustomerJob(connectCustomerId: $connectCustomerId) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}\n"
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
   * Shared single instance, because the operation name is the same for every subscription of this
   * class.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnDeviceUpdateCustomerJob";
    }
  };

  private final OnDeviceUpdateCustomerJobSubscription.Variables variables;

  /**
   * Fails at once on a null id, so a Variables object never holds null.
   */
  public OnDeviceUpdateCustomerJobSubscription(@Nonnull String connectCustomerId) {
    Utils.checkNotNull(connectCustomerId, "connectCustomerId == null");
    variables = new OnDeviceUpdateCustomerJobSubscription.Variables(connectCustomerId);
  }

  /**
   * Returns a fixed string, the same for every instance and independent of the variables.
   */
  @Override
  public String operationId() {
    return "287c361b3bcaf13260cddff948599ab8f2a520625d06098f6313abd21e4561a2";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public OnDeviceUpdateCustomerJobSubscription.Variables variables() {
    return variables;
  }

  /**
   * A new mapper is built per call, and its nested field mappers are created with it.
   */
  @Override
  public ResponseFieldMapper<OnDeviceUpdateCustomerJobSubscription.Data> responseFieldMapper() {
    return new OnDeviceUpdateCustomerJobSubscription.Data.Mapper();
  }

  /**
   * Identity, because this subscription uses Data both as the raw response type and as the wrapped
   * result type.
   */
  @Override
  public OnDeviceUpdateCustomerJobSubscription.Data wrapData(OnDeviceUpdateCustomerJobSubscription.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Lets callers set the id by name before building. Calling build() with no id set fails in the
   * null check rather than producing a subscription.
   */
  public static final class Builder {
    /**
     * Starts out null despite the annotation, and stays null until connectCustomerId(...) is
     * called.
     */
    private @Nonnull String connectCustomerId;

    Builder() {
    }

    /**
     * Stores the value without checking it, and returns this so calls can be chained. A null is
     * rejected only later, in build().
     */
    public Builder connectCustomerId(@Nonnull String connectCustomerId) {
      this.connectCustomerId = connectCustomerId;
      return this;
    }

    /**
     * Calling it again builds another independent subscription with the same id.
     */
    public OnDeviceUpdateCustomerJobSubscription build() {
      Utils.checkNotNull(connectCustomerId, "connectCustomerId == null");
      return new OnDeviceUpdateCustomerJobSubscription(connectCustomerId);
    }
  }

  /**
   * Holds the single operation argument in two forms: the map view for valueMap() and the
   * marshaller for writing variables.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered, so valueMap() lists keys in the order the constructor adds them. It is
     * transient and so is skipped by Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @Nonnull String connectCustomerId;

    Variables(@Nonnull String connectCustomerId) {
      this.connectCustomerId = connectCustomerId;
      // The key must match the variable name in the operation text exactly, or the server will not
      // see the value.
      this.valueMap.put("connectCustomerId", connectCustomerId);
    }

    public @Nonnull String connectCustomerId() {
      return connectCustomerId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the live map, so callers cannot add or remove entries.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the same key and value as valueMap() holds, keeping the two forms of the
          // variables in step.
          writer.writeString("connectCustomerId", connectCustomerId);
        }
      };
    }
  }

  /**
   * onDeviceUpdateCustomerJob(connectCustomerId: $connectCustomerId): Job
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the one top-level field. The argument map tells the runtime to fill
     * connectCustomerId from the variable of that name. The true flag marks the field optional,
     * which matches a null onDeviceUpdateCustomerJob.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("onDeviceUpdateCustomerJob", "onDeviceUpdateCustomerJob", new UnmodifiableMapBuilder<String, Object>(1)
        .put("connectCustomerId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "connectCustomerId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the event carries no job object.
     */
    final @Nullable OnDeviceUpdateCustomerJob onDeviceUpdateCustomerJob;

    /**
     * Lazily built and cached. The field is volatile so other threads see the finished string, and
     * at worst two threads build the same value.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Written after $hashCode, so a thread that reads true through this volatile flag also sees
     * the stored hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable OnDeviceUpdateCustomerJob onDeviceUpdateCustomerJob) {
      this.onDeviceUpdateCustomerJob = onDeviceUpdateCustomerJob;
    }

    public @Nullable OnDeviceUpdateCustomerJob onDeviceUpdateCustomerJob() {
      return this.onDeviceUpdateCustomerJob;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null job is written as a null object rather than skipped, which keeps the field
          // present in the output.
          writer.writeObject($responseFields[0], onDeviceUpdateCustomerJob != null ? onDeviceUpdateCustomerJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "onDeviceUpdateCustomerJob=" + onDeviceUpdateCustomerJob
          + "}";
      }
      return $toString;
    }

    /**
     * Two Data objects are equal when both jobs are null or the jobs are equal. A subclass
     * instance passes the instanceof test.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OnDeviceUpdateCustomerJobSubscription.Data) {
        OnDeviceUpdateCustomerJobSubscription.Data that = (OnDeviceUpdateCustomerJobSubscription.Data) o;
        return ((this.onDeviceUpdateCustomerJob == null) ? (that.onDeviceUpdateCustomerJob == null) : this.onDeviceUpdateCustomerJob.equals(that.onDeviceUpdateCustomerJob));
      }
      return false;
    }

    /**
     * Computed once and then reused, which relies on the final job field never changing.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Example: with a null job, h is 1 * 1000003 = 1000003, then XOR 0, so the hash is
        // 1000003.
        h ^= (onDeviceUpdateCustomerJob == null) ? 0 : onDeviceUpdateCustomerJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<OnDeviceUpdateCustomerJobSubscription.Data> {
      /**
       * Created once per Data.Mapper and reused for every read made through that mapper.
       */
      final OnDeviceUpdateCustomerJob.Mapper onDeviceUpdateCustomerJobFieldMapper = new OnDeviceUpdateCustomerJob.Mapper();

      @Override
      public OnDeviceUpdateCustomerJobSubscription.Data map(ResponseReader reader) {
        // The object reader runs only when the field is present and not null. Otherwise the result
        // is null and Data holds no job.
        final OnDeviceUpdateCustomerJob onDeviceUpdateCustomerJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnDeviceUpdateCustomerJob>() {
          @Override
          public OnDeviceUpdateCustomerJob read(ResponseReader reader) {
            return onDeviceUpdateCustomerJobFieldMapper.map(reader);
          }
        });
        return new OnDeviceUpdateCustomerJobSubscription.Data(onDeviceUpdateCustomerJob);
      }
    }
  }

  /**
   * The event's job object: its runtime type name plus the fragments decoded from it.
   */
  public static class OnDeviceUpdateCustomerJob {
    /**
     * The second entry is not a separate JSON field. It tells the reader to pass the __typename
     * value on as the condition type, limited here to Job.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList(new String[] {"Job"}))
    };

    final @Nonnull String __typename;

    final @Nonnull Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both arguments are checked, so __typename and fragments are never null after construction.
     */
    public OnDeviceUpdateCustomerJob(@Nonnull String __typename, @Nonnull Fragments fragments) {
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
          // __typename is written first and the fragment fields after it, in the same order the
          // mapper reads them.
          writer.writeString($responseFields[0], __typename);
          // The fragment's fields are written straight into the same writer, so they appear beside
          // __typename and not under a nested key.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "OnDeviceUpdateCustomerJob{"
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
      if (o instanceof OnDeviceUpdateCustomerJob) {
        OnDeviceUpdateCustomerJob that = (OnDeviceUpdateCustomerJob) o;
        // Compares both fields directly, with no null handling, which the constructor's checks
        // make safe.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    /**
     * Example of the mixing: h = ((1000003 ^ t) * 1000003) ^ f, where t and f are the __typename
     * and fragments hashes. The multiplication may overflow and wrap, which only changes the
     * value.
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

    public static final class Mapper implements ResponseFieldMapper<OnDeviceUpdateCustomerJob> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public OnDeviceUpdateCustomerJob map(ResponseReader reader) {
        // The __typename field is not optional in $responseFields.
        final String __typename = reader.readString($responseFields[0]);
        // The reader gives the type name it found to the callback, which lets Fragments.Mapper
        // choose which fragment to decode.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new OnDeviceUpdateCustomerJob(__typename, fragments);
      }
    }

    /**
     * Groups the fragments spread on this object. Here that is only JobResult.
     */
    public static class Fragments {
      final @Nonnull JobResult jobResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      /**
       * A null JobResult is rejected, so every Fragments instance carries a decoded job.
       */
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
            // Copied to a local before the null test. The constructor has already made jobResult
            // non-null.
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
          // Compares only jobResult, the single member.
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

        /**
         * If conditionalType is not one of JobResult.POSSIBLE_TYPES, jobResult stays null and the
         * check below fails. A type name outside that set therefore cannot produce a Fragments.
         */
        @Override
        public @Nonnull Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobResult jobResult = null;
          // Only a matching type reads the fragment. The reader is used as positioned on the
          // current object, so the fragment's fields are read from that same object.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
