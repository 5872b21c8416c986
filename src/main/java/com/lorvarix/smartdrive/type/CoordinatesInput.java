/*
 * Holds an optional latitude/longitude pair for a GraphQL input; the Builder wraps each value, and
 * marshaller() emits lat and lng only if their setters were called, so either one can be sent
 * alone.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

public final class CoordinatesInput implements InputType {
  private final Input<Double> lat;

  private final Input<Double> lng;

  CoordinatesInput(Input<Double> lat, Input<Double> lng) {
    this.lat = lat;
    this.lng = lng;
  }

  @Nullable public Double lat() {
    return this.lat.value;
  }

  @Nullable public Double lng() {
    return this.lng.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // writeDouble receives the boxed value, so a lat set to null is written as an explicit
        // null rather than skipped.
        if (lat.defined) {
          writer.writeDouble("lat", lat.value);
        }
        if (lng.defined) {
          writer.writeDouble("lng", lng.value);
        }
      }
    };
  }

  public static final class Builder {
    private Input<Double> lat = Input.absent();

    private Input<Double> lng = Input.absent();

    Builder() {
    }

    public Builder lat(@Nullable Double lat) {
      this.lat = Input.fromNullable(lat);
      return this;
    }

    public Builder lng(@Nullable Double lng) {
      this.lng = Input.fromNullable(lng);
      return this;
    }

    /**
     * Neither coordinate is required or range-checked here; for example, lat(91.0) is accepted as
     * given.
     */
    public CoordinatesInput build() {
      return new CoordinatesInput(lat, lng);
    }
  }
}
