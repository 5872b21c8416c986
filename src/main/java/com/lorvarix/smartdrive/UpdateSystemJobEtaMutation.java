/*
 * Wraps the UpdateSystemJobEta GraphQL mutation so an Apollo client can send it and turn the reply
 * into objects. A caller supplies a non-null UpdateSystemJobEtaInput, either through the
 * constructor or through Builder. Variables holds that input and exposes it two ways: as a
 * name-to-value map, and as a marshaller that writes it under the key "input". queryDocument
 * supplies the text sent to the server. The reply goes through Data.Mapper, then
 * UpdateSystemJobEta.Mapper for __typename, then Fragments.Mapper for the JobResult fragment; each
 * class's marshaller writes the same fields back out in the same order.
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
import com.lorvarix.smartdrive.type.UpdateSystemJobEtaInput;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Update a job ETA
 */
public final class UpdateSystemJobEtaMutation
    implements Mutation<UpdateSystemJobEtaMutation.Data, UpdateSystemJobEtaMutation.Data, UpdateSystemJobEtaMutation.Variables> {
  /**
   * The mutation text on its own, without the definitions of the fragments it spreads;
   * queryDocument returns QUERY_DOCUMENT, not this.
   */
  public static final String OPERATION_DEFINITION = "mutation UpdateSystemJobEta($input: UpdateSystemJobEtaInput!) {\n"
      + "  updateSystemJobEta(input: $input) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * The full text sent to the server: the mutation followed by every fragment it reaches, either
   * directly or through nested spreads. GraphQL resolves fragment names only within one document,
   * so every spread named here must also be defined here. Each selection requests __typename so
   * the reply can be matched against fragment type conditions.
   */
  public static final String QUERY_DOCUMENT = "mutation UpdateSystemJobEta($input: UpdateSystemJobEtaInput!) {\n"
      + "  updateSystemJobEta(input: $input) {\n"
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
   * A single shared instance; name() reports the operation name exactly as it follows "mutation"
   * in the document text.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateSystemJobEta";
    }
  };

  private final UpdateSystemJobEtaMutation.Variables variables;

  /**
   * Fails at once on a null input, so variables and its "input" entry are never null after
   * construction.
   */
  public UpdateSystemJobEtaMutation(@Nonnull UpdateSystemJobEtaInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new UpdateSystemJobEtaMutation.Variables(input);
  }

  @Override
  public String operationId() {
    // A fixed identifier returned unchanged on every call; it does not vary with the variables
    // passed.
    return "7779d1d258218dbb01c817f6a31edefc62baebffa08eec96ced750550a90fd63";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateSystemJobEtaMutation.Variables variables() {
    // Returns the same Variables instance that the constructor built, on every call.
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateSystemJobEtaMutation.Data> responseFieldMapper() {
    // Builds a fresh mapper on each call; the nested mappers are created with it and reused for
    // the whole reply.
    return new UpdateSystemJobEtaMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Collects the input before building. input starts out null and build rejects null, so input
   * must be called before build.
   */
  public static final class Builder {
    @Nonnull
    private UpdateSystemJobEtaInput input;

    Builder() {
    }

    /**
     * Stores the value without checking it; a null passed here only fails later, when build is
     * called.
     */
    public Builder input(@Nonnull UpdateSystemJobEtaInput input) {
      this.input = input;
      return this;
    }

    public UpdateSystemJobEtaMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new UpdateSystemJobEtaMutation(input);
    }
  }

  /**
   * Data already is the response type the caller sees, so it is returned unchanged.
   */
  @Override
  public UpdateSystemJobEtaMutation.Data wrapData(UpdateSystemJobEtaMutation.Data data) {
    return data;
  }

  /**
   * Holds the single input twice: as a field, which marshaller writes, and as an entry in
   * valueMap, which valueMap reports.
   */
  public static final class Variables extends Operation.Variables {
    @Nonnull
    private final UpdateSystemJobEtaInput input;

    /**
     * An insertion-ordered map filled once by the constructor; transient, so Java serialization
     * skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull UpdateSystemJobEtaInput input) {
      this.input = input;
      // The key matches the document variable $input with the $ dropped, which is how the server
      // binds the value.
      this.valueMap.put("input", input);
    }

    @Nonnull
    public UpdateSystemJobEtaInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view: callers cannot add or remove entries, though the view still reflects the
      // backing map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the input as an object under "input" and leaves its inner fields to the input's
          // own marshaller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  /**
   * The top level of the reply, with a single field, updateSystemJobEta, that may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes that field: its response name and field name are both updateSystemJobEta; its
     * argument input is bound to the variable named input; true marks it optional; and it has no
     * conditions.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forObject("updateSystemJobEta", "updateSystemJobEta", new UnmodifiableMapBuilder<String, Object>(1)
          .put("input", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "input")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final UpdateSystemJobEta updateSystemJobEta;

    /**
     * $toString, $hashCode and $hashCodeMemoized cache results. Every field they cover is final,
     * so a value computed once stays correct.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash and cannot double as "not yet computed".
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable UpdateSystemJobEta updateSystemJobEta) {
      this.updateSystemJobEta = updateSystemJobEta;
    }

    @Nullable
    public UpdateSystemJobEta updateSystemJobEta() {
      return this.updateSystemJobEta;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null when the reply held no object, and otherwise delegates to the nested
          // object's marshaller.
          writer.writeObject($responseFields[0], updateSystemJobEta != null ? updateSystemJobEta.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused afterwards. Two threads racing here may each build the
      // string, but both produce the same text.
      if ($toString == null) {
        $toString = "Data{"
          + "updateSystemJobEta=" + updateSystemJobEta
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateSystemJobEtaMutation.Data) {
        UpdateSystemJobEtaMutation.Data that = (UpdateSystemJobEtaMutation.Data) o;
        // Compares null-safely: two Data objects that both hold null are equal.
        return ((this.updateSystemJobEta == null) ? (that.updateSystemJobEta == null) : this.updateSystemJobEta.equals(that.updateSystemJobEta));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, multiplies by 1000003, then XORs in the field's hash. For a null field this
      // gives h = 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateSystemJobEta == null) ? 0 : updateSystemJobEta.hashCode();
        // The hash is stored before the flag is set. Both are volatile, so a thread that sees the
        // flag as true also sees the stored hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Keeps one nested mapper and reuses it for each reply it maps.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateSystemJobEtaMutation.Data> {
      final UpdateSystemJobEtaMutation.UpdateSystemJobEta.Mapper updateSystemJobEtaFieldMapper = new UpdateSystemJobEtaMutation.UpdateSystemJobEta.Mapper();

      @Override
      public UpdateSystemJobEtaMutation.Data map(ResponseReader reader) {
        // readObject calls the inner reader only when the reply carries an object for the field.
        // Otherwise updateSystemJobEta stays null and Data is built with null.
        final UpdateSystemJobEtaMutation.UpdateSystemJobEta updateSystemJobEta = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateSystemJobEtaMutation.UpdateSystemJobEta>() {
          @Override
          public UpdateSystemJobEtaMutation.UpdateSystemJobEta read(ResponseReader reader) {
            return updateSystemJobEtaFieldMapper.map(reader);
          }
        });
        return new UpdateSystemJobEtaMutation.Data(updateSystemJobEta);
      }
    }
  }

  /**
   * The job object in the reply: its __typename, plus the JobResult fragment read from that same
   * object.
   */
  public static class UpdateSystemJobEta {
    /**
     * Two entries share the __typename key. The first reads it as a required string; the second is
     * the fragment condition, which lists Job as its type.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forFragment("__typename", "__typename", Arrays.asList("Job"))
    };

    @Nonnull
    final String __typename;

    @Nonnull
    private final UpdateSystemJobEtaMutation.UpdateSystemJobEta.Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UpdateSystemJobEta(@Nonnull String __typename, @Nonnull Fragments fragments) {
      // Both arguments must be non-null, which lets equals and hashCode below dereference them
      // without checks.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public UpdateSystemJobEtaMutation.UpdateSystemJobEta.Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes __typename first, then passes the fragment's fields to the same writer. This
          // puts them at the same level, as the spread does in the document.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateSystemJobEta{"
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
      if (o instanceof UpdateSystemJobEtaMutation.UpdateSystemJobEta) {
        UpdateSystemJobEtaMutation.UpdateSystemJobEta that = (UpdateSystemJobEtaMutation.UpdateSystemJobEta) o;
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
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateSystemJobEtaMutation.UpdateSystemJobEta> {
      final UpdateSystemJobEtaMutation.UpdateSystemJobEta.Fragments.Mapper fragmentsFieldMapper = new UpdateSystemJobEtaMutation.UpdateSystemJobEta.Fragments.Mapper();

      @Override
      public UpdateSystemJobEtaMutation.UpdateSystemJobEta map(ResponseReader reader) {
        // This read fails the mapping if the string is missing, because the first entry marks
        // __typename as not optional.
        final String __typename = reader.readString($responseFields[0]);
        // readConditional passes the type name it read to the callback; Fragments.Mapper uses that
        // name to decide whether JobResult applies.
        final UpdateSystemJobEtaMutation.UpdateSystemJobEta.Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<UpdateSystemJobEtaMutation.UpdateSystemJobEta.Fragments>() {
          @Override
          public UpdateSystemJobEtaMutation.UpdateSystemJobEta.Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new UpdateSystemJobEtaMutation.UpdateSystemJobEta(__typename, fragments);
      }
    }

    /**
     * Holds the fragment data spread into the job object. JobResult is the only fragment, and it
     * is required.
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
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          // jobResult is never null after construction, so it is compared directly.
          return this.jobResult.equals(that.jobResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          // Follows the same steps as the other hashCode methods: with a single field, h = (1 *
          // 1000003) ^ jobResult.hashCode().
          h *= 1000003;
          h ^= jobResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Chooses which fragments to read from the reply's type name and holds one JobResult.Mapper
       * for reuse.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<UpdateSystemJobEtaMutation.UpdateSystemJobEta.Fragments> {
        final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();

        @Override
        @Nonnull
        public UpdateSystemJobEtaMutation.UpdateSystemJobEta.Fragments map(ResponseReader reader,
            @Nonnull String conditionalType) {
          JobResult jobResult = null;
          // The fragment is read only when the type name appears in JobResult.POSSIBLE_TYPES. For
          // any other name jobResult stays null and the check below throws, so mapping fails
          // rather than returning an object without its fragment.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          return new UpdateSystemJobEtaMutation.UpdateSystemJobEta.Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
