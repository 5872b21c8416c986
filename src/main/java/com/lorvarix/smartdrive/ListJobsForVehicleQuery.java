/*
 * Apollo GraphQL query that lists the jobs of one asset, with an optional filter, page size and
 * page token. The constructor and the Builder both require assetId and put all four values into an
 * immutable Variables object. Variables exposes them as an ordered map and writes them through a
 * marshaller. Responses go from Data.Mapper to ListJobsForVehicle.Mapper and then to
 * Fragments.Mapper, which parses a JobConnectionResult only for a matching typename. Each response
 * class caches its toString and hashCode and can write itself back out through a marshaller.
 */
package com.lorvarix.smartdrive;

import com.apollographql.apollo.api.FragmentResponseFieldMapper;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.lorvarix.smartdrive.fragment.JobConnectionResult;
import com.lorvarix.smartdrive.type.TableJobFilterInput;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@SuppressWarnings("all")
public final class ListJobsForVehicleQuery implements Query<ListJobsForVehicleQuery.Data, ListJobsForVehicleQuery.Data, ListJobsForVehicleQuery.Variables> {
  /**
   * The operation selects only __typename and the JobConnectionResult spread, so every job field
   * comes from the fragments appended in QUERY_DOCUMENT.
   */
  public static final String OPERATION_DEFINITION = "query ListJobsForVehicle($assetId: String!, $filter: TableJobFilterInput, $limit: Int, $nextToken: String) {\n"
      + "  listJobsForVehicle(assetId: $assetId, filter: $filter, limit: $limit, nextToken: $nextToken) {\n"
      + "    __typename\n"
      + "    ...JobConnectionResult\n"
      + "  }\n"
      + "}";

  /**
   * GraphQL requires every fragment spread in a document to be defined in that same document. For
   * that reason the operation is followed here by each fragment it reaches, from
   * JobConnectionResult through JobResult down to the leaf fragments.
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
      + "fragment JobConnectionResult on JobConnection {\n"
      + "  __typename\n"
      + "  items {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "  nextToken\n"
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
   * One static instance that name() returns for every query of this class. Its name matches the
   * operation name in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ListJobsForVehicle";
    }
  };

  private final ListJobsForVehicleQuery.Variables variables;

  public ListJobsForVehicleQuery(@Nonnull String assetId, @Nullable TableJobFilterInput filter,
      @Nullable Integer limit, @Nullable String nextToken) {
    // Only assetId is required, matching String! in the definition, while filter, limit and
    // nextToken may be null.
    Utils.checkNotNull(assetId, "assetId == null");
    variables = new ListJobsForVehicleQuery.Variables(assetId, filter, limit, nextToken);
  }

  @Override
  public String operationId() {
    // A fixed string that does not depend on the variables, so every instance of this query
    // reports the same id.
    return "2129b01f5909b3717f15d4ed2cc1971f0a0afaad5c9d027ac6fe39efb9e2e2ac";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ListJobsForVehicleQuery.Variables variables() {
    // Returns the Variables built in the constructor, whose fields and map are not reassigned
    // after construction.
    return variables;
  }

  @Override
  public ResponseFieldMapper<ListJobsForVehicleQuery.Data> responseFieldMapper() {
    // Each call returns a new Data.Mapper, and that mapper creates its nested mappers as fields.
    return new ListJobsForVehicleQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public ListJobsForVehicleQuery.Data wrapData(ListJobsForVehicleQuery.Data data) {
    // Data is returned unchanged, because the raw and wrapped data types are the same class.
    return data;
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered, so entries follow assetId, filter, limit, nextToken. It is transient, so
     * Java serialization leaves it out. Null values are stored too, so an unset filter, limit or
     * token still appears as a key mapped to null.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    @Nonnull
    private final String assetId;

    @Nullable
    private final TableJobFilterInput filter;

    @Nullable
    private final Integer limit;

    @Nullable
    private final String nextToken;

    Variables(@Nonnull String assetId, @Nullable TableJobFilterInput filter, @Nullable Integer limit,
        @Nullable String nextToken) {
      this.assetId = assetId;
      this.filter = filter;
      this.limit = limit;
      this.nextToken = nextToken;
      // The keys match the variable names in OPERATION_DEFINITION.
      this.valueMap.put("assetId", assetId);
      this.valueMap.put("filter", filter);
      this.valueMap.put("limit", limit);
      this.valueMap.put("nextToken", nextToken);
    }

    @Nonnull
    public String assetId() {
      return assetId;
    }

    @Nullable
    public TableJobFilterInput filter() {
      return filter;
    }

    @Nullable
    public Integer limit() {
      return limit;
    }

    @Nullable
    public String nextToken() {
      return nextToken;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view of the internal map rather than a copy.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes all four variables, with null values passed to the writer as null. The filter
          // is written through its own marshaller when present.
          writer.writeString("assetId", assetId);
          writer.writeObject("filter", filter != null ? filter.marshaller() : null);
          writer.writeInt("limit", limit);
          writer.writeString("nextToken", nextToken);
        }
      };
    }
  }

  public static class ListJobsForVehicle {
    /**
     * Two entries, both named __typename: the required typename string, and a fragment entry that
     * applies only when the typename is JobConnection.
     */
    static final ResponseField[] responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList(
        "JobConnection"))
    };

    @Nonnull
    final String __typename;

    @Nonnull
    private final Fragments fragments;

    /**
     * Cached toString, built on first use. If two threads race, both build the same string, so the
     * double work is harmless.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash and cannot mark the cache as empty.
     */
    private volatile boolean $hashCodeMemoized;

    /**
     * Both values are required, and checkNotNull throws with the given message on null.
     */
    public ListJobsForVehicle(@Nonnull String __typename, @Nonnull Fragments fragments) {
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
          writer.writeString(responseFields[0], __typename);
          // The fragment writes its fields into the same object as __typename rather than under a
          // key of its own.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ListJobsForVehicle{"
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
      if (o instanceof ListJobsForVehicle) {
        // Equal only when both the typename and the fragments are equal, which are the same two
        // fields that hashCode combines.
        ListJobsForVehicle that = (ListJobsForVehicle) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // For each field in order, multiply by 1000003 and then XOR the field's hash, starting
        // from 1, so the field order changes the result.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        // Both fields are volatile and the flag is written after the value, so a thread that sees
        // the flag set also sees the stored hash.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ListJobsForVehicle> {
      /**
       * One Fragments.Mapper is created per ListJobsForVehicle.Mapper and reused on every map
       * call.
       */
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public ListJobsForVehicle map(ResponseReader reader) {
        final String __typename = reader.readString(responseFields[0]);
        // The reader hands the typename it found to the callback, and Fragments.Mapper uses that
        // typename to decide which fragment to parse.
        final Fragments fragments = reader.<Fragments>readConditional(responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new ListJobsForVehicle(__typename, fragments);
      }
    }

    public static class Fragments {
      @Nonnull
      final JobConnectionResult jobConnectionResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull JobConnectionResult jobConnectionResult) {
        this.jobConnectionResult = Utils.checkNotNull(jobConnectionResult, "jobConnectionResult == null");
      }

      @Nonnull
      public JobConnectionResult jobConnectionResult() {
        return this.jobConnectionResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final JobConnectionResult $jobConnectionResult = jobConnectionResult;
            if ($jobConnectionResult != null) {
              $jobConnectionResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "jobConnectionResult=" + jobConnectionResult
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
          // Equality rests on the single fragment value, and hashCode below uses the same value.
          return this.jobConnectionResult.equals(that.jobConnectionResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= jobConnectionResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobConnectionResult.Mapper jobConnectionResultFieldMapper = new JobConnectionResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobConnectionResult jobConnectionResult = null;
          // Only a typename listed in JobConnectionResult.POSSIBLE_TYPES is parsed. For any other
          // typename the value stays null and checkNotNull throws, so mapping fails instead of
          // yielding an empty connection.
          if (JobConnectionResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobConnectionResult = jobConnectionResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobConnectionResult, "jobConnectionResult == null"));
        }
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single top-level field. Each argument is bound by kind Variable to the variable of the
     * same name, and the true flag marks the field as optional, matching the nullable field below.
     */
    static final ResponseField[] responseFields = {
      ResponseField.forObject("listJobsForVehicle", "listJobsForVehicle", new UnmodifiableMapBuilder<String, Object>(4)
        .put("filter", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "filter")
          .build())
        .put("assetId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "assetId")
          .build())
        .put("nextToken", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "nextToken")
          .build())
        .put("limit", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "limit")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final ListJobsForVehicle listJobsForVehicle;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable ListJobsForVehicle listJobsForVehicle) {
      // No null check is made, so Data can hold a response where listJobsForVehicle is absent.
      this.listJobsForVehicle = listJobsForVehicle;
    }

    @Nullable
    public ListJobsForVehicle listJobsForVehicle() {
      return this.listJobsForVehicle;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null field is written out as null rather than skipped.
          writer.writeObject(responseFields[0], listJobsForVehicle != null ? listJobsForVehicle.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "listJobsForVehicle=" + listJobsForVehicle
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
        // Two Data values whose fields are both null compare equal.
        return (this.listJobsForVehicle == null) ? (that.listJobsForVehicle == null) : this.listJobsForVehicle.equals(that.listJobsForVehicle);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null field contributes 0, which keeps this consistent with equals for two null values.
        h ^= (listJobsForVehicle == null) ? 0 : listJobsForVehicle.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One nested mapper is created per Data.Mapper and reused for every response it maps.
       */
      final ListJobsForVehicle.Mapper listJobsForVehicleFieldMapper = new ListJobsForVehicle.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final ListJobsForVehicle listJobsForVehicle = reader.readObject(responseFields[0], new ResponseReader.ObjectReader<ListJobsForVehicle>() {
          @Override
          public ListJobsForVehicle read(ResponseReader reader) {
            return listJobsForVehicleFieldMapper.map(reader);
          }
        });
        return new Data(listJobsForVehicle);
      }
    }
  }

  /**
   * Every field starts as null, and each setter returns this so that calls can be chained.
   */
  public static final class Builder {
    @Nonnull
    private String assetId;

    @Nullable
    private TableJobFilterInput filter;

    @Nullable
    private Integer limit;

    @Nullable
    private String nextToken;

    /**
     * Package-private, so code outside this package obtains a Builder through builder().
     */
    Builder() {
    }

    public Builder assetId(@Nonnull String assetId) {
      this.assetId = assetId;
      return this;
    }

    public Builder filter(@Nullable TableJobFilterInput filter) {
      this.filter = filter;
      return this;
    }

    public Builder limit(@Nullable Integer limit) {
      this.limit = limit;
      return this;
    }

    public Builder nextToken(@Nullable String nextToken) {
      this.nextToken = nextToken;
      return this;
    }

    public ListJobsForVehicleQuery build() {
      // assetId has no default, so build() throws when assetId was never set, while the other
      // three stay null when unset.
      Utils.checkNotNull(assetId, "assetId == null");
      return new ListJobsForVehicleQuery(assetId, filter, limit, nextToken);
    }
  }
}
