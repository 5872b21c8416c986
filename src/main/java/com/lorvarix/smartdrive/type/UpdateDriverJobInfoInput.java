/*
 * Carries optional driver notes for a driver-job update as a GraphQL input object: the builder
 * records whether notes were set, build copies that state into an immutable instance, and the
 * marshaller writes the field only when it was set.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * THE INPUT TYPE IDENTIFIES THE INFORMATION THAT THE DRIVER-JOB WILL BE UPDATED WITH
 */
final public class UpdateDriverJobInfoInput implements com.apollographql.apollo.api.InputType {
  /**
   * Wraps the notes so an unset field is left out of the request, while one set to null is sent as
   * an explicit null.
   */
  private final @Nonnull Input<String> driverNotes;

  UpdateDriverJobInfoInput(@Nonnull Input<String> driverNotes) {
    this.driverNotes = driverNotes;
  }

  /**
   * Notes to update the driver-job with
   */
  public @Nullable String driverNotes() {
    return this.driverNotes.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (UpdateDriverJobInfoInput.this.driverNotes.defined) {
          writer.writeString("driverNotes", UpdateDriverJobInfoInput.this.driverNotes.value);
        }
      }
    };
  }

  public static final class Builder {
    /**
     * Starts absent, so building without calling driverNotes omits the field entirely.
     */
    private @Nonnull Input<String> driverNotes = Input.absent();

    Builder() {
    }

    /**
     * Notes to update the driver-job with
     */
    public Builder driverNotes(@Nullable String driverNotes) {
      this.driverNotes = Input.fromNullable(driverNotes);
      return this;
    }

    public UpdateDriverJobInfoInput build() {
      return new UpdateDriverJobInfoInput(driverNotes);
    }
  }
}
