/*
 * Describes a GraphQL subscription, run through the Apollo client library, that receives job
 * updates for an optional person id and turns each pushed payload into immutable value objects.
 * Callers create it through the constructor or the Builder, and its Variables hand personId to the
 * client both as a map and through an input marshaller. When a payload arrives, Data.Mapper reads
 * the onUpdateJob object and OnUpdateJob.Mapper reads its __typename. Fragments.Mapper then uses
 * that type name to decide whether to build the JobResult fragment. The marshallers walk the same
 * chain in the same order to write the objects back, and every value class caches its toString and
 * hashCode after first use.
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

public final class OnUpdateJobSubscription implements Subscription<OnUpdateJobSubscription.Data, OnUpdateJobSubscription.Data, OnUpdateJobSubscription.Variables> {
  /**
   * Selects __typename beside the JobResult spread because the mapper needs the concrete type name
   * to decide whether the fragment applies; the variable name personId must match the key used in
   * Variables and in the argument map of Data.$responseFields.
   */
  public static final String OPERATION_DEFINITION = "subscription OnUpdateJob($personId: String) {\n"
      + "  onUpdateJob(personId: $personId) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * Appends the definition of every fragment the operation reaches, directly or through other
   * fragments, such as JobResult reaching JobTypeSubStatusResult and WorkflowResult reaching
   * JobTypeStatusResult. A spread whose definition is absent here makes the document invalid for
   * the server. Only fields selected here come back in the payload that the mappers read.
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
   * Returned as-is by operationId(); it is a fixed constant and is not computed from
   * QUERY_DOCUMENT here, so editing the document text leaves it unchanged.
   */
  public static final String OPERATION_ID = "e25563dc8edb707e1de77af207d87108658d67da1ec64e46b28fdd3bc1baa380";

  /**
   * One shared instance serves every subscription object; the name matches the operation name
   * written in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnUpdateJob";
    }
  };

  /**
   * Set once in the constructor, so the variables of a subscription object never change after it
   * is built.
   */
  private final OnUpdateJobSubscription.Variables variables;

  /**
   * A null personId is accepted and still stored under the personId key, so the variable is
   * present with a null value rather than missing.
   */
  public OnUpdateJobSubscription(@Nullable String personId) {
    variables = new OnUpdateJobSubscription.Variables(personId);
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
  public OnUpdateJobSubscription.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<OnUpdateJobSubscription.Data> responseFieldMapper() {
    // Each call returns a fresh mapper; mappers hold only their child mappers and keep no state
    // from one payload to the next.
    return new Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The raw data type and the wrapped type are the same here, so the value passes through
   * unchanged.
   */
  @Override
  public OnUpdateJobSubscription.Data wrapData(OnUpdateJobSubscription.Data data) {
    return data;
  }

  /**
   * personId stays null unless the setter is called; build() can be called more than once, and
   * each call makes a new subscription from the current value.
   */
  public static final class Builder {
    private @Nullable String personId;

    Builder() {
    }

    public Builder personId(@Nullable String personId) {
      this.personId = personId;
      return this;
    }

    public OnUpdateJobSubscription build() {
      return new OnUpdateJobSubscription(personId);
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Holds exactly one entry, personId, and LinkedHashMap keeps insertion order; transient keeps
     * the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @Nullable String personId;

    Variables(@Nullable String personId) {
      this.personId = personId;
      // The key must equal the $personId variable in the operation text and the variableName in
      // Data.$responseFields, or the argument would not resolve.
      this.valueMap.put("personId", personId);
    }

    public @Nullable String personId() {
      return personId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add or change variables after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes under the same name as the valueMap key, so both views of the variables agree.
          writer.writeString("personId", personId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The only field read from the payload. Its argument map says the personId argument takes its
     * value from the variable named personId, and the true flag marks the field optional, which
     * matches the nullable onUpdateJob field.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("onUpdateJob", "onUpdateJob", new UnmodifiableMapBuilder<String, Object>(1)
        .put("personId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "personId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable OnUpdateJob onUpdateJob;

    /**
     * Lazily built string cache; because it is volatile, a string built on one thread is visible
     * to others, and a race only builds the same string twice since it depends solely on a final
     * field.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable OnUpdateJob onUpdateJob) {
      this.onUpdateJob = onUpdateJob;
    }

    public @Nullable OnUpdateJob onUpdateJob() {
      return this.onUpdateJob;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When onUpdateJob is null, a null object is written for the field instead of calling
          // into a child marshaller.
          writer.writeObject($responseFields[0], onUpdateJob != null ? onUpdateJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "onUpdateJob=" + onUpdateJob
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
        return ((this.onUpdateJob == null) ? (that.onUpdateJob == null) : this.onUpdateJob.equals(that.onUpdateJob));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: h starts at 1 and becomes 1000003 after the multiply; a null onUpdateJob XORs 0,
      // leaving 1000003. The volatile value is written before the flag, so a thread that sees the
      // flag set also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (onUpdateJob == null) ? 0 : onUpdateJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final OnUpdateJob.Mapper onUpdateJobFieldMapper = new OnUpdateJob.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The library passes a reader positioned inside the onUpdateJob object, and the nested
        // mapper builds the child from it.
        final OnUpdateJob onUpdateJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnUpdateJob>() {
          @Override
          public OnUpdateJob read(ResponseReader reader) {
            return onUpdateJobFieldMapper.map(reader);
          }
        });
        return new Data(onUpdateJob);
      }
    }
  }

  public static class OnUpdateJob {
    /**
     * Two entries read the same response key: a required __typename string, then a fragment
     * pseudo-field limited to the type Job that triggers the conditional read.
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

    public OnUpdateJob(@Nonnull String __typename, @Nonnull Fragments fragments) {
      // Both arguments are mandatory; a null makes checkNotNull throw a NullPointerException
      // carrying the given message, so a built object always has both fields.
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
          // Fragment fields go into the same writer right after __typename, so they sit flat
          // beside it in the object rather than nested under a fragments key.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "OnUpdateJob{"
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
      if (o instanceof OnUpdateJob) {
        OnUpdateJob that = (OnUpdateJob) o;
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
        // Each field is mixed in by multiplying by 1000003 and then XORing its hash, so the field
        // order changes the result; equal typename and fragments give equal hashes, as equals
        // requires.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<OnUpdateJob> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public OnUpdateJob map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional hands the __typename value read for this object to the callback as
        // conditionalType, which Fragments.Mapper uses to choose fragments.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new OnUpdateJob(__typename, fragments);
      }
    }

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
            final JobResult $jobResult = Fragments.this.jobResult;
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
          // Equality rests entirely on JobResult.equals, and jobResult is never null after
          // construction.
          return this.jobResult.equals(that.jobResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // Same scheme as the outer classes: 1 times 1000003, then XOR with the hash of the
          // single fragment.
          h ^= jobResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();

        @Override
        public @Nonnull Fragments map(ResponseReader reader, @Nonnull String typename) {
          JobResult jobResult = null;
          // The fragment is read only when the type name is one of the types JobResult declares;
          // for any other type name, jobResult stays null.
          if(JobResult.POSSIBLE_TYPES.contains(typename)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          // A null jobResult here makes checkNotNull throw a NullPointerException, so a payload
          // whose __typename is not a possible JobResult type fails the mapping instead of
          // yielding an empty Fragments.
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
