/*
 * Carries an optional list of string values and an optional boolean other flag, and serializes
 * them as a GraphQL input object. Builder stores the list and the flag, and build fixes their
 * Input wrappers. marshaller() writes the list item by item through a ListWriter callback, then
 * the flag.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Defines values for type TaskStringValues
 */
public final class TaskStringValuesInput implements InputType {
  /**
   * The list is wrapped in Input like the scalar field, so an unset list is omitted and a list set
   * to null is written as null.
   */
  private final Input<List<String>> values;

  private final Input<Boolean> other;

  TaskStringValuesInput(Input<List<String>> values, Input<Boolean> other) {
    this.values = values;
    this.other = other;
  }

  @Nullable public List<String> values() {
    return this.values.value;
  }

  @Nullable public Boolean other() {
    return this.other.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (values.defined) {
          // A ListWriter is created only for a non-null list; writeList gets null for an
          // explicitly null list, so the loop below never runs over null.
          writer.writeList("values", values.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Items are written in list order, so ["a", "b"] becomes two string items. A null
              // element is passed to writeString as it is, and an empty list writes no items.
              for (String $item : values.value) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
        if (other.defined) {
          writer.writeBoolean("other", other.value);
        }
      }
    };
  }

  public static final class Builder {
    private Input<List<String>> values = Input.absent();

    private Input<Boolean> other = Input.absent();

    Builder() {
    }

    /**
     * Passing null marks values as defined, so it is sent as an explicit null; an empty list is
     * also defined and is therefore not skipped.
     */
    public Builder values(@Nullable List<String> values) {
      this.values = Input.fromNullable(values);
      return this;
    }

    public Builder other(@Nullable Boolean other) {
      this.other = Input.fromNullable(other);
      return this;
    }

    public TaskStringValuesInput build() {
      return new TaskStringValuesInput(values, other);
    }
  }
}
