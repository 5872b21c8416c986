/*
 * Wraps a filter value that may be a string, an integer or a boolean, and writes whichever are set
 * as GraphQL input fields. Values enter only through the Builder. build() does not check how many
 * fields are set, so every field the caller defined is sent. marshaller() emits at most three
 * keys, each only when defined, and passes a defined null straight to the writer as an explicit
 * null.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * A generic input type to define the value to filter by.
 * Only one property should be used.
 */
public final class FilterValue implements InputType {
  /**
   * A string
   */
  private final Input<String> stringValue;

  /**
   * An Integer
   */
  private final Input<Integer> integerValue;

  /**
   * A boolean
   */
  private final Input<Boolean> booleanValue;

  /**
   * Package-private so instances come from the Builder, which starts all three fields as absent.
   */
  FilterValue(Input<String> stringValue, Input<Integer> integerValue, Input<Boolean> booleanValue) {
    this.stringValue = stringValue;

    this.integerValue = integerValue;

    this.booleanValue = booleanValue;

  }

  /**
   * A string
   */
  public @Nullable String stringValue() {
    return this.stringValue.value;
  }

  /**
   * An Integer
   */
  public @Nullable Integer integerValue() {
    return this.integerValue.value;
  }

  /**
   * A boolean
   */
  public @Nullable Boolean booleanValue() {
    return this.booleanValue.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Writes go in the order string, integer, boolean; a value built with stringValue("x") and
        // integerValue(3) marshals both keys.
        if (FilterValue.this.stringValue.defined) {
          writer.writeString("stringValue", FilterValue.this.stringValue.value);
        }
        if (FilterValue.this.integerValue.defined) {
          // The Integer is passed boxed, so a defined null reaches writeInt as null rather than
          // being unboxed here.
          writer.writeInt("integerValue", FilterValue.this.integerValue.value);
        }
        if (FilterValue.this.booleanValue.defined) {
          writer.writeBoolean("booleanValue", FilterValue.this.booleanValue.value);
        }
      }
    };
  }

  public static final class Builder {
    private Input<String> stringValue = Input.absent();

    private Input<Integer> integerValue = Input.absent();

    private Input<Boolean> booleanValue = Input.absent();

    Builder() {
    }

    /**
     * A string
     */
    public Builder stringValue(@Nullable String stringValue) {
      // Passing null still defines the field, turning an omitted key into an explicit null.
      this.stringValue = Input.fromNullable(stringValue);
      return this;
    }

    /**
     * An Integer
     */
    public Builder integerValue(@Nullable Integer integerValue) {
      this.integerValue = Input.fromNullable(integerValue);
      return this;
    }

    /**
     * A boolean
     */
    public Builder booleanValue(@Nullable Boolean booleanValue) {
      this.booleanValue = Input.fromNullable(booleanValue);
      return this;
    }

    public FilterValue build() {
      return new FilterValue(stringValue, integerValue, booleanValue);
    }
  }
}
