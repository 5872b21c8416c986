/*
 * Describes an uploaded job image for a GraphQL mutation input: an id, an upload time and a nested
 * S3ObjectInput source are required, and an assetId is optional. build() checks the three required
 * values, and marshaller() writes id, then assetId when it was set, then the upload time, then the
 * source through its own marshaller.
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

public final class CreateJobImageInput implements InputType {
  @Nonnull private final String id;

  private final Input<String> assetId;

  /**
   * The upload time is an unparsed string; no format is enforced here.
   */
  @Nonnull private final String uploadDateTime;

  /**
   * A required nested object held directly, not in an Input wrapper, so marshal() calls its
   * marshaller with no null guard; build() is what makes sure it is non-null.
   */
  @Nonnull private final S3ObjectInput source;

  CreateJobImageInput(@Nonnull String id, Input<String> assetId, @Nonnull String uploadDateTime,
      @Nonnull S3ObjectInput source) {
    this.id = id;
    this.assetId = assetId;
    this.uploadDateTime = uploadDateTime;
    this.source = source;
  }

  @Nonnull public String id() {
    return this.id;
  }

  @Nullable public String assetId() {
    return this.assetId.value;
  }

  @Nonnull public String uploadDateTime() {
    return this.uploadDateTime;
  }

  @Nonnull public S3ObjectInput source() {
    return this.source;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("id", id);
        if (assetId.defined) {
          writer.writeString("assetId", assetId.value);
        }
        writer.writeString("uploadDateTime", uploadDateTime);
        writer.writeObject("source", source.marshaller());
      }
    };
  }

  public static final class Builder {
    @Nonnull private String id;

    private Input<String> assetId = Input.absent();

    @Nonnull private String uploadDateTime;

    @Nonnull private S3ObjectInput source;

    Builder() {
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    public Builder assetId(@Nullable String assetId) {
      this.assetId = Input.fromNullable(assetId);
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

    /**
     * Each missing required value fails with its own message, checked in the order id,
     * uploadDateTime, source; assetId may be left unset and is then left out of the output.
     */
    public CreateJobImageInput build() {
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(uploadDateTime, "uploadDateTime == null");
      Utils.checkNotNull(source, "source == null");
      return new CreateJobImageInput(id, assetId, uploadDateTime, source);
    }
  }
}
