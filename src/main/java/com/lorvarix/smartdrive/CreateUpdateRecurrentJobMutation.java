/*
 * Defines a GraphQL mutation for the Apollo client that sends three required string variables and
 * reads back one job object. A caller builds it either through the constructor or through Builder,
 * which both reject nulls and then store the values in Variables. Variables exposes them as an
 * ordered map and writes them through an InputFieldMarshaller. On the response side, Data.Mapper
 * reads the single top-level field and hands its object to CreateUpdateRecurrentJob.Mapper. That
 * mapper reads __typename first and then fills Fragments with a JobResult, and each response class
 * memoizes its toString and hashCode.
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

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class CreateUpdateRecurrentJobMutation implements Mutation<CreateUpdateRecurrentJobMutation.Data, CreateUpdateRecurrentJobMutation.Data, CreateUpdateRecurrentJobMutation.Variables> {
  /**
   * The operation text declares three non-null String variables and passes each one as the
   * argument of the same name; the selection asks only for __typename plus the JobResult spread,
   * so every job field arrives through that fragment.
   */
  public static final String OPERATION_DEFINITION = "mutation CreateUpdateRecurrentJob($cognitoIdentityId: String!, $id: String!, $sessionId: String!) {\n"
      + "  createUpdateRecurrentJob(cognitoIdentityId: $cognitoIdentityId, id: $id, sessionId: $sessionId) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * GraphQL requires every spread fragment to be defined in the same document, so this appends
   * JobResult and each fragment it reaches in turn (for example AttachmentResult reaches
   * S3ObjectCustomResult); adding a spread anywhere here means appending its definition too.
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
   * A single shared instance; its name must equal the operation name written after "mutation" in
   * OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateUpdateRecurrentJob";
    }
  };

  private final CreateUpdateRecurrentJobMutation.Variables variables;

  /**
   * Each argument is checked before Variables is built, because the Variables constructor itself
   * does no null checks; a null fails here instead of later during marshalling.
   */
  public CreateUpdateRecurrentJobMutation(@Nonnull String cognitoIdentityId, @Nonnull String id,
      @Nonnull String sessionId) {
    Utils.checkNotNull(cognitoIdentityId, "cognitoIdentityId == null");
    Utils.checkNotNull(id, "id == null");
    Utils.checkNotNull(sessionId, "sessionId == null");
    variables = new CreateUpdateRecurrentJobMutation.Variables(cognitoIdentityId, id, sessionId);
  }

  @Override
  public String operationId() {
    // Returns the same constant for every instance, whatever the variables hold.
    return "e50f467c31ea44762447ea8a21021b8c10c13811fe4729232c5fb2a1dc6bc1f6";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CreateUpdateRecurrentJobMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateUpdateRecurrentJobMutation.Data> responseFieldMapper() {
    // Creates a new mapper tree on each call; the nested mappers are held as fields, so one mapper
    // reuses them for the whole read.
    return new CreateUpdateRecurrentJobMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public CreateUpdateRecurrentJobMutation.Data wrapData(CreateUpdateRecurrentJobMutation.Data data) {
    return data;
  }

  public static final class Builder {
    @Nonnull
    private String cognitoIdentityId;

    @Nonnull
    private String id;

    @Nonnull
    private String sessionId;

    /**
     * Package-private, so outside code obtains a Builder through
     * CreateUpdateRecurrentJobMutation.builder().
     */
    Builder() {
    }

    public Builder cognitoIdentityId(@Nonnull String cognitoIdentityId) {
      this.cognitoIdentityId = cognitoIdentityId;
      return this;
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    public Builder sessionId(@Nonnull String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    /**
     * Repeats the constructor's checks so that a missing setter call is reported by the variable's
     * name; a Builder can be reused, and each build() makes a new mutation.
     */
    public CreateUpdateRecurrentJobMutation build() {
      Utils.checkNotNull(cognitoIdentityId, "cognitoIdentityId == null");
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(sessionId, "sessionId == null");
      return new CreateUpdateRecurrentJobMutation(cognitoIdentityId, id, sessionId);
    }
  }

  /**
   * Holds the three values both as typed fields and in valueMap; both are filled once in the
   * constructor and never changed afterwards.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists cognitoIdentityId, id, sessionId in
     * the order they are put below; transient leaves it out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    @Nonnull
    private final String cognitoIdentityId;

    @Nonnull
    private final String id;

    @Nonnull
    private final String sessionId;

    /**
     * Package-private and without null checks; callers in this class check the values first.
     */
    Variables(@Nonnull String cognitoIdentityId, @Nonnull String id, @Nonnull String sessionId) {
      this.cognitoIdentityId = cognitoIdentityId;
      this.id = id;
      this.sessionId = sessionId;
      // The map keys must match the $-variable names in OPERATION_DEFINITION, since the server
      // binds values by name.
      this.valueMap.put("cognitoIdentityId", cognitoIdentityId);
      this.valueMap.put("id", id);
      this.valueMap.put("sessionId", sessionId);
    }

    @Nonnull
    public String cognitoIdentityId() {
      return cognitoIdentityId;
    }

    @Nonnull
    public String id() {
      return id;
    }

    @Nonnull
    public String sessionId() {
      return sessionId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Wraps the map in a read-only view on each call, so callers cannot add or replace variables
      // through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same three values under the same names and in the same order as valueMap;
      // renaming a variable needs changes in the definition, in the map and here.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("cognitoIdentityId", cognitoIdentityId);
          writer.writeString("id", id);
          writer.writeString("sessionId", sessionId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One response field; each argument is recorded as a "Variable" reference by name rather than
     * a literal value, so the argument values come from Variables, and the true flag marks the
     * field as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createUpdateRecurrentJob", "createUpdateRecurrentJob", new UnmodifiableMapBuilder<String, Object>(3)
        .put("cognitoIdentityId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "cognitoIdentityId")
          .build())
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
          .build())
        .put("sessionId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "sessionId")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns null for the mutation field.
     */
    @Nullable
    final CreateUpdateRecurrentJob createUpdateRecurrentJob;

    /**
     * The volatile memo fields let threads see a value another thread computed; two threads may
     * both compute it first, but they get equal results because the fields it reads are final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable CreateUpdateRecurrentJob createUpdateRecurrentJob) {
      this.createUpdateRecurrentJob = createUpdateRecurrentJob;
    }

    public @Nullable CreateUpdateRecurrentJob createUpdateRecurrentJob() {
      return this.createUpdateRecurrentJob;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When the job is absent, a null marshaller is passed, so the writer records the field
          // as null instead of skipping it.
          writer.writeObject($responseFields[0], createUpdateRecurrentJob != null ? createUpdateRecurrentJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built once on the first call and then reused; the string includes the nested job's own
      // toString.
      if ($toString == null) {
        $toString = "Data{"
          + "createUpdateRecurrentJob=" + createUpdateRecurrentJob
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
        // Compares null-aware: two Data objects with a null job are equal, and a null job never
        // equals a present one.
        return ((this.createUpdateRecurrentJob == null) ? (that.createUpdateRecurrentJob == null) : this.createUpdateRecurrentJob.equals(that.createUpdateRecurrentJob));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null job the result is 1 * 1000003 ^ 0 = 1000003; otherwise the job's hash is XORed
      // into 1000003, and the value is cached after the first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (createUpdateRecurrentJob == null) ? 0 : createUpdateRecurrentJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and shared by every map() call on it.
       */
      final CreateUpdateRecurrentJob.Mapper createUpdateRecurrentJobFieldMapper = new CreateUpdateRecurrentJob.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject calls the ObjectReader only when the field holds an object, so a null field
        // leaves createUpdateRecurrentJob null.
        final CreateUpdateRecurrentJob createUpdateRecurrentJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateUpdateRecurrentJob>() {
          @Override
          public CreateUpdateRecurrentJob read(ResponseReader reader) {
            return createUpdateRecurrentJobFieldMapper.map(reader);
          }
        });
        return new Data(createUpdateRecurrentJob);
      }
    }
  }

  public static class CreateUpdateRecurrentJob {
    /**
     * The first entry reads a required __typename string; the second is a fragment pseudo-field
     * with type condition "Job", which the reader uses to hand the typename to Fragments.Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Job"))
    };

    @Nonnull
    final String __typename;

    @Nonnull
    private final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public CreateUpdateRecurrentJob(@Nonnull String __typename, @Nonnull Fragments fragments) {
      // checkNotNull returns its argument, so each check and assignment fit in one step; a
      // response without __typename or fragments cannot be built.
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
          // The typename is written first, and the fragment then writes its fields into the same
          // writer, so the job's fields sit flat in this object instead of under a nested key.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateUpdateRecurrentJob{"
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
      if (o instanceof CreateUpdateRecurrentJob) {
        CreateUpdateRecurrentJob that = (CreateUpdateRecurrentJob) o;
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
        // Each field adds one multiply-then-XOR round: ((1 * 1000003) ^ typenameHash) * 1000003 ^
        // fragmentsHash, which is cached on the first call.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateUpdateRecurrentJob> {
      /**
       * Shared by every map() call on this mapper.
       */
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public CreateUpdateRecurrentJob map(ResponseReader reader) {
        // __typename must be read before the conditional field, because readConditional passes
        // that typename to the reader as conditionalType.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new CreateUpdateRecurrentJob(__typename, fragments);
      }
    }

    /**
     * Groups the fragment data for this object; its single JobResult is required and carries every
     * job field the query selects.
     */
    public static class Fragments {
      @Nonnull
      final JobResult jobResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      /**
       * Rejects null, so every Fragments instance holds a JobResult.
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
          // Equality and hashing depend on JobResult's own equals and hashCode.
          return this.jobResult.equals(that.jobResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // Same single-field scheme as Data: 1000003 XOR the JobResult hash, computed once.
          h ^= jobResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        /**
         * Created once per Fragments.Mapper and reused for every response it reads.
         */
        final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();

        @Override
        public @Nonnull Fragments map(ResponseReader reader,
            @Nonnull String conditionalType) {
          JobResult jobResult = null;
          // A JobResult is read only when the typename is in the type set JobResult declares; for
          // any other typename, jobResult stays null and the checkNotNull below throws, so mapping
          // the response fails.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
