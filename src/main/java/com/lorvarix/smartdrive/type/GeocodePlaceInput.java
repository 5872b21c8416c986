/*
 * Describes a place lookup input made of a required place_id and an optional description. The
 * Builder collects both, and build() rejects a missing place_id. marshaller() writes place_id
 * every time but writes description only when its setter was called. A description set to null is
 * still sent, as an explicit null.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * geoCode address by place id input
 */
public final class GeocodePlaceInput implements InputType {
  /**
   * Non-null for every instance made by build(), which checks it first.
   */
  private final @Nonnull String place_id;

  /**
   * Absent by default; it becomes defined once description() is called on the Builder, even with
   * null.
   */
  private final Input<String> description;

  GeocodePlaceInput(@Nonnull String place_id, Input<String> description) {
    this.place_id = place_id;

    this.description = description;

  }

  /**
   * placeId will be used for geo code
   */
  public @Nonnull String place_id() {
    return this.place_id;
  }

  /**
   * address's short description, will be returned as is in output
   */
  public @Nullable String description() {
    return this.description.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("place_id", GeocodePlaceInput.this.place_id);
        // Skipping the undefined case keeps the description key out of the request entirely.
        if (GeocodePlaceInput.this.description.defined) {
          writer.writeString("description", GeocodePlaceInput.this.description.value);
        }
      }
    };
  }

  public static final class Builder {
    private @Nonnull String place_id;

    private Input<String> description = Input.absent();

    Builder() {
    }

    /**
     * placeId will be used for geo code
     */
    public Builder place_id(@Nonnull String place_id) {
      this.place_id = place_id;
      return this;
    }

    /**
     * address's short description, will be returned as is in output
     */
    public Builder description(@Nullable String description) {
      this.description = Input.fromNullable(description);
      return this;
    }

    public GeocodePlaceInput build() {
      // place_id has no default, so skipping place_id() makes this throw before the constructor
      // runs.
      Utils.checkNotNull(place_id, "place_id == null");
      return new GeocodePlaceInput(place_id, description);
    }
  }
}
