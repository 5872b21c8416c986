/*
 * Wraps the UpdateVehicleJob GraphQL mutation for the Apollo client. It holds the asset id and job
 * input, supplies the query text, and turns the server reply into typed objects. Callers build it
 * through the constructor or Builder, and both reject null arguments; Variables then writes the
 * two arguments out through its marshaller. On the reply, Data.Mapper reads the optional
 * updateVehicleJob object, and UpdateVehicleJob.Mapper reads its __typename and hands a type name
 * to Fragments.Mapper, which fills a JobResult. Each marshaller walks the same tree in the other
 * direction, and the response classes cache their toString and hashCode.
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

public final class UpdateVehicleJobMutation implements Mutation<UpdateVehicleJobMutation.Data, UpdateVehicleJobMutation.Data, UpdateVehicleJobMutation.Variables> {
  /**
   * Declares both variables as non-null (the trailing !) and selects the result only through
   * __typename plus the JobResult spread; the conditional fragment read later depends on that
   * __typename.
   */
  public static final String OPERATION_DEFINITION = "mutation UpdateVehicleJob($assetId: String!, $input: UpdateDriverJobInput!) {\n"
      + "  updateVehicleJob(assetId: $assetId, input: $input) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * Appends the definition of every fragment the spreads reach, directly or through nested
   * spreads, because a GraphQL document must define each fragment it uses. A spread added to any
   * fragment here needs its definition appended as well, or the document is invalid.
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
   * Shared by all instances; the name matches the operation declared in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateVehicleJob";
    }
  };

  private final UpdateVehicleJobMutation.Variables variables;

  /**
   * The checks run before Variables is built, so a Variables instance never holds a null argument;
   * a null assetId or input throws NullPointerException with the given message.
   */
  public UpdateVehicleJobMutation(@Nonnull String assetId, @Nonnull UpdateDriverJobInput input) {
    Utils.checkNotNull(assetId, "assetId == null");
    Utils.checkNotNull(input, "input == null");
    variables = new UpdateVehicleJobMutation.Variables(assetId, input);
  }

  @Override
  public String operationId() {
    // A fixed string, not computed from QUERY_DOCUMENT at runtime, so editing the query text does
    // not change it.
    return "ff7e32153f8f2be66f8549c65d036c22d5ef46804594aeaa7b5f9da4c2417a37";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateVehicleJobMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateVehicleJobMutation.Data> responseFieldMapper() {
    // Returns a fresh mapper on each call; its nested mappers are held in fields, so one instance
    // can serve several reads.
    return new UpdateVehicleJobMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public UpdateVehicleJobMutation.Data wrapData(UpdateVehicleJobMutation.Data data) {
    // Data is both the raw and the wrapped result type, so the reply passes through unchanged.
    return data;
  }

  /**
   * Fields start null despite their annotations, so build() is where a missing setter call
   * surfaces as NullPointerException.
   */
  public static final class Builder {
    private @Nonnull String assetId;

    private @Nonnull UpdateDriverJobInput input;

    Builder() {
    }

    public Builder assetId(@Nonnull String assetId) {
      this.assetId = assetId;
      return this;
    }

    public Builder input(@Nonnull UpdateDriverJobInput input) {
      this.input = input;
      return this;
    }

    public UpdateVehicleJobMutation build() {
      Utils.checkNotNull(assetId, "assetId == null");
      Utils.checkNotNull(input, "input == null");
      return new UpdateVehicleJobMutation(assetId, input);
    }
  }

  /**
   * Holds the arguments for one request: valueMap keys them by the GraphQL variable names, while
   * marshaller writes them through an InputFieldWriter.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String assetId;

    private final @Nonnull UpdateDriverJobInput input;

    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists assetId before input; transient
     * keeps the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String assetId, @Nonnull UpdateDriverJobInput input) {
      this.assetId = assetId;
      this.input = input;
      this.valueMap.put("assetId", assetId);
      this.valueMap.put("input", input);
    }

    public @Nonnull String assetId() {
      return assetId;
    }

    public @Nonnull UpdateDriverJobInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view over the live map rather than a copy, so callers cannot add or
      // remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("assetId", assetId);
          // The input object supplies its own marshaller, so its nested fields are written as a
          // sub-object under the input key.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Defines one field, updateVehicleJob, whose assetId and input arguments are bound to the
     * operation variables of the same names. The true flag marks the field optional, which matches
     * the nullable updateVehicleJob below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateVehicleJob", "updateVehicleJob", new UnmodifiableMapBuilder<String, Object>(2)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
        .put("assetId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "assetId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable UpdateVehicleJob updateVehicleJob;

    /**
     * These are lazily filled caches. The fields they summarise are final, so a value computed
     * once stays valid, and concurrent first calls simply compute the same value.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable UpdateVehicleJob updateVehicleJob) {
      this.updateVehicleJob = updateVehicleJob;
    }

    public @Nullable UpdateVehicleJob updateVehicleJob() {
      return this.updateVehicleJob;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result is written as a null object rather than being skipped.
          writer.writeObject($responseFields[0], updateVehicleJob != null ? updateVehicleJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateVehicleJob=" + updateVehicleJob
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
        // Two Data objects that both hold a null result compare equal.
        return ((this.updateVehicleJob == null) ? (that.updateVehicleJob == null) : this.updateVehicleJob.equals(that.updateVehicleJob));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // $hashCode is written before the volatile $hashCodeMemoized flag, so a thread that sees the
      // flag set also sees the stored hash.
      if (!$hashCodeMemoized) {
        // With a null updateVehicleJob, h becomes 1 * 1000003 = 1000003, and XOR with 0 leaves
        // 1000003; otherwise the job's hash is XORed into 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (updateVehicleJob == null) ? 0 : updateVehicleJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UpdateVehicleJob.Mapper updateVehicleJobFieldMapper = new UpdateVehicleJob.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested object is handed to the UpdateVehicleJob.Mapper held in a field, so one
        // mapper serves every read.
        final UpdateVehicleJob updateVehicleJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateVehicleJob>() {
          @Override
          public UpdateVehicleJob read(ResponseReader reader) {
            return updateVehicleJobFieldMapper.map(reader);
          }
        });
        return new Data(updateVehicleJob);
      }
    }
  }

  public static class UpdateVehicleJob {
    /**
     * __typename is a required string. The fragment entry reuses the __typename key and lists Job
     * as the only type whose JobResult fields it reads.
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

    public UpdateVehicleJob(@Nonnull String __typename, @Nonnull Fragments fragments) {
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
          // Fragment fields go into the same writer as __typename, so they appear flat in this
          // object, just as the ...JobResult spread places them in the query.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateVehicleJob{"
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
      if (o instanceof UpdateVehicleJob) {
        UpdateVehicleJob that = (UpdateVehicleJob) o;
        // Both fields are non-null after the constructor checks, so they are compared without null
        // guards.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // For example, with a __typename hash a and a fragments hash b, the result is ((1 *
        // 1000003) ^ a) * 1000003 ^ b, and int overflow wraps silently.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateVehicleJob> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public UpdateVehicleJob map(ResponseReader reader) {
        // __typename is read first because a type name decides which fragment mapping applies.
        final String __typename = reader.readString($responseFields[0]);
        // readConditional hands Fragments.Mapper a conditionalType string, which that mapper
        // matches against JobResult's possible types.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new UpdateVehicleJob(__typename, fragments);
      }
    }

    /**
     * Holds the JobResult fragment read from the same JSON object as its parent UpdateVehicleJob;
     * equality and hash depend only on it.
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
          // For a type outside JobResult.POSSIBLE_TYPES, jobResult stays null and the check below
          // throws NullPointerException. A reply whose type the fragment does not cover therefore
          // fails the whole map call instead of giving an empty Fragments.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
