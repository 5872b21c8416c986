/*
 * Pairs a key with an optional string value and sends them as a GraphQL input object; build()
 * requires the key, while the value is written only when the builder's value setter was called.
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

public final class MapInput implements InputType {
  private final @Nonnull String key;

  private final Input<String> value;

  MapInput(@Nonnull String key, Input<String> value) {
    this.key = key;
    this.value = value;
  }

  public @Nonnull String key() {
    return this.key;
  }

  public @Nullable String value() {
    // Returns null both when the value was never set and when it was set to null; only the Input
    // wrapper's defined flag tells these apart.
    return this.value.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("key", key);
        // An unset value leaves the field out entirely, whereas value(null) sends an explicit
        // null.
        if (MapInput.this.value.defined) {
          writer.writeString("value", MapInput.this.value.value);
        }
      }
    };
  }

  public static final class Builder {
    private @Nonnull String key;

    private Input<String> value = Input.absent();

    Builder() {
    }

    public Builder key(@Nonnull String key) {
      this.key = key;
      return this;
    }

    public Builder value(@Nullable String value) {
      this.value = Input.fromNullable(value);
      return this;
    }

    public MapInput build() {
      Utils.checkNotNull(key, "key == null");
      return new MapInput(key, value);
    }
  }
}
