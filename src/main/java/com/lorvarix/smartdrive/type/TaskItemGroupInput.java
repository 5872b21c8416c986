/*
 * Describes a TaskItemGroup by a key, a currency string and nested options, and serializes it as a
 * GraphQL input object. Builder records each part and build fixes them. marshaller() writes the
 * two strings directly and hands the options object to its own marshaller, so the options appear
 * as a sub-object of this one.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Defines values for type TaskItemGroup
 */
public final class TaskItemGroupInput implements InputType {
  private final Input<String> key;

  private final Input<String> currency;

  /**
   * This is the only nested input in the class, so it is written with writeObject rather than as a
   * scalar.
   */
  private final Input<TaskItemGroupOptionsInput> options;

  TaskItemGroupInput(Input<String> key, Input<String> currency,
      Input<TaskItemGroupOptionsInput> options) {
    this.key = key;
    this.currency = currency;
    this.options = options;
  }

  @Nullable public String key() {
    return this.key.value;
  }

  @Nullable public String currency() {
    return this.currency.value;
  }

  @Nullable public TaskItemGroupOptionsInput options() {
    return this.options.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (key.defined) {
          writer.writeString("key", key.value);
        }
        if (currency.defined) {
          writer.writeString("currency", currency.value);
        }
        if (options.defined) {
          // A present options object writes its own defined flags through its marshaller. Options
          // set explicitly to null pass null to writeObject, and unset options are omitted.
          writer.writeObject("options", options.value != null ? options.value.marshaller() : null);
        }
      }
    };
  }

  public static final class Builder {
    private Input<String> key = Input.absent();

    private Input<String> currency = Input.absent();

    private Input<TaskItemGroupOptionsInput> options = Input.absent();

    Builder() {
    }

    /**
     * Passing null marks the key as defined, so it is sent as null; leaving the setter uncalled
     * omits the key.
     */
    public Builder key(@Nullable String key) {
      this.key = Input.fromNullable(key);
      return this;
    }

    public Builder currency(@Nullable String currency) {
      this.currency = Input.fromNullable(currency);
      return this;
    }

    public Builder options(@Nullable TaskItemGroupOptionsInput options) {
      this.options = Input.fromNullable(options);
      return this;
    }

    /**
     * The new object gets the Builder's current Input references, so the Builder can still be
     * changed and reused without affecting it.
     */
    public TaskItemGroupInput build() {
      return new TaskItemGroupInput(key, currency, options);
    }
  }
}
