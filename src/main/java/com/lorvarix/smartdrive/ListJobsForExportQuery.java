/*
 * Builds one Apollo GraphQL query that asks the listJobsForExport field for a page of job records
 * and turns the reply into immutable Java objects. A caller sets up to five optional filter and
 * paging values through Builder, which passes them to the query's constructor. There Variables
 * keeps them both as typed fields and as a name-to-value map, and its marshaller later writes them
 * into the request. When a reply arrives, the runtime uses responseFieldMapper(): Data.Mapper
 * reads the root object and hands it to ListJobsForExport.Mapper, which runs Item.Mapper once per
 * list element. Each response type has a static $responseFields array whose index positions are
 * shared by its Mapper and its marshaller, so the three must change together.
 */
package com.lorvarix.smartdrive;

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
import com.lorvarix.smartdrive.type.FilterInput;
import com.lorvarix.smartdrive.type.JobStatus;
import com.lorvarix.smartdrive.type.TableJobFilterInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class ListJobsForExportQuery implements Query<ListJobsForExportQuery.Data, ListJobsForExportQuery.Data, ListJobsForExportQuery.Variables> {
  /**
   * GraphQL text of the operation: five variables, one call to listJobsForExport that passes each
   * variable to the argument of the same name, and a selection of __typename, the items list
   * (thirty job fields plus __typename) and nextToken. Its text matches QUERY_DOCUMENT exactly,
   * and queryDocument() returns QUERY_DOCUMENT. An edit to the selection therefore has to be made
   * in both strings and mirrored in Item.$responseFields and Item.Mapper.
   */
  public static final String OPERATION_DEFINITION = "query ListJobsForExport($filter: TableJobFilterInput, $filterChips: [FilterInput], $filterStatus: [JobStatus], $limit: Int, $nextToken: String) {\n"
      + "  listJobsForExport(filter: $filter, filterChips: $filterChips, filterStatus: $filterStatus, limit: $limit, nextToken: $nextToken) {\n"
      + "    __typename\n"
      + "    items {\n"
      + "      __typename\n"
      + "      jobActualDuration\n"
      + "      jobActualEnd\n"
      + "      jobActualStart\n"
      + "      jobAddress\n"
      + "      jobArrivalDifference\n"
      + "      jobArrivalEnd\n"
      + "      jobArrivalStart\n"
      + "      jobContactEmail\n"
      + "      jobContactName\n"
      + "      jobContactPhone\n"
      + "      jobCustomerAccount\n"
      + "      jobCustomerName\n"
      + "      jobDifferenceDuration\n"
      + "      jobDriver\n"
      + "      jobDriverNotes\n"
      + "      jobGroup\n"
      + "      jobHasSignature\n"
      + "      jobName\n"
      + "      jobNotes\n"
      + "      jobNumber\n"
      + "      jobOrderNumbers\n"
      + "      jobPhotoDates\n"
      + "      jobPhotos\n"
      + "      jobScheduledDuration\n"
      + "      jobScheduledStart\n"
      + "      jobSignatureDate\n"
      + "      jobSignatureName\n"
      + "      jobStatus\n"
      + "      jobType\n"
      + "      jobVehicle\n"
      + "    }\n"
      + "    nextToken\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = "query ListJobsForExport($filter: TableJobFilterInput, $filterChips: [FilterInput], $filterStatus: [JobStatus], $limit: Int, $nextToken: String) {\n"
      + "  listJobsForExport(filter: $filter, filterChips: $filterChips, filterStatus: $filterStatus, limit: $limit, nextToken: $nextToken) {\n"
      + "    __typename\n"
      + "    items {\n"
      + "      __typename\n"
      + "      jobActualDuration\n"
      + "      jobActualEnd\n"
      + "      jobActualStart\n"
      + "      jobAddress\n"
      + "      jobArrivalDifference\n"
      + "      jobArrivalEnd\n"
      + "      jobArrivalStart\n"
      + "      jobContactEmail\n"
      + "      jobContactName\n"
      + "      jobContactPhone\n"
      + "      jobCustomerAccount\n"
      + "      jobCustomerName\n"
      + "      jobDifferenceDuration\n"
      + "      jobDriver\n"
      + "      jobDriverNotes\n"
      + "      jobGroup\n"
      + "      jobHasSignature\n"
      + "      jobName\n"
      + "      jobNotes\n"
      + "      jobNumber\n"
      + "      jobOrderNumbers\n"
      + "      jobPhotoDates\n"
      + "      jobPhotos\n"
      + "      jobScheduledDuration\n"
      + "      jobScheduledStart\n"
      + "      jobSignatureDate\n"
      + "      jobSignatureName\n"
      + "      jobStatus\n"
      + "      jobType\n"
      + "      jobVehicle\n"
      + "    }\n"
      + "    nextToken\n"
      + "  }\n"
      + "}";

  /**
   * One shared anonymous OperationName. Its name() must match the name written after query in
   * QUERY_DOCUMENT, and name() below hands out this same instance for every query object.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ListJobsForExport";
    }
  };

  /**
   * Built once in the constructor and never reassigned, so variables() returns the same Variables
   * object for the whole life of this query.
   */
  private final ListJobsForExportQuery.Variables variables;

  /**
   * Every argument may be null. A null is still recorded in Variables and handed to the writer as
   * null, not dropped. Lists are stored by reference, so changing a list after construction
   * changes what is marshalled later.
   */
  public ListJobsForExportQuery(@Nullable TableJobFilterInput filter, @Nullable List<FilterInput> filterChips,
      @Nullable List<JobStatus> filterStatus, @Nullable Integer limit, @Nullable String nextToken) {
    variables = new ListJobsForExportQuery.Variables(filter, filterChips, filterStatus, limit, nextToken);
  }

  /**
   * Returns a fixed literal identifier for this operation. It is not computed from QUERY_DOCUMENT
   * here, so editing the query text leaves this value unchanged.
   */
  @Override
  public String operationId() {
    return "9184e866bc18de9b4d6a597f807199a45a744b52331d2b12ad29d4ae9e8bfde3";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ListJobsForExportQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call. Each Data.Mapper builds its own
   * ListJobsForExport.Mapper, which builds its own Item.Mapper, so mappers obtained from different
   * calls share no instances.
   */
  @Override
  public ResponseFieldMapper<ListJobsForExportQuery.Data> responseFieldMapper() {
    return new ListJobsForExportQuery.Data.Mapper();
  }

  /**
   * Starts a Builder with all five values null. Calling build() at once gives a query whose five
   * variables are all null.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns the shared OPERATION_NAME instance rather than a new object per call.
   */
  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Data is both the raw and the wrapped type in this Query's type parameters, so the parsed
   * object is returned unchanged.
   */
  @Override
  public ListJobsForExportQuery.Data wrapData(ListJobsForExportQuery.Data data) {
    return data;
  }

  /**
   * Mutable holder for the five query inputs. Each setter returns this so calls chain, and may be
   * called again to overwrite an earlier value, or with null to clear it. build() can run any
   * number of times, and each call copies the current references into a new query. For example,
   * builder().limit(50).build() followed by .nextToken(token).build() on the same builder yields
   * two queries that both carry limit 50; only the second also carries the token.
   */
  public static final class Builder {
    private @Nullable TableJobFilterInput filter;

    private @Nullable List<FilterInput> filterChips;

    private @Nullable List<JobStatus> filterStatus;

    private @Nullable Integer limit;

    private @Nullable String nextToken;

    Builder() {
    }

    public Builder filter(@Nullable TableJobFilterInput filter) {
      this.filter = filter;
      return this;
    }

    public Builder filterChips(@Nullable List<FilterInput> filterChips) {
      this.filterChips = filterChips;
      return this;
    }

    public Builder filterStatus(@Nullable List<JobStatus> filterStatus) {
      this.filterStatus = filterStatus;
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

    /**
     * Does no validation: a zero or negative limit, an empty list or an empty string is passed on
     * as given. The arguments follow the constructor's order: filter, filterChips, filterStatus,
     * limit, nextToken.
     */
    public ListJobsForExportQuery build() {
      return new ListJobsForExportQuery(filter, filterChips, filterStatus, limit, nextToken);
    }
  }

  /**
   * Keeps the query inputs in two forms that the constructor fills together: typed final fields
   * that marshaller() reads, and valueMap, which the runtime reads by name. Adding a variable
   * means updating both, plus QUERY_DOCUMENT and Data.$responseFields.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nullable TableJobFilterInput filter;

    private final @Nullable List<FilterInput> filterChips;

    private final @Nullable List<JobStatus> filterStatus;

    private final @Nullable Integer limit;

    private final @Nullable String nextToken;

    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists the variables as filter,
     * filterChips, filterStatus, limit, nextToken. The field is transient, so Java serialization
     * of a Variables object leaves it out.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nullable TableJobFilterInput filter, @Nullable List<FilterInput> filterChips,
        @Nullable List<JobStatus> filterStatus, @Nullable Integer limit, @Nullable String nextToken) {
      this.filter = filter;
      this.filterChips = filterChips;
      this.filterStatus = filterStatus;
      this.limit = limit;
      this.nextToken = nextToken;
      // Null values are stored too, so the map has exactly five keys even when nothing was set. A
      // reader sees a key mapped to null rather than a missing key.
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

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, not a copy: put or remove on it throws
      // UnsupportedOperationException. The map behind it is filled only in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Each call returns a new marshaller that reads this object's final fields only when marshal
      // runs, so list contents are written as they stand at that moment. Variables are written by
      // name in the same order as valueMap.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // A null filter is written as a null object. Otherwise the filter's own marshaller
          // writes its fields nested under filter.
          writer.writeObject("filter", filter != null ? filter.marshaller() : null);
          // A null list is handed over as a null ListWriter. An empty list gets a writer whose
          // loop writes no items. Each element must be non-null, because $item.marshaller() is
          // called on it directly.
          writer.writeList("filterChips", filterChips != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (FilterInput $item : filterChips) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          } : null);
          // Enum values are written as their Java constant names via name(), so each JobStatus
          // constant's name must match the server's enum value exactly. A null element fails at
          // $item.name().
          writer.writeList("filterStatus", filterStatus != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (JobStatus $item : filterStatus) {
                listItemWriter.writeString($item.name());
              }
            }
          } : null);
          // limit is a boxed Integer and nextToken a String. Both go out as given, null included,
          // with no range check on limit.
          writer.writeInt("limit", limit);
          writer.writeString("nextToken", nextToken);
        }
      };
    }
  }

  /**
   * Immutable view of the listJobsForExport object in a reply: the required __typename, an
   * optional list of Item rows and an optional nextToken string. A caller can pass nextToken()
   * back through Builder.nextToken to build a follow-up query that keeps the same filters.
   */
  public static class ListJobsForExport {
    /**
     * Index order is a contract: marshaller() and Mapper.map treat positions 0, 1 and 2 as
     * __typename, items and nextToken. In each entry the first two arguments are the response key
     * and the schema field name, the third is the argument map (none), the fourth says whether the
     * value may be null, and the last is the condition list (none). Only __typename is marked
     * non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.emptyList()),
      ResponseField.forString("nextToken", "nextToken", null, true, Collections.emptyList())
    };

    /**
     * $hashCode and $hashCodeMemoized cache hashCode(). Both are volatile and the flag is written
     * after the value, so a thread that sees the flag set also sees the stored hash.
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Caches toString(). Two threads calling it first at the same time may each build the string,
     * but they build identical text from the same final fields, so either write is correct.
     */
    private volatile String $toString;

    @Nonnull
    final String __typename;

    @Nullable
    final List<Item> items;

    @Nullable
    final String nextToken;

    /**
     * __typename is checked here, so a reply without it fails at once with the message "__typename
     * == null". This matters because equals and hashCode call methods on it with no null test.
     * items is stored as passed, not copied.
     */
    public ListJobsForExport(@Nonnull String __typename, @Nullable List<Item> items,
        @Nullable String nextToken) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.items = items;
      this.nextToken = nextToken;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<Item> items() {
      return this.items;
    }

    @Nullable
    public String nextToken() {
      return this.nextToken;
    }

    /**
     * Writes the object in $responseFields order and wraps each list element in that Item's own
     * nested marshaller. The cast to Item matches the declared List<Item> type of items.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], items, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Item)(value)).marshaller());
            }
          });
          writer.writeString($responseFields[2], nextToken);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call and reused afterwards. The text includes the list's own toString as it
      // was at that first call.
      if ($toString == null) {
        $toString = "ListJobsForExport{"
          + "__typename=" + __typename + ", "
          + "items=" + items + ", "
          + "nextToken=" + nextToken
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ListJobsForExport) {
        ListJobsForExport that = (ListJobsForExport) o;
        // __typename is compared directly because the constructor rejects null. The other two
        // fields use a null-safe test in which two nulls count as equal. The cache fields are left
        // out, so an object whose hash has not been computed yet still equals one whose hash has.
        return this.__typename.equals(that.__typename)
         && (this.items == null ? that.items == null : this.items.equals(that.items))
         && (this.nextToken == null ? that.nextToken == null : this.nextToken.equals(that.nextToken));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the fields in declaration order by multiplying by 1000003 and xoring, letting int
      // overflow wrap. Worked start: h = 1 * 1000003 = 1000003; with __typename "A", whose String
      // hash is 65, h becomes 1000003 ^ 65 = 999938 before the next multiply. A null field xors in
      // 0. The same fields feed equals, so equal objects get equal hashes.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (items == null) ? 0 : items.hashCode();
        h *= 1000003;
        h ^= (nextToken == null) ? 0 : nextToken.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Item.Mapper and reuses it for every list element. This works because Item.Mapper
     * keeps no state between calls.
     */
    public static final class Mapper implements ResponseFieldMapper<ListJobsForExport> {
      final ListJobsForExportQuery.Item.Mapper itemFieldMapper = new ListJobsForExportQuery.Item.Mapper();

      @Override
      public ListJobsForExport map(ResponseReader reader) {
        // Fields are read in $responseFields index order. A null __typename from the reader
        // reaches the constructor and fails there.
        final String __typename = reader.readString($responseFields[0]);
        // Each list element is read as a nested object, and its element-scoped reader is forwarded
        // to the shared itemFieldMapper.
        final List<Item> items = reader.readList($responseFields[1], new ResponseReader.ListReader<Item>() {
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
        // nextToken is read after the list, at index 2.
        final String nextToken = reader.readString($responseFields[2]);
        return new ListJobsForExport(__typename, items, nextToken);
      }
    }
  }

  /**
   * One job row from the items list, holding __typename plus thirty job fields, all stored as
   * nullable Strings. The $responseFields order, the constructor's parameters, marshaller,
   * toString, equals, hashCode and Mapper.map all follow one sequence. Adding or removing a field
   * means editing each of them at the same position.
   */
  public static class Item {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("jobActualDuration", "jobActualDuration", null, true, Collections.emptyList()),
      ResponseField.forString("jobActualEnd", "jobActualEnd", null, true, Collections.emptyList()),
      ResponseField.forString("jobActualStart", "jobActualStart", null, true, Collections.emptyList()),
      ResponseField.forString("jobAddress", "jobAddress", null, true, Collections.emptyList()),
      ResponseField.forString("jobArrivalDifference", "jobArrivalDifference", null, true, Collections.emptyList()),
      ResponseField.forString("jobArrivalEnd", "jobArrivalEnd", null, true, Collections.emptyList()),
      ResponseField.forString("jobArrivalStart", "jobArrivalStart", null, true, Collections.emptyList()),
      ResponseField.forString("jobContactEmail", "jobContactEmail", null, true, Collections.emptyList()),
      ResponseField.forString("jobContactName", "jobContactName", null, true, Collections.emptyList()),
      ResponseField.forString("jobContactPhone", "jobContactPhone", null, true, Collections.emptyList()),
      ResponseField.forString("jobCustomerAccount", "jobCustomerAccount", null, true, Collections.emptyList()),
      ResponseField.forString("jobCustomerName", "jobCustomerName", null, true, Collections.emptyList()),
      ResponseField.forString("jobDifferenceDuration", "jobDifferenceDuration", null, true, Collections.emptyList()),
      ResponseField.forString("jobDriver", "jobDriver", null, true, Collections.emptyList()),
      ResponseField.forString("jobDriverNotes", "jobDriverNotes", null, true, Collections.emptyList()),
      ResponseField.forString("jobGroup", "jobGroup", null, true, Collections.emptyList()),
      ResponseField.forString("jobHasSignature", "jobHasSignature", null, true, Collections.emptyList()),
      ResponseField.forString("jobName", "jobName", null, true, Collections.emptyList()),
      ResponseField.forString("jobNotes", "jobNotes", null, true, Collections.emptyList()),
      ResponseField.forString("jobNumber", "jobNumber", null, true, Collections.emptyList()),
      ResponseField.forString("jobOrderNumbers", "jobOrderNumbers", null, true, Collections.emptyList()),
      ResponseField.forString("jobPhotoDates", "jobPhotoDates", null, true, Collections.emptyList()),
      ResponseField.forString("jobPhotos", "jobPhotos", null, true, Collections.emptyList()),
      ResponseField.forString("jobScheduledDuration", "jobScheduledDuration", null, true, Collections.emptyList()),
      ResponseField.forString("jobScheduledStart", "jobScheduledStart", null, true, Collections.emptyList()),
      ResponseField.forString("jobSignatureDate", "jobSignatureDate", null, true, Collections.emptyList()),
      ResponseField.forString("jobSignatureName", "jobSignatureName", null, true, Collections.emptyList()),
      ResponseField.forString("jobStatus", "jobStatus", null, true, Collections.emptyList()),
      ResponseField.forString("jobType", "jobType", null, true, Collections.emptyList()),
      ResponseField.forString("jobVehicle", "jobVehicle", null, true, Collections.emptyList())
    };

    /**
     * Same hash cache as in ListJobsForExport: the volatile flag is written after the value, so a
     * thread that sees the flag also sees the hash.
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Cached toString() text; a first call from two threads at once builds the same string twice,
     * which is harmless.
     */
    private volatile String $toString;

    @Nonnull
    final String __typename;

    @Nullable
    final String jobActualDuration;

    @Nullable
    final String jobActualEnd;

    @Nullable
    final String jobActualStart;

    @Nullable
    final String jobAddress;

    @Nullable
    final String jobArrivalDifference;

    @Nullable
    final String jobArrivalEnd;

    @Nullable
    final String jobArrivalStart;

    @Nullable
    final String jobContactEmail;

    @Nullable
    final String jobContactName;

    @Nullable
    final String jobContactPhone;

    @Nullable
    final String jobCustomerAccount;

    @Nullable
    final String jobCustomerName;

    @Nullable
    final String jobDifferenceDuration;

    @Nullable
    final String jobDriver;

    @Nullable
    final String jobDriverNotes;

    @Nullable
    final String jobGroup;

    @Nullable
    final String jobHasSignature;

    @Nullable
    final String jobName;

    @Nullable
    final String jobNotes;

    @Nullable
    final String jobNumber;

    @Nullable
    final String jobOrderNumbers;

    @Nullable
    final String jobPhotoDates;

    @Nullable
    final String jobPhotos;

    @Nullable
    final String jobScheduledDuration;

    @Nullable
    final String jobScheduledStart;

    @Nullable
    final String jobSignatureDate;

    @Nullable
    final String jobSignatureName;

    @Nullable
    final String jobStatus;

    @Nullable
    final String jobType;

    @Nullable
    final String jobVehicle;

    /**
     * Takes thirty-one values by position. Because every one is a String, two arguments in the
     * wrong order still compile and silently swap fields, so Mapper.map must keep exactly this
     * order. Only __typename is checked for null.
     */
    public Item(@Nonnull String __typename, @Nullable String jobActualDuration,
        @Nullable String jobActualEnd, @Nullable String jobActualStart, @Nullable String jobAddress,
        @Nullable String jobArrivalDifference, @Nullable String jobArrivalEnd,
        @Nullable String jobArrivalStart, @Nullable String jobContactEmail,
        @Nullable String jobContactName, @Nullable String jobContactPhone,
        @Nullable String jobCustomerAccount, @Nullable String jobCustomerName,
        @Nullable String jobDifferenceDuration, @Nullable String jobDriver,
        @Nullable String jobDriverNotes, @Nullable String jobGroup,
        @Nullable String jobHasSignature, @Nullable String jobName, @Nullable String jobNotes,
        @Nullable String jobNumber, @Nullable String jobOrderNumbers,
        @Nullable String jobPhotoDates, @Nullable String jobPhotos,
        @Nullable String jobScheduledDuration, @Nullable String jobScheduledStart,
        @Nullable String jobSignatureDate, @Nullable String jobSignatureName,
        @Nullable String jobStatus, @Nullable String jobType, @Nullable String jobVehicle) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.jobActualDuration = jobActualDuration;
      this.jobActualEnd = jobActualEnd;
      this.jobActualStart = jobActualStart;
      this.jobAddress = jobAddress;
      this.jobArrivalDifference = jobArrivalDifference;
      this.jobArrivalEnd = jobArrivalEnd;
      this.jobArrivalStart = jobArrivalStart;
      this.jobContactEmail = jobContactEmail;
      this.jobContactName = jobContactName;
      this.jobContactPhone = jobContactPhone;
      this.jobCustomerAccount = jobCustomerAccount;
      this.jobCustomerName = jobCustomerName;
      this.jobDifferenceDuration = jobDifferenceDuration;
      this.jobDriver = jobDriver;
      this.jobDriverNotes = jobDriverNotes;
      this.jobGroup = jobGroup;
      this.jobHasSignature = jobHasSignature;
      this.jobName = jobName;
      this.jobNotes = jobNotes;
      this.jobNumber = jobNumber;
      this.jobOrderNumbers = jobOrderNumbers;
      this.jobPhotoDates = jobPhotoDates;
      this.jobPhotos = jobPhotos;
      this.jobScheduledDuration = jobScheduledDuration;
      this.jobScheduledStart = jobScheduledStart;
      this.jobSignatureDate = jobSignatureDate;
      this.jobSignatureName = jobSignatureName;
      this.jobStatus = jobStatus;
      this.jobType = jobType;
      this.jobVehicle = jobVehicle;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String jobActualDuration() {
      return this.jobActualDuration;
    }

    @Nullable
    public String jobActualEnd() {
      return this.jobActualEnd;
    }

    @Nullable
    public String jobActualStart() {
      return this.jobActualStart;
    }

    @Nullable
    public String jobAddress() {
      return this.jobAddress;
    }

    @Nullable
    public String jobArrivalDifference() {
      return this.jobArrivalDifference;
    }

    @Nullable
    public String jobArrivalEnd() {
      return this.jobArrivalEnd;
    }

    @Nullable
    public String jobArrivalStart() {
      return this.jobArrivalStart;
    }

    @Nullable
    public String jobContactEmail() {
      return this.jobContactEmail;
    }

    @Nullable
    public String jobContactName() {
      return this.jobContactName;
    }

    @Nullable
    public String jobContactPhone() {
      return this.jobContactPhone;
    }

    @Nullable
    public String jobCustomerAccount() {
      return this.jobCustomerAccount;
    }

    @Nullable
    public String jobCustomerName() {
      return this.jobCustomerName;
    }

    @Nullable
    public String jobDifferenceDuration() {
      return this.jobDifferenceDuration;
    }

    @Nullable
    public String jobDriver() {
      return this.jobDriver;
    }

    @Nullable
    public String jobDriverNotes() {
      return this.jobDriverNotes;
    }

    @Nullable
    public String jobGroup() {
      return this.jobGroup;
    }

    @Nullable
    public String jobHasSignature() {
      return this.jobHasSignature;
    }

    @Nullable
    public String jobName() {
      return this.jobName;
    }

    @Nullable
    public String jobNotes() {
      return this.jobNotes;
    }

    @Nullable
    public String jobNumber() {
      return this.jobNumber;
    }

    @Nullable
    public String jobOrderNumbers() {
      return this.jobOrderNumbers;
    }

    @Nullable
    public String jobPhotoDates() {
      return this.jobPhotoDates;
    }

    @Nullable
    public String jobPhotos() {
      return this.jobPhotos;
    }

    @Nullable
    public String jobScheduledDuration() {
      return this.jobScheduledDuration;
    }

    @Nullable
    public String jobScheduledStart() {
      return this.jobScheduledStart;
    }

    @Nullable
    public String jobSignatureDate() {
      return this.jobSignatureDate;
    }

    @Nullable
    public String jobSignatureName() {
      return this.jobSignatureName;
    }

    @Nullable
    public String jobStatus() {
      return this.jobStatus;
    }

    @Nullable
    public String jobType() {
      return this.jobType;
    }

    @Nullable
    public String jobVehicle() {
      return this.jobVehicle;
    }

    /**
     * Passes every field to the writer as a string at the index it was read from, nulls included.
     * Its order therefore mirrors Mapper.map field for field.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], jobActualDuration);
          writer.writeString($responseFields[2], jobActualEnd);
          writer.writeString($responseFields[3], jobActualStart);
          writer.writeString($responseFields[4], jobAddress);
          writer.writeString($responseFields[5], jobArrivalDifference);
          writer.writeString($responseFields[6], jobArrivalEnd);
          writer.writeString($responseFields[7], jobArrivalStart);
          writer.writeString($responseFields[8], jobContactEmail);
          writer.writeString($responseFields[9], jobContactName);
          writer.writeString($responseFields[10], jobContactPhone);
          writer.writeString($responseFields[11], jobCustomerAccount);
          writer.writeString($responseFields[12], jobCustomerName);
          writer.writeString($responseFields[13], jobDifferenceDuration);
          writer.writeString($responseFields[14], jobDriver);
          writer.writeString($responseFields[15], jobDriverNotes);
          writer.writeString($responseFields[16], jobGroup);
          writer.writeString($responseFields[17], jobHasSignature);
          writer.writeString($responseFields[18], jobName);
          writer.writeString($responseFields[19], jobNotes);
          writer.writeString($responseFields[20], jobNumber);
          writer.writeString($responseFields[21], jobOrderNumbers);
          writer.writeString($responseFields[22], jobPhotoDates);
          writer.writeString($responseFields[23], jobPhotos);
          writer.writeString($responseFields[24], jobScheduledDuration);
          writer.writeString($responseFields[25], jobScheduledStart);
          writer.writeString($responseFields[26], jobSignatureDate);
          writer.writeString($responseFields[27], jobSignatureName);
          writer.writeString($responseFields[28], jobStatus);
          writer.writeString($responseFields[29], jobType);
          writer.writeString($responseFields[30], jobVehicle);
        }
      };
    }

    @Override
    public String toString() {
      // Built once from final fields. The text contains every field value, including contact
      // details and notes, so any log line that prints an Item prints those too.
      if ($toString == null) {
        $toString = "Item{"
          + "__typename=" + __typename + ", "
          + "jobActualDuration=" + jobActualDuration + ", "
          + "jobActualEnd=" + jobActualEnd + ", "
          + "jobActualStart=" + jobActualStart + ", "
          + "jobAddress=" + jobAddress + ", "
          + "jobArrivalDifference=" + jobArrivalDifference + ", "
          + "jobArrivalEnd=" + jobArrivalEnd + ", "
          + "jobArrivalStart=" + jobArrivalStart + ", "
          + "jobContactEmail=" + jobContactEmail + ", "
          + "jobContactName=" + jobContactName + ", "
          + "jobContactPhone=" + jobContactPhone + ", "
          + "jobCustomerAccount=" + jobCustomerAccount + ", "
          + "jobCustomerName=" + jobCustomerName + ", "
          + "jobDifferenceDuration=" + jobDifferenceDuration + ", "
          + "jobDriver=" + jobDriver + ", "
          + "jobDriverNotes=" + jobDriverNotes + ", "
          + "jobGroup=" + jobGroup + ", "
          + "jobHasSignature=" + jobHasSignature + ", "
          + "jobName=" + jobName + ", "
          + "jobNotes=" + jobNotes + ", "
          + "jobNumber=" + jobNumber + ", "
          + "jobOrderNumbers=" + jobOrderNumbers + ", "
          + "jobPhotoDates=" + jobPhotoDates + ", "
          + "jobPhotos=" + jobPhotos + ", "
          + "jobScheduledDuration=" + jobScheduledDuration + ", "
          + "jobScheduledStart=" + jobScheduledStart + ", "
          + "jobSignatureDate=" + jobSignatureDate + ", "
          + "jobSignatureName=" + jobSignatureName + ", "
          + "jobStatus=" + jobStatus + ", "
          + "jobType=" + jobType + ", "
          + "jobVehicle=" + jobVehicle
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Item) {
        Item that = (Item) o;
        // Checks the fields in declaration order with null-safe tests and stops at the first
        // mismatch. Cache fields play no part.
        return this.__typename.equals(that.__typename)
         && (this.jobActualDuration == null ? that.jobActualDuration == null : this.jobActualDuration.equals(that.jobActualDuration))
         && (this.jobActualEnd == null ? that.jobActualEnd == null : this.jobActualEnd.equals(that.jobActualEnd))
         && (this.jobActualStart == null ? that.jobActualStart == null : this.jobActualStart.equals(that.jobActualStart))
         && (this.jobAddress == null ? that.jobAddress == null : this.jobAddress.equals(that.jobAddress))
         && (this.jobArrivalDifference == null ? that.jobArrivalDifference == null : this.jobArrivalDifference.equals(that.jobArrivalDifference))
         && (this.jobArrivalEnd == null ? that.jobArrivalEnd == null : this.jobArrivalEnd.equals(that.jobArrivalEnd))
         && (this.jobArrivalStart == null ? that.jobArrivalStart == null : this.jobArrivalStart.equals(that.jobArrivalStart))
         && (this.jobContactEmail == null ? that.jobContactEmail == null : this.jobContactEmail.equals(that.jobContactEmail))
         && (this.jobContactName == null ? that.jobContactName == null : this.jobContactName.equals(that.jobContactName))
         && (this.jobContactPhone == null ? that.jobContactPhone == null : this.jobContactPhone.equals(that.jobContactPhone))
         && (this.jobCustomerAccount == null ? that.jobCustomerAccount == null : this.jobCustomerAccount.equals(that.jobCustomerAccount))
         && (this.jobCustomerName == null ? that.jobCustomerName == null : this.jobCustomerName.equals(that.jobCustomerName))
         && (this.jobDifferenceDuration == null ? that.jobDifferenceDuration == null : this.jobDifferenceDuration.equals(that.jobDifferenceDuration))
         && (this.jobDriver == null ? that.jobDriver == null : this.jobDriver.equals(that.jobDriver))
         && (this.jobDriverNotes == null ? that.jobDriverNotes == null : this.jobDriverNotes.equals(that.jobDriverNotes))
         && (this.jobGroup == null ? that.jobGroup == null : this.jobGroup.equals(that.jobGroup))
         && (this.jobHasSignature == null ? that.jobHasSignature == null : this.jobHasSignature.equals(that.jobHasSignature))
         && (this.jobName == null ? that.jobName == null : this.jobName.equals(that.jobName))
         && (this.jobNotes == null ? that.jobNotes == null : this.jobNotes.equals(that.jobNotes))
         && (this.jobNumber == null ? that.jobNumber == null : this.jobNumber.equals(that.jobNumber))
         && (this.jobOrderNumbers == null ? that.jobOrderNumbers == null : this.jobOrderNumbers.equals(that.jobOrderNumbers))
         && (this.jobPhotoDates == null ? that.jobPhotoDates == null : this.jobPhotoDates.equals(that.jobPhotoDates))
         && (this.jobPhotos == null ? that.jobPhotos == null : this.jobPhotos.equals(that.jobPhotos))
         && (this.jobScheduledDuration == null ? that.jobScheduledDuration == null : this.jobScheduledDuration.equals(that.jobScheduledDuration))
         && (this.jobScheduledStart == null ? that.jobScheduledStart == null : this.jobScheduledStart.equals(that.jobScheduledStart))
         && (this.jobSignatureDate == null ? that.jobSignatureDate == null : this.jobSignatureDate.equals(that.jobSignatureDate))
         && (this.jobSignatureName == null ? that.jobSignatureName == null : this.jobSignatureName.equals(that.jobSignatureName))
         && (this.jobStatus == null ? that.jobStatus == null : this.jobStatus.equals(that.jobStatus))
         && (this.jobType == null ? that.jobType == null : this.jobType.equals(that.jobType))
         && (this.jobVehicle == null ? that.jobVehicle == null : this.jobVehicle.equals(that.jobVehicle));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same fold as ListJobsForExport.hashCode, over thirty-one fields. When every job field is
      // null, each step after __typename only multiplies by 1000003 and xors with 0, so the result
      // depends on __typename alone.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (jobActualDuration == null) ? 0 : jobActualDuration.hashCode();
        h *= 1000003;
        h ^= (jobActualEnd == null) ? 0 : jobActualEnd.hashCode();
        h *= 1000003;
        h ^= (jobActualStart == null) ? 0 : jobActualStart.hashCode();
        h *= 1000003;
        h ^= (jobAddress == null) ? 0 : jobAddress.hashCode();
        h *= 1000003;
        h ^= (jobArrivalDifference == null) ? 0 : jobArrivalDifference.hashCode();
        h *= 1000003;
        h ^= (jobArrivalEnd == null) ? 0 : jobArrivalEnd.hashCode();
        h *= 1000003;
        h ^= (jobArrivalStart == null) ? 0 : jobArrivalStart.hashCode();
        h *= 1000003;
        h ^= (jobContactEmail == null) ? 0 : jobContactEmail.hashCode();
        h *= 1000003;
        h ^= (jobContactName == null) ? 0 : jobContactName.hashCode();
        h *= 1000003;
        h ^= (jobContactPhone == null) ? 0 : jobContactPhone.hashCode();
        h *= 1000003;
        h ^= (jobCustomerAccount == null) ? 0 : jobCustomerAccount.hashCode();
        h *= 1000003;
        h ^= (jobCustomerName == null) ? 0 : jobCustomerName.hashCode();
        h *= 1000003;
        h ^= (jobDifferenceDuration == null) ? 0 : jobDifferenceDuration.hashCode();
        h *= 1000003;
        h ^= (jobDriver == null) ? 0 : jobDriver.hashCode();
        h *= 1000003;
        h ^= (jobDriverNotes == null) ? 0 : jobDriverNotes.hashCode();
        h *= 1000003;
        h ^= (jobGroup == null) ? 0 : jobGroup.hashCode();
        h *= 1000003;
        h ^= (jobHasSignature == null) ? 0 : jobHasSignature.hashCode();
        h *= 1000003;
        h ^= (jobName == null) ? 0 : jobName.hashCode();
        h *= 1000003;
        h ^= (jobNotes == null) ? 0 : jobNotes.hashCode();
        h *= 1000003;
        h ^= (jobNumber == null) ? 0 : jobNumber.hashCode();
        h *= 1000003;
        h ^= (jobOrderNumbers == null) ? 0 : jobOrderNumbers.hashCode();
        h *= 1000003;
        h ^= (jobPhotoDates == null) ? 0 : jobPhotoDates.hashCode();
        h *= 1000003;
        h ^= (jobPhotos == null) ? 0 : jobPhotos.hashCode();
        h *= 1000003;
        h ^= (jobScheduledDuration == null) ? 0 : jobScheduledDuration.hashCode();
        h *= 1000003;
        h ^= (jobScheduledStart == null) ? 0 : jobScheduledStart.hashCode();
        h *= 1000003;
        h ^= (jobSignatureDate == null) ? 0 : jobSignatureDate.hashCode();
        h *= 1000003;
        h ^= (jobSignatureName == null) ? 0 : jobSignatureName.hashCode();
        h *= 1000003;
        h ^= (jobStatus == null) ? 0 : jobStatus.hashCode();
        h *= 1000003;
        h ^= (jobType == null) ? 0 : jobType.hashCode();
        h *= 1000003;
        h ^= (jobVehicle == null) ? 0 : jobVehicle.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Has no fields, so one instance can serve every element of a list, as
     * ListJobsForExport.Mapper does.
     */
    public static final class Mapper implements ResponseFieldMapper<Item> {
      @Override
      public Item map(ResponseReader reader) {
        // A null returned for __typename makes the Item constructor throw. A null for any other
        // field is stored as is.
        final String __typename = reader.readString($responseFields[0]);
        final String jobActualDuration = reader.readString($responseFields[1]);
        final String jobActualEnd = reader.readString($responseFields[2]);
        final String jobActualStart = reader.readString($responseFields[3]);
        final String jobAddress = reader.readString($responseFields[4]);
        final String jobArrivalDifference = reader.readString($responseFields[5]);
        final String jobArrivalEnd = reader.readString($responseFields[6]);
        final String jobArrivalStart = reader.readString($responseFields[7]);
        final String jobContactEmail = reader.readString($responseFields[8]);
        final String jobContactName = reader.readString($responseFields[9]);
        final String jobContactPhone = reader.readString($responseFields[10]);
        final String jobCustomerAccount = reader.readString($responseFields[11]);
        final String jobCustomerName = reader.readString($responseFields[12]);
        final String jobDifferenceDuration = reader.readString($responseFields[13]);
        final String jobDriver = reader.readString($responseFields[14]);
        final String jobDriverNotes = reader.readString($responseFields[15]);
        final String jobGroup = reader.readString($responseFields[16]);
        final String jobHasSignature = reader.readString($responseFields[17]);
        final String jobName = reader.readString($responseFields[18]);
        final String jobNotes = reader.readString($responseFields[19]);
        final String jobNumber = reader.readString($responseFields[20]);
        final String jobOrderNumbers = reader.readString($responseFields[21]);
        final String jobPhotoDates = reader.readString($responseFields[22]);
        final String jobPhotos = reader.readString($responseFields[23]);
        final String jobScheduledDuration = reader.readString($responseFields[24]);
        final String jobScheduledStart = reader.readString($responseFields[25]);
        final String jobSignatureDate = reader.readString($responseFields[26]);
        final String jobSignatureName = reader.readString($responseFields[27]);
        final String jobStatus = reader.readString($responseFields[28]);
        final String jobType = reader.readString($responseFields[29]);
        final String jobVehicle = reader.readString($responseFields[30]);
        // Arguments follow index order 0 to 30 of $responseFields, which is also the constructor's
        // parameter order.
        return new Item(__typename, jobActualDuration, jobActualEnd, jobActualStart, jobAddress, jobArrivalDifference, jobArrivalEnd, jobArrivalStart, jobContactEmail, jobContactName, jobContactPhone, jobCustomerAccount, jobCustomerName, jobDifferenceDuration, jobDriver, jobDriverNotes, jobGroup, jobHasSignature, jobName, jobNotes, jobNumber, jobOrderNumbers, jobPhotoDates, jobPhotos, jobScheduledDuration, jobScheduledStart, jobSignatureDate, jobSignatureName, jobStatus, jobType, jobVehicle);
      }
    }
  }

  /**
   * Root of a parsed reply, holding the single listJobsForExport object, which may be null. The
   * runtime gets it from responseFieldMapper(), and wrapData passes it through unchanged.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the one root field and its arguments. Each argument name maps to a small map with
     * kind "Variable" and the name of the variable to take its value from, so the values come from
     * Variables at run time rather than from literals. The map's insertion order differs from the
     * query text; this matters only to code that iterates it, not to lookups by name. The trailing
     * true marks the field optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("listJobsForExport", "listJobsForExport", new UnmodifiableMapBuilder<String, Object>(5)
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
      .build(), true, Collections.emptyList())
    };

    /**
     * Volatile cache for hashCode() and toString(), filled on first use as in the nested types.
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    private volatile String $toString;

    @Nullable
    final ListJobsForExport listJobsForExport;

    /**
     * Unlike the nested types, there is no null check here: a reply whose listJobsForExport is
     * null yields a Data with a null field.
     */
    public Data(@Nullable ListJobsForExport listJobsForExport) {
      this.listJobsForExport = listJobsForExport;
    }

    @Nullable
    public ListJobsForExport listJobsForExport() {
      return this.listJobsForExport;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null listJobsForExport is written as a null object rather than skipped.
          writer.writeObject($responseFields[0], listJobsForExport != null ? listJobsForExport.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "listJobsForExport=" + listJobsForExport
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
        // Compares the one field null-safely; two Data objects that both hold null are equal.
        return (this.listJobsForExport == null ? that.listJobsForExport == null : this.listJobsForExport.equals(that.listJobsForExport));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked case: with listJobsForExport null, h = 1 * 1000003 = 1000003, and xor with 0 leaves
      // 1000003, which is then cached.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (listJobsForExport == null) ? 0 : listJobsForExport.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Entry point returned by responseFieldMapper(). It reads the root object and passes its
     * contents to one ListJobsForExport.Mapper, which in turn reads every Item.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper, so every map call on this instance shares one
       * ListJobsForExport.Mapper and, through it, one Item.Mapper.
       */
      final ListJobsForExportQuery.ListJobsForExport.Mapper listJobsForExportFieldMapper = new ListJobsForExportQuery.ListJobsForExport.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader gets a reader scoped to the nested object and forwards it to
        // the shared field mapper. Its result, or null, becomes the only field of the new Data.
        final ListJobsForExportQuery.ListJobsForExport listJobsForExport = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ListJobsForExport>() {
          @Override
          public ListJobsForExport read(ResponseReader reader) {
            return listJobsForExportFieldMapper.map(reader);
          }
        });
        return new Data(listJobsForExport);
      }
    }
  }
}
