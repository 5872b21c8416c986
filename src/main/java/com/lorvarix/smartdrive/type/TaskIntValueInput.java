/*
 * Holds the optional integer settings of a TaskIntValue (a default, a minimum and a maximum),
 * gathered by Builder and serialized by marshaller() as a GraphQL input object. Fields left unset
 * stay absent and are left out of the output. Fields set to null are written as null.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Defines values for type TaskIntValue
 */
public final class TaskIntValueInput implements InputType {
  private final Input<Integer> defaultValue;

  private final Input<Integer> min;

  private final Input<Integer> max;

  /**
   * Builder supplies an Input for every argument, absent by default, so the getters and the
   * marshaller never see a null Input.
   */
  TaskIntValueInput(Input<Integer> defaultValue, Input<Integer> min, Input<Integer> max) {
    this.defaultValue = defaultValue;
    this.min = min;
    this.max = max;
  }

  @Nullable public Integer defaultValue() {
    return this.defaultValue.value;
  }

  @Nullable public Integer min() {
    return this.min.value;
  }

  @Nullable public Integer max() {
    return this.max.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Fields are written in the order default, min, max. writeInt receives the boxed value,
        // which is null only when the caller set it to null.
        if (defaultValue.defined) {
          writer.writeInt("defaultValue", defaultValue.value);
        }
        if (min.defined) {
          writer.writeInt("min", min.value);
        }
        if (max.defined) {
          writer.writeInt("max", max.value);
        }
      }
    };
  }

  public static final class Builder {
    private Input<Integer> defaultValue = Input.absent();

    private Input<Integer> min = Input.absent();

    private Input<Integer> max = Input.absent();

    Builder() {
    }

    /**
     * fromNullable marks the field defined even for null, so defaultValue(null) sends an explicit
     * null instead of omitting the field.
     */
    public Builder defaultValue(@Nullable Integer defaultValue) {
      this.defaultValue = Input.fromNullable(defaultValue);
      return this;
    }

    public Builder min(@Nullable Integer min) {
      this.min = Input.fromNullable(min);
      return this;
    }

    public Builder max(@Nullable Integer max) {
      this.max = Input.fromNullable(max);
      return this;
    }

    /**
     * No check ties the default to the range, so a defaultValue of 20 with min 0 and max 10 is
     * built and written unchanged.
     */
    public TaskIntValueInput build() {
      return new TaskIntValueInput(defaultValue, min, max);
    }
  }
}
