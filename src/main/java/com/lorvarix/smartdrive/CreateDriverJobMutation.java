/*
 * Defines the Apollo GraphQL mutation that sends one CreateDriverJobInput as the variable "input"
 * and reads back the created job as a JobResult fragment. Callers build it through builder() or
 * the constructor; Variables keeps the input and writes it out through the input's own marshaller.
 * On the reply, responseFieldMapper() hands Data.Mapper to the client, which reads the nullable
 * createDriverJob object; CreateDriverJob.Mapper then reads __typename and passes it to
 * Fragments.Mapper to parse the fragment. Each response class caches its toString and hashCode
 * after the first call, and each marshaller() writes fields back in the order the mappers read
 * them.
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
import com.lorvarix.smartdrive.type.CreateDriverJobInput;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class CreateDriverJobMutation implements Mutation<CreateDriverJobMutation.Data, CreateDriverJobMutation.Data, CreateDriverJobMutation.Variables> {
  /**
   * The operation text alone, without any fragment definitions; the server cannot run it on its
   * own because it spreads JobResult, which is only defined in QUERY_DOCUMENT.
   */
  public static final String OPERATION_DEFINITION = "mutation CreateDriverJob($input: CreateDriverJobInput!) {\n"
      + "  createDriverJob(input: $input) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * The document that queryDocument() returns: the mutation followed by each fragment reachable
   * from JobResult, for example JobResult → JobTypeResult → JobTypeStatusResult →
   * JobTypeSubStatusResult. GraphQL requires every spread fragment to be defined in the same
   * document, so a new spread added to any fragment here needs its definition appended too.
   */
  public static final String QUERY_DOCUMENT = "mutation CreateDriverJob($input: CreateDriverJobInput!) {\n"
      + "  createDriverJob(input: $input) {\n"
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
   * Supplies the operation name, which matches the name written after "mutation" in both
   * documents.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateDriverJob";
    }
  };

  private final CreateDriverJobMutation.Variables variables;

  /**
   * Rejects a null input at construction, so variables is never built around null and the mutation
   * does not change afterwards.
   */
  public CreateDriverJobMutation(
      @Nonnull CreateDriverJobInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new CreateDriverJobMutation.Variables(input);
  }

  @Override
  public String operationId() {
    // A fixed identifier returned as is; nothing in this class derives it from QUERY_DOCUMENT, so
    // editing the document does not change it.
    return "2ed2241adbc75dc86450f81751d13ef51fd70f120afa06d1157c0c5d64c63fb0";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CreateDriverJobMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateDriverJobMutation.Data> responseFieldMapper() {
    // A new mapper is made per call; it chains Data.Mapper → CreateDriverJob.Mapper →
    // Fragments.Mapper → JobResult.Mapper, each created once as a field of the one before.
    return new CreateDriverJobMutation.Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
    // The raw and wrapped data types are both Data in the Mutation type parameters, so the parsed
    // data is returned unchanged.
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Collects the input before a mutation exists; its constructor is package-private, so code
   * outside the package gets one through builder().
   */
  public static final class Builder {
    private @Nonnull
    CreateDriverJobInput input;

    Builder() {
    }

    public Builder input(@Nonnull CreateDriverJobInput input) {
      this.input = input;
      return this;
    }

    /**
     * input stays null until input() is called, so build() without it fails in checkNotNull
     * instead of creating a mutation with no variable.
     */
    public CreateDriverJobMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new CreateDriverJobMutation(input);
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Holds exactly one entry, "input", put there by the constructor; LinkedHashMap keeps
     * insertion order, and transient leaves it out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @Nonnull
    CreateDriverJobInput input;

    Variables(@Nonnull CreateDriverJobInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public @Nonnull
    CreateDriverJobInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view of the map, so callers cannot add or replace variables, though
      // the input object itself is the same instance.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the input under the key "input", the same key as in valueMap and the $input name in
      // the operation text; the nested fields come from the input's own marshaller.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createDriverJob", "createDriverJob", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable CreateDriverJob createDriverJob;

    /**
     * The cache fields are volatile so a value written by one thread is seen by others; two
     * threads may compute the same value at once, which is harmless because createDriverJob is
     * final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable CreateDriverJob createDriverJob) {
      this.createDriverJob = createDriverJob;
    }

    public @Nullable CreateDriverJob createDriverJob() {
      return this.createDriverJob;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes null instead of a marshaller when there is no job, so a missing object is
          // written as missing rather than causing a NullPointerException.
          writer.writeObject($responseFields[0], createDriverJob != null ? createDriverJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once and reused; the text includes CreateDriverJob's own cached toString.
        $toString = "Data{"
          + "createDriverJob=" + createDriverJob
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
        return ((this.createDriverJob == null) ? (that.createDriverJob == null) : this.createDriverJob.equals(that.createDriverJob));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Seed 1 is multiplied by 1000003 and then XORed with the field hash; for a null job this
        // gives 1 × 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (createDriverJob == null) ? 0 : createDriverJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every nested read it does.
       */
      final CreateDriverJob.Mapper createDriverJobFieldMapper = new CreateDriverJob.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject finds the "createDriverJob" field and calls the ObjectReader to parse the
        // nested object; Data accepts a null result, matching the optional field.
        final CreateDriverJob createDriverJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateDriverJob>() {
          @Override
          public CreateDriverJob read(ResponseReader reader) {
            return createDriverJobFieldMapper.map(reader);
          }
        });
        return new Data(createDriverJob);
      }
    }
  }

  public static class CreateDriverJob {
    /**
     * Both entries use the response name "__typename": the first reads it as a required string,
     * and the second is the fragment entry limited to the type condition "Job", chosen by that
     * same typename value.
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

    public CreateDriverJob(@Nonnull String __typename, @Nonnull Fragments fragments) {
      // Both arguments are required; a null typename or fragments makes checkNotNull throw, so
      // later calls to equals and hashCode can dereference them without checks.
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
          // The typename is written first and the fragment fields are then written into the same
          // writer, not nested, mirroring the inline spread "...JobResult" in the document.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateDriverJob{"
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
      if (o instanceof CreateDriverJob) {
        CreateDriverJob that = (CreateDriverJob) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Mixes two fields: h = ((1 × 1000003) ^ typenameHash) × 1000003 ^ fragmentsHash, with int
        // overflow simply wrapping.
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

    public static final class Mapper implements ResponseFieldMapper<CreateDriverJob> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public CreateDriverJob map(ResponseReader reader) {
        // The typename must be read first because readConditional passes it to the
        // ConditionalTypeReader as conditionalType, which decides which fragment to parse.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new CreateDriverJob(__typename, fragments);
      }
    }

    /**
     * Holds the parsed JobResult, the only fragment spread on createDriverJob; callers reach the
     * job's fields through jobResult().
     */
    public static class Fragments {
      final @Nonnull JobResult jobResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull JobResult jobResult) {
        // The fragment is required, so a Fragments never exists without a JobResult.
        this.jobResult = Utils.checkNotNull(jobResult, "jobResult == null");
      }

      public @Nonnull JobResult jobResult() {
        return this.jobResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // The fragment's fields are written straight into the enclosing object's writer, next
            // to __typename.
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
          // Equality and the hash below depend only on jobResult.
          return this.jobResult.equals(that.jobResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // For one field the hash is (1 × 1000003) ^ jobResult.hashCode().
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
          // The fragment is parsed only when the reported typename is in JobResult.POSSIBLE_TYPES;
          // for any other typename jobResult stays null and the checkNotNull below throws, so the
          // reply fails to parse rather than yielding a job with no fields.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
