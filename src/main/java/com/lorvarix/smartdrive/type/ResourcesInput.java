/*
 * Wraps one optional name string as a GraphQL input object; the marshaller writes name only if the
 * builder's setter was called, so an untouched builder produces an empty object.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

public final class ResourcesInput implements InputType {
  private final Input<String> name;

  ResourcesInput(Input<String> name) {
    this.name = name;
  }

  public @Nullable String name() {
    return this.name.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (ResourcesInput.this.name.defined) {
          writer.writeString("name", ResourcesInput.this.name.value);
        }
      }
    };
  }

  public static final class Builder {
    /**
     * Absent by default; name(null) switches it to defined with a null value, which is then sent
     * as an explicit null.
     */
    private Input<String> name = Input.absent();

    Builder() {
    }

    public Builder name(@Nullable String name) {
      this.name = Input.fromNullable(name);
      return this;
    }

    public ResourcesInput build() {
      return new ResourcesInput(name);
    }
  }
}
