/*
 * Wraps the GraphQL CreateJob mutation for an Apollo client. It holds the one required
 * CreateJobInput argument, supplies the query text and operation name, and turns the server's
 * reply into typed objects. A caller reaches Variables through either the constructor or Builder;
 * Variables exposes the input as a map and also marshals it through the input's own marshaller. On
 * the reply side, Data.Mapper reads the nullable createJob field, and CreateJob.Mapper reads its
 * __typename and passes the type name to Fragments.Mapper, which parses the JobResult fragment.
 * The response classes have final fields and cache their toString and hashCode after first use.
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
import com.lorvarix.smartdrive.type.CreateJobInput;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class CreateJobMutation implements Mutation<CreateJobMutation.Data, CreateJobMutation.Data, CreateJobMutation.Variables> {
  /**
   * The mutation text alone: it spreads ...JobResult but does not define that fragment, so under
   * GraphQL validation it cannot be sent by itself without the fragment definitions that
   * QUERY_DOCUMENT appends.
   */
  public static final String OPERATION_DEFINITION = "mutation CreateJob($input: CreateJobInput!) {\n"
      + "  createJob(input: $input) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * The document actually sent: the operation followed by every fragment it reaches, directly or
   * through nesting. For example, JobResult spreads JobTypeResult, which spreads
   * JobTypeStatusResult and WorkflowResult, and JobTypeStatusResult in turn spreads
   * JobTypeSubStatusResult. Every selection asks for __typename so the readers can choose which
   * fragments apply to each object.
   */
  public static final String QUERY_DOCUMENT = "mutation CreateJob($input: CreateJobInput!) {\n"
      + "  createJob(input: $input) {\n"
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
   * One shared instance returned by name(); the string matches the operation name written in the
   * document text.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateJob";
    }
  };

  private final CreateJobMutation.Variables variables;

  /**
   * Rejects a null input at once, so Variables is never built around a null input by this path.
   */
  public CreateJobMutation(@Nonnull CreateJobInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new CreateJobMutation.Variables(input);
  }

  /**
   * Returns the same constant on every call; it is not computed from QUERY_DOCUMENT, so editing
   * the document text does not change it.
   */
  @Override
  public String operationId() {
    return "22a9f7a90f040bed698b3d090611fb497eca6e44b9ac4e738d44cb028be10892";
  }

  /**
   * Returns the full document rather than OPERATION_DEFINITION, so the fragment definitions travel
   * with the operation.
   */
  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CreateJobMutation.Variables variables() {
    return variables;
  }

  /**
   * Hands out a new mapper per call; the mapper keeps only its child mappers as fields, and each
   * map call builds fresh result objects.
   */
  @Override
  public ResponseFieldMapper<CreateJobMutation.Data> responseFieldMapper() {
    return new CreateJobMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Data serves as both the raw and the wrapped result type, so no conversion is needed.
   */
  @Override
  public CreateJobMutation.Data wrapData(CreateJobMutation.Data data) {
    return data;
  }

  /**
   * Mutable builder whose input stays null until input(...) is called; nothing here stops the
   * builder being reused after build().
   */
  public static final class Builder {
    private @Nonnull CreateJobInput input;

    Builder() {
    }

    public Builder input(@Nonnull CreateJobInput input) {
      this.input = input;
      return this;
    }

    /**
     * Without a prior input(...) call this check fails here, before the constructor runs its own
     * identical check.
     */
    public CreateJobMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new CreateJobMutation(input);
    }
  }

  /**
   * Holds the single operation variable in two forms: a map keyed by the GraphQL variable name
   * "input", and a marshaller that writes the same value for the request.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order for the keys; the constructor is the only code that puts
     * into it, so it always holds exactly the one "input" entry.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @Nonnull CreateJobInput input;

    Variables(@Nonnull CreateJobInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public @Nonnull CreateJobInput input() {
      return input;
    }

    /**
     * A read-only view over the map, so callers cannot add or replace variables through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the input object under the key "input", which must match $input in the document;
      // its inner fields come from CreateJobInput's own marshaller.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  /**
   * Root of the response, holding the single top-level field createJob.
   */
  public static class Data implements Operation.Data {
    /**
     * Binds the createJob argument input to the operation variable named "input" (kind Variable),
     * matching createJob(input: $input) in the document text. The true flag marks the field
     * optional, which is why createJob may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createJob", "createJob", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable CreateJob createJob;

    /**
     * Lazily filled caches; every data field here is final, so a cached string or hash never goes
     * stale.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable CreateJob createJob) {
      this.createJob = createJob;
    }

    public @Nullable CreateJob createJob() {
      return this.createJob;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null createJob is written out as an explicit null object rather than being skipped.
          writer.writeObject($responseFields[0], createJob != null ? createJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createJob=" + createJob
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
        return ((this.createJob == null) ? (that.createJob == null) : this.createJob.equals(that.createJob));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The one field is mixed as (1 * 1000003) XOR its hash; with createJob null the result is
      // 1000003. The value is stored before the volatile flag is set, and two threads racing here
      // compute the same number.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (createJob == null) ? 0 : createJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final CreateJob.Mapper createJobFieldMapper = new CreateJob.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the createJob object via its ResponseField descriptor; the nested reader inside
        // that object is passed on to CreateJob.Mapper.
        final CreateJob createJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateJob>() {
          @Override
          public CreateJob read(ResponseReader reader) {
            return createJobFieldMapper.map(reader);
          }
        });
        return new Data(createJob);
      }
    }
  }

  /**
   * The createJob object: its GraphQL type name plus the fields of the JobResult fragment, held in
   * Fragments.
   */
  public static class CreateJob {
    /**
     * The first entry reads __typename as a required string. The second is a fragment marker whose
     * type condition list holds only "Job", used by readConditional when parsing the fragment.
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

    /**
     * Both parts are required; a null fails here at construction rather than later when the object
     * is used.
     */
    public CreateJob(@Nonnull String __typename, @Nonnull Fragments fragments) {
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
          // Writes __typename first, then lets the fragment write its own fields into the same
          // object, so the output is flat like the server's reply rather than nested under a
          // fragments key.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateJob{"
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
      if (o instanceof CreateJob) {
        CreateJob that = (CreateJob) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Fields are mixed in declaration order, h = ((1 * 1000003) ^ typename hash) * 1000003 ^
        // fragments hash, so the result depends on that order as well as on the values.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateJob> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public CreateJob map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional supplies the object's type name as conditionalType, and the callback
        // forwards it with the nested reader to Fragments.Mapper.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new CreateJob(__typename, fragments);
      }
    }

    /**
     * Holds the fragments parsed for createJob; only JobResult is selected in this operation.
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
            // Reads the field once into a local and writes the fragment's fields through its own
            // marshaller.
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
        // Same scheme as above with one field: 1000003 XOR the JobResult hash, cached after the
        // first call.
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
          // JobResult is parsed only when the type name is one of JobResult.POSSIBLE_TYPES. For
          // any other type jobResult stays null and checkNotNull below fails, so a createJob whose
          // type falls outside that set cannot be mapped.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
