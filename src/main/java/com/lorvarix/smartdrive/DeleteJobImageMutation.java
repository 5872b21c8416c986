/*
 * Builds the DeleteJobImage GraphQL mutation request and turns its response into typed objects,
 * for the Apollo runtime. The caller supplies a DeleteJobImageInput, either to the constructor or
 * through Builder, and it is held in Variables. Variables exposes the input both as a map and
 * through its own marshaller. The runtime sends QUERY_DOCUMENT and then asks responseFieldMapper
 * for a Data.Mapper. That mapper reads the deleteJobImage object, first its __typename and then,
 * through a conditional read keyed on that typename, the JobResult fragment. Each response class
 * caches its toString and hashCode and can marshal itself back into a ResponseWriter.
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
import com.lorvarix.smartdrive.type.DeleteJobImageInput;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class DeleteJobImageMutation implements Mutation<DeleteJobImageMutation.Data, DeleteJobImageMutation.Data, DeleteJobImageMutation.Variables> {
  /**
   * Holds only the operation itself. The fragment definitions it depends on are appended in
   * QUERY_DOCUMENT. The input variable is declared non-null on the GraphQL side, which matches the
   * null checks made on the Java side.
   */
  public static final String OPERATION_DEFINITION = "mutation DeleteJobImage($input: DeleteJobImageInput!) {\n"
      + "  deleteJobImage(input: $input) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * The full text sent for the operation: the mutation plus every fragment it spreads, directly or
   * through other fragments. GraphQL requires each spread fragment to be defined in the same
   * document, so removing any of these definitions, or renaming one without renaming its spreads,
   * makes the document invalid.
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
   * A single shared instance. Its name must stay identical to the operation name written in
   * OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DeleteJobImage";
    }
  };

  /**
   * Created once in the constructor and never replaced, so every call to variables() returns the
   * same object.
   */
  private final DeleteJobImageMutation.Variables variables;

  /**
   * Rejects a null input at construction, so Variables never holds a null input.
   */
  public DeleteJobImageMutation(@Nonnull DeleteJobImageInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new DeleteJobImageMutation.Variables(input);
  }

  @Override
  public String operationId() {
    // A fixed identifier for this operation. Nothing in this class computes it from
    // QUERY_DOCUMENT, so editing the document text does not update it.
    return "67f442b304a0c0c56e2bad3d690232b7123de5eec15b5204e89e3ff870289944";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public DeleteJobImageMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DeleteJobImageMutation.Data> responseFieldMapper() {
    // Returns a fresh mapper on each call. The mapper holds only its nested mapper instances, so
    // creating one is cheap and no parsing state is shared between responses.
    return new DeleteJobImageMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public DeleteJobImageMutation.Data wrapData(DeleteJobImageMutation.Data data) {
    return data;
  }

  /**
   * Lets the input be set in steps. The field stays null until input() is called, despite its
   * annotation.
   */
  public static final class Builder {
    private @Nonnull DeleteJobImageInput input;

    Builder() {
    }

    /**
     * Stores the value without checking it; a null input is only rejected later, when build() is
     * called.
     */
    public Builder input(@Nonnull DeleteJobImageInput input) {
      this.input = input;
      return this;
    }

    public DeleteJobImageMutation build() {
      // Fails with a NullPointerException if input() was never called or was given null. The
      // constructor then repeats the same check.
      Utils.checkNotNull(input, "input == null");
      return new DeleteJobImageMutation(input);
    }
  }

  /**
   * Carries the single mutation variable in two forms: as a map for generic consumers, and as a
   * marshaller that writes it into the request.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull DeleteJobImageInput input;

    /**
     * The key order of a LinkedHashMap follows insertion order, and this map only ever holds one
     * entry. Being transient, it is left out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull DeleteJobImageInput input) {
      this.input = input;
      // The key "input" must match the $input variable in OPERATION_DEFINITION and the
      // variableName used in Data.$responseFields.
      this.valueMap.put("input", input);
    }

    public @Nonnull DeleteJobImageInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add or remove variables behind the
      // marshaller's back.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Delegates to the input type's own marshaller, which nests the input's fields under the
          // "input" key.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  /**
   * Data from the response after executing this GraphQL operation
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the one top-level response field. Its input argument is bound to the $input
     * variable rather than given as a literal. The true flag marks the field as optional, so a
     * null deleteJobImage is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("deleteJobImage", "deleteJobImage", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carries null for deleteJobImage.
     */
    final @Nullable DeleteJobImage deleteJobImage;

    /**
     * The three cache fields are volatile, and $hashCodeMemoized is written after $hashCode. A
     * thread that sees the flag set therefore also sees the stored hash. Two threads racing can
     * only compute and store the same value twice.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable DeleteJobImage deleteJobImage) {
      this.deleteJobImage = deleteJobImage;
    }

    public @Nullable DeleteJobImage deleteJobImage() {
      return this.deleteJobImage;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes an explicit null when there is no deleteJobImage, mirroring the optional field.
          writer.writeObject($responseFields[0], deleteJobImage != null ? deleteJobImage.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built only on first use. Reusing it is correct because deleteJobImage is final.
      if ($toString == null) {
        $toString = "Data{"
          + "deleteJobImage=" + deleteJobImage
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
        // Compares with null awareness: two Data objects that both hold null are equal.
        return ((this.deleteJobImage == null) ? (that.deleteJobImage == null) : this.deleteJobImage.equals(that.deleteJobImage));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: h starts at 1 and becomes 1000003 after the multiply. A null deleteJobImage XORs
      // in 0, so the stored hash is 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (deleteJobImage == null) ? 0 : deleteJobImage.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every object read through it.
       */
      final DeleteJobImage.Mapper deleteJobImageFieldMapper = new DeleteJobImage.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final DeleteJobImage deleteJobImage = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeleteJobImage>() {
          @Override
          public DeleteJobImage read(ResponseReader reader) {
            return deleteJobImageFieldMapper.map(reader);
          }
        });
        return new Data(deleteJobImage);
      }
    }
  }

  public static class DeleteJobImage {
    /**
     * Both entries use the response name __typename. The first reads the typename as a plain
     * string. The second is the fragment condition that hands the same typename to the fragment
     * reader, and it lists Job as the fragment's type.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Job"))
    };

    final @Nonnull String __typename;

    final @Nonnull Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public DeleteJobImage(@Nonnull String __typename, @Nonnull Fragments fragments) {
      // Both parts are required; a null for either throws a NullPointerException carrying the
      // given message.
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
          // Writes __typename before the fragment's fields, the same order in which Mapper reads
          // them.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DeleteJobImage{"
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
      if (o instanceof DeleteJobImage) {
        DeleteJobImage that = (DeleteJobImage) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Multiplication wraps on int overflow. Example: with a __typename hash of t and a fragments
      // hash of f, the result is ((1000003 ^ t) * 1000003) ^ f, with the product truncated to 32
      // bits.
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

    public static final class Mapper implements ResponseFieldMapper<DeleteJobImage> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public DeleteJobImage map(ResponseReader reader) {
        // The typename must be read before the conditional read, which relies on the same field.
        final String __typename = reader.readString($responseFields[0]);
        // readConditional passes the __typename value in as conditionalType, and the fragments
        // mapper uses it to decide which fragment applies.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new DeleteJobImage(__typename, fragments);
      }
    }

    public static class Fragments {
      /**
       * Always set after construction. The constructor throws rather than accept null.
       */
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
            // The field is copied into a local variable before the null check, so the check and
            // the call act on the same reference.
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
         * Created once per Fragments.Mapper and reused for each conditional read.
         */
        final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();

        @Override
        public @Nonnull Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobResult jobResult = null;
          // JobResult is mapped only when the response's typename is one of
          // JobResult.POSSIBLE_TYPES. For any other typename, jobResult stays null and the check
          // below throws a NullPointerException with the message "jobResult == null", so mapping
          // fails instead of returning a partial object.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
