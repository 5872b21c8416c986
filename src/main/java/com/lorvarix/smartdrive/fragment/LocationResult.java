/*
 * Holds the latitude and longitude of a Coordinates object from a GraphQL response as an immutable
 * value, together with its __typename. Mapper reads the three fields from a ResponseReader in the
 * order of $responseFields and passes them to the constructor. The marshaller writes them back to
 * a ResponseWriter in that same order, using the same field descriptors. toString and hashCode
 * compute their results once and cache them in volatile fields, which works because every data
 * field is final.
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

public class LocationResult implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION = "fragment LocationResult on Coordinates {\n"
      + "  __typename\n"
    + "  lat\n"
    + "  lng\n"
    + "}";
  
  /**
   * Field descriptors shared by Mapper and marshaller and addressed by index, so entries 0, 1 and
   * 2 must stay __typename, lat and lng. The fourth argument marks lat and lng as optional, which
   * matches their nullable fields.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("lat", "lat", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("lng", "lng", null, true, Collections.<ResponseField.Condition>emptyList())
  };
  
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Coordinates"));
  
  @Nonnull
  final String __typename;
  
  @Nullable
  final Double lat;
  
  @Nullable
  final Double lng;
  
  private volatile String $toString;
  
  private volatile int $hashCode;
  
  private volatile boolean $hashCodeMemoized;
  
  public LocationResult(@Nonnull String __typename, @Nullable Double lat, @Nullable Double lng) {
    // A null __typename is rejected here with the message shown, so a response without it fails
    // inside Mapper.map rather than later. lat and lng may stay null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.lat = lat;
    this.lng = lng;
  }
  
  @Nonnull
  public String __typename() {
    return this.__typename;
  }
  
  @Nullable
  public Double lat() {
    return this.lat;
  }
  
  @Nullable
  public Double lng() {
    return this.lng;
  }
  
  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], LocationResult.this.__typename);
        writer.writeDouble($responseFields[1], LocationResult.this.lat);
        writer.writeDouble($responseFields[2], LocationResult.this.lng);
      }
    };
  }
  
  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "LocationResult{"
        + "__typename=" + __typename + ", "
        + "lat=" + lat + ", "
        + "lng=" + lng
      + "}";
    }
    return $toString;
  }
  
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LocationResult) {
      LocationResult that = (LocationResult) o;
      // Uses Double.equals, which compares bit patterns: 0.0 and -0.0 are unequal, while two NaN
      // values are equal. A null coordinate only equals another null.
      return this.__typename.equals(that.__typename)
       && (this.lat == null ? that.lat == null : this.lat.equals(that.lat))
       && (this.lng == null ? that.lng == null : this.lng.equals(that.lng));
    }
    return false;
  }
  
  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and XOR-ing its hash, with null adding 0;
    // with lat == null, that XOR leaves h at the previous product. $hashCode is stored before the
    // volatile flag is set, so a thread that sees the flag as true also sees the finished hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (lat == null) ? 0 : lat.hashCode();
      h *= 1000003;
      h ^= (lng == null) ? 0 : lng.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }
  
  public static final class Mapper implements ResponseFieldMapper<LocationResult> {
    @Override
    public LocationResult map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final Double lat = reader.readDouble($responseFields[1]);
      final Double lng = reader.readDouble($responseFields[2]);
      return new LocationResult(__typename, lat, lng);
    }
  }
}
