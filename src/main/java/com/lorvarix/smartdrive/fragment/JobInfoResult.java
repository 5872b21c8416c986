/*
 * Holds one job-information record taken from a GraphQL response and turns it back into response
 * fields. The nested Mapper reads each field from a ResponseReader by its index in $responseFields
 * and passes the values to the constructor. marshaller() writes the same fields back, in the same
 * index order, to a ResponseWriter. Instances never change after construction, so toString and
 * hashCode compute their result once and cache it in volatile fields.
 */
package com.lorvarix.smartdrive.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class JobInfoResult implements GraphqlFragment {
  /**
   * GraphQL selection text for this fragment; its fields match $responseFields one-to-one and in
   * the same order, so adding a field means changing this text, the array, the constructor,
   * marshaller, Mapper, toString, equals and hashCode together.
   */
  public static final String FRAGMENT_DEFINITION =
      "fragment JobInfoResult on JobInfo {\n"
          + "  __typename\n"
          + "  accountNumber\n"
          + "  contactName\n"
          + "  contactEmail\n"
          + "  contactPhone\n"
          + "  notes\n"
          + "  orderNumbers\n"
          + "  driverNotes\n"
          + "}";

  /**
   * The fourth argument is the optional flag: only __typename is marked required, and orderNumbers
   * is the only list field; marshal and map reach entries by fixed index, so reordering this array
   * breaks both.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
    ResponseField.forString("accountNumber", "accountNumber", null, true, Collections.emptyList()),
    ResponseField.forString("contactName", "contactName", null, true, Collections.emptyList()),
    ResponseField.forString("contactEmail", "contactEmail", null, true, Collections.emptyList()),
    ResponseField.forString("contactPhone", "contactPhone", null, true, Collections.emptyList()),
    ResponseField.forString("notes", "notes", null, true, Collections.emptyList()),
    ResponseField.forList("orderNumbers", "orderNumbers", null, true, Collections.emptyList()),
    ResponseField.forString("driverNotes", "driverNotes", null, true, Collections.emptyList())
  };

  /**
   * The concrete type names this fragment applies to; code holding an object's type name can check
   * membership here before calling the Mapper.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList(
    "JobInfo"
  ));

  @Nonnull
  final String __typename;

  @Nullable
  final String accountNumber;

  @Nullable
  final String contactName;

  @Nullable
  final String contactEmail;

  @Nullable
  final String contactPhone;

  @Nullable
  final String notes;

  @Nullable
  final List<String> orderNumbers;

  @Nullable
  final String driverNotes;

  /**
   * Cached result of toString, null until the first call; concurrent first calls may each build
   * the same string, which does no harm.
   */
  private volatile String $toString;

  private volatile int $hashCode;

  /**
   * Set only after $hashCode is written; because both are volatile, a thread that reads true here
   * also sees the finished hash.
   */
  private volatile boolean $hashCodeMemoized;

  public JobInfoResult(@Nonnull String __typename, @Nullable String accountNumber,
      @Nullable String contactName, @Nullable String contactEmail, @Nullable String contactPhone,
      @Nullable String notes, @Nullable List<String> orderNumbers,
      @Nullable String driverNotes) {
    // __typename is the only argument that is null-checked, which matches its required flag; every
    // other value, including the orderNumbers list, is stored exactly as passed in.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.accountNumber = accountNumber;
    this.contactName = contactName;
    this.contactEmail = contactEmail;
    this.contactPhone = contactPhone;
    this.notes = notes;
    this.orderNumbers = orderNumbers;
    this.driverNotes = driverNotes;
  }

  @Nonnull
  public String __typename() {
    return this.__typename;
  }

  @Nullable
  public String accountNumber() {
    return this.accountNumber;
  }

  @Nullable
  public String contactName() {
    return this.contactName;
  }

  @Nullable
  public String contactEmail() {
    return this.contactEmail;
  }

  @Nullable
  public String contactPhone() {
    return this.contactPhone;
  }

  @Nullable
  public String notes() {
    return this.notes;
  }

  @Nullable
  public List<String> orderNumbers() {
    return this.orderNumbers;
  }

  @Nullable
  public String driverNotes() {
    return this.driverNotes;
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        // Each write uses the same index that Mapper.map reads from, so marshalling and then
        // mapping gives back equal field values.
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], accountNumber);
        writer.writeString($responseFields[2], contactName);
        writer.writeString($responseFields[3], contactEmail);
        writer.writeString($responseFields[4], contactPhone);
        writer.writeString($responseFields[5], notes);
        // Each list element is cast to String and written as a scalar item, matching the string
        // items that the Mapper's list reader returns.
        writer.writeList($responseFields[6], orderNumbers, new ResponseWriter.ListWriter() {
          @Override
          public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
            listItemWriter.writeString((String) value);
          }
        });
        writer.writeString($responseFields[7], driverNotes);
      }
    };
  }

  @Override
  public String toString() {
    // All fields are final, so the string is built on the first call and reused afterwards.
    if ($toString == null) {
      $toString = "JobInfoResult{"
        + "__typename=" + __typename + ", "
        + "accountNumber=" + accountNumber + ", "
        + "contactName=" + contactName + ", "
        + "contactEmail=" + contactEmail + ", "
        + "contactPhone=" + contactPhone + ", "
        + "notes=" + notes + ", "
        + "orderNumbers=" + orderNumbers + ", "
        + "driverNotes=" + driverNotes
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobInfoResult) {
      JobInfoResult that = (JobInfoResult) o;
      // Each nullable field counts as equal when both sides are null; orderNumbers uses
      // List.equals, which compares elements in order.
      return this.__typename.equals(that.__typename)
       && ((this.accountNumber == null) ? (that.accountNumber == null) : this.accountNumber.equals(that.accountNumber))
       && ((this.contactName == null) ? (that.contactName == null) : this.contactName.equals(that.contactName))
       && ((this.contactEmail == null) ? (that.contactEmail == null) : this.contactEmail.equals(that.contactEmail))
       && ((this.contactPhone == null) ? (that.contactPhone == null) : this.contactPhone.equals(that.contactPhone))
       && ((this.notes == null) ? (that.notes == null) : this.notes.equals(that.notes))
       && ((this.orderNumbers == null) ? (that.orderNumbers == null) : this.orderNumbers.equals(that.orderNumbers))
       && ((this.driverNotes == null) ? (that.driverNotes == null) : this.driverNotes.equals(that.driverNotes));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, the code multiplies by 1000003 and then XORs in the next field's hash, with
    // null fields adding 0; for example, h becomes 1000003 ^ __typename.hashCode() before the
    // second field is mixed in.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.__typename.hashCode();
      h *= 1000003;
      h ^= (accountNumber == null) ? 0 : this.accountNumber.hashCode();
      h *= 1000003;
      h ^= (contactName == null) ? 0 : this.contactName.hashCode();
      h *= 1000003;
      h ^= (contactEmail == null) ? 0 : this.contactEmail.hashCode();
      h *= 1000003;
      h ^= (contactPhone == null) ? 0 : this.contactPhone.hashCode();
      h *= 1000003;
      h ^= (notes == null) ? 0 : this.notes.hashCode();
      h *= 1000003;
      h ^= (orderNumbers == null) ? 0 : this.orderNumbers.hashCode();
      h *= 1000003;
      h ^= (driverNotes == null) ? 0 : this.driverNotes.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Builds a JobInfoResult from a reader positioned on one JobInfo object.
   */
  public static final class Mapper implements ResponseFieldMapper<JobInfoResult> {
    @Override
    public JobInfoResult map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String accountNumber = reader.readString($responseFields[1]);
      final String contactName = reader.readString($responseFields[2]);
      final String contactEmail = reader.readString($responseFields[3]);
      final String contactPhone = reader.readString($responseFields[4]);
      final String notes = reader.readString($responseFields[5]);
      // Each item is read as a string; the reader decides what a missing or null list yields.
      final List<String> orderNumbers = reader.readList($responseFields[6], new ResponseReader.ListReader<String>() {
        @Override
        public String read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readString();
        }
      });
      final String driverNotes = reader.readString($responseFields[7]);
      // The constructor rejects a null __typename, so a response without it fails here.
      return new JobInfoResult(__typename, accountNumber, contactName, contactEmail, contactPhone, notes, orderNumbers, driverNotes);
    }
  }
}
