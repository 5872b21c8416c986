/*
 * Holds the arguments for updating a job signature as an immutable Apollo input object and writes
 * them out as GraphQL input fields. Callers fill a Builder, whose build() throws a
 * NullPointerException if id, signerName, uploadDateTime or source is missing, and otherwise
 * passes all five values to the package-private constructor. marshaller() returns a callback that
 * writes id, signerName and uploadDateTime as strings and source as a nested object through
 * source's own marshaller. assetId is written only when it was set on the builder.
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

@SuppressWarnings("ALL")
public final class UpdateJobSignatureInput implements InputType {
  @Nonnull private final String id;

  /**
   * Wraps the optional asset id so that a value that was never set (absent, so not written)
   * differs from one set to null (written as an explicit null).
   */
  private final Input<String> assetId;

  @Nonnull private final String signerName;

  @Nonnull private final String uploadDateTime;

  @Nonnull private final S3ObjectInput source;

  UpdateJobSignatureInput(@Nonnull String id, Input<String> assetId, @Nonnull String signerName,
      @Nonnull String uploadDateTime, @Nonnull S3ObjectInput source) {
    this.id = id;
    this.assetId = assetId;
    this.signerName = signerName;
    this.uploadDateTime = uploadDateTime;
    this.source = source;
  }

  @Nonnull
  public String id() {
    return id;
  }

  /**
   * Returns null both when assetId was never set and when it was set to null; only the marshaller
   * can tell these two cases apart.
   */
  @Nullable
  public String assetId() {
    return assetId.value;
  }

  @Nonnull
  public String signerName() {
    return signerName;
  }

  @Nonnull
  public String uploadDateTime() {
    return uploadDateTime;
  }

  @Nonnull
  public S3ObjectInput source() {
    return source;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("id", id);
        // When assetId is undefined, the key is left out of the output entirely rather than
        // written as null.
        if (assetId.defined) {
          writer.writeString("assetId", assetId.value);
        }
        writer.writeString("signerName", signerName);
        writer.writeString("uploadDateTime", uploadDateTime);
        writer.writeObject("source", source.marshaller());
      }
    };
  }

  public static final class Builder {
    @Nonnull private String id;

    /**
     * Starts absent, so if assetId(...) is never called the built input has no assetId key.
     */
    private Input<String> assetId = Input.absent();

    @Nonnull private String signerName;

    @Nonnull private String uploadDateTime;

    @Nonnull private S3ObjectInput source;

    Builder() {
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null, so assetId(null) writes
     * an explicit null.
     */
    public Builder assetId(@Nullable String assetId) {
      this.assetId = Input.fromNullable(assetId);
      return this;
    }

    public Builder signerName(@Nonnull String signerName) {
      this.signerName = signerName;
      return this;
    }

    public Builder uploadDateTime(@Nonnull String uploadDateTime) {
      this.uploadDateTime = uploadDateTime;
      return this;
    }

    public Builder source(@Nonnull S3ObjectInput source) {
      this.source = source;
      return this;
    }

    public UpdateJobSignatureInput build() {
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(signerName, "signerName == null");
      Utils.checkNotNull(uploadDateTime, "uploadDateTime == null");
      Utils.checkNotNull(source, "source == null");
      return new UpdateJobSignatureInput(id, assetId, signerName, uploadDateTime, source);
    }
  }
}
