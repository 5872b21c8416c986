/*
 * Describes one GraphQL request, ListJobs, and the typed objects its answer is read into. A caller
 * builds the query through Builder or the constructor, which freezes the five optional filter and
 * paging arguments into Variables; the client sends queryDocument() together with the values that
 * Variables.marshaller() writes. The response is parsed top down: Data.Mapper reads the listJobs
 * object, ListJobs.Mapper reads its scalars, the items list through Item.Mapper and the counts
 * through Metadata.Mapper, and Item hands each job body to the JobResult fragment mapper. Every
 * value class is fixed after construction and caches its toString and hashCode on first use; each
 * marshaller writes the same fields back out in the order of its $responseFields array.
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
import com.lorvarix.smartdrive.fragment.JobResult;
import com.lorvarix.smartdrive.type.FilterInput;
import com.lorvarix.smartdrive.type.JobStatus;
import com.lorvarix.smartdrive.type.TableJobFilterInput;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class ListJobsQuery implements Query<ListJobsQuery.Data, ListJobsQuery.Data, ListJobsQuery.Variables> {
  /**
   * The operation text alone, without the fragment definitions it refers to; it selects the page's
   * items through the JobResult spread, a metadata block of counts, the paging token and a
   * timezone string.
   */
  public static final String OPERATION_DEFINITION = "query ListJobs($filter: TableJobFilterInput, $filterChips: [FilterInput], $filterStatus: [JobStatus], $limit: Int, $nextToken: String) {\n"
      + "  listJobs(filter: $filter, filterChips: $filterChips, filterStatus: $filterStatus, limit: $limit, nextToken: $nextToken) {\n"
      + "    __typename\n"
      + "    _dataAdjusted\n"
      + "    items {\n"
      + "      __typename\n"
      + "      ...JobResult\n"
      + "    }\n"
      + "    metadata {\n"
      + "      __typename\n"
      + "      cancelled\n"
      + "      inProgress\n"
      + "      incomplete\n"
      + "      missed\n"
      + "      remaining\n"
      + "      total\n"
      + "      visited\n"
      + "    }\n"
      + "    nextToken\n"
      + "    userTimezone\n"
      + "  }\n"
      + "}";

  /**
   * Full text returned by queryDocument(): the same operation followed by JobResult and every
   * fragment it reaches directly or through nested spreads, so each ...Name spread has a matching
   * definition. Adding a spread to any fragment here needs that fragment's definition appended
   * too, or the document no longer resolves.
   */
  public static final String QUERY_DOCUMENT = "query ListJobs($filter: TableJobFilterInput, $filterChips: [FilterInput], $filterStatus: [JobStatus], $limit: Int, $nextToken: String) {\n"
      + "  listJobs(filter: $filter, filterChips: $filterChips, filterStatus: $filterStatus, limit: $limit, nextToken: $nextToken) {\n"
      + "    __typename\n"
      + "    _dataAdjusted\n"
      + "    items {\n"
      + "      __typename\n"
      + "      ...JobResult\n"
      + "    }\n"
      + "    metadata {\n"
      + "      __typename\n"
      + "      cancelled\n"
      + "      inProgress\n"
      + "      incomplete\n"
      + "      missed\n"
      + "      remaining\n"
      + "      total\n"
      + "      visited\n"
      + "    }\n"
      + "    nextToken\n"
      + "    userTimezone\n"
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
   * Returned by name(); the text matches the operation name written after the query keyword in
   * both strings above.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "ListJobs";
    }
  };

  /**
   * Set once in the constructor and handed out by variables(); the argument values cannot be
   * replaced after the query exists.
   */
  private final ListJobsQuery.Variables variables;

  /**
   * Every argument may be null; a null is still stored in Variables, kept as a key in its
   * valueMap, and passed to the writer as null when the request is marshalled.
   */
  public ListJobsQuery(@Nullable TableJobFilterInput filter, @Nullable List<FilterInput> filterChips,
      @Nullable List<JobStatus> filterStatus, @Nullable Integer limit, @Nullable String nextToken) {
    variables = new ListJobsQuery.Variables(filter, filterChips, filterStatus, limit, nextToken);
  }

  @Override
  public String operationId() {
    return "fae8c98f7cb1ffccc288ef5751dd2b1feac9166116e3b58dd1d9368ba0b41515";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ListJobsQuery.Variables variables() {
    return variables;
  }

  /**
   * Creates a fresh mapper on every call; each mapper builds the child mappers it needs, so one
   * call yields a complete parser for Data and everything beneath it.
   */
  @Override
  public ResponseFieldMapper<ListJobsQuery.Data> responseFieldMapper() {
    return new ListJobsQuery.Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped result type in the Query declaration, so the parsed data
   * is returned as it is.
   */
  @Override
  public ListJobsQuery.Data wrapData(ListJobsQuery.Data data) {
    return data;
  }

  /**
   * Entry point for building a query step by step; any argument left unset stays null.
   */
  public static ListJobsQuery.Builder builder() {
    return new ListJobsQuery.Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Collects the five arguments in any order; each setter overwrites an earlier value and returns
   * the same builder for chaining, and nothing is checked before build().
   */
  public static final class Builder {
    private @Nullable TableJobFilterInput filter;

    private @Nullable List<FilterInput> filterChips;

    private @Nullable List<JobStatus> filterStatus;

    private @Nullable Integer limit;

    private @Nullable String nextToken;

    /**
     * Package-private, so outside code reaches it only through ListJobsQuery.builder().
     */
    Builder() {
    }

    public ListJobsQuery.Builder filter(@Nullable TableJobFilterInput filter) {
      this.filter = filter;
      return this;
    }

    public ListJobsQuery.Builder filterChips(@Nullable List<FilterInput> filterChips) {
      this.filterChips = filterChips;
      return this;
    }

    public ListJobsQuery.Builder filterStatus(@Nullable List<JobStatus> filterStatus) {
      this.filterStatus = filterStatus;
      return this;
    }

    public ListJobsQuery.Builder limit(@Nullable Integer limit) {
      this.limit = limit;
      return this;
    }

    public ListJobsQuery.Builder nextToken(@Nullable String nextToken) {
      this.nextToken = nextToken;
      return this;
    }

    /**
     * Passes the current values to the query constructor; later setter calls replace the builder's
     * fields and do not change a query already built.
     */
    public ListJobsQuery build() {
      return new ListJobsQuery(filter, filterChips, filterStatus, limit, nextToken);
    }
  }

  /**
   * Holds the argument values in two forms: typed fields for the accessors and marshaller(), and
   * valueMap keyed by the variable names used in the query text.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nullable TableJobFilterInput filter;

    private final @Nullable List<FilterInput> filterChips;

    private final @Nullable List<JobStatus> filterStatus;

    private final @Nullable Integer limit;

    private final @Nullable String nextToken;

    /**
     * Insertion order follows the constructor, so valueMap() lists filter, filterChips,
     * filterStatus, limit and nextToken in that order, and null arguments remain as keys with null
     * values. transient keeps the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nullable TableJobFilterInput filter, @Nullable List<FilterInput> filterChips,
        @Nullable List<JobStatus> filterStatus, @Nullable Integer limit, @Nullable String nextToken) {
      this.filter = filter;
      this.filterChips = filterChips;
      this.filterStatus = filterStatus;
      this.limit = limit;
      this.nextToken = nextToken;
      // Each key must match a $-variable name in the query text, since the key is what ties the
      // value to that variable.
      this.valueMap.put("filter", filter);
      this.valueMap.put("filterChips", filterChips);
      this.valueMap.put("filterStatus", filterStatus);
      this.valueMap.put("limit", limit);
      this.valueMap.put("nextToken", nextToken);
    }

    public @Nullable TableJobFilterInput filter() {
      return filter;
    }

    public @Nullable List<FilterInput> filterChips() {
      return filterChips;
    }

    public @Nullable List<JobStatus> filterStatus() {
      return filterStatus;
    }

    public @Nullable Integer limit() {
      return limit;
    }

    public @Nullable String nextToken() {
      return nextToken;
    }

    /**
     * Callers get a read-only view, so the map filled in the constructor cannot be changed through
     * it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the variables for the request, one writer call per argument, in the same order as
     * valueMap.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // A present filter writes itself through its own marshaller; otherwise the writer
          // receives null for the whole object.
          writer.writeObject("filter", filter != null ? filter.marshaller() : null);
          // A null list goes to the writer as null; a present list gets a ListWriter that writes
          // each FilterInput as a nested object through its marshaller, and an empty list writes
          // no items.
          writer.writeList("filterChips", filterChips != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (FilterInput $item : filterChips) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          } : null);
          // Same null handling as filterChips, but the items are enum values rather than objects.
          writer.writeList("filterStatus", filterStatus != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (JobStatus $item : filterStatus) {
                // Each enum goes out as its Java constant name() text, so the server receives
                // exactly the constant's spelling.
                listItemWriter.writeString($item.name());
              }
            }
          } : null);
          // limit and nextToken are plain scalars and go to the writer as they are, null included.
          writer.writeInt("limit", limit);
          writer.writeString("nextToken", nextToken);
        }
      };
    }
  }

  /**
   * Root of the response: the single listJobs field, which the schema allows to be null.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the listJobs field and its arguments; each argument entry has kind Variable and
     * names the operation variable it takes, so the argument values come from Variables rather
     * than from literals. Index 0, the only entry, is used by both Mapper and marshaller().
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("listJobs", "listJobs", new UnmodifiableMapBuilder<String, Object>(5)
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
        .put("filterStatus", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "filterStatus")
        .build())
        .put("filterChips", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "filterChips")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable ListJobs listJobs;

    /**
     * $toString, $hashCode and $hashCodeMemoized hold results after the first call; since listJobs
     * is final, a cached value never goes stale.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable ListJobs listJobs) {
      this.listJobs = listJobs;
    }

    public @Nullable ListJobs listJobs() {
      return this.listJobs;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null listJobs is written as a null object rather than left out.
          writer.writeObject($responseFields[0], listJobs != null ? listJobs.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "listJobs=" + listJobs
          + "}";
      }
      return $toString;
    }

    /**
     * Two Data are equal when both listJobs are null or when their listJobs are equal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.listJobs == null) ? (that.listJobs == null) : this.listJobs.equals(that.listJobs));
      }
      return false;
    }

    /**
     * Starts from 1, multiplies by 1000003 and XORs in the field hash; with listJobs null the
     * result is 1 × 1000003 ^ 0 = 1000003. The flag, not a zero test, marks a stored value, so a
     * hash that happens to be 0 is still cached.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (listJobs == null) ? 0 : listJobs.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds Data from a response reader; it keeps one ListJobs.Mapper and reuses it for the
     * nested object.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final ListJobs.Mapper listJobsFieldMapper = new ListJobs.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject gives the callback a reader positioned inside listJobs; when the response
        // holds null there, the callback is not called and listJobs stays null.
        final ListJobs listJobs = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ListJobs>() {
          @Override
          public ListJobs read(ResponseReader reader) {
            return listJobsFieldMapper.map(reader);
          }
        });
        return new Data(listJobs);
      }
    }
  }

  /**
   * One page of the listJobs result: the _dataAdjusted flag, the job items, summary counts, the
   * paging token and a timezone string. Only __typename is required; every other field may be
   * null.
   */
  public static class ListJobs {
    /**
     * Array order is the contract between Mapper.map and marshaller(): both address fields by
     * index 0 to 5, so inserting or reordering an entry means updating both. The fourth argument
     * of each forX call marks the field optional; only __typename is false.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("_dataAdjusted", "_dataAdjusted", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("metadata", "metadata", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("nextToken", "nextToken", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("userTimezone", "userTimezone", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable Boolean _dataAdjusted;

    final @Nullable List<Item> items;

    final @Nullable Metadata metadata;

    final @Nullable String nextToken;

    final @Nullable String userTimezone;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename through Utils.checkNotNull; the other values are stored as given,
     * and items keeps the caller's list reference.
     */
    public ListJobs(@Nonnull String __typename, @Nullable Boolean _dataAdjusted,
        @Nullable List<Item> items, @Nullable Metadata metadata, @Nullable String nextToken,
        @Nullable String userTimezone) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this._dataAdjusted = _dataAdjusted;
      this.items = items;
      this.metadata = metadata;
      this.nextToken = nextToken;
      this.userTimezone = userTimezone;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Boolean _dataAdjusted() {
      return this._dataAdjusted;
    }

    public @Nullable List<Item> items() {
      return this.items;
    }

    public @Nullable Metadata metadata() {
      return this.metadata;
    }

    public @Nullable String nextToken() {
      return this.nextToken;
    }

    public @Nullable String userTimezone() {
      return this.userTimezone;
    }

    /**
     * Writes the six fields by index in $responseFields order, the reverse of what Mapper.map
     * reads.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], _dataAdjusted);
          // Each list entry is cast to Item and written through its own marshaller; the cast holds
          // because the field is declared as a list of Item.
          writer.writeList($responseFields[2], items, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Item) value).marshaller());
            }
          });
          // A null metadata is written as null rather than left out.
          writer.writeObject($responseFields[3], metadata != null ? metadata.marshaller() : null);
          writer.writeString($responseFields[4], nextToken);
          writer.writeString($responseFields[5], userTimezone);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ListJobs{"
          + "__typename=" + __typename + ", "
          + "_dataAdjusted=" + _dataAdjusted + ", "
          + "items=" + items + ", "
          + "metadata=" + metadata + ", "
          + "nextToken=" + nextToken + ", "
          + "userTimezone=" + userTimezone
          + "}";
      }
      return $toString;
    }

    /**
     * Field-by-field comparison in which two nulls count as equal; __typename is compared directly
     * because the constructor rules out null. items follows List.equals, so the two lists must
     * match element by element in order.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ListJobs) {
        ListJobs that = (ListJobs) o;
        return this.__typename.equals(that.__typename)
         && ((this._dataAdjusted == null) ? (that._dataAdjusted == null) : this._dataAdjusted.equals(that._dataAdjusted))
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items))
         && ((this.metadata == null) ? (that.metadata == null) : this.metadata.equals(that.metadata))
         && ((this.nextToken == null) ? (that.nextToken == null) : this.nextToken.equals(that.nextToken))
         && ((this.userTimezone == null) ? (that.userTimezone == null) : this.userTimezone.equals(that.userTimezone));
      }
      return false;
    }

    /**
     * Same multiply-and-XOR chain as Data, one step per field in declaration order; a null field
     * XORs in 0 but still adds its multiply step, so the same value in a different field gives a
     * different hash.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (_dataAdjusted == null) ? 0 : _dataAdjusted.hashCode();
        h *= 1000003;
        h ^= (items == null) ? 0 : items.hashCode();
        h *= 1000003;
        h ^= (metadata == null) ? 0 : metadata.hashCode();
        h *= 1000003;
        h ^= (nextToken == null) ? 0 : nextToken.hashCode();
        h *= 1000003;
        h ^= (userTimezone == null) ? 0 : userTimezone.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads one page in $responseFields order; the item and metadata mappers are created once per
     * ListJobs.Mapper and reused for every element and call.
     */
    public static final class Mapper implements ResponseFieldMapper<ListJobs> {
      final Item.Mapper itemFieldMapper = new Item.Mapper();

      final Metadata.Mapper metadataFieldMapper = new Metadata.Mapper();

      @Override
      public ListJobs map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Boolean _dataAdjusted = reader.readBoolean($responseFields[1]);
        // Each element of items is read as a nested object and handed to itemFieldMapper; a null
        // list in the response leaves items null rather than empty.
        final List<Item> items = reader.readList($responseFields[2], new ResponseReader.ListReader<Item>() {
          @Override
          public Item read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Item>() {
              @Override
              public Item read(ResponseReader reader) {
                return itemFieldMapper.map(reader);
              }
            });
          }
        });
        // Metadata is read from its own nested reader; a null metadata object in the response
        // gives null here.
        final Metadata metadata = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Metadata>() {
          @Override
          public Metadata read(ResponseReader reader) {
            return metadataFieldMapper.map(reader);
          }
        });
        final String nextToken = reader.readString($responseFields[4]);
        final String userTimezone = reader.readString($responseFields[5]);
        // The constructor throws if __typename came back null, since that field is declared
        // non-optional.
        return new ListJobs(__typename, _dataAdjusted, items, metadata, nextToken, userTimezone);
      }
    }
  }

  /**
   * One entry of items: its __typename plus the job fields, which sit in Fragments because the
   * query selects them only through the JobResult spread.
   */
  public static class Item {
    /**
     * Entry 1 reuses the __typename key as a fragment field limited to the Job type; Mapper reads
     * it to learn the entry's concrete type before choosing which fragment to parse.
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

    /**
     * Both arguments are required; checkNotNull rejects a null in either.
     */
    public Item(@Nonnull String __typename, @Nonnull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename, then lets the fragment write its own fields into the same writer, so the
     * job fields sit beside __typename rather than inside a nested object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Item{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    /**
     * Both fields are non-null by construction, so they are compared without null checks.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Item) {
        Item that = (Item) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    /**
     * Two multiply-and-XOR steps, first for __typename, then for fragments; neither can be null,
     * so there is no zero branch.
     */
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

    /**
     * Builds an Item; its Fragments.Mapper is created once and reused for every entry this mapper
     * reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Item> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Item map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional passes the entry's type name to the callback, which decides from it
        // which fragments to read from the same reader.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        // If either value is null the Item constructor throws, which stops the whole response from
        // parsing.
        return new Item(__typename, fragments);
      }
    }

    /**
     * Typed access to the fragment spreads on one item; here there is only JobResult, and it is
     * required.
     */
    public static class Fragments {
      final @Nonnull JobResult jobResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      /**
       * A null jobResult is rejected, so every Fragments holds a parsed job.
       */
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
            if (jobResult != null) {
              jobResult.marshaller().marshal(writer);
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

      /**
       * One multiply-and-XOR step over jobResult; e.g. a jobResult hash of 5 gives 1000003 ^ 5 =
       * 1000006.
       */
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
       * Turns one item's reader and concrete type name into Fragments, parsing only the fragments
       * that apply to that type.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();

        @Override
        public @Nonnull Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobResult jobResult = null;
          // The JobResult fields are read only when the item's type is one that fragment applies
          // to; for any other type jobResult stays null and the checkNotNull below throws, so an
          // item of a type outside JobResult.POSSIBLE_TYPES fails the parse.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = this.jobResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }

  /**
   * Summary counts returned with the page; each count is a nullable Integer, so a missing value
   * stays apart from zero.
   */
  public static class Metadata {
    /**
     * Indexes 0 to 7 are shared by Mapper and marshaller(); after the required __typename come
     * seven optional int fields.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("cancelled", "cancelled", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("inProgress", "inProgress", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("incomplete", "incomplete", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("missed", "missed", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("remaining", "remaining", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("total", "total", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("visited", "visited", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable Integer cancelled;

    final @Nullable Integer inProgress;

    final @Nullable Integer incomplete;

    final @Nullable Integer missed;

    final @Nullable Integer remaining;

    final @Nullable Integer total;

    final @Nullable Integer visited;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked for null; each count is stored as received.
     */
    public Metadata(@Nonnull String __typename, @Nullable Integer cancelled,
        @Nullable Integer inProgress, @Nullable Integer incomplete, @Nullable Integer missed,
        @Nullable Integer remaining, @Nullable Integer total, @Nullable Integer visited) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.cancelled = cancelled;
      this.inProgress = inProgress;
      this.incomplete = incomplete;
      this.missed = missed;
      this.remaining = remaining;
      this.total = total;
      this.visited = visited;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer cancelled() {
      return this.cancelled;
    }

    public @Nullable Integer inProgress() {
      return this.inProgress;
    }

    public @Nullable Integer incomplete() {
      return this.incomplete;
    }

    public @Nullable Integer missed() {
      return this.missed;
    }

    public @Nullable Integer remaining() {
      return this.remaining;
    }

    public @Nullable Integer total() {
      return this.total;
    }

    public @Nullable Integer visited() {
      return this.visited;
    }

    /**
     * Writes the eight fields by index in the same order Mapper reads them; a null count is
     * written as null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], cancelled);
          writer.writeInt($responseFields[2], inProgress);
          writer.writeInt($responseFields[3], incomplete);
          writer.writeInt($responseFields[4], missed);
          writer.writeInt($responseFields[5], remaining);
          writer.writeInt($responseFields[6], total);
          writer.writeInt($responseFields[7], visited);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Metadata{"
          + "__typename=" + __typename + ", "
          + "cancelled=" + cancelled + ", "
          + "inProgress=" + inProgress + ", "
          + "incomplete=" + incomplete + ", "
          + "missed=" + missed + ", "
          + "remaining=" + remaining + ", "
          + "total=" + total + ", "
          + "visited=" + visited
          + "}";
      }
      return $toString;
    }

    /**
     * Compares __typename directly and each count with null-aware equality, so a null count equals
     * only another null count.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Metadata) {
        Metadata that = (Metadata) o;
        return this.__typename.equals(that.__typename)
         && ((this.cancelled == null) ? (that.cancelled == null) : this.cancelled.equals(that.cancelled))
         && ((this.inProgress == null) ? (that.inProgress == null) : this.inProgress.equals(that.inProgress))
         && ((this.incomplete == null) ? (that.incomplete == null) : this.incomplete.equals(that.incomplete))
         && ((this.missed == null) ? (that.missed == null) : this.missed.equals(that.missed))
         && ((this.remaining == null) ? (that.remaining == null) : this.remaining.equals(that.remaining))
         && ((this.total == null) ? (that.total == null) : this.total.equals(that.total))
         && ((this.visited == null) ? (that.visited == null) : this.visited.equals(that.visited));
      }
      return false;
    }

    /**
     * Eight multiply-and-XOR steps in field order; e.g. with every count null the result equals
     * ((1 × 1000003) ^ t) × 1000003 seven more times, where t is the __typename hash, since each
     * null count XORs in 0.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (cancelled == null) ? 0 : cancelled.hashCode();
        h *= 1000003;
        h ^= (inProgress == null) ? 0 : inProgress.hashCode();
        h *= 1000003;
        h ^= (incomplete == null) ? 0 : incomplete.hashCode();
        h *= 1000003;
        h ^= (missed == null) ? 0 : missed.hashCode();
        h *= 1000003;
        h ^= (remaining == null) ? 0 : remaining.hashCode();
        h *= 1000003;
        h ^= (total == null) ? 0 : total.hashCode();
        h *= 1000003;
        h ^= (visited == null) ? 0 : visited.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the eight fields in array order; a missing or null count stays null, and the
     * constructor rejects a null __typename.
     */
    public static final class Mapper implements ResponseFieldMapper<Metadata> {
      @Override
      public Metadata map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer cancelled = reader.readInt($responseFields[1]);
        final Integer inProgress = reader.readInt($responseFields[2]);
        final Integer incomplete = reader.readInt($responseFields[3]);
        final Integer missed = reader.readInt($responseFields[4]);
        final Integer remaining = reader.readInt($responseFields[5]);
        final Integer total = reader.readInt($responseFields[6]);
        final Integer visited = reader.readInt($responseFields[7]);
        return new Metadata(__typename, cancelled, inProgress, incomplete, missed, remaining, total, visited);
      }
    }
  }
}
