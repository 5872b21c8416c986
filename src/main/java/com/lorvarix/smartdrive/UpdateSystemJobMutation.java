/*
 * Builds the updateSystemJob GraphQL mutation for the Apollo runtime and turns its reply into
 * typed objects, with one UpdateSystemJobInput as its only variable. A caller makes it through the
 * constructor or the Builder; the client writes Variables through their marshaller and sends
 * queryDocument(). On reply, Data.Mapper reads the updateSystemJob object, UpdateSystemJob.Mapper
 * reads its __typename, and Fragments.Mapper uses that typename to decide whether to parse the
 * JobResult fragment. Each response class can also write itself back through a
 * ResponseFieldMarshaller, and caches its toString and hashCode after first use.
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
import com.lorvarix.smartdrive.type.UpdateSystemJobInput;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class UpdateSystemJobMutation implements Mutation<UpdateSystemJobMutation.Data, UpdateSystemJobMutation.Data, UpdateSystemJobMutation.Variables> {
  /**
   * The operation takes one non-null $input variable and selects __typename next to the JobResult
   * spread; the response mapper later depends on that __typename to choose which fragment to
   * parse.
   */
  public static final String OPERATION_DEFINITION = "mutation UpdateSystemJobMutation($input: UpdateSystemJobInput!) {\n"
      + "  updateSystemJob(input: $input) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * GraphQL needs every spread fragment defined in the same document, so the operation is followed
   * by JobResult and every fragment reached from it, directly or through nested spreads such as
   * S3ObjectCustomResult inside AttachmentResult. Adding a spread to any of these fragments means
   * appending its definition here too.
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
   * One shared anonymous instance is enough because the name is a constant; name() hands out this
   * same object for every mutation.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateSystemJobMutation";
    }
  };

  /**
   * Set once in the constructor, so the input a mutation carries cannot change after it is built.
   */
  private final UpdateSystemJobMutation.Variables variables;

  /**
   * The input is checked before Variables is built, so a mutation never holds a null variable
   * whether it comes from here or from Builder.build().
   */
  public UpdateSystemJobMutation(@Nonnull UpdateSystemJobInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new UpdateSystemJobMutation.Variables(input);
  }

  @Override
  public String operationId() {
    // A fixed identifier string that is returned unchanged; it does not depend on the input.
    return "ef158ed72c64fbb1f25711c60d320ed11014ddcf76632ffee4bd34c4aac5d36b";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateSystemJobMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateSystemJobMutation.Data> responseFieldMapper() {
    // A fresh mapper is returned on each call; it keeps only child mappers and no per-response
    // state.
    return new UpdateSystemJobMutation.Data.Mapper();
  }

  @Nonnull
  public static UpdateSystemJobMutation.Builder builder() {
    return new UpdateSystemJobMutation.Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Data wrapData(Data data) {
    // Data is both the raw and the wrapped result type of this Mutation, so the parsed data is
    // handed back as is.
    return data;
  }

  public static final class Builder {
    /**
     * May stay null until input(...) is called; the check waits for build().
     */
    private @Nonnull UpdateSystemJobInput input;

    Builder() {
    }

    public Builder input(@Nonnull UpdateSystemJobInput input) {
      // No null check happens here, so a null input is only rejected when build() runs.
      this.input = input;
      return this;
    }

    public UpdateSystemJobMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new UpdateSystemJobMutation(input);
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps variables in insertion order; being transient, it is left out of Java
     * serialization while the input field is still included.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @Nonnull UpdateSystemJobInput input;

    Variables(@Nonnull UpdateSystemJobInput input) {
      this.input = input;
      // The "input" key matches $input in the operation text, which is how the server binds the
      // value.
      this.valueMap.put("input", input);
    }

    public @Nonnull UpdateSystemJobInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the map can be read but never changed from outside.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the variable under the same "input" name and hands serialization of the input's
          // own fields to its marshaller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map says the field's input argument is a Variable named "input", so the runtime
     * resolves it from Variables rather than from a literal; the true flag marks the field as
     * optional, so a null result is allowed.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateSystemJob", "updateSystemJob", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carries no updateSystemJob object, as the response field allows.
     */
    final @Nullable UpdateSystemJob updateSystemJob;

    /**
     * Built lazily on first toString(); volatile so other threads see the finished string, and a
     * race only recomputes the same value.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable UpdateSystemJob updateSystemJob) {
      this.updateSystemJob = updateSystemJob;
    }

    public @Nullable UpdateSystemJob updateSystemJob() {
      return this.updateSystemJob;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing updateSystemJob is written as null for the field instead of being skipped.
          writer.writeObject($responseFields[0], updateSystemJob != null ? updateSystemJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateSystemJob=" + updateSystemJob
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
        // Two Data objects are equal when both hold null or their updateSystemJob objects are
        // equal.
        return ((this.updateSystemJob == null) ? (that.updateSystemJob == null) : this.updateSystemJob.equals(that.updateSystemJob));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The flag is written after $hashCode, and both are volatile, so a thread that sees the flag
      // as true also sees the stored hash. With a null updateSystemJob, h becomes 1 * 1000003 ^ 0
      // = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateSystemJob == null) ? 0 : updateSystemJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for each nested read.
       */
      final UpdateSystemJob.Mapper updateSystemJobFieldMapper = new UpdateSystemJob.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject calls the reader callback only for a present object, so a null field leaves
        // updateSystemJob null and Data is still built.
        final UpdateSystemJob updateSystemJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateSystemJob>() {
          @Override
          public UpdateSystemJob read(ResponseReader reader) {
            return updateSystemJobFieldMapper.map(reader);
          }
        });
        return new Data(updateSystemJob);
      }
    }
  }

  public static class UpdateSystemJob {
    /**
     * Index 0 reads __typename as a required string. Index 1 is the fragment field, limited to the
     * Job type, whose typename the runtime hands to the conditional reader.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Job"))
    };

    final @Nonnull String __typename;

    /**
     * Holds the parsed fragment objects, and the constructor requires both fields to be non-null.
     */
    private final @Nonnull Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UpdateSystemJob(@Nonnull String __typename, @Nonnull Fragments fragments) {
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
          // The fragment marshaller writes its fields through the same writer, so __typename and
          // the job fields end up side by side in one object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateSystemJob{"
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
      if (o instanceof UpdateSystemJob) {
        UpdateSystemJob that = (UpdateSystemJob) o;
        // __typename and fragments are never null after construction, so equals is called on them
        // directly.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes both fields in a fixed order: h starts at 1000003, is XORed with the typename hash,
      // multiplied by 1000003 again, then XORed with the fragments hash. Swapping the steps would
      // give different values for the same data.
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

    public static final class Mapper implements ResponseFieldMapper<UpdateSystemJob> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public UpdateSystemJob map(ResponseReader reader) {
        // The typename has to be read first, because the conditional read below passes it on as
        // conditionalType.
        final String __typename = reader.readString($responseFields[0]);
        // The callback gets the concrete type name along with the reader, so Fragments.Mapper can
        // check it against the fragment's possible types.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new UpdateSystemJob(__typename, fragments);
      }
    }

    public static class Fragments {
      /**
       * Required: a Fragments object is only built with a parsed JobResult.
       */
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
            // Hands the whole job body to JobResult's marshaller, which writes the fragment's
            // fields into the enclosing object.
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
        // With a job whose hash is J, the result is 1000003 ^ J; it is worked out once and cached
        // like the other hash codes here.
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
          // Only typenames listed in JobResult.POSSIBLE_TYPES are parsed as a job; any other
          // typename leaves jobResult null.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          // A typename outside the possible types makes checkNotNull reject the null jobResult, so
          // mapping fails instead of returning a Fragments without a job.
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
