/*
 * Carries the arguments of a GraphQL input object that identifies a job image to delete; it is
 * built through Builder and serialized by marshaller(). id, bucket, key and region are required:
 * build() rejects a null in any of them, and the marshaller writes all four on every call. assetId
 * is the one optional field and is sent only when its setter was called, even if the value given
 * was null.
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

public final class DeleteJobImageInput implements InputType {
  private final @Nonnull String id;

  private final Input<String> assetId;

  private final @Nonnull String bucket;

  private final @Nonnull String key;

  private final @Nonnull String region;

  DeleteJobImageInput(@Nonnull String id, Input<String> assetId, @Nonnull String bucket,
      @Nonnull String key, @Nonnull String region) {
    this.id = id;
    this.assetId = assetId;
    this.bucket = bucket;
    this.key = key;
    this.region = region;
  }

  public @Nonnull String id() {
    return this.id;
  }

  /**
   * Returns null both when assetId was never set and when it was set to null.
   */
  public @Nullable String assetId() {
    return this.assetId.value;
  }

  public @Nonnull String bucket() {
    return this.bucket;
  }

  public @Nonnull String key() {
    return this.key;
  }

  public @Nonnull String region() {
    return this.region;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Writes id, then assetId when defined, then bucket, key and region; the required values are
   * written directly, relying on build()'s checks.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("id", id);
        if (assetId.defined) {
          writer.writeString("assetId", assetId.value);
        }
        writer.writeString("bucket", bucket);
        writer.writeString("key", key);
        writer.writeString("region", region);
      }
    };
  }

  public static final class Builder {
    private @Nonnull String id;

    private Input<String> assetId = Input.absent();

    private @Nonnull String bucket;

    private @Nonnull String key;

    private @Nonnull String region;

    Builder() {
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    /**
     * fromNullable marks assetId as defined even for null, so assetId(null) sends an explicit null
     * rather than leaving the key out.
     */
    public Builder assetId(@Nullable String assetId) {
      this.assetId = Input.fromNullable(assetId);
      return this;
    }

    public Builder bucket(@Nonnull String bucket) {
      this.bucket = bucket;
      return this;
    }

    public Builder key(@Nonnull String key) {
      this.key = key;
      return this;
    }

    public Builder region(@Nonnull String region) {
      this.region = region;
      return this;
    }

    /**
     * Throws NullPointerException for the first missing required field, checked in the order id,
     * bucket, key, region; the optional assetId is not checked.
     */
    public DeleteJobImageInput build() {
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(bucket, "bucket == null");
      Utils.checkNotNull(key, "key == null");
      Utils.checkNotNull(region, "region == null");
      return new DeleteJobImageInput(id, assetId, bucket, key, region);
    }
  }
}
