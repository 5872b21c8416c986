/*
 * Builds the GraphQL mutation that sends one UpdateDriverJobInput and reads back the returned Job
 * as typed objects. The operation is created from the input, either directly or through Builder.
 * Variables stores the input and writes it as the single $input variable by delegating to the
 * input's own marshaller. The response goes through Data.Mapper, UpdateDriverJob.Mapper and
 * Fragments.Mapper, which delegates the Job fields to JobResult.Mapper, and the marshallers write
 * the same tree back out. Value classes are immutable and cache toString and hashCode on first
 * use.
 */
package com.lorvarix.smartdrive;

import com.apollographql.apollo.api.FragmentResponseFieldMapper;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.lorvarix.smartdrive.fragment.JobResult;
import com.lorvarix.smartdrive.type.UpdateDriverJobInput;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class UpdateDriverJobMutation implements Mutation<UpdateDriverJobMutation.Data, UpdateDriverJobMutation.Data, UpdateDriverJobMutation.Variables> {
  /**
   * Declares $input as a non-null UpdateDriverJobInput, passes it to updateDriverJob, and selects
   * __typename with the JobResult fragment. The operation name here must stay equal to
   * OPERATION_NAME.
   */
  public static final String OPERATION_DEFINITION = "mutation UpdateDriverJob($input: UpdateDriverJobInput!) {\n"
      + "  updateDriverJob(input: $input) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * Appends each fragment reachable from JobResult exactly once, because GraphQL requires every
   * spread fragment to be defined and fragment names to be unique. For example,
   * JobTypeStatusResult is spread from both JobTypeResult and WorkflowResult but appears once.
   * Changing any fragment's spreads means updating this list, or the server rejects the document.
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
   * One shared instance; its name matches the mutation name in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateDriverJob";
    }
  };

  /**
   * Built once in the constructor; variables() always returns this same instance.
   */
  private final UpdateDriverJobMutation.Variables variables;

  /**
   * A null input throws a NullPointerException before Variables is built.
   */
  public UpdateDriverJobMutation(@Nonnull UpdateDriverJobInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new UpdateDriverJobMutation.Variables(input);
  }

  /**
   * A fixed constant shared by every instance; it does not depend on the input.
   */
  @Override
  public String operationId() {
    return "9f7c9332bb421364556b7eada8bda19a4e0907e82f0caea3353cef47dc6f590c";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateDriverJobMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateDriverJobMutation.Data> responseFieldMapper() {
    // A new mapper on each call; it holds only its nested mappers, so no mapping state carries
    // over between responses.
    return new UpdateDriverJobMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public UpdateDriverJobMutation.Data wrapData(UpdateDriverJobMutation.Data data) {
    // Data is both the raw and the wrapped type here, so nothing is converted.
    return data;
  }

  /**
   * Unsynchronized. input stays null until the setter runs, and the setter accepts null, leaving
   * the check to build().
   */
  public static final class Builder {
    private @Nonnull UpdateDriverJobInput input;

    Builder() {
    }

    public Builder input(@Nonnull UpdateDriverJobInput input) {
      this.input = input;
      return this;
    }

    /**
     * Throws a NullPointerException when input was never set; the constructor then checks again.
     */
    public UpdateDriverJobMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new UpdateDriverJobMutation(input);
    }
  }

  /**
   * Holds the single input object. valueMap stores the object itself, while the marshaller writes
   * out its fields.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull UpdateDriverJobInput input;

    /**
     * Transient and insertion-ordered; it is filled only in the constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull UpdateDriverJobInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public @Nonnull UpdateDriverJobInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view, so callers cannot swap the input through the map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // writeObject nests whatever input.marshaller() writes under the key "input", so the
          // request carries the input as an object. That key must match $input in
          // OPERATION_DEFINITION.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  /**
   * Root of the response: a single updateDriverJob object, which is null when the response carries
   * null for that field.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map marks input as a reference to the operation variable named input rather
     * than a literal. The true flag makes the field optional, so null is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateDriverJob", "updateDriverJob", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable UpdateDriverJob updateDriverJob;

    /**
     * These three fields cache toString and hashCode. All data fields are final, so a computed
     * value stays correct. Concurrent first calls at worst compute and store the same value twice.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable UpdateDriverJob updateDriverJob) {
      this.updateDriverJob = updateDriverJob;
    }

    public @Nullable UpdateDriverJob updateDriverJob() {
      return this.updateDriverJob;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], updateDriverJob != null ? updateDriverJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateDriverJob=" + updateDriverJob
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
        // Null-safe: two null payloads compare equal, and null never equals a non-null payload.
        return ((this.updateDriverJob == null) ? (that.updateDriverJob == null) : this.updateDriverJob.equals(that.updateDriverJob));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked through: a null payload gives 1 * 1000003 ^ 0 = 1000003; otherwise the payload hash
      // is XORed into 1000003. The flag is set after $hashCode, so a thread that sees it also sees
      // the value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateDriverJob == null) ? 0 : updateDriverJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UpdateDriverJob.Mapper updateDriverJobFieldMapper = new UpdateDriverJob.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The reader is invoked only for a non-null object. A null field yields a Data holding
        // null.
        final UpdateDriverJob updateDriverJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateDriverJob>() {
          @Override
          public UpdateDriverJob read(ResponseReader reader) {
            return updateDriverJobFieldMapper.map(reader);
          }
        });
        return new Data(updateDriverJob);
      }
    }
  }

  /**
   * The Job returned by the mutation: its __typename and its fragment data, both required.
   */
  public static class UpdateDriverJob {
    /**
     * Entry 0 is the required __typename string. Entry 1 keys a conditional fragment on that same
     * __typename, limited to the Job type.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Job"))
    };

    final @Nonnull String __typename;

    /**
     * Private, unlike the other fields; outside code reaches it only through fragments().
     */
    private final @Nonnull Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a missing __typename or fragment with a NullPointerException, so no half-built
     * object escapes.
     */
    public UpdateDriverJob(@Nonnull String __typename, @Nonnull Fragments fragments) {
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
          // __typename is written first, then the fragment writes its fields into the same writer,
          // so they land flat beside __typename as the ...JobResult spread places them.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateDriverJob{"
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
      if (o instanceof UpdateDriverJob) {
        UpdateDriverJob that = (UpdateDriverJob) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked through: h = ((1000003 ^ typenameHash) * 1000003) ^ fragmentsHash, with int
      // overflow wrapping. This matches equals, which compares the same two fields.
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

    public static final class Mapper implements ResponseFieldMapper<UpdateDriverJob> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public UpdateDriverJob map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The value of __typename arrives as conditionalType, letting the fragment mapper choose
        // whether JobResult applies.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new UpdateDriverJob(__typename, fragments);
      }
    }

    /**
     * The JobResult view of the returned object; it is never null after construction.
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
          // Equality depends only on JobResult.equals.
          return this.jobResult.equals(that.jobResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // Worked through: h = 1000003 ^ jobResult.hashCode().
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
          // JobResult is mapped only when conditionalType is listed in JobResult.POSSIBLE_TYPES.
          // For any other type jobResult stays null, checkNotNull throws, and mapping the response
          // fails.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
