/*
 * Defines a GraphQL query for one vehicle's active jobs, paged through limit and nextToken, and
 * the classes that turn its response into Java objects and back. A caller builds it with the
 * constructor or the Builder, and assetId is the only required argument. Variables keeps the four
 * arguments both as fields and as an ordered map, and writes them out through its marshaller. For
 * a response, Data.Mapper reads the single listActiveJobsForVehicle object,
 * ListActiveJobsForVehicle.Mapper reads its __typename and passes the conditional fragment to
 * Fragments.Mapper, which hands off to JobConnectionResult.Mapper. Each result class can write
 * itself back through marshaller() and caches its toString and hashCode after the first call.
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
public final class ListActiveJobsForVehicleQuery implements Query<ListActiveJobsForVehicleQuery.Data, ListActiveJobsForVehicleQuery.Data, ListActiveJobsForVehicleQuery.Variables> {
  /**
   * Only $assetId is declared non-null with "!", so the server rejects a request without it; the
   * selection is just __typename plus the JobConnectionResult spread, whose definition is appended
   * in QUERY_DOCUMENT.
   */
  public static final String OPERATION_DEFINITION = "query ListActiveJobsForVehicle($assetId: String!, $filter: TableJobFilterInput, $limit: Int, $nextToken: String) {\n"
      + "  listActiveJobsForVehicle(assetId: $assetId, filter: $filter, limit: $limit, nextToken: $nextToken) {\n"
      + "    __typename\n"
      + "    ...JobConnectionResult\n"
      + "  }\n"
      + "}";

  /**
   * A GraphQL document must define every fragment it spreads, directly or through other fragments,
   * so all of them are appended here. Removing one, such as MapTypeResult, which is reached only
   * through JobResult.subStatus, makes the whole document invalid. Fragment order in the text does
   * not matter.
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
   * The returned name has to match the operation name written in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ListActiveJobsForVehicle";
    }
  };

  private final ListActiveJobsForVehicleQuery.Variables variables;

  /**
   * assetId is checked before Variables is built, so a null fails here. The other three may be
   * null and are then still stored as null entries.
   */
  public ListActiveJobsForVehicleQuery(@Nonnull String assetId, @Nullable TableJobFilterInput filter,
      @Nullable Integer limit, @Nullable String nextToken) {
    Utils.checkNotNull(assetId, "assetId == null");
    variables = new ListActiveJobsForVehicleQuery.Variables(assetId, filter, limit, nextToken);
  }

  @Override
  public String operationId() {
    // A fixed identifier string, the same for every instance whatever the variables hold.
    return "78a6930277a10961de854accbfea8f373adb6d09bc68c2927a4fdaf1a267268c";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ListActiveJobsForVehicleQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ListActiveJobsForVehicleQuery.Data> responseFieldMapper() {
    return new ListActiveJobsForVehicleQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public ListActiveJobsForVehicleQuery.Data wrapData(ListActiveJobsForVehicleQuery.Data data) {
    return data;
  }

  /**
   * Immutable holder for the four query arguments, created only by the query constructor in this
   * package.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * The LinkedHashMap keeps insertion order, so valueMap() always lists assetId, filter, limit
     * and nextToken in that order. Being transient, it is left out of Java serialization while the
     * final fields are kept.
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
      // Null arguments are stored as real entries, so the map always holds exactly four keys, and
      // a null value is different from an absent key.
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
      // Callers get a read-only view. The backing map is filled only in the constructor and never
      // changed afterwards.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("assetId", assetId);
          // filter is written as a nested object through its own marshaller, or as null when it
          // was not given. limit and nextToken are passed to the writer as they are, nulls
          // included.
          writer.writeObject("filter", filter != null ? filter.marshaller() : null);
          writer.writeInt("limit", limit);
          writer.writeString("nextToken", nextToken);
        }
      };
    }
  }

  /**
   * The object returned by the listActiveJobsForVehicle field. Besides its __typename it holds
   * only the fields gathered by the JobConnectionResult fragment.
   */
  public static class ListActiveJobsForVehicle {
    /**
     * Index 0 reads __typename as a required string. Index 1 is a fragment condition that applies
     * only when __typename is "JobConnection". The Mapper and the marshaller both reach these
     * entries by index, so their order must not change.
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
     * Built lazily on first use. volatile makes a finished string visible to other threads, and
     * since every thread builds the same text, two threads racing here do no harm.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash, so $hashCode alone could not tell "not
     * computed yet" from a computed zero. The flag is set only after $hashCode is written.
     */
    private volatile boolean $hashCodeMemoized;

    public ListActiveJobsForVehicle(@Nonnull String __typename, @Nonnull Fragments fragments) {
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
          // The fragment writes its fields into this same writer, so they appear flat next to
          // __typename, as in the GraphQL response, rather than as a nested object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ListActiveJobsForVehicle{"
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
      if (o instanceof ListActiveJobsForVehicle) {
        ListActiveJobsForVehicle that = (ListActiveJobsForVehicle) o;
        // Both fields are non-null by construction, so no null checks are needed.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts from 1, then for each field multiplies by 1000003 and XORs in that field's hash,
        // with int overflow wrapping. For field hashes a and b the result is ((1000003 ^ a) *
        // 1000003) ^ b.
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

    public static final class Mapper implements ResponseFieldMapper<ListActiveJobsForVehicle> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public ListActiveJobsForVehicle map(ResponseReader reader) {
        final String __typename = reader.readString(responseFields[0]);
        // readConditional passes the typename read from the response as conditionalType to this
        // callback, which forwards it so that Fragments.Mapper can decide which fragment applies.
        final Fragments fragments = reader.<Fragments>readConditional(responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new ListActiveJobsForVehicle(__typename, fragments);
      }
    }

    /**
     * Groups the fragment results spread on the connection object, which here is the single
     * JobConnectionResult.
     */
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
        /**
         * A single JobConnectionResult mapper is created with this Fragments.Mapper and used again
         * for every map call.
         */
        final JobConnectionResult.Mapper jobConnectionResultFieldMapper = new JobConnectionResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobConnectionResult jobConnectionResult = null;
          // The fragment is parsed only when the response typename is one of
          // JobConnectionResult.POSSIBLE_TYPES. Otherwise the value stays null and the
          // checkNotNull below throws, so an unexpected typename makes the mapping fail instead of
          // returning an empty Fragments.
          if (JobConnectionResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobConnectionResult = jobConnectionResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobConnectionResult, "jobConnectionResult == null"));
        }
      }
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] responseFields = {
      ResponseField.forObject("listActiveJobsForVehicle", "listActiveJobsForVehicle", new UnmodifiableMapBuilder<String, Object>(4)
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
    final ListActiveJobsForVehicle listActiveJobsForVehicle;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Accepts null, which stands for a null or missing listActiveJobsForVehicle in the response.
     */
    public Data(@Nullable ListActiveJobsForVehicle listActiveJobsForVehicle) {
      this.listActiveJobsForVehicle = listActiveJobsForVehicle;
    }

    @Nullable
    public ListActiveJobsForVehicle listActiveJobsForVehicle() {
      return this.listActiveJobsForVehicle;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes an explicit null for the object when it is absent, so the field is still
          // present in the output.
          writer.writeObject(responseFields[0], listActiveJobsForVehicle != null ? listActiveJobsForVehicle.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "listActiveJobsForVehicle=" + listActiveJobsForVehicle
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
        // Two Data objects that both hold null for the field are equal. Otherwise equality is
        // delegated to the nested object.
        return (this.listActiveJobsForVehicle == null) ? (that.listActiveJobsForVehicle == null) : this.listActiveJobsForVehicle.equals(that.listActiveJobsForVehicle);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null field adds 0, so every Data holding null hashes to 1 * 1000003 ^ 0, which is
        // 1000003.
        h ^= (listActiveJobsForVehicle == null) ? 0 : listActiveJobsForVehicle.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final ListActiveJobsForVehicle.Mapper listActiveJobsForVehicleFieldMapper = new ListActiveJobsForVehicle.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The reader callback builds the nested object through the shared field mapper, and the
        // result of readObject becomes Data's nullable field.
        final ListActiveJobsForVehicle listActiveJobsForVehicle = reader.readObject(responseFields[0], new ResponseReader.ObjectReader<ListActiveJobsForVehicle>() {
          @Override
          public ListActiveJobsForVehicle read(ResponseReader reader) {
            return listActiveJobsForVehicleFieldMapper.map(reader);
          }
        });
        return new Data(listActiveJobsForVehicle);
      }
    }
  }

  /**
   * Mutable, chainable setters for the same four arguments the constructor takes. Any setter left
   * uncalled leaves its field null.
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
     * Package-private, so code outside the package has to start from
     * ListActiveJobsForVehicleQuery.builder().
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

    public ListActiveJobsForVehicleQuery build() {
      // A missing assetId is reported when build is called, not by the setter, which accepts
      // anything. The query constructor then checks it a second time.
      Utils.checkNotNull(assetId, "assetId == null");
      return new ListActiveJobsForVehicleQuery(assetId, filter, limit, nextToken);
    }
  }
}
