/*
 * Represents one name/value pair of job settings as a GraphQL input object. It is built through
 * Builder, and marshaller() writes it out as two string fields in a fixed order.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;

public final class JobSettingInput implements InputType {
  private final @Nonnull String name;

  private final @Nonnull String value;

  JobSettingInput(@Nonnull String name, @Nonnull String value) {
    this.name = name;
    this.value = value;
  }

  public @Nonnull String name() {
    return this.name;
  }

  public @Nonnull String value() {
    return this.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // The returned marshaller reads the final fields only when marshal runs, so each call to
    // marshaller() yields an equivalent writer.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("name", name);

        writer.writeString("value", value);
      }
    };
  }

  public static final class Builder {
    private @Nonnull String name;

    private @Nonnull String value;

    Builder() {
    }

    public Builder name(@Nonnull String name) {
      this.name = name;
      return this;
    }

    public Builder value(@Nonnull String value) {
      this.value = value;
      return this;
    }

    /**
     * Both strings are required, and an unset name or value makes build() fail with a message
     * naming that field. An empty string still passes.
     */
    public JobSettingInput build() {
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(value, "value == null");
      return new JobSettingInput(name, value);
    }
  }
}
