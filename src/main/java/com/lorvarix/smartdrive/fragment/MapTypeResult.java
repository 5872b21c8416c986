/*
 * Holds one key/value string pair of a MapType object from a GraphQL response, together with its
 * __typename. Mapper reads the three strings from a ResponseReader in $responseFields order and
 * builds the instance. The marshaller writes them back in the same order with the same
 * descriptors. All three fields are required, so the constructor rejects null for any of them, and
 * equals, hashCode and toString use all three.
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

public class MapTypeResult implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION = "fragment MapTypeResult on MapType {\n"
      + "  __typename\n"
    + "  key\n"
    + "  value\n"
    + "}";
  
  /**
   * Indexed by position in both marshal and Mapper.map. All three entries are non-optional,
   * matching the null checks in the constructor.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("key", "key", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("value", "value", null, false, Collections.<ResponseField.Condition>emptyList())
  };
  
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("MapType"));
  
  @Nonnull
  final String __typename;
  
  @Nonnull
  final String key;
  
  @Nonnull
  final String value;
  
  private volatile String $toString;
  
  private volatile int $hashCode;
  
  private volatile boolean $hashCodeMemoized;
  
  public MapTypeResult(@Nonnull String __typename, @Nonnull String key, @Nonnull String value) {
    // A response where key or value is null makes Mapper.map fail here instead of producing a pair
    // with a missing half.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.key = Utils.checkNotNull(key, "key == null");
    this.value = Utils.checkNotNull(value, "value == null");
  }
  
  @Nonnull
  public String __typename() {
    return this.__typename;
  }
  
  @Nonnull
  public String key() {
    return this.key;
  }
  
  @Nonnull
  public String value() {
    return this.value;
  }
  
  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], MapTypeResult.this.__typename);
        writer.writeString($responseFields[1], MapTypeResult.this.key);
        writer.writeString($responseFields[2], MapTypeResult.this.value);
      }
    };
  }
  
  @Override
  public String toString() {
    // The cached string can never go stale because the fields are final. Two threads racing here
    // at worst build the same string twice.
    if ($toString == null) {
      $toString = "MapTypeResult{"
        + "__typename=" + __typename + ", "
        + "key=" + key + ", "
        + "value=" + value
      + "}";
    }
    return $toString;
  }
  
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MapTypeResult) {
      MapTypeResult that = (MapTypeResult) o;
      return this.__typename.equals(that.__typename)
       && this.key.equals(that.key)
       && this.value.equals(that.value);
    }
    return false;
  }
  
  @Override
  public int hashCode() {
    // Uses the multiply-by-1000003-then-XOR fold with no null branches, since every field is
    // non-null; int overflow simply wraps. The fold is order-sensitive: key is mixed in second and
    // value third, so a pair and its swapped twin usually hash differently.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= key.hashCode();
      h *= 1000003;
      h ^= value.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }
  
  public static final class Mapper implements ResponseFieldMapper<MapTypeResult> {
    @Override
    public MapTypeResult map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String key = reader.readString($responseFields[1]);
      final String value = reader.readString($responseFields[2]);
      return new MapTypeResult(__typename, key, value);
    }
  }
}
