/*
 * Holds one GraphQL AssignedEntity object read through the AssignedEntityResult fragment: a
 * required type name plus optional asset and person identifiers and names. Mapper reads the five
 * fields from a ResponseReader by position in $responseFields and builds an instance whose data
 * fields are all final. marshaller writes the same five fields, in the same order, to a
 * ResponseWriter. toString and hashCode are computed on first call and then cached in volatile
 * fields.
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

public class AssignedEntityResult implements GraphqlFragment {
  /**
   * Fragment text whose selection lists the same five fields, in the same order, as
   * $responseFields. A field added here needs a matching entry there and in marshaller and Mapper.
   */
  public static final String FRAGMENT_DEFINITION = "fragment AssignedEntityResult on AssignedEntity {\n"
      + "  __typename\n"
      + "  assetId\n"
      + "  assetName\n"
      + "  personId\n"
      + "  personName\n"
      + "}";

  /**
   * Field descriptors shared by marshaller and Mapper, which address them by index: 0 is the
   * non-null __typename and 1 to 4 are nullable strings. Reordering entries shifts those indexes
   * and pairs values with the wrong field.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("assetId", "assetId", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("assetName", "assetName", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("personId", "personId", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("personName", "personName", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Type names this fragment can be applied to, held in an unmodifiable list.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("AssignedEntity"));

  @Nonnull final String __typename;

  @Nullable final String assetId;

  @Nullable final String assetName;

  @Nullable final String personId;

  @Nullable final String personName;

  private volatile String $toString;

  /**
   * Only meaningful once $hashCodeMemoized is true; a separate flag is needed because 0 is a valid
   * hash.
   */
  private volatile int $hashCode;

  private volatile boolean $hashCodeMemoized;

  /**
   * Rejects a null __typename through checkNotNull; the other four values may be null and are
   * stored as given.
   */
  public AssignedEntityResult(@Nonnull String __typename, @Nullable String assetId, @Nullable String assetName, @Nullable String personId, @Nullable String personName) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.assetId = assetId;
    this.assetName = assetName;
    this.personId = personId;
    this.personName = personName;
  }

  @Nonnull
  public String __typename() {
    return this.__typename;
  }

  @Nullable
  public String assetId() {
    return this.assetId;
  }

  @Nullable
  public String assetName() {
    return this.assetName;
  }

  @Nullable
  public String personId() {
    return this.personId;
  }

  @Nullable
  public String personName() {
    return this.personName;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], assetId);
        writer.writeString($responseFields[2], assetName);
        writer.writeString($responseFields[3], personId);
        writer.writeString($responseFields[4], personName);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "AssignedEntityResult{"
        + "__typename=" + __typename + ", "
        + "assetId=" + assetId + ", "
        + "assetName=" + assetName + ", "
        + "personId=" + personId + ", "
        + "personName=" + personName
        + "}";
    }
    return $toString;
  }

  /**
   * Value equality over all five fields, where two nulls match but null against a non-null string
   * does not.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AssignedEntityResult) {
      AssignedEntityResult that = (AssignedEntityResult) o;
      return this.__typename.equals(that.__typename)
       && ((this.assetId == null) ? (that.assetId == null) : this.assetId.equals(that.assetId))
       && ((this.assetName == null) ? (that.assetName == null) : this.assetName.equals(that.assetName))
       && ((this.personId == null) ? (that.personId == null) : this.personId.equals(that.personId))
       && ((this.personName == null) ? (that.personName == null) : this.personName.equals(that.personName));
    }
    return false;
  }

  /**
   * Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
   * the field's hash, with null counting as 0; before the first XOR h is already 1000003. Threads
   * that race on the first call each compute the same value.
   */
  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (assetId == null) ? 0 : assetId.hashCode();
      h *= 1000003;
      h ^= (assetName == null) ? 0 : assetName.hashCode();
      h *= 1000003;
      h ^= (personId == null) ? 0 : personId.hashCode();
      h *= 1000003;
      h ^= (personName == null) ? 0 : personName.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * A null __typename from the reader makes the constructor's checkNotNull reject the object.
   */
  public static final class Mapper implements ResponseFieldMapper<AssignedEntityResult> {
    @Override
    public AssignedEntityResult map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String assetId = reader.readString($responseFields[1]);
      final String assetName = reader.readString($responseFields[2]);
      final String personId = reader.readString($responseFields[3]);
      final String personName = reader.readString($responseFields[4]);
      return new AssignedEntityResult(__typename, assetId, assetName, personId, personName);
    }
  }
}
