/*
 * Describes one GraphQL mutation, createJobImage, which sends a single CreateJobImageInput and
 * reads the resulting job back through the JobResult fragment. A caller creates it with the
 * constructor or through Builder. Either way the input is wrapped in Variables, and a client reads
 * it back, along with the document and operation id, through the Mutation methods. On the response
 * side, Data.Mapper reads the nullable createJobImage object and CreateJobImage.Mapper reads its
 * __typename. Fragments.Mapper then uses that type name to decide whether to map the JobResult
 * fragment. Each response class holds only final fields and caches its string form and hash code
 * after first use.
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
import com.lorvarix.smartdrive.type.CreateJobImageInput;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@SuppressWarnings("all")
public final class CreateJobImageMutation implements Mutation<CreateJobImageMutation.Data, CreateJobImageMutation.Data, CreateJobImageMutation.Variables> {
  /**
   * Holds only the operation itself; it spreads JobResult without defining it, so it is not a
   * complete document on its own.
   */
  public static final String OPERATION_DEFINITION = "mutation CreateJobImage($input: CreateJobImageInput!) {\n"
      + "  createJobImage(input: $input) {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "}";

  /**
   * Appends JobResult and every fragment it reaches directly or through nested spreads, since a
   * GraphQL document must define each fragment it spreads. A fragment spread in several places,
   * such as S3ObjectCustomResult or JobTypeSubStatusResult, is still defined only once.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION + '\n'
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
   * Matches the name in the mutation header of OPERATION_DEFINITION; one shared instance is
   * returned by name().
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateJobImage";
    }
  };

  private final CreateJobImageMutation.Variables variables;

  /**
   * Rejects a null input before any Variables object exists, so a constructed mutation never holds
   * null variables.
   */
  public CreateJobImageMutation(@Nonnull CreateJobImageInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new CreateJobImageMutation.Variables(input);
  }

  @Override
  public String operationId() {
    // A fixed identifier, the same for every instance whatever its input.
    return "901c6798d2dbf83580e0b079f57717ffa0e83295ba32f8b1a2d22975797b7150";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CreateJobImageMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateJobImageMutation.Data> responseFieldMapper() {
    // Returns a fresh mapper on each call; it is the entry point for turning a response into Data.
    return new CreateJobImageMutation.Data.Mapper();
  }

  @Override
  public CreateJobImageMutation.Data wrapData(CreateJobImageMutation.Data data) {
    // Data serves as both the raw and the wrapped result type, so the value passes through
    // unchanged.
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
   * A fluent alternative to the constructor: input() may be called repeatedly, the last value
   * wins, and build() rejects a builder whose input was never set or was set to null.
   */
  public static final class Builder {
    private @Nonnull CreateJobImageInput input;

    /**
     * Package-private, so outside code obtains a builder only through builder().
     */
    Builder() {
    }

    public Builder input(@Nonnull CreateJobImageInput input) {
      this.input = input;
      return this;
    }

    public CreateJobImageMutation build() {
      // The constructor repeats this check, so both creation paths report the same "input == null"
      // error.
      Utils.checkNotNull(input, "input == null");
      return new CreateJobImageMutation(input);
    }
  }

  /**
   * Holds the single mutation variable in two forms: a name-to-value map, and a marshaller that
   * writes the same value as a request object.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Keyed by GraphQL variable name and insertion-ordered; transient, so Java serialization skips
     * it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @Nonnull CreateJobImageInput input;

    Variables(@Nonnull CreateJobImageInput input) {
      this.input = input;
      // The key must equal the $input variable name declared in OPERATION_DEFINITION.
      this.valueMap.put("input", input);
    }

    public @Nonnull CreateJobImageInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view, so callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the input as a nested object under the same "input" key and leaves its fields
          // to the input type's own marshaller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single top-level field. Response name and field name are both createJobImage,
     * and its argument input is bound to the variable named input (kind Variable) rather than to a
     * literal. The true flag marks the field as optional, which is why Data accepts a null
     * createJobImage.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createJobImage", "createJobImage", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
       .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carries no createJobImage object.
     */
    final @Nullable CreateJobImage createJobImage;

    /**
     * Built on the first toString call and then reused, which holds because createJobImage is
     * final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because any int, including 0, can be a real hash, so $hashCode
     * alone cannot mark "not yet computed".
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable CreateJobImage createJobImage) {
      this.createJobImage = createJobImage;
    }

    public @Nullable CreateJobImage createJobImage() {
      return this.createJobImage;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null for the field when createJobImage is null; otherwise it delegates to the
          // nested object's marshaller.
          writer.writeObject($responseFields[0], createJobImage != null ? createJobImage.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createJobImage=" + createJobImage
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateJobImageMutation.Data) {
        CreateJobImageMutation.Data that = (CreateJobImageMutation.Data) o;
        // Two Data objects are equal when both hold null or when their createJobImage values are
        // equal.
        return ((this.createJobImage == null) ? (that.createJobImage == null) : this.createJobImage.equals(that.createJobImage));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // For a null createJobImage the result is 1 * 1000003 ^ 0 = 1000003; otherwise the nested
        // hash is XORed into 1000003.
        h *= 1000003;
        h ^= (createJobImage == null) ? 0 : createJobImage.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateJobImageMutation.Data> {
      /**
       * Created once and reused for every map() call on this mapper.
       */
      final CreateJobImage.Mapper createJobImageFieldMapper = new CreateJobImage.Mapper();

      @Override
      public CreateJobImageMutation.Data map(ResponseReader reader) {
        // Reads the createJobImage object through a callback that hands the nested reader to the
        // shared CreateJobImage.Mapper.
        final CreateJobImage createJobImage = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateJobImage>() {
          @Override
          public CreateJobImage read(ResponseReader reader) {
            return createJobImageFieldMapper.map(reader);
          }
        });
        return new CreateJobImageMutation.Data(createJobImage);
      }
    }
  }

  public static class CreateJobImage {
    /**
     * Both entries refer to the same __typename key. The first reads it as a required string. The
     * second is a fragment condition whose only possible type is Job, so the type name decides
     * whether JobResult is read from the same object.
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

    public CreateJobImage(@Nonnull String __typename, @Nonnull Fragments fragments) {
      // Both arguments are required; a null __typename fails here with "__typename == null".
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
          // Writes __typename first, then lets the fragment marshaller add the JobResult fields
          // into the same object, mirroring how the mapper reads both from one object.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateJobImage{"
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
      if (o instanceof CreateJobImage) {
        CreateJobImage that = (CreateJobImage) o;
        // Equality uses the type name and the fragments, the same two fields that feed hashCode.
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
        // Combines the fields by multiply-then-XOR: h goes from 1 to 1000003, takes the typename
        // hash by XOR, is multiplied by 1000003 again, and then takes the fragments hash.
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateJobImage> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public CreateJobImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional hands the callback the object's type name as conditionalType, which
        // Fragments.Mapper uses to pick the fragment to read.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new CreateJobImage(__typename, fragments);
      }
    }

    public static class Fragments {
      /**
       * Required, so a CreateJobImage cannot exist without its job data.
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
            final JobResult $jobResult = jobResult;
            if ($jobResult != null) {
              // The fragment's fields go straight into the enclosing object rather than under
              // their own key, because a fragment spread adds fields to its parent.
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

      /**
       * Unlike a plain ResponseFieldMapper, this mapper also receives the concrete type name of
       * the object being read.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();

        @Override
        public @Nonnull Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobResult jobResult = null;
          // Maps JobResult only when the type name is one of the fragment's possible types; for
          // any other type jobResult stays null.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          // A type outside JobResult.POSSIBLE_TYPES therefore makes mapping fail with "jobResult
          // == null" rather than yield a Fragments without job data.
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
