package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * AN INPUT DEFINES A TASK VALUE OF A FIELD
 * option 1. leave the whole object empty and fill no task value
 * option 2. provide only one of the provided value (e.g. a stringValue) and leave the others empty
 * option 3. provide only one of the provided value by providing all values
 */
final public class TaskValueInput implements com.apollographql.apollo.api.InputType {
  /**
   * Each field is either absent, and left out of the request, or defined. A defined field may
   * still hold null, which is sent as an explicit null.
   */
  private final @Nonnull Input<TaskStringValuesInput> stringValues;

  private final @Nonnull Input<TaskIntValueInput> integerValue;

  private final @Nonnull Input<TaskDoubleValueInput> doubleValue;

  private final @Nonnull Input<java.util.List<String>> blobValues;

  /**
   * Package-private, so code outside this package gets instances only through builder(). Nothing
   * here checks that just one value is set, so every defined field is sent.
   */
  TaskValueInput(@Nonnull Input<TaskStringValuesInput> stringValues,
      @Nonnull Input<TaskIntValueInput> integerValue, @Nonnull Input<TaskDoubleValueInput> doubleValue,
      @Nonnull Input<java.util.List<String>> blobValues) {
    this.stringValues = stringValues;
    this.integerValue = integerValue;
    this.doubleValue = doubleValue;
    this.blobValues = blobValues;
  }

  /**
   * value when field type of the related input is TASK_FIELD_TYPE_STRING_LIST
   */
  public @Nullable TaskStringValuesInput stringValues() {
    // Returns null both when the field is absent and when it was set to null. Only the Input
    // wrapper tells the two apart.
    return this.stringValues.value;
  }

  /**
   * value when field type of the related input is TASK_FIELD_TYPE_INTEGER
   */
  public @Nullable TaskIntValueInput integerValue() {
    return this.integerValue.value;
  }

  /**
   * value when field type of the related input is TASK_FIELD_TYPE_DOUBLE or TASK_FIELD_TYPE_DURATION
   */
  public @Nullable TaskDoubleValueInput doubleValue() {
    return this.doubleValue.value;
  }

  /**
   * value when field type of the related input is TASK_FIELD_TYPE_URI
   * value contains the blob ids
   */
  public @Nullable java.util.List<String> blobValues() {
    return this.blobValues.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Only defined fields are written, so a field never given to the builder does not appear
        // in the request at all.
        if (TaskValueInput.this.stringValues.defined) {
          writer.writeObject("stringValues", TaskValueInput.this.stringValues.value != null ? TaskValueInput.this.stringValues.value.marshaller() : null);
        }
        if (TaskValueInput.this.integerValue.defined) {
          writer.writeObject("integerValue", TaskValueInput.this.integerValue.value != null ? TaskValueInput.this.integerValue.value.marshaller() : null);
        }
        if (TaskValueInput.this.doubleValue.defined) {
          writer.writeObject("doubleValue", TaskValueInput.this.doubleValue.value != null ? TaskValueInput.this.doubleValue.value.marshaller() : null);
        }
        if (TaskValueInput.this.blobValues.defined) {
          // A list that is defined but null is written as null, not as an empty list.
          writer.writeList("blobValues", TaskValueInput.this.blobValues.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : TaskValueInput.this.blobValues.value) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
      }
    };
  }

  public static final class Builder {
    /**
     * Every field starts absent. Calling its setter, even with null, marks it defined.
     */
    private @Nonnull Input<TaskStringValuesInput> stringValues = Input.absent();

    private @Nonnull Input<TaskIntValueInput> integerValue = Input.absent();

    private @Nonnull Input<TaskDoubleValueInput> doubleValue = Input.absent();

    private @Nonnull Input<java.util.List<String>> blobValues = Input.absent();

    Builder() {
    }

    /**
     * value when field type of the related input is TASK_FIELD_TYPE_STRING_LIST
     */
    public Builder stringValues(@Nullable TaskStringValuesInput stringValues) {
      this.stringValues = Input.fromNullable(stringValues);
      return this;
    }

    /**
     * value when field type of the related input is TASK_FIELD_TYPE_INTEGER
     */
    public Builder integerValue(@Nullable TaskIntValueInput integerValue) {
      this.integerValue = Input.fromNullable(integerValue);
      return this;
    }

    /**
     * value when field type of the related input is TASK_FIELD_TYPE_DOUBLE or TASK_FIELD_TYPE_DURATION
     */
    public Builder doubleValue(@Nullable TaskDoubleValueInput doubleValue) {
      this.doubleValue = Input.fromNullable(doubleValue);
      return this;
    }

    /**
     * value when field type of the related input is TASK_FIELD_TYPE_URI
     * value contains the blob ids
     */
    public Builder blobValues(@Nullable java.util.List<String> blobValues) {
      this.blobValues = Input.fromNullable(blobValues);
      return this;
    }

    public TaskValueInput build() {
      return new TaskValueInput(stringValues, integerValue, doubleValue, blobValues);
    }
  }
}
