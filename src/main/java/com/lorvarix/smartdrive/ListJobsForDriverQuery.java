/*
 * Defines a GraphQL query operation for the Apollo client that asks for a driver's jobs, taking
 * three optional variables (filter, limit, nextToken) and yielding a connection of job items plus
 * a nextToken for fetching the following page. A caller builds the query through the constructor
 * or Builder, and Variables both exposes those values as a name-keyed map and writes them through
 * an input marshaller. On response, Data.Mapper reads the listJobsForDriver object and hands it to
 * ListJobsForDriver.Mapper, which reads __typename and then lets Fragments.Mapper parse the
 * JobConnectionResult fragment. The marshallers walk the same chain in reverse, and each value
 * class caches its toString and hashCode after first use.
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

/**
 * Data serves as both the raw and the wrapped result type, which is why wrapData can hand back its
 * argument unchanged.
 */
public final class ListJobsForDriverQuery implements Query<ListJobsForDriverQuery.Data, ListJobsForDriverQuery.Data, ListJobsForDriverQuery.Variables> {
  /**
   * Holds only the operation itself, without fragment definitions; queryDocument returns
   * QUERY_DOCUMENT instead, so this text alone is not what gets sent.
   */
  public static final String OPERATION_DEFINITION = "query ListJobsForDriver($filter: TableJobFilterInput, $limit: Int, $nextToken: String) {\n"
      + "  listJobsForDriver(filter: $filter, limit: $limit, nextToken: $nextToken) {\n"
      + "    __typename\n"
      + "    ...JobConnectionResult\n"
      + "  }\n"
      + "}";

  /**
   * Every fragment defined here is reached from the JobConnectionResult spread, directly or
   * through nested spreads, and each is defined exactly once even when spread from several places
   * (JobTypeSubStatusResult from both JobResult and JobTypeStatusResult); GraphQL validation
   * rejects documents with unused or duplicated fragment names, so adding or removing a spread
   * means adjusting the definitions listed here.
   */
  public static final String QUERY_DOCUMENT = "query ListJobsForDriver($filter: TableJobFilterInput, $limit: Int, $nextToken: String) {\n"
      + "  listJobsForDriver(filter: $filter, limit: $limit, nextToken: $nextToken) {\n"
      + "    __typename\n"
      + "    ...JobConnectionResult\n"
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
   * One shared instance is returned by name() for every query; its string matches the operation
   * name declared in the document.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ListJobsForDriver";
    }
  };

  /**
   * Set once in the constructor, so a query instance's variables cannot change after creation.
   */
  private final ListJobsForDriverQuery.Variables variables;

  /**
   * Any argument may be null; nulls are still stored, so Variables always carries all three names.
   */
  public ListJobsForDriverQuery(@Nullable TableJobFilterInput filter, @Nullable Integer limit,
      @Nullable String nextToken) {
    variables = new ListJobsForDriverQuery.Variables(filter, limit, nextToken);
  }

  @Override
  public String operationId() {
    // The same fixed identifier is returned for every instance; variable values travel separately
    // and do not affect it.
    return "388ad3619f6a7a4a01c551ea17b1a2e397e1c9a6077670ddb38aa4234b8d88b5";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ListJobsForDriverQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ListJobsForDriverQuery.Data> responseFieldMapper() {
    // A fresh mapper is created per call; it only holds nested mapper instances.
    return new ListJobsForDriverQuery.Data.Mapper();
  }

  @Override
  public ListJobsForDriverQuery.Data wrapData(ListJobsForDriverQuery.Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields left unset stay null, and build can be called repeatedly to produce separate queries
   * carrying the same values.
   */
  public static final class Builder {
    @Nullable
    private TableJobFilterInput filter;

    @Nullable
    private Integer limit;

    @Nullable
    private String nextToken;

    /**
     * Package-private, so outside code obtains a builder through builder().
     */
    Builder() {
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

    public ListJobsForDriverQuery build() {
      return new ListJobsForDriverQuery(filter, limit, nextToken);
    }
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so valueMap lists filter, limit, nextToken in that
     * order; transient excludes it from Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    @Nullable
    private final TableJobFilterInput filter;

    @Nullable
    private final Integer limit;

    @Nullable
    private final String nextToken;

    Variables(@Nullable TableJobFilterInput filter, @Nullable Integer limit,
        @Nullable String nextToken) {
      this.filter = filter;
      this.limit = limit;
      this.nextToken = nextToken;
      // Entries are added even for null values, so the map always has exactly these three keys.
      this.valueMap.put("filter", filter);
      this.valueMap.put("limit", limit);
      this.valueMap.put("nextToken", nextToken);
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
      // Returns a read-only view; the map is filled only in the constructor, so its contents stay
      // fixed.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // filter is a nested input object and writes itself through its own marshaller; when
          // absent, an explicit null is written under the name.
          writer.writeObject("filter", filter != null ? filter.marshaller() : null);
          writer.writeInt("limit", limit);
          writer.writeString("nextToken", nextToken);
        }
      };
    }
  }

  /**
   * Holds the listJobsForDriver field of the response: its __typename plus the fragment data
   * parsed for that type.
   */
  public static class ListJobsForDriver {
    /**
     * Index 0 reads the required __typename string; index 1 is a fragment entry limited to the
     * JobConnection type condition. The mapper and marshaller address these by index, so the order
     * must stay as is.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList(new String[] {"JobConnection"}))
    };

    @Nonnull
    final String __typename;

    @Nonnull
    private final ListJobsForDriverQuery.ListJobsForDriver.Fragments fragments;

    /**
     * Volatile caches; concurrent first calls may each compute the value, but they compute the
     * same result from final fields.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ListJobsForDriver(@Nonnull String __typename,
        @Nonnull ListJobsForDriverQuery.ListJobsForDriver.Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public ListJobsForDriverQuery.ListJobsForDriver.Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment writes its own fields into the same writer, so they sit alongside
          // __typename instead of under a nested object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      // Safe to cache because both inputs are final and never reassigned.
      if ($toString == null) {
        $toString = "ListJobsForDriver{"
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
      if (o instanceof ListJobsForDriverQuery.ListJobsForDriver) {
        ListJobsForDriverQuery.ListJobsForDriver that = (ListJobsForDriverQuery.ListJobsForDriver) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Mixes each field in by multiplying by 1000003 then XOR-ing the field hash, so the same
        // two hashes in swapped order give a different result.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        // The value is stored before the flag is set; with both volatile, a thread that sees the
        // flag true also sees the stored hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ListJobsForDriverQuery.ListJobsForDriver> {
      final ListJobsForDriverQuery.ListJobsForDriver.Fragments.Mapper fragmentsFieldMapper = new ListJobsForDriverQuery.ListJobsForDriver.Fragments.Mapper();

      @Override
      public ListJobsForDriverQuery.ListJobsForDriver map(ResponseReader reader) {
        // Read first because the fragment entry at index 1 is conditional on the object's type
        // name.
        final String __typename = reader.readString($responseFields[0]);
        // The reader passes the type name to this callback as conditionalType, which
        // Fragments.Mapper checks before parsing anything.
        final ListJobsForDriverQuery.ListJobsForDriver.Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<ListJobsForDriverQuery.ListJobsForDriver.Fragments>() {
          @Override
          public ListJobsForDriverQuery.ListJobsForDriver.Fragments read(String conditionalType,
              ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        // The constructor rejects a null __typename or fragments through checkNotNull.
        return new ListJobsForDriverQuery.ListJobsForDriver(__typename, fragments);
      }
    }

    /**
     * Collects the fragment views of the listJobsForDriver object; JobConnectionResult is the only
     * one.
     */
    public static class Fragments {
      @Nonnull
      final JobConnectionResult jobConnectionResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull JobConnectionResult jobConnectionResult) {
        // Required: a Fragments without its JobConnectionResult cannot be built.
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
            if ($jobConnectionResult != null) { $jobConnectionResult.marshaller().marshal(writer); }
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
        if (o instanceof ListJobsForDriverQuery.ListJobsForDriver.Fragments) {
          ListJobsForDriverQuery.ListJobsForDriver.Fragments that = (ListJobsForDriverQuery.ListJobsForDriver.Fragments) o;
          // Equality rests solely on the single fragment field.
          return this.jobConnectionResult.equals(that.jobConnectionResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          // For a jobConnectionResult hash of 3: h = 1 * 1000003 = 1000003, then 1000003 ^ 3 =
          // 1000000, since 1000003 is 1000000 plus 3 and the low bits of 1000000 are zero.
          int h = 1;
          h *= 1000003;
          h ^= jobConnectionResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<ListJobsForDriverQuery.ListJobsForDriver.Fragments> {
        /**
         * Created once per Fragments.Mapper and reused for every map call.
         */
        final JobConnectionResult.Mapper jobConnectionResultFieldMapper = new JobConnectionResult.Mapper();

        @SuppressWarnings("unchecked")
        @Override
        @Nonnull
        public ListJobsForDriverQuery.ListJobsForDriver.Fragments map(ResponseReader reader,
            @Nonnull String conditionalType) {
          JobConnectionResult jobConnectionResult = null;
          // The fragment is parsed only when the type name is one it accepts; for any other type
          // jobConnectionResult stays null and the checkNotNull below fails, so an unexpected
          // __typename aborts parsing instead of yielding empty fragments.
          if (JobConnectionResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobConnectionResult = jobConnectionResultFieldMapper.map(reader);
          }
          return new ListJobsForDriverQuery.ListJobsForDriver.Fragments(Utils.checkNotNull(jobConnectionResult, "jobConnectionResult == null"));
        }
      }
    }
  }

  /**
   * Root of the response, holding the optional listJobsForDriver object.
   */
  public static class Data implements Operation.Data {
    /**
     * Each argument is described as a reference to the operation variable of the same name, not a
     * literal, so the field's arguments take their values from Variables; the true flag marks the
     * field as optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("listJobsForDriver", "listJobsForDriver", new UnmodifiableMapBuilder<String, Object>(3)
        .put("filter", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "filter")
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
    final ListJobsForDriverQuery.ListJobsForDriver listJobsForDriver;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Null is accepted because the field is optional; a response with a null listJobsForDriver
     * still yields a Data.
     */
    public Data(@Nullable ListJobsForDriverQuery.ListJobsForDriver listJobsForDriver) {
      this.listJobsForDriver = listJobsForDriver;
    }

    @Nullable
    public ListJobsForDriverQuery.ListJobsForDriver listJobsForDriver() {
      return this.listJobsForDriver;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When the object is absent an explicit null is written for the field.
          writer.writeObject($responseFields[0], listJobsForDriver != null ? listJobsForDriver.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "listJobsForDriver=" + listJobsForDriver
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ListJobsForDriverQuery.Data) {
        ListJobsForDriverQuery.Data that = (ListJobsForDriverQuery.Data) o;
        // Two Data objects with null listJobsForDriver are equal; otherwise delegates to
        // ListJobsForDriver.equals.
        return (this.listJobsForDriver == null) ? (that.listJobsForDriver == null) : this.listJobsForDriver.equals(that.listJobsForDriver);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null field contributes 0, so such a Data hashes to 1000003.
        h ^= (listJobsForDriver == null) ? 0 : listJobsForDriver.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ListJobsForDriverQuery.Data> {
      /**
       * Reused across map calls; it keeps no per-response state of its own.
       */
      final ListJobsForDriverQuery.ListJobsForDriver.Mapper listJobsForDriverFieldMapper = new ListJobsForDriverQuery.ListJobsForDriver.Mapper();

      @Override
      public ListJobsForDriverQuery.Data map(ResponseReader reader) {
        // The callback receives a reader scoped to the listJobsForDriver object and parses it with
        // the nested mapper.
        final ListJobsForDriverQuery.ListJobsForDriver listJobsForDriver = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ListJobsForDriverQuery.ListJobsForDriver>() {
          @Override
          public ListJobsForDriverQuery.ListJobsForDriver read(ResponseReader reader) {
            return listJobsForDriverFieldMapper.map(reader);
          }
        });
        return new ListJobsForDriverQuery.Data(listJobsForDriver);
      }
    }
  }
}
