/*
 * Defines a GraphQL mutation that sends a cognitoIdentityId, an id and an optional sessionId, and
 * reads back one job object shaped by the JobResult fragment. Callers build it through the
 * constructor or the Builder, and both paths null-check the two required strings before wrapping
 * them in Variables. Variables exposes those values as an ordered map and writes them through an
 * InputFieldMarshaller. On a response, Data.Mapper reads the notifyLinkedJobUpdate object and
 * hands it to NotifyLinkedJobUpdate.Mapper, which reads __typename and then Fragments.Mapper,
 * which parses JobResult. Each marshaller walks the same path in reverse, and each value class
 * caches its toString and hashCode lazily.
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

public final class NotifyLinkedJobUpdateMutation implements Mutation<NotifyLinkedJobUpdateMutation.Data, NotifyLinkedJobUpdateMutation.Data, NotifyLinkedJobUpdateMutation.Variables> {
  /**
   * Holds only the mutation itself. The variable names declared here must match the keys in
   * Variables.valueMap and the variableName entries in Data.$responseFields, because the arguments
   * refer to them by name. $sessionId has no "!", which matches the nullable sessionId field.
   */
  public static final String OPERATION_DEFINITION = "mutation NotifyLinkedJobUpdate($cognitoIdentityId: String!, $id: String!, $sessionId: String) {\n"
      + "  notifyLinkedJobUpdate(cognitoIdentityId: $cognitoIdentityId, id: $id, sessionId: $sessionId) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * Appends a definition for every fragment reachable from JobResult, because each spread used in
   * the document must be defined in that same document. JobTypeSubStatusResult is spread both
   * under actions and inside JobTypeStatusResult, yet it is defined only once. Dropping any
   * definition here would leave a spread without a definition.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION
    + "\nfragment JobResult on Job {\n"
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
   * Shared by every instance; the name returned matches the operation name written in
   * OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "NotifyLinkedJobUpdate";
    }
  };

  /**
   * Set once in the constructor, and this same instance is what variables() returns.
   */
  private final NotifyLinkedJobUpdateMutation.Variables variables;

  /**
   * Only cognitoIdentityId and id are required. sessionId is passed through unchanged, including
   * when it is null.
   */
  public NotifyLinkedJobUpdateMutation(@Nonnull String cognitoIdentityId, @Nonnull String id,
      @Nullable String sessionId) {
    // Throws at construction, with the given message, so a missing required variable never reaches
    // a request.
    Utils.checkNotNull(cognitoIdentityId, "cognitoIdentityId == null");
    Utils.checkNotNull(id, "id == null");
    variables = new NotifyLinkedJobUpdateMutation.Variables(cognitoIdentityId, id, sessionId);
  }

  @Override
  public String operationId() {
    // Returns the same fixed string for every instance, whatever variables it was built with.
    return "183790cff6a9f2c7099e09e07826bc52c2de84216e8d4634037e4033a7c5d057";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public NotifyLinkedJobUpdateMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<NotifyLinkedJobUpdateMutation.Data> responseFieldMapper() {
    // Creates a fresh mapper on each call. That mapper builds its child mappers once, as fields,
    // and reuses them for each object it maps.
    return new NotifyLinkedJobUpdateMutation.Data.Mapper();
  }

  @Override
  public NotifyLinkedJobUpdateMutation.Data wrapData(NotifyLinkedJobUpdateMutation.Data data) {
    // Identity wrap, because this Mutation uses Data both as the raw data type and as the wrapped
    // result type.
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
   * The setters store values without checking them, so fields can be set in any order or
   * overwritten. The null checks run only in build(), and an unset sessionId simply stays null.
   */
  public static final class Builder {
    private @Nonnull String cognitoIdentityId;

    private @Nonnull String id;

    private @Nullable String sessionId;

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
     * Repeats the constructor's checks. For example, builder().id("x").build() fails on
     * cognitoIdentityId before any object is created.
     */
    public NotifyLinkedJobUpdateMutation build() {
      Utils.checkNotNull(cognitoIdentityId, "cognitoIdentityId == null");
      Utils.checkNotNull(id, "id == null");
      return new NotifyLinkedJobUpdateMutation(cognitoIdentityId, id, sessionId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @Nonnull String cognitoIdentityId;

    private final @Nonnull String id;

    private final @Nullable String sessionId;

    /**
     * Marked transient, so Java serialization skips it. LinkedHashMap keeps the insertion order
     * cognitoIdentityId, id, sessionId, and valueMap() reports the entries in that order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String cognitoIdentityId, @Nonnull String id, @Nullable String sessionId) {
      this.cognitoIdentityId = cognitoIdentityId;
      this.id = id;
      this.sessionId = sessionId;
      this.valueMap.put("cognitoIdentityId", cognitoIdentityId);
      this.valueMap.put("id", id);
      // The sessionId key is added even when its value is null, so the map always holds exactly
      // three entries.
      this.valueMap.put("sessionId", sessionId);
    }

    public @Nonnull String cognitoIdentityId() {
      return cognitoIdentityId;
    }

    public @Nonnull String id() {
      return id;
    }

    public @Nullable String sessionId() {
      return sessionId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change the variables that will be sent.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("cognitoIdentityId", cognitoIdentityId);
          writer.writeString("id", id);
          // Called with whatever sessionId holds, including null. How a null value is written is
          // left to the InputFieldWriter.
          writer.writeString("sessionId", sessionId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single response field. The argument map binds each argument to a variable of
     * the same name, using kind "Variable". The true flag marks the field as optional, so a null
     * value is allowed in the response.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("notifyLinkedJobUpdate", "notifyLinkedJobUpdate", new UnmodifiableMapBuilder<String, Object>(3)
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
     * Null when the response carries null for the field, which its optional ResponseField permits.
     */
    final @Nullable NotifyLinkedJobUpdate notifyLinkedJobUpdate;

    /**
     * Cached on the first toString() call. The field is volatile so other threads see the stored
     * string. If two threads call it first at the same time, both build equal strings.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable NotifyLinkedJobUpdate notifyLinkedJobUpdate) {
      this.notifyLinkedJobUpdate = notifyLinkedJobUpdate;
    }

    public @Nullable NotifyLinkedJobUpdate notifyLinkedJobUpdate() {
      return this.notifyLinkedJobUpdate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes an explicit null object when the field is absent, instead of skipping the
          // field.
          writer.writeObject($responseFields[0], notifyLinkedJobUpdate != null ? notifyLinkedJobUpdate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "notifyLinkedJobUpdate=" + notifyLinkedJobUpdate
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
        return ((this.notifyLinkedJobUpdate == null) ? (that.notifyLinkedJobUpdate == null) : this.notifyLinkedJobUpdate.equals(that.notifyLinkedJobUpdate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A separate flag is needed because 0 can be a real hash value, so $hashCode alone cannot
      // signal "not computed yet".
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With a null field, h = 1 * 1000003 ^ 0 = 1000003.
        h ^= (notifyLinkedJobUpdate == null) ? 0 : notifyLinkedJobUpdate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Built once per Data.Mapper and reused for every object that mapper reads.
       */
      final NotifyLinkedJobUpdate.Mapper notifyLinkedJobUpdateFieldMapper = new NotifyLinkedJobUpdate.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader passed to read() is scoped to the notifyLinkedJobUpdate object. Data
        // is still built with null when that object is null.
        final NotifyLinkedJobUpdate notifyLinkedJobUpdate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<NotifyLinkedJobUpdate>() {
          @Override
          public NotifyLinkedJobUpdate read(ResponseReader reader) {
            return notifyLinkedJobUpdateFieldMapper.map(reader);
          }
        });
        return new Data(notifyLinkedJobUpdate);
      }
    }
  }

  public static class NotifyLinkedJobUpdate {
    /**
     * The first entry reads __typename as a required string. The second entry is a fragment
     * condition, keyed on __typename, that lists "Job" as the type that triggers it.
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

    public NotifyLinkedJobUpdate(@Nonnull String __typename, @Nonnull Fragments fragments) {
      // Both parts are required. A response missing either one fails here with a
      // NullPointerException-style check.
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
          // The fragment's fields are written into the same writer, so they land flat inside this
          // object next to __typename rather than in a nested object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "NotifyLinkedJobUpdate{"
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
      if (o instanceof NotifyLinkedJobUpdate) {
        NotifyLinkedJobUpdate that = (NotifyLinkedJobUpdate) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same lazy caching as in Data, but folding in two values in a fixed order. Changing that
      // order changes the resulting hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Multiplying before each XOR makes the hash depend on field position, so swapping the
        // values of two fields usually yields a different hash.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<NotifyLinkedJobUpdate> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public NotifyLinkedJobUpdate map(ResponseReader reader) {
        // Read before the fragments, so a missing __typename stops mapping at once.
        final String __typename = reader.readString($responseFields[0]);
        // readConditional gives the callback the object's type name as conditionalType, and
        // Fragments.Mapper uses it to decide which fragment applies.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new NotifyLinkedJobUpdate(__typename, fragments);
      }
    }

    /**
     * Holds the fragment data parsed from the same object as __typename. Its constructor requires
     * a non-null JobResult.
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
            // Copies the field to a local before the check, then delegates writing to JobResult's
            // own marshaller.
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
          // Equality and hashing depend only on jobResult, so two Fragments holding equal
          // JobResult values are equal.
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
         * Created once per Fragments.Mapper and reused across calls.
         */
        final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();

        @Override
        public @Nonnull Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobResult jobResult = null;
          // JobResult is parsed only when conditionalType is one of its possible types. Otherwise
          // jobResult stays null, and the check below throws. A response with, for example, a
          // __typename outside POSSIBLE_TYPES therefore fails mapping instead of producing an
          // empty Fragments.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
