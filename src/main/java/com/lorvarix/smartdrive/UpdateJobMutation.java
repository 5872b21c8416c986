/*
 * Defines a GraphQL mutation that sends one UpdateJobInput as the variable named input and reads
 * back the updated job through the JobResult fragment. A caller creates the operation through the
 * constructor or the Builder, and both reject a null input. The client then takes the query text,
 * the variables and the response mapper from it. Parsing runs Data.Mapper, which reads the
 * updateJob object and hands it to UpdateJob.Mapper; that mapper reads __typename and passes it to
 * Fragments.Mapper, which picks the JobResult mapper. The marshallers walk the same tree to write
 * the objects back out, and each result class memoizes its string form and hash.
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
import com.lorvarix.smartdrive.type.UpdateJobInput;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class UpdateJobMutation implements Mutation<UpdateJobMutation.Data, UpdateJobMutation.Data, UpdateJobMutation.Variables> {
  /**
   * The operation text alone; it spreads JobResult, whose definition is appended only in
   * QUERY_DOCUMENT.
   */
  public static final String OPERATION_DEFINITION = "mutation UpdateJobMutation($input: UpdateJobInput!) {\n"
      + "  updateJob(input: $input) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * Sends the operation followed by every fragment it reaches, either directly or through other
   * fragments, such as JobTypeSubStatusResult reached from both JobResult and JobTypeStatusResult;
   * a GraphQL server rejects a document that spreads a fragment it does not define, so a fragment
   * newly spread in any of these selections needs its definition appended here as well.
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
   * Shared by all instances because the name is fixed and does not depend on the variables.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateJobMutation";
    }
  };

  /**
   * Built once in the constructor and returned as the same object by every variables() call.
   */
  private final UpdateJobMutation.Variables variables;

  /**
   * Fails at construction rather than at send time when input is null, so a constructed mutation
   * always carries a non-null input.
   */
  public UpdateJobMutation(@Nonnull UpdateJobInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new UpdateJobMutation.Variables(input);
  }

  @Override
  public String operationId() {
    // Returns a fixed identifier string for this operation; it is a constant, so editing
    // QUERY_DOCUMENT does not change it unless it is replaced too.
    return "1221be3208339f64b515652bf33c3eb28758925c9b554bd2c0b4346397160b63";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateJobMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateJobMutation.Data> responseFieldMapper() {
    // Returns a new mapper on each call; each mapper builds its own nested field mappers once and
    // reuses them.
    return new UpdateJobMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public UpdateJobMutation.Data wrapData(UpdateJobMutation.Data data) {
    // Data serves as both the response data type and the wrapped type, so the data is returned
    // unchanged.
    return data;
  }

  /**
   * Mutable helper; input stays null until input(...) is called, and build() then fails with
   * "input == null" if it never was.
   */
  public static final class Builder {
    private @Nonnull UpdateJobInput input;

    Builder() {
    }

    public Builder input(@Nonnull UpdateJobInput input) {
      this.input = input;
      // Returns this so the setter can be chained before build().
      return this;
    }

    public UpdateJobMutation build() {
      Utils.checkNotNull(input, "input == null");
      // Delegates to the constructor, which repeats the same null check.
      return new UpdateJobMutation(input);
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Transient keeps the map out of Java serialization; LinkedHashMap keeps entries in insertion
     * order, here only the single "input" entry.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @Nonnull UpdateJobInput input;

    Variables(@Nonnull UpdateJobInput input) {
      this.input = input;
      // Stored under the same name as $input in OPERATION_DEFINITION so the variable resolves on
      // the server.
      this.valueMap.put("input", input);
    }

    public @Nonnull UpdateJobInput input() {
      return this.input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view, so callers cannot change the map; the marshaller below reads the input
      // field directly, not this map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the input as a nested object under "input", leaving its individual fields to
          // the input type's own marshaller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the one top-level field: updateJob, called with argument input bound to the
     * variable named input, marked optional by the true flag so a null result is accepted, and
     * carrying no skip or include conditions.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateJob", "updateJob", new UnmodifiableMapBuilder<String, Object>(1)
      .put("input", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "input")
      .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns null for updateJob.
     */
    final @Nullable UpdateJob updateJob;

    /**
     * Cached toString result; built on first call and reused, which holds because the fields it
     * reads are final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Kept apart from $hashCode because 0 is a valid hash; if two threads race, both compute the
     * same value since the inputs never change.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable UpdateJob updateJob) {
      this.updateJob = updateJob;
    }

    public @Nullable UpdateJob updateJob() {
      return this.updateJob;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null for the field when updateJob is absent instead of asking a marshaller to
          // write it.
          writer.writeObject($responseFields[0], updateJob != null ? updateJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateJob=" + updateJob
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
        // Two Data objects are equal when both updateJob values are null or the two values are
        // equal.
        return ((this.updateJob == null) ? (that.updateJob == null) : this.updateJob.equals(that.updateJob));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Example: with updateJob null, h is 1 * 1000003 ^ 0 = 1000003; otherwise the job's hash
        // is XORed into 1000003.
        h ^= (updateJob == null) ? 0 : updateJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused across map calls.
       */
      final UpdateJob.Mapper updateJobFieldMapper = new UpdateJob.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final UpdateJob updateJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateJob>() {
          @Override
          public UpdateJob read(ResponseReader reader) {
            return updateJobFieldMapper.map(reader);
          }
        });
        return new Data(updateJob);
      }
    }
  }

  public static class UpdateJob {
    /**
     * Both entries use the key __typename: the first reads it as a required string, the second
     * marks a fragment that applies only when the type name is Job.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Job"))
    };

    /**
     * Required; the constructor rejects null with "__typename == null".
     */
    final @Nonnull String __typename;

    final @Nonnull Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UpdateJob(@Nonnull String __typename, @Nonnull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename first and then lets the fragments write their fields into the same object,
     * the same order the mapper reads them in.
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
        $toString = "UpdateJob{"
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
      if (o instanceof UpdateJob) {
        UpdateJob that = (UpdateJob) o;
        // Both fields are non-null by construction, so equals is called on them without null
        // checks.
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
        // Example: h starts at 1, becomes 1000003, is XORed with the typename hash, then
        // multiplied by 1000003 again with int overflow wrapping before the fragments hash is
        // XORed in.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateJob> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public UpdateJob map(ResponseReader reader) {
        // Read before the fragments because the conditional read that follows depends on the type
        // name.
        final String __typename = reader.readString($responseFields[0]);
        // The reader passes the concrete type name to the callback, which decides from it which
        // fragments to parse.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new UpdateJob(__typename, fragments);
      }
    }

    /**
     * Holds the fragment views of the same job object; only JobResult is selected here.
     */
    public static class Fragments {
      final @Nonnull JobResult jobResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull JobResult jobResult) {
        // Rejects null, so every Fragments holds a parsed JobResult.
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
          // jobResult is never null here, so it is compared directly.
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
          // Parses JobResult only when the type name is one the fragment applies to; for any other
          // name jobResult stays null and the check below fails with "jobResult == null", so an
          // updateJob of another type makes parsing throw.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
