/*
 * Builds the GraphQL mutation that deletes a recurrent job and turns the server's reply into typed
 * objects, using the Apollo API interfaces. A caller creates the mutation through the constructor
 * or the Builder, and both reject a null connectCustomerId or input. The arguments are frozen into
 * one Variables object, which the client reads through valueMap and writes into the request
 * through its marshaller. The reply is read top-down: Data.Mapper reads the single result object,
 * DeleteRecurrentJob.Mapper reads its __typename, and Fragments.Mapper builds a JobResult from
 * that same object. Data, DeleteRecurrentJob and Fragments each cache their toString and hashCode
 * results after the first call.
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
import com.lorvarix.smartdrive.type.DeleteJobInput;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class DeleteRecurrentJobMutation implements Mutation<DeleteRecurrentJobMutation.Data, DeleteRecurrentJobMutation.Data, DeleteRecurrentJobMutation.Variables> {
  /**
   * Holds only the operation itself, without the fragment definitions, so the JobResult spread it
   * uses is not defined within this string.
   */
  public static final String OPERATION_DEFINITION = "mutation DeleteRecurrentJob($assetId: String, $connectCustomerId: String!, $input: DeleteJobInput!, $jobNumber: String, $personId: String, $title: String) {\n"
      + "  deleteRecurrentJob(assetId: $assetId, connectCustomerId: $connectCustomerId, input: $input, jobNumber: $jobNumber, personId: $personId, title: $title) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * The text sent by queryDocument: the operation followed by JobResult and every fragment it
   * reaches, directly or through other fragments, because each spread fragment must be defined in
   * the same document. A field added or removed here has to match what JobResult.Mapper reads, or
   * the reply will not line up with the mapper.
   */
  public static final String QUERY_DOCUMENT = "mutation DeleteRecurrentJob($assetId: String, $connectCustomerId: String!, $input: DeleteJobInput!, $jobNumber: String, $personId: String, $title: String) {\n"
      + "  deleteRecurrentJob(assetId: $assetId, connectCustomerId: $connectCustomerId, input: $input, jobNumber: $jobNumber, personId: $personId, title: $title) {\n"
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
   * One shared, stateless name object, returned by name() for every instance.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DeleteRecurrentJob";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every call to variables() returns the same
   * object.
   */
  private final DeleteRecurrentJobMutation.Variables variables;

  /**
   * The nullable arguments may be null; they are still stored in Variables under their keys and
   * written out as null values.
   */
  public DeleteRecurrentJobMutation(@Nullable String assetId, @Nonnull String connectCustomerId,
      @Nonnull DeleteJobInput input, @Nullable String jobNumber, @Nullable String personId,
      @Nullable String title) {
    // Only these two are checked; the other four are optional in the operation signature, where
    // they are typed without a trailing "!".
    Utils.checkNotNull(connectCustomerId, "connectCustomerId == null");
    Utils.checkNotNull(input, "input == null");
    this.variables = new DeleteRecurrentJobMutation.Variables(assetId, connectCustomerId, input, jobNumber, personId, title);
  }

  @Override
  public String operationId() {
    // A fixed identifier that is the same for every instance and does not depend on the variables.
    return "856b4700b4729a1f8355f134c3272ed769316192d0be5b2d8b3c39eefdda5341";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public DeleteRecurrentJobMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DeleteRecurrentJobMutation.Data> responseFieldMapper() {
    // A fresh mapper each call; it holds only its own nested mapper instances, so separate calls
    // share no state.
    return new DeleteRecurrentJobMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public DeleteRecurrentJobMutation.Data wrapData(DeleteRecurrentJobMutation.Data data) {
    // The wrapped type and the data type are the same class, so the parsed data is handed back
    // unchanged.
    return data;
  }

  /**
   * Each field starts null and a setter called twice keeps only the last value; nothing is checked
   * until build().
   */
  public static final class Builder {
    @Nullable
    private String assetId;

    @Nonnull
    private String connectCustomerId;

    @Nonnull
    private DeleteJobInput input;

    @Nullable
    private String jobNumber;

    @Nullable
    private String personId;

    @Nullable
    private String title;

    Builder() {
    }

    public Builder assetId(@Nullable String assetId) {
      this.assetId = assetId;
      return this;
    }

    public Builder connectCustomerId(@Nonnull String connectCustomerId) {
      this.connectCustomerId = connectCustomerId;
      return this;
    }

    public Builder input(@Nonnull DeleteJobInput input) {
      this.input = input;
      return this;
    }

    public Builder jobNumber(@Nullable String jobNumber) {
      this.jobNumber = jobNumber;
      return this;
    }

    public Builder personId(@Nullable String personId) {
      this.personId = personId;
      return this;
    }

    public Builder title(@Nullable String title) {
      this.title = title;
      return this;
    }

    public DeleteRecurrentJobMutation build() {
      // These checks repeat the constructor's, so a Builder missing either required value fails
      // when build() runs, not when a setter is called.
      Utils.checkNotNull(connectCustomerId, "connectCustomerId == null");
      Utils.checkNotNull(input, "input == null");
      return new DeleteRecurrentJobMutation(assetId, connectCustomerId, input, jobNumber, personId, title);
    }
  }

  /**
   * Immutable holder for the six operation arguments, kept both as typed fields and as a
   * name-to-value map.
   */
  public static final class Variables extends Operation.Variables {
    @Nullable
    private final String assetId;

    @Nonnull
    private final String connectCustomerId;

    @Nonnull
    private final DeleteJobInput input;

    @Nullable
    private final String jobNumber;

    @Nullable
    private final String personId;

    @Nullable
    private final String title;

    /**
     * LinkedHashMap keeps the insertion order assetId, connectCustomerId, input, jobNumber,
     * personId, title. All six keys are always present, with null values for optional arguments
     * that were not given. Being transient, the map is skipped by Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nullable String assetId, @Nonnull String connectCustomerId,
        @Nonnull DeleteJobInput input, @Nullable String jobNumber, @Nullable String personId,
        @Nullable String title) {
      this.assetId = assetId;
      this.connectCustomerId = connectCustomerId;
      this.input = input;
      this.jobNumber = jobNumber;
      this.personId = personId;
      this.title = title;
      // These keys must match the $-variable names in the operation text, since the request binds
      // values to variables by name.
      this.valueMap.put("assetId", assetId);
      this.valueMap.put("connectCustomerId", connectCustomerId);
      this.valueMap.put("input", input);
      this.valueMap.put("jobNumber", jobNumber);
      this.valueMap.put("personId", personId);
      this.valueMap.put("title", title);
    }

    @Nullable
    public String assetId() {
      return assetId;
    }

    @Nonnull
    public String connectCustomerId() {
      return connectCustomerId;
    }

    @Nonnull
    public DeleteJobInput input() {
      return input;
    }

    @Nullable
    public String jobNumber() {
      return jobNumber;
    }

    @Nullable
    public String personId() {
      return personId;
    }

    @Nullable
    public String title() {
      return title;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Every variable is written, nulls included; input is non-null after the constructor's
          // check, so its own marshaller can be called here without a guard.
          writer.writeString("assetId", assetId);
          writer.writeString("connectCustomerId", connectCustomerId);
          // DeleteJobInput is written as a nested object by its own marshaller, not as a string.
          writer.writeObject("input", input.marshaller());
          writer.writeString("jobNumber", jobNumber);
          writer.writeString("personId", personId);
          writer.writeString("title", title);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The one top-level field. Each argument is recorded as a reference to the variable of the
     * same name (kind "Variable"), so a cache key built from this field differs when the variable
     * values differ. The map's order differs from the operation signature, but lookups go by name.
     * The true flag marks the field as optional, matching the nullable deleteRecurrentJob below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("deleteRecurrentJob", "deleteRecurrentJob", new UnmodifiableMapBuilder<String, Object>(6)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
        .put("assetId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "assetId")
        .build())
        .put("personId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "personId")
        .build())
        .put("title", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "title")
        .build())
        .put("jobNumber", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "jobNumber")
        .build())
        .put("connectCustomerId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "connectCustomerId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final DeleteRecurrentJobMutation.DeleteRecurrentJob deleteRecurrentJob;

    /**
     * The three cache fields are volatile so a value stored by one thread is seen by others; two
     * threads may both compute it, but they get equal results because the fields they read are
     * final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable DeleteRecurrentJobMutation.DeleteRecurrentJob deleteRecurrentJob) {
      this.deleteRecurrentJob = deleteRecurrentJob;
    }

    @Nullable
    public DeleteRecurrentJobMutation.DeleteRecurrentJob deleteRecurrentJob() {
      return this.deleteRecurrentJob;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result is written as null instead of calling a marshaller on it.
          writer.writeObject($responseFields[0], deleteRecurrentJob != null ? deleteRecurrentJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused after that, which is valid because deleteRecurrentJob
      // never changes.
      if ($toString == null) {
        $toString = "Data{"
          + "deleteRecurrentJob=" + deleteRecurrentJob
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeleteRecurrentJobMutation.Data) {
        DeleteRecurrentJobMutation.Data that = (DeleteRecurrentJobMutation.Data) o;
        return ((this.deleteRecurrentJob == null) ? (that.deleteRecurrentJob == null) : this.deleteRecurrentJob.equals(that.deleteRecurrentJob));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A separate flag is needed because 0 is a legal hash value and cannot mean "not yet
      // computed".
      if (!$hashCodeMemoized) {
        int h = 1;
        // Worked case: h starts at 1 and becomes 1000003 after the multiply; with a null result,
        // XOR with 0 leaves 1000003 as the hash.
        h *= 1000003;
        h ^= (deleteRecurrentJob == null) ? 0 : deleteRecurrentJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteRecurrentJobMutation.Data> {
      /**
       * Created once per Data.Mapper and reused for every map call.
       */
      final DeleteRecurrentJobMutation.DeleteRecurrentJob.Mapper deleteRecurrentJobFieldMapper = new DeleteRecurrentJobMutation.DeleteRecurrentJob.Mapper();

      @Override
      public DeleteRecurrentJobMutation.Data map(ResponseReader reader) {
        // The callback hands the nested reader for the result object to the shared field mapper.
        final DeleteRecurrentJobMutation.DeleteRecurrentJob deleteRecurrentJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeleteRecurrentJobMutation.DeleteRecurrentJob>() {
          @Override
          public DeleteRecurrentJobMutation.DeleteRecurrentJob read(ResponseReader reader) {
            return deleteRecurrentJobFieldMapper.map(reader);
          }
        });
        return new DeleteRecurrentJobMutation.Data(deleteRecurrentJob);
      }
    }
  }

  public static class DeleteRecurrentJob {
    /**
     * Two entries use the same "__typename" key: the first reads it as a required string, and the
     * second is a fragment condition whose type list holds only "Job".
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Job"))
    };

    @Nonnull
    final String __typename;

    @Nonnull
    private final DeleteRecurrentJobMutation.DeleteRecurrentJob.Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public DeleteRecurrentJob(@Nonnull String __typename, @Nonnull Fragments fragments) {
      // Both are required, so equals and hashCode below can use them without null checks.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment writes its fields into the same writer, so they end up flat inside this
          // object beside __typename, not nested under a field of their own.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DeleteRecurrentJob{"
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
      if (o instanceof DeleteRecurrentJobMutation.DeleteRecurrentJob) {
        DeleteRecurrentJobMutation.DeleteRecurrentJob that = (DeleteRecurrentJobMutation.DeleteRecurrentJob) o;
        // Two results are equal only when both the type name and the fragment contents match.
        return this.__typename.equals(that.__typename) && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Worked order: h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ fragmentsHash, so swapping
        // the two child hashes generally gives a different result.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteRecurrentJobMutation.DeleteRecurrentJob> {
      final DeleteRecurrentJobMutation.DeleteRecurrentJob.Fragments.Mapper fragmentsFieldMapper = new DeleteRecurrentJobMutation.DeleteRecurrentJob.Fragments.Mapper();

      @Override
      public DeleteRecurrentJobMutation.DeleteRecurrentJob map(ResponseReader reader) {
        // Read first, because readConditional below needs the type name to pick which fragments
        // apply.
        final String __typename = reader.readString($responseFields[0]);
        // The reader passes the object's __typename as conditionalType, and Fragments.Mapper uses
        // it to decide whether JobResult applies.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new DeleteRecurrentJobMutation.DeleteRecurrentJob(__typename, fragments);
      }
    }

    /**
     * Holds the fragment data for the result object; here that is only JobResult, and it is
     * required.
     */
    public static class Fragments {
      @Nonnull
      final JobResult jobResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull JobResult jobResult) {
        // Rejecting null here is what lets equals and hashCode call jobResult without guards.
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
        /**
         * One JobResult mapper per Fragments.Mapper, reused for every response.
         */
        final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobResult jobResult = null;
          // JobResult is mapped only when the reported type is one it lists. For any other type
          // name jobResult stays null, so the check below throws and the whole result fails to map
          // instead of producing a DeleteRecurrentJob without job data.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          // This check sits at the end so that both a type mismatch and a JobResult mapper that
          // returns null fail the same way.
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
