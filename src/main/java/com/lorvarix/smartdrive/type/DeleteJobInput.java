/*
 * Carries the arguments of a GraphQL input object for deleting a job: a required id and two
 * optional fields. The Builder collects them, build() rejects a null id, and marshaller() writes
 * id every time and writes sessionId and applyOnFutureJobs only when their setters were called.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class DeleteJobInput implements InputType {
  private final @Nonnull String id;

  private final Input<String> sessionId;

  private final Input<Boolean> applyOnFutureJobs;

  DeleteJobInput(@Nonnull String id, Input<String> sessionId, Input<Boolean> applyOnFutureJobs) {
    this.id = id;
    this.sessionId = sessionId;
    this.applyOnFutureJobs = applyOnFutureJobs;
  }

  public @Nonnull String id() {
    return this.id;
  }

  public @Nullable String sessionId() {
    return this.sessionId.value;
  }

  /**
   * Returns null both when the flag was never set and when it was set to null; the marshaller
   * leaves out the first case and sends null for the second.
   */
  public @Nullable Boolean applyOnFutureJobs() {
    return this.applyOnFutureJobs.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("id", id);
        if (sessionId.defined) {
          writer.writeString("sessionId", sessionId.value);
        }
        // When unset, the key is left out entirely rather than sent as false.
        if (applyOnFutureJobs.defined) {
          writer.writeBoolean("applyOnFutureJobs", applyOnFutureJobs.value);
        }
      }
    };
  }

  public static final class Builder {
    private @Nonnull String id;

    private Input<String> sessionId = Input.absent();

    private Input<Boolean> applyOnFutureJobs = Input.absent();

    Builder() {
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    public Builder sessionId(@Nullable String sessionId) {
      this.sessionId = Input.fromNullable(sessionId);
      return this;
    }

    /**
     * Passing null still marks the flag as defined, producing an explicit null in the request.
     */
    public Builder applyOnFutureJobs(@Nullable Boolean applyOnFutureJobs) {
      this.applyOnFutureJobs = Input.fromNullable(applyOnFutureJobs);
      return this;
    }

    /**
     * Only id is checked; if it is null, build() throws NullPointerException with the message "id
     * == null".
     */
    public DeleteJobInput build() {
      Utils.checkNotNull(id, "id == null");
      return new DeleteJobInput(id, sessionId, applyOnFutureJobs);
    }
  }
}
