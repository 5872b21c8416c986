/*
 * Holds the optional settings of a TaskDoubleValue (a default, a minimum, a maximum and a
 * precision) and writes them as a GraphQL input object. Values are collected through Builder and
 * fixed by build. marshaller() emits only the settings that were set, including any set explicitly
 * to null.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Defines values for type TaskDoubleValue
 */
public final class TaskDoubleValueInput implements InputType {
  private final Input<Double> defaultValue;

  private final Input<Double> min;

  private final Input<Double> max;

  /**
   * Precision is the only integer setting; it is written with writeInt, while the other three use
   * writeDouble.
   */
  private final Input<Integer> precision;

  TaskDoubleValueInput(Input<Double> defaultValue, Input<Double> min, Input<Double> max,
      Input<Integer> precision) {
    this.defaultValue = defaultValue;
    this.min = min;
    this.max = max;
    this.precision = precision;
  }

  /**
   * Null here means either unset or set to null; the defined flag that separates the two is read
   * only inside the marshaller.
   */
  @Nullable public Double defaultValue() {
    return this.defaultValue.value;
  }

  @Nullable public Double min() {
    return this.min.value;
  }

  @Nullable public Double max() {
    return this.max.value;
  }

  @Nullable public Integer precision() {
    return this.precision.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Each defined setting is written with its held value unchanged, so a setting set
        // explicitly to null passes null to the writer, and an unset one is skipped.
        if (defaultValue.defined) {
          writer.writeDouble("defaultValue", defaultValue.value);
        }
        if (min.defined) {
          writer.writeDouble("min", min.value);
        }
        if (max.defined) {
          writer.writeDouble("max", max.value);
        }
        if (precision.defined) {
          writer.writeInt("precision", precision.value);
        }
      }
    };
  }

  public static final class Builder {
    private Input<Double> defaultValue = Input.absent();

    private Input<Double> min = Input.absent();

    private Input<Double> max = Input.absent();

    private Input<Integer> precision = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable makes the setting defined even for null, so defaultValue(null) sends a
     * null instead of omitting the field.
     */
    public Builder defaultValue(@Nullable Double defaultValue) {
      this.defaultValue = Input.fromNullable(defaultValue);
      return this;
    }

    public Builder min(@Nullable Double min) {
      this.min = Input.fromNullable(min);
      return this;
    }

    public Builder max(@Nullable Double max) {
      this.max = Input.fromNullable(max);
      return this;
    }

    public Builder precision(@Nullable Integer precision) {
      this.precision = Input.fromNullable(precision);
      return this;
    }

    /**
     * No checks are made, so for example a min of 10.0 with a max of 5.0, or a precision of -1, is
     * stored and written as given.
     */
    public TaskDoubleValueInput build() {
      return new TaskDoubleValueInput(defaultValue, min, max, precision);
    }
  }
}
