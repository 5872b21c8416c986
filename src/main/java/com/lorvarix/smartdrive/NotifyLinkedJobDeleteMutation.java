/*
 * Builds and runs a GraphQL mutation that takes four string variables and reads back one job
 * object, which may be null, through the JobResult fragment. A caller creates the mutation with
 * the constructor or the Builder, and Variables holds the arguments both as a map and as a
 * marshaller. The client sends QUERY_DOCUMENT and reads the reply through Data.Mapper, which
 * passes the nested object to NotifyLinkedJobDelete.Mapper and then to Fragments.Mapper. The
 * marshallers write a parsed Data back out along the same path in reverse. Each response class
 * computes toString and hashCode once and caches them in volatile fields.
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

public final class NotifyLinkedJobDeleteMutation implements  Mutation<NotifyLinkedJobDeleteMutation.Data, NotifyLinkedJobDeleteMutation.Data, NotifyLinkedJobDeleteMutation.Variables> {
  /**
   * connectCustomerId and id are non-null (String!) in the GraphQL signature, while sessionId and
   * title are optional. The selection asks for __typename so the reply can be matched to the
   * JobResult fragment spread.
   */
  public static final String OPERATION_DEFINITION = "mutation NotifyLinkedJobDelete($connectCustomerId: String!, $id: String!, $sessionId: String, $title: String) {\n"
      + "  notifyLinkedJobDelete(connectCustomerId: $connectCustomerId, id: $id, sessionId: $sessionId, title: $title) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * GraphQL requires every fragment that is spread to be defined in the same document, so all
   * fragments are appended here, including ones reached only through nesting, such as
   * S3ObjectCustomResult inside AttachmentResult. If a definition is removed, the server rejects
   * the whole document.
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
   * One shared instance is used, and its name matches the mutation name declared in
   * OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "NotifyLinkedJobDelete";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every call to variables() on an instance
   * returns the same object.
   */
  private final Variables variables;

  /**
   * Only the two arguments that are non-null in the GraphQL signature are checked. A null
   * sessionId or title is stored as null and still sent as a key.
   */
  public NotifyLinkedJobDeleteMutation(@Nonnull String connectCustomerId, @Nonnull String id,
      @Nullable String sessionId, @Nullable String title) {
    Utils.checkNotNull(connectCustomerId, "connectCustomerId == null");
    Utils.checkNotNull(id, "id == null");
    variables = new Variables(connectCustomerId, id, sessionId, title);
  }

  @Override
  public String operationId() {
    return "170d7ab07117209c4b6d27e2b1a3ea93955849058cacc5bada194b5b3bf0d3f4";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  /**
   * Returns a new mapper on each call. Each mapper builds its own nested mapper chain when it is
   * created.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data is used for both the response type and the wrapped type, so no conversion is needed.
   */
  @Override
  public Data wrapData(Data data) {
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
   * Collects arguments in any order through chained setters. Setting the same field twice keeps
   * the last value, and any field never set stays null until build().
   */
  public static final class Builder {
    private @Nonnull String connectCustomerId;
    private @Nonnull String id;
    private @Nullable String sessionId;
    private @Nullable String title;

    Builder() {
    }

    public Builder connectCustomerId(@Nonnull String connectCustomerId) {
      this.connectCustomerId = connectCustomerId;
      return this;
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    public Builder sessionId(@Nullable String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    public Builder title(@Nullable String title) {
      this.title = title;
      return this;
    }

    /**
     * The required fields are checked here so that an incomplete builder fails at build time. The
     * constructor then repeats the same checks.
     */
    public NotifyLinkedJobDeleteMutation build() {
      Utils.checkNotNull(connectCustomerId, "connectCustomerId == null");
      Utils.checkNotNull(id, "id == null");
      return new NotifyLinkedJobDeleteMutation(connectCustomerId, id, sessionId, title);
    }
  }

  /**
   * Holds the four arguments in two forms: typed fields for the accessors and marshaller, and an
   * ordered map for valueMap().
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String connectCustomerId;

    private final @Nonnull String id;

    private final @Nullable String sessionId;

    private final @Nullable String title;

    /**
     * A LinkedHashMap keeps insertion order, so keys come out as connectCustomerId, id, sessionId,
     * title. Because the field is transient, Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String connectCustomerId, @Nonnull String id, @Nullable String sessionId,
        @Nullable String title) {
      this.connectCustomerId = connectCustomerId;
      this.id = id;
      this.sessionId = sessionId;
      this.title = title;
      // Every key is stored even when its value is null. For example, with sessionId left unset
      // the map still has four entries, one being sessionId with a null value.
      this.valueMap.put("connectCustomerId", connectCustomerId);
      this.valueMap.put("id", id);
      this.valueMap.put("sessionId", sessionId);
      this.valueMap.put("title", title);
    }

    public @Nonnull String connectCustomerId() {
      return connectCustomerId;
    }

    public @Nonnull String id() {
      return id;
    }

    public @Nullable String sessionId() {
      return sessionId;
    }

    public @Nullable String title() {
      return title;
    }

    /**
     * Callers get a read-only view, so they cannot change the arguments through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes all four arguments in declaration order, passing the null optional ones to the
      // writer as they are.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("connectCustomerId", connectCustomerId);
          writer.writeString("id", id);
          writer.writeString("sessionId", sessionId);
          writer.writeString("title", title);
        }
      };
    }
  }

  /**
   * The top level of the response, holding the single notifyLinkedJobDelete field, which may be
   * null.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("notifyLinkedJobDelete", "notifyLinkedJobDelete", new UnmodifiableMapBuilder<String, Object>(4)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
        .put("sessionId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "sessionId")
        .build())
        .put("title", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "title")
        .build())
        .put("connectCustomerId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "connectCustomerId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable NotifyLinkedJobDelete notifyLinkedJobDelete;

    /**
     * These volatile caches are filled on first use. Two threads racing may both compute a value,
     * but both store the same result.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash can legitimately be 0, so $hashCode == 0
     * cannot mean "not yet computed". The hash is written before the flag, so a thread that sees
     * the flag as true also sees the hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable NotifyLinkedJobDelete notifyLinkedJobDelete) {
      this.notifyLinkedJobDelete = notifyLinkedJobDelete;
    }

    public @Nullable NotifyLinkedJobDelete notifyLinkedJobDelete() {
      return this.notifyLinkedJobDelete;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null nested object is written as null instead of calling its marshaller.
          writer.writeObject($responseFields[0], notifyLinkedJobDelete != null ? notifyLinkedJobDelete.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The string is built once. Since the field is final, the cached text stays accurate for the
      // life of the object.
      if ($toString == null) {
        $toString = "Data{"
          + "notifyLinkedJobDelete=" + notifyLinkedJobDelete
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
        // Two Data objects are equal when both nested objects are null, or when the nested objects
        // are equal.
        return ((this.notifyLinkedJobDelete == null) ? (that.notifyLinkedJobDelete == null) : this.notifyLinkedJobDelete.equals(that.notifyLinkedJobDelete));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example: h starts at 1 and becomes 1000003 after the multiply. A null child
        // leaves it at 1000003; otherwise it is XORed with the child's hash.
        int h = 1;
        h *= 1000003;
        h ^= (notifyLinkedJobDelete == null) ? 0 : notifyLinkedJobDelete.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for each response that mapper reads.
       */
      final NotifyLinkedJobDelete.Mapper notifyLinkedJobDeleteFieldMapper = new NotifyLinkedJobDelete.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The object reader hands the nested reader to NotifyLinkedJobDelete.Mapper. Whatever that
        // mapper returns, including null from the reader, becomes the Data field.
        final NotifyLinkedJobDelete notifyLinkedJobDelete = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<NotifyLinkedJobDelete>() {
          @Override
          public NotifyLinkedJobDelete read(ResponseReader reader) {
            return notifyLinkedJobDeleteFieldMapper.map(reader);
          }
        });
        return new Data(notifyLinkedJobDelete);
      }
    }
  }

  /**
   * The returned job object: its __typename plus the JobResult fragment fields, kept in Fragments.
   */
  public static class NotifyLinkedJobDelete {
    /**
     * Both entries use the response name __typename. The first reads it as a plain string. The
     * second is a fragment field with type condition "Job", used by readConditional to pass the
     * typename on to the fragment mapper.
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

    public NotifyLinkedJobDelete(@Nonnull String __typename, @Nonnull Fragments fragments) {
      // Both values are required, and a null for either one fails construction. This lets equals
      // and hashCode use them without null checks.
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
          // The typename is written first, then the fragment's fields go into the same writer. The
          // fragment fields therefore sit at the same object level as __typename rather than under
          // a nested key.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "NotifyLinkedJobDelete{"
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
      if (o instanceof NotifyLinkedJobDelete) {
        NotifyLinkedJobDelete that = (NotifyLinkedJobDelete) o;
        // No null guard is needed, because the constructor rejects null for both fields.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Worked example: h = 1 * 1000003, XORed with the typename hash, multiplied by 1000003
        // again, then XORed with the fragments hash. Int overflow during the multiplies wraps
        // silently and is harmless for hashing.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<NotifyLinkedJobDelete> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public NotifyLinkedJobDelete map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional gives the read typename to the callback as conditionalType, and
        // Fragments.Mapper uses that value to decide whether JobResult applies.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new NotifyLinkedJobDelete(__typename, fragments);
      }
    }

    /**
     * Wraps the one fragment spread on this object. The constructor requires a non-null JobResult.
     */
    public static class Fragments {
      final @Nonnull JobResult jobResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      /**
       * A null JobResult fails here. As a result, a Fragments instance always holds a parsed job.
       */
      public Fragments(@Nonnull JobResult jobResult) {
        this.jobResult = Utils.checkNotNull(jobResult, "jobResult == null");
      }

      public @Nonnull JobResult jobResult() {
        return this.jobResult;
      }

      /**
       * Writes the JobResult fields straight into the writer it is given, which
       * NotifyLinkedJobDelete's marshaller shares.
       */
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
          // jobResult is never null after construction, so equals is called on it directly.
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
         * Created once per Fragments.Mapper and reused for each object that mapper parses.
         */
        final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();

        @Override
        public @Nonnull Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          // JobResult is parsed only when the typename is one that JobResult.POSSIBLE_TYPES
          // contains. Otherwise jobResult is null and the check on the next line makes mapping
          // fail instead of returning a Fragments with no job.
          final JobResult jobResult = JobResult.POSSIBLE_TYPES.contains(conditionalType) ? jobResultFieldMapper.map(reader) : null;
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
