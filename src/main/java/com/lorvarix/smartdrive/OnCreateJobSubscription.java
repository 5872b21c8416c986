/*
 * Describes a GraphQL subscription on the onCreateJob field, which takes an optional personId
 * argument and selects the JobResult fragment, in the shape the Apollo runtime expects. A caller
 * creates it through the constructor or the Builder. Variables holds personId and writes it out,
 * while queryDocument supplies the text sent to the server. Each incoming payload is read top-down
 * by Data.Mapper, which hands off to OnCreateJob.Mapper, then Fragments.Mapper, then
 * JobResult.Mapper; the marshallers walk the same tree to write objects back. The nested value
 * classes are immutable and cache their toString and hashCode after first use.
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

public final class OnCreateJobSubscription implements Subscription<OnCreateJobSubscription.Data, OnCreateJobSubscription.Data, OnCreateJobSubscription.Variables> {
  /**
   * Holds the operation text only. It refers to JobResult by spread and so is not complete by
   * itself, which is why QUERY_DOCUMENT appends the fragment definitions after it.
   */
  public static final String OPERATION_DEFINITION = "subscription OnCreateJob($personId: String) {\n"
      + "  onCreateJob(personId: $personId) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";
  
  /**
   * Full document sent to the server: the operation followed by JobResult and each fragment it
   * spreads, directly or nested. JobTypeStatusResult, for example, is reached through both
   * JobTypeResult and WorkflowResult but is defined once. The onCreateJob and __typename
   * selections must match the names in the $responseFields arrays of Data and OnCreateJob, or
   * reading the response will not find them.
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
   * A single shared instance that name() returns for every subscription object; the string matches
   * the operation name declared in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnCreateJob";
    }
  };
  
  /**
   * Built once in the constructor and never replaced, so variables() returns the same object on
   * every call.
   */
  private final OnCreateJobSubscription.Variables variables;
  
  /**
   * personId may be null; it is still recorded in Variables, so the variable map keeps its key.
   */
  public OnCreateJobSubscription(@Nullable String personId) {
    variables = new OnCreateJobSubscription.Variables(personId);
  }
  
  @Override
  public String operationId() {
    // Returns the same constant for every instance, whatever personId holds; it does not depend on
    // the variables.
    return "99685daf7c72f8f1da7d73e6ea68b61853fab7efa35ab3a49991d149f1b0f1df";
  }
  
  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }
  
  @Override
  public OnCreateJobSubscription.Variables variables() {
    return variables;
  }
  
  @Override
  public ResponseFieldMapper<OnCreateJobSubscription.Data> responseFieldMapper() {
    // Returns a fresh Data.Mapper on each call; each mapper builds its own chain of nested mappers
    // in its field initialisers.
    return new OnCreateJobSubscription.Data.Mapper();
  }
  
  /**
   * Builder form of the constructor; the result is the same as calling the constructor with the
   * chosen personId.
   */
  public static Builder builder() {
    return new Builder();
  }
  
  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }
  
  @Override
  public OnCreateJobSubscription.Data wrapData(OnCreateJobSubscription.Data data) {
    // Data is both the raw and the wrapped result type in the Subscription generics, so no
    // conversion is needed and the same object is returned.
    return data;
  }
  
  /**
   * Holds the single personId input. The field and valueMap are filled together in the constructor
   * and never change afterwards.
   */
  public static final class Variables extends Operation.Variables {
    @Nullable
    private final String personId;
    
    /**
     * LinkedHashMap keeps entries in insertion order, and transient keeps the map out of default
     * Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();
    
    Variables(@Nullable String personId) {
      this.personId = personId;
      // Stored even when null, so valueMap always contains the "personId" key, mapped to null when
      // no person filter is given.
      this.valueMap.put("personId", personId);
    }
    
    @Nullable
    public String personId() {
      return personId;
    }
    
    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the internal map, so callers cannot add or remove entries.
      return Collections.unmodifiableMap(valueMap);
    }
    
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes under the name the operation declares as $personId; the value may be null.
          writer.writeString("personId", personId);
        }
      };
    }
  }
  
  public static class Data implements Operation.Data {
    /**
     * One entry, for onCreateJob. Its argument map binds personId to the operation variable of the
     * same name (kind Variable), and true marks the field optional, so a null object in the
     * response is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("onCreateJob", "onCreateJob", new UnmodifiableMapBuilder<String, Object>(1)
      .put("personId", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "personId")
      .build())
    .build(), true, Collections.<ResponseField.Condition>emptyList())
    };
    
    /**
     * Null when the payload carries no onCreateJob object.
     */
    @Nullable
    final OnCreateJob onCreateJob;
    
    /**
     * Caches filled lazily by toString and hashCode. The cached values never go stale because
     * every other field is final, and volatile makes a value written by one thread visible to the
     * others.
     */
    private volatile String $toString;
    
    private volatile int $hashCode;
    
    /**
     * A separate flag is needed because 0 is a valid hash and cannot mean "not computed". hashCode
     * sets $hashCode before this flag, so a reader that sees true also sees the value.
     */
    private volatile boolean $hashCodeMemoized;
    
    public Data(@Nullable OnCreateJob onCreateJob) {
      this.onCreateJob = onCreateJob;
    }
    
    @Nullable
    public OnCreateJob onCreateJob() {
      return this.onCreateJob;
    }
    
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes null instead of a marshaller when onCreateJob is absent, which matches the
          // optional field declared in $responseFields[0].
          writer.writeObject($responseFields[0], onCreateJob != null ? onCreateJob.marshaller() : null);
        }
      };
    }
    
    @Override
    public String toString() {
      // Two threads may both build the string at once; the results are equal, so the race only
      // costs repeated work.
      if ($toString == null) {
        $toString = "Data{"
          + "onCreateJob=" + onCreateJob
          + "}";
      }
      return $toString;
    }
    
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OnCreateJobSubscription.Data) {
        OnCreateJobSubscription.Data that = (OnCreateJobSubscription.Data) o;
        return ((this.onCreateJob == null) ? (that.onCreateJob == null) : this.onCreateJob.equals(that.onCreateJob));
      }
      return false;
    }
    
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Worked example: with onCreateJob null, h is 1 * 1000003 ^ 0 = 1000003; otherwise the
        // nested object's hash is XORed in.
        h ^= (onCreateJob == null) ? 0 : onCreateJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
    
    /**
     * Kept by the mapper returned from responseFieldMapper; a single onCreateJobFieldMapper is
     * reused for every payload that mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<OnCreateJobSubscription.Data> {
      final OnCreateJob.Mapper onCreateJobFieldMapper = new OnCreateJob.Mapper();
      
      @Override
      public OnCreateJobSubscription.Data map(ResponseReader reader) {
        // readObject calls the ObjectReader with a reader positioned on the nested object.
        final OnCreateJob onCreateJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnCreateJob>() {
          @Override
          public OnCreateJob read(ResponseReader reader) {
            return onCreateJobFieldMapper.map(reader);
          }
        });
        return new OnCreateJobSubscription.Data(onCreateJob);
      }
    }
  }
  
  /**
   * The onCreateJob object: the __typename string plus a Fragments holder that wraps the parsed
   * JobResult.
   */
  public static class OnCreateJob {
    /**
     * Both entries use the __typename key. The first reads it as a required string (false means
     * not optional). The second is a fragment field limited to type "Job", whose type value
     * decides which fragments are parsed.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Job"))
    };
    
    @Nonnull
    final String __typename;
    
    @Nonnull
    private final OnCreateJobSubscription.OnCreateJob.Fragments fragments;
    
    private volatile String $toString;
    
    private volatile int $hashCode;
    
    private volatile boolean $hashCodeMemoized;
    
    public OnCreateJob(@Nonnull String __typename, @Nonnull OnCreateJobSubscription.OnCreateJob.Fragments fragments) {
      // Both arguments are required, and checkNotNull rejects null with the quoted message. A
      // response missing __typename therefore fails here rather than later.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }
    
    @Nonnull
    public String __typename() {
      return this.__typename;
    }
    
    @Nonnull
    public OnCreateJobSubscription.OnCreateJob.Fragments fragments() {
      return this.fragments;
    }
    
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Fragment fields sit on the same object level as __typename, so the fragment marshaller
          // writes into the same writer rather than into a nested object.
          fragments.marshaller().marshal(writer);
        }
      };
    }
    
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "OnCreateJob{"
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
      if (o instanceof OnCreateJobSubscription.OnCreateJob) {
        OnCreateJobSubscription.OnCreateJob that = (OnCreateJobSubscription.OnCreateJob) o;
        // Both fields are non-null after construction, so equals is called on them directly
        // without null guards.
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
        // Worked example: with a __typename hash t and a fragments hash f, h = ((1000003 ^ t) *
        // 1000003) ^ f, with int overflow wrapping silently. Swapping the two steps would change
        // the result.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
    
    public static final class Mapper implements ResponseFieldMapper<OnCreateJobSubscription.OnCreateJob> {
      final OnCreateJobSubscription.OnCreateJob.Fragments.Mapper fragmentsFieldMapper = new OnCreateJobSubscription.OnCreateJob.Fragments.Mapper();
      
      @Override
      public OnCreateJobSubscription.OnCreateJob map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional hands the response's __typename to the reader as conditionalType, and
        // Fragments.Mapper uses that value to choose the matching fragments.
        final OnCreateJobSubscription.OnCreateJob.Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<OnCreateJobSubscription.OnCreateJob.Fragments>() {
          @Override
          public OnCreateJobSubscription.OnCreateJob.Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new OnCreateJobSubscription.OnCreateJob(__typename, fragments);
      }
    }
    
    /**
     * Groups the fragments spread on onCreateJob. There is only JobResult here, and it is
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
        if (o instanceof OnCreateJobSubscription.OnCreateJob.Fragments) {
          OnCreateJobSubscription.OnCreateJob.Fragments that = (OnCreateJobSubscription.OnCreateJob.Fragments) o;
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
      
      /**
       * Receives conditionalType from readConditional in OnCreateJob.Mapper and keeps one
       * JobResult.Mapper for reuse across payloads.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<OnCreateJobSubscription.OnCreateJob.Fragments> {
        final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();
        
        @Override
        @Nonnull
        public OnCreateJobSubscription.OnCreateJob.Fragments map(ResponseReader reader,
            @Nonnull final String conditionalType) {
          JobResult jobResult = null;
          // The fragment is parsed only when the object's type is one that JobResult applies to.
          // For any other type, jobResult stays null and checkNotNull below rejects it, so mapping
          // the whole payload fails.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          return new OnCreateJobSubscription.OnCreateJob.Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
  
  /**
   * Mutable builder for the single optional input; personId stays null unless it is set.
   */
  public static final class Builder {
    @Nullable
    private String personId;
    
    Builder() {
    }
    
    /**
     * Returns this so calls can be chained; a later call overwrites an earlier value.
     */
    public Builder personId(@Nullable String personId) {
      this.personId = personId;
      return this;
    }
    
    /**
     * Each call creates a new subscription with the personId held at that moment, so the builder
     * can be reused.
     */
    public OnCreateJobSubscription build() {
      return new OnCreateJobSubscription(personId);
    }
  }
}
