/*
 * Holds two optional boolean flags of a TaskItemGroupOptions and serializes them as a GraphQL
 * input object. Builder sets either flag and build fixes the pair. marshaller() writes each flag
 * only if it was set, so an instance with neither flag set marshals to an empty object.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Defines values for type TaskItemGroupOptions
 */
public final class TaskItemGroupOptionsInput implements InputType {
  private final Input<Boolean> showHideIfEqual;

  private final Input<Boolean> showHideAllEqual;

  TaskItemGroupOptionsInput(Input<Boolean> showHideIfEqual, Input<Boolean> showHideAllEqual) {
    this.showHideIfEqual = showHideIfEqual;
    this.showHideAllEqual = showHideAllEqual;
  }

  /**
   * Returns null both for an unset flag and for one set to null, so callers cannot use it to tell
   * whether the flag will be sent.
   */
  @Nullable public Boolean showHideIfEqual() {
    return this.showHideIfEqual.value;
  }

  @Nullable public Boolean showHideAllEqual() {
    return this.showHideAllEqual.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // The two flags are handled independently and nothing stops both from being true; each is
        // written with its boxed value, including null when set to null.
        if (showHideIfEqual.defined) {
          writer.writeBoolean("showHideIfEqual", showHideIfEqual.value);
        }
        if (showHideAllEqual.defined) {
          writer.writeBoolean("showHideAllEqual", showHideAllEqual.value);
        }
      }
    };
  }

  public static final class Builder {
    private Input<Boolean> showHideIfEqual = Input.absent();

    private Input<Boolean> showHideAllEqual = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable makes the flag defined even when the argument is null, and no setter
     * makes it absent again after a call.
     */
    public Builder showHideIfEqual(@Nullable Boolean showHideIfEqual) {
      this.showHideIfEqual = Input.fromNullable(showHideIfEqual);
      return this;
    }

    public Builder showHideAllEqual(@Nullable Boolean showHideAllEqual) {
      this.showHideAllEqual = Input.fromNullable(showHideAllEqual);
      return this;
    }

    public TaskItemGroupOptionsInput build() {
      return new TaskItemGroupOptionsInput(showHideIfEqual, showHideAllEqual);
    }
  }
}
