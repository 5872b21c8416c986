/*
 * Holds one job status change (status, date, person id) read from a GraphQL response and writes it
 * back as response fields. The Mapper turns the status string into a JobStatus constant and reads
 * the date through the AWSDATETIME custom-type field. marshaller() reverses both steps, so a
 * mapped instance can be written out again unchanged. Results of toString and hashCode are cached
 * after their first call.
 */
package com.lorvarix.smartdrive.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.lorvarix.smartdrive.type.CustomType;
import com.lorvarix.smartdrive.type.JobStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class JobStatusHistoryResult implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION =
      "fragment JobStatusHistoryResult on JobStatusChange {\n"
          + "  __typename\n"
          + "  status\n"
          + "  date\n"
          + "  personId\n"
          + "}";

  /**
   * status is declared as a plain string field and converted to an enum by hand, while date uses
   * the custom-type path.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
    ResponseField.forString("status", "status", null, true, Collections.emptyList()),
    ResponseField.forCustomType("date", "date", null, true, CustomType.AWSDATETIME, Collections.emptyList()),
    ResponseField.forString("personId", "personId", null, true, Collections.emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList(
    "JobStatusChange"
  ));

  @Nonnull
  final String __typename;

  @Nullable
  final JobStatus status;

  @Nullable
  final String date;

  @Nullable
  final String personId;

  private volatile String $toString;

  private volatile int $hashCode;

  private volatile boolean $hashCodeMemoized;

  public JobStatusHistoryResult(@Nonnull String __typename, @Nullable JobStatus status,
      @Nullable String date, @Nullable String personId) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.status = status;
    this.date = date;
    this.personId = personId;
  }

  @Nonnull
  public String __typename() {
    return this.__typename;
  }

  @Nullable
  public JobStatus status() {
    return this.status;
  }

  @Nullable
  public String date() {
    return this.date;
  }

  @Nullable
  public String personId() {
    return this.personId;
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // Writes the constant's name, which is the same text JobStatus.valueOf accepts when
        // reading; a null status is written as null.
        writer.writeString($responseFields[1], status != null ? status.name() : null);
        // The cast holds because index 2 was created with forCustomType.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], date);
        writer.writeString($responseFields[3], personId);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "JobStatusHistoryResult{"
        + "__typename=" + __typename + ", "
        + "status=" + status + ", "
        + "date=" + date + ", "
        + "personId=" + personId
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobStatusHistoryResult) {
      JobStatusHistoryResult that = (JobStatusHistoryResult) o;
      return this.__typename.equals(that.__typename)
       && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
       && ((this.date == null) ? (that.date == null) : this.date.equals(that.date))
       && ((this.personId == null) ? (that.personId == null) : this.personId.equals(that.personId));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.__typename.hashCode();
      h *= 1000003;
      // An enum constant's hashCode comes from Object, so a hash that includes a status can differ
      // from one JVM run to the next.
      h ^= (status == null) ? 0 : this.status.hashCode();
      h *= 1000003;
      h ^= (date == null) ? 0 : this.date.hashCode();
      h *= 1000003;
      h ^= (personId == null) ? 0 : this.personId.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<JobStatusHistoryResult> {
    @Override
    public JobStatusHistoryResult map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final JobStatus status;
      String statusStr = reader.readString($responseFields[1]);
      // valueOf matches names exactly and is case-sensitive; any status string that is not a
      // JobStatus constant name throws IllegalArgumentException, which fails the whole mapping.
      status = statusStr != null ? JobStatus.valueOf(statusStr) : null;
      // The cast assumes that the value read for the AWSDATETIME type comes back as a String.
      final String date = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
      final String personId = reader.readString($responseFields[3]);
      return new JobStatusHistoryResult(__typename, status, date, personId);
    }
  }
}
