/*
 * Describes a GraphQL mutation that sends a cognitoIdentityId, an id and an optional sessionId to
 * the notifyLinkedJobCreate field and reads back the job that field returns. An instance is made
 * directly or through Builder; either way the two required values are checked and stored in a
 * Variables object, which exposes them both as an ordered map and as writes to an input writer.
 * Parsing runs down a chain of mappers, Data.Mapper to NotifyLinkedJobCreate.Mapper to
 * Fragments.Mapper to JobResult.Mapper, each reading its own level from the ResponseReader. The
 * marshallers walk the same chain to write the objects back out. The result objects are immutable
 * and cache their string form and hash code the first time each is asked for.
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

/**
 * The type arguments are the parsed data, the wrapped data and the variables; Data fills both data
 * slots.
 */
public final class NotifyLinkedJobCreateMutation implements Mutation<NotifyLinkedJobCreateMutation.Data, NotifyLinkedJobCreateMutation.Data, NotifyLinkedJobCreateMutation.Variables> {
  /**
   * This holds only the operation, which spreads JobResult without defining it, so queryDocument
   * returns QUERY_DOCUMENT instead. The $-prefixed variable names here are the same keys used by
   * Variables and by Data's argument map.
   */
  public static final String OPERATION_DEFINITION = "mutation NotifyLinkedJobCreate($cognitoIdentityId: String!, $id: String!, $sessionId: String) {\n"
      + "  notifyLinkedJobCreate(cognitoIdentityId: $cognitoIdentityId, id: $id, sessionId: $sessionId) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * GraphQL requires every spread fragment to be defined in the same document, so this appends
   * JobResult and every fragment it reaches. For example, JobResult spreads JobAttachmentsResult,
   * which spreads SignatureResult and AttachmentResult, and both of those spread
   * S3ObjectCustomResult. Dropping a definition, or renaming one without renaming its spreads,
   * makes the document invalid. Fragments spread from several places, such as JobTypeStatusResult,
   * are defined once.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION
      + "\n"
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
   * Returned by name(); the string matches the operation name declared in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "NotifyLinkedJobCreate";
    }
  };

  /**
   * The only per-instance state, set once in the constructor.
   */
  private final NotifyLinkedJobCreateMutation.Variables variables;

  /**
   * Builder.build also ends here, so the checks below cover both ways of creating an instance.
   * sessionId is passed through unchecked and may be null.
   */
  public NotifyLinkedJobCreateMutation(@Nonnull String cognitoIdentityId,
      @Nonnull String id, @Nullable String sessionId) {
    Utils.checkNotNull(cognitoIdentityId, "cognitoIdentityId == null");
    Utils.checkNotNull(id, "id == null");
    // The Variables constructor does no checks of its own, so the two checks above are what keep
    // its required fields non-null.
    variables = new NotifyLinkedJobCreateMutation.Variables(cognitoIdentityId, id, sessionId);
  }

  @Override
  public String operationId() {
    return "9579e42324d66b9ac9c99a2c3968e9b4018ad5abb88e2fed2aac7cb8e8bfd467";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public NotifyLinkedJobCreateMutation.Variables variables() {
    return variables;
  }

  /**
   * A fresh Data.Mapper on each call. Each mapper creates its child mapper as a field, so this one
   * call sets up the whole chain down to JobResult.Mapper.
   */
  @Override
  public ResponseFieldMapper<NotifyLinkedJobCreateMutation.Data> responseFieldMapper() {
    return new NotifyLinkedJobCreateMutation.Data.Mapper();
  }

  /**
   * Returns an empty Builder; cognitoIdentityId and id must be set on it before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Because Data fills both type slots, no conversion is needed and the parsed object is returned
   * as is.
   */
  @Override
  public NotifyLinkedJobCreateMutation.Data wrapData(NotifyLinkedJobCreateMutation.Data data) {
    return data;
  }

  /**
   * Carries the three inputs in two forms that must agree: named accessors for callers, and
   * valueMap plus marshaller for the library.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so iteration yields cognitoIdentityId, id, sessionId,
     * the order the operation declares them. transient keeps the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    @Nonnull
    private final String cognitoIdentityId;

    @Nonnull
    private final String id;

    @Nullable
    private final String sessionId;

    /**
     * This constructor is package-private, so code outside the package gets a Variables only
     * through variables().
     */
    Variables(@Nonnull String cognitoIdentityId, @Nonnull String id, @Nullable String sessionId) {
      this.cognitoIdentityId = cognitoIdentityId;
      this.id = id;
      this.sessionId = sessionId;
      this.valueMap.put("cognitoIdentityId", cognitoIdentityId);
      this.valueMap.put("id", id);
      // sessionId is put even when it is null, so the map holds exactly three keys.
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

    @Nullable
    public String sessionId() {
      return sessionId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the internal map, so callers cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the same three names as valueMap, in the same order. A variable renamed in
     * OPERATION_DEFINITION must also be renamed here, in valueMap and in Data's argument map.
     */
    @Override
    public InputFieldMarshaller marshaller() {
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

  /**
   * The object the mutation field returns: its __typename plus the fragment data read for that
   * type.
   */
  public static class NotifyLinkedJobCreate {
    /**
     * Entry 0 is __typename as a required string; false marks it non-optional. Entry 1 reuses the
     * __typename key as a type condition, so the fragment is read only when the object's type is
     * Job.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Job"))
    };

    @Nonnull
    final String __typename;

    @Nonnull
    private final Fragments fragments;

    /**
     * This field, $hashCode and $hashCodeMemoized cache values worked out on first use. The fields
     * they derive from are final, so a cached value stays correct.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public NotifyLinkedJobCreate(@Nonnull String __typename, @Nonnull Fragments fragments) {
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
          // Writes __typename first, then lets the fragment write its fields into the same writer.
          // The fragment's fields therefore sit beside __typename rather than under a nested key.
          writer.writeString($responseFields[0], NotifyLinkedJobCreate.this.__typename);
          NotifyLinkedJobCreate.this.fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "NotifyLinkedJobCreate{"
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
      if (o instanceof NotifyLinkedJobCreate) {
        NotifyLinkedJobCreate that = (NotifyLinkedJobCreate) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    /**
     * Multiply-then-XOR over each field, starting from 1. The int multiplications may overflow and
     * wrap, which only changes the hash value.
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

    /**
     * Reads __typename, then reads the fragment conditionally on the object's type.
     */
    public static final class Mapper implements ResponseFieldMapper<NotifyLinkedJobCreate> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public NotifyLinkedJobCreate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional gives the callback the type name taken from the response.
        // Fragments.Mapper uses that name to decide whether JobResult applies.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new NotifyLinkedJobCreate(__typename, fragments);
      }
    }

    /**
     * Groups the fragment objects spread on this field, which here is JobResult alone.
     */
    public static class Fragments {
      @Nonnull
      final JobResult jobResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull JobResult jobResult) {
        this.jobResult = Utils.checkNotNull(jobResult, "jobResult == null");
      }

      @Nonnull
      public JobResult jobResult() {
        return this.jobResult;
      }

      /**
       * Delegates to JobResult's own marshaller, which writes into the writer passed down from
       * NotifyLinkedJobCreate.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final ResponseFieldMarshaller jobResult = Fragments.this.jobResult != null ? Fragments.this.jobResult.marshaller() : null;
            if (jobResult != null) {
              jobResult.marshal(writer);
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

        @Nonnull
        @Override
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          // jobResult starts null and is set only when the response type is one JobResult can
          // describe. For any other type it reaches checkNotNull still null, so no Fragments is
          // built without a JobResult.
          JobResult jobResult = null;
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("notifyLinkedJobCreate", "notifyLinkedJobCreate", new UnmodifiableMapBuilder<String, Object>
        (3)
          .put("cognitoIdentityId", new UnmodifiableMapBuilder<String, Object>
            (2)
              .put("kind", "Variable")
              .put("variableName", "cognitoIdentityId")
            .build())
          .put("id", new UnmodifiableMapBuilder<String, Object>
            (2)
              .put("kind", "Variable")
              .put("variableName", "id")
            .build())
          .put("sessionId", new UnmodifiableMapBuilder<String, Object>
            (2)
              .put("kind", "Variable")
              .put("variableName", "sessionId")
            .build())
        .build(), true, Collections.emptyList())
    };

    @Nullable
    final NotifyLinkedJobCreate notifyLinkedJobCreate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * No null check here, unlike NotifyLinkedJobCreate, because this field is optional.
     */
    public Data(@Nullable NotifyLinkedJobCreate notifyLinkedJobCreate) {
      this.notifyLinkedJobCreate = notifyLinkedJobCreate;
    }

    @Nullable
    public NotifyLinkedJobCreate notifyLinkedJobCreate() {
      return this.notifyLinkedJobCreate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When the field is absent, writeObject is handed null instead of a marshaller.
          writer.writeObject($responseFields[0], notifyLinkedJobCreate != null ? notifyLinkedJobCreate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "notifyLinkedJobCreate=" + notifyLinkedJobCreate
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
        // Null-aware comparison, so two Data objects that both lack a result compare equal.
        return (this.notifyLinkedJobCreate == null) ? (that.notifyLinkedJobCreate == null) : this.notifyLinkedJobCreate.equals(that.notifyLinkedJobCreate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null field contributes 0. Traced: h = 1 * 1000003 = 1000003, then 1000003 ^ 0 =
        // 1000003.
        h ^= (notifyLinkedJobCreate == null) ? 0 : notifyLinkedJobCreate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Entry point of parsing: reads the notifyLinkedJobCreate object and hands its contents to
     * NotifyLinkedJobCreate.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<NotifyLinkedJobCreateMutation.Data> {
      final NotifyLinkedJobCreate.Mapper notifyLinkedJobCreateFieldMapper = new NotifyLinkedJobCreate.Mapper();

      @Override
      public NotifyLinkedJobCreateMutation.Data map(ResponseReader reader) {
        // readObject gives the callback a reader for the nested object, which is passed straight
        // to the child mapper.
        final NotifyLinkedJobCreate notifyLinkedJobCreate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<NotifyLinkedJobCreate>() {
          @Override
          public NotifyLinkedJobCreate read(ResponseReader reader) {
            return notifyLinkedJobCreateFieldMapper.map(reader);
          }
        });
        return new NotifyLinkedJobCreateMutation.Data(notifyLinkedJobCreate);
      }
    }
  }

  /**
   * Mutable alternative to the constructor. Setters may be called in any order and more than once;
   * the last value wins.
   */
  public static final class Builder {
    /**
     * This field and id stay unset until their setters are called, and build checks both.
     */
    @Nonnull
    private String cognitoIdentityId;

    @Nonnull
    private String id;

    @Nullable
    private String sessionId;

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

    public Builder sessionId(@Nullable String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    /**
     * Checks the two required values, then the constructor checks them again. sessionId may be
     * left unset and then stays null.
     */
    public NotifyLinkedJobCreateMutation build() {
      Utils.checkNotNull(cognitoIdentityId, "cognitoIdentityId == null");
      Utils.checkNotNull(id, "id == null");
      return new NotifyLinkedJobCreateMutation(cognitoIdentityId, id, sessionId);
    }
  }
}
