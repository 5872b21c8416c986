/*
 * Defines a GraphQL subscription for the Apollo client that, for a given customer id and session
 * id, receives job objects and parses each pushed payload into immutable value objects. A caller
 * creates an instance through the constructor or Builder, both of which store the two ids in
 * Variables. The client sends QUERY_DOCUMENT together with the variables from marshaller() or
 * valueMap(). Each incoming payload goes through Data.Mapper, which reads the
 * onCreateUpdateRecurrentJob object and hands its type name to Fragments.Mapper to build the
 * JobResult fragment. The response classes cache toString and hashCode lazily and can write
 * themselves back out through their marshallers.
 */
package com.lorvarix.smartdrive;

import com.apollographql.apollo.api.FragmentResponseFieldMapper;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.Subscription;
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

@SuppressWarnings({"ResultOfMethodCallIgnored", "unused", "unchecked"})
public final class OnCreateUpdateRecurrentJobSubscription implements Subscription<OnCreateUpdateRecurrentJobSubscription.Data, OnCreateUpdateRecurrentJobSubscription.Data, OnCreateUpdateRecurrentJobSubscription.Variables> {
  // Holds only the operation itself. It spreads the JobResult fragment without defining it, so it
  // is not a complete document on its own; queryDocument() returns QUERY_DOCUMENT instead.
  public static final String OPERATION_DEFINITION = "subscription OnCreateUpdateRecurrentJob($connectCustomerId: String!, $sessionId: String!) {\n"
      + "  onCreateUpdateRecurrentJob(connectCustomerId: $connectCustomerId, sessionId: $sessionId) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  // Appends, after a newline, the definition of every fragment the operation reaches, directly or
  // through nested spreads. A GraphQL server rejects a document that spreads an undefined
  // fragment, so any fragment newly spread inside these definitions must also be defined here.
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION
      + '\n'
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

  // Returned by operationId() as a fixed constant; editing QUERY_DOCUMENT does not update it.
  public static final String OPERATION_ID = "8dfbd7deddd4116eb4115514ca069970c901db5141b065cde84ee4bac15eba9c";

  // One shared instance whose name matches the operation declared in OPERATION_DEFINITION; name()
  // returns this same object for every subscription.
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnCreateUpdateRecurrentJob";
    }
  };

  // Set once in the constructor and never replaced, so every call to variables() returns the same
  // object.
  private final OnCreateUpdateRecurrentJobSubscription.Variables variables;

  // Both ids are required and are checked before Variables is built, so a null fails here rather
  // than later when the request is written.
  public OnCreateUpdateRecurrentJobSubscription(@Nonnull String connectCustomerId,
      @Nonnull String sessionId) {
    Utils.checkNotNull(connectCustomerId, "connectCustomerId == null");
    Utils.checkNotNull(sessionId, "sessionId == null");
    variables = new OnCreateUpdateRecurrentJobSubscription.Variables(connectCustomerId, sessionId);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public OnCreateUpdateRecurrentJobSubscription.Variables variables() {
    return variables;
  }

  // A new mapper is created on each call. The mapper chain holds only child mappers and no
  // per-response state.
  @Override
  public ResponseFieldMapper<OnCreateUpdateRecurrentJobSubscription.Data> responseFieldMapper() {
    return new OnCreateUpdateRecurrentJobSubscription.Data.Mapper();
  }

  // Alternative to the constructor: both ids can be set in any order before build().
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  // Data is both the raw and the wrapped result type of this subscription, so the parsed object is
  // returned unchanged.
  @Override
  public OnCreateUpdateRecurrentJobSubscription.Data wrapData(
      OnCreateUpdateRecurrentJobSubscription.Data data) {
    return data;
  }

  public static final class Builder {
    @Nonnull
    private String connectCustomerId;

    @Nonnull
    private String sessionId;

    Builder() {
    }

    public Builder connectCustomerId(@Nonnull String connectCustomerId) {
      this.connectCustomerId = connectCustomerId;
      return this;
    }

    public Builder sessionId(@Nonnull String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    /**
     * The setters accept any value, including null. The null checks happen only here, and the
     * constructor then repeats them.
     */
    public OnCreateUpdateRecurrentJobSubscription build() {
      Utils.checkNotNull(connectCustomerId, "connectCustomerId == null");
      Utils.checkNotNull(sessionId, "sessionId == null");
      return new OnCreateUpdateRecurrentJobSubscription(connectCustomerId, sessionId);
    }
  }

  // Immutable holder of the two input variables. The same values are exposed three ways (the
  // accessors, valueMap() and marshaller()), and all three must stay in step if a variable is
  // added.
  public static final class Variables extends Operation.Variables {
    @Nonnull
    private final String connectCustomerId;

    @Nonnull
    private final String sessionId;

    /**
     * Filled only in the constructor. LinkedHashMap keeps insertion order, so iteration yields
     * connectCustomerId and then sessionId. The transient modifier keeps the map out of Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String connectCustomerId, @Nonnull String sessionId) {
      this.connectCustomerId = connectCustomerId;
      this.sessionId = sessionId;
      this.valueMap.put("connectCustomerId", connectCustomerId);
      this.valueMap.put("sessionId", sessionId);
    }

    @Nonnull
    public String connectCustomerId() {
      return connectCustomerId;
    }

    @Nonnull
    public String sessionId() {
      return sessionId;
    }

    /**
     * Returns a read-only view, so callers cannot change the variables that go out with the
     * request.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes both variables as GraphQL strings, matching the String! types declared in
     * OPERATION_DEFINITION.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("connectCustomerId", connectCustomerId);
          writer.writeString("sessionId", sessionId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single root field and its arguments. Each argument is a map with kind Variable
     * and a variable name, so the values are resolved from Variables rather than fixed here. The
     * true flag marks the field as optional, which is why onCreateUpdateRecurrentJob may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("onCreateUpdateRecurrentJob", "onCreateUpdateRecurrentJob", new UnmodifiableMapBuilder<String, Object>(2)
        .put("sessionId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "sessionId")
        .build())
        .put("connectCustomerId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "connectCustomerId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final OnCreateUpdateRecurrentJob onCreateUpdateRecurrentJob;

    /**
     * Cached toString result. Volatile makes a computed string visible to other threads; two
     * threads racing here at worst build it twice.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Written only after $hashCode, so a thread that sees true through this volatile flag also
     * sees the stored hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable OnCreateUpdateRecurrentJob onCreateUpdateRecurrentJob) {
      this.onCreateUpdateRecurrentJob = onCreateUpdateRecurrentJob;
    }

    @Nullable
    public OnCreateUpdateRecurrentJob onCreateUpdateRecurrentJob() {
      return this.onCreateUpdateRecurrentJob;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null for the root field when there is no job, so an absent job round-trips as
          // null rather than as an empty object.
          writer.writeObject($responseFields[0], onCreateUpdateRecurrentJob != null ? onCreateUpdateRecurrentJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "onCreateUpdateRecurrentJob=" + onCreateUpdateRecurrentJob
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OnCreateUpdateRecurrentJobSubscription.Data) {
        OnCreateUpdateRecurrentJobSubscription.Data that = (OnCreateUpdateRecurrentJobSubscription.Data) o;
        // Two Data objects are equal when neither has a job, or when their jobs are equal.
        return ((this.onCreateUpdateRecurrentJob == null) ? (that.onCreateUpdateRecurrentJob == null) : this.onCreateUpdateRecurrentJob.equals(that.onCreateUpdateRecurrentJob));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash starts at 1, is multiplied by the prime 1000003, and then the child hash is mixed
      // in with XOR. With a null job the result is 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (onCreateUpdateRecurrentJob == null) ? 0 : onCreateUpdateRecurrentJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds only its child mapper, so one instance can map many payloads.
     */
    public static final class Mapper implements ResponseFieldMapper<OnCreateUpdateRecurrentJobSubscription.Data> {
      final OnCreateUpdateRecurrentJob.Mapper onCreateUpdateRecurrentJobFieldMapper = new OnCreateUpdateRecurrentJob.Mapper();

      @Override
      public OnCreateUpdateRecurrentJobSubscription.Data map(ResponseReader reader) {
        // The nested reader delegates the object's fields to the child mapper. When the payload
        // carries null for this field, the job stays null, which the optional flag in
        // $responseFields allows.
        final OnCreateUpdateRecurrentJob onCreateUpdateRecurrentJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnCreateUpdateRecurrentJob>() {
          @Override
          public OnCreateUpdateRecurrentJob read(ResponseReader reader) {
            return onCreateUpdateRecurrentJobFieldMapper.map(reader);
          }
        });
        return new OnCreateUpdateRecurrentJobSubscription.Data(onCreateUpdateRecurrentJob);
      }
    }
  }

  // One pushed job: its GraphQL type name plus the fragment data parsed for that type.
  public static class OnCreateUpdateRecurrentJob {
    /**
     * Entry 0 reads the required __typename string. Entry 1 is a fragment pseudo-field under the
     * same name that lists Job as its possible type; readConditional uses it to choose which
     * fragments to parse.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList(new String[] {
        "Job"
      }))
    };

    @Nonnull
    final String __typename;

    @Nonnull
    private final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Neither part may be null, so every instance carries both a type name and a Fragments object.
     */
    public OnCreateUpdateRecurrentJob(@Nonnull String __typename, @Nonnull Fragments fragments) {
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
          // The type name is written first. The fragment then writes its own fields into the same
          // writer, mirroring the order in which Mapper reads them.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "OnCreateUpdateRecurrentJob{"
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
      if (o instanceof OnCreateUpdateRecurrentJob) {
        OnCreateUpdateRecurrentJob that = (OnCreateUpdateRecurrentJob) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each field is mixed in as h = (h * 1000003) ^ fieldHash, with int overflow wrapping. For
        // example, with a type hash of 5 and a fragments hash of 7: 1000003 ^ 5 = 1000006, and
        // 1000006 * 1000003 wraps to -718379950, which ^ 7 gives -718379947.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<OnCreateUpdateRecurrentJob> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public OnCreateUpdateRecurrentJob map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional supplies the object's type name as conditionalType, and Fragments.Mapper
        // uses it to decide whether the JobResult fragment applies.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new OnCreateUpdateRecurrentJob(__typename, fragments);
      }
    }

    /**
     * Groups the named fragments spread on this object. There is only JobResult here, and it is
     * required.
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
       * Delegates to JobResult's own marshaller, so the fragment's fields are written into the
       * parent object's writer rather than under a separate key.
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
          // Equality rests only on the fragment data.
          return this.jobResult.equals(that.jobResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // With one field, the hash is 1000003 ^ jobResult.hashCode(), following the same scheme
          // as the parent classes.
          h ^= jobResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobResult jobResult = null;
          // Only a type listed in JobResult.POSSIBLE_TYPES is parsed as the fragment. Any other
          // type leaves jobResult null.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          // A null jobResult fails this check, so a payload whose type is outside POSSIBLE_TYPES
          // cannot produce a Fragments object.
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
