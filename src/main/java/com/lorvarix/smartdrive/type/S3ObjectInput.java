/*
 * Describes an S3 object by bucket, key and region, together with a local URI and MIME type, and
 * exposes them through the S3InputObjectInterface getters. The Builder needs all five strings and
 * build() rejects any left null, so the getters on a built object do not return null. The
 * marshaller writes all five as string fields in a fixed order, with no optional fields.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.S3InputObjectInterface;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;

public final class S3ObjectInput implements S3InputObjectInterface {
  private final @Nonnull String bucket;

  private final @Nonnull String key;

  private final @Nonnull String region;

  private final @Nonnull String localUri;

  private final @Nonnull String mimeType;

  S3ObjectInput(@Nonnull String bucket, @Nonnull String key, @Nonnull String region,
      @Nonnull String localUri, @Nonnull String mimeType) {
    this.bucket = bucket;
    this.key = key;
    this.region = region;
    this.localUri = localUri;
    this.mimeType = mimeType;
  }

  @Override
  public @Nonnull String bucket() {
    return this.bucket;
  }

  @Override
  public @Nonnull String key() {
    return this.key;
  }

  @Override
  public @Nonnull String region() {
    return this.region;
  }

  @Override
  public @Nonnull String localUri() {
    return this.localUri;
  }

  @Override
  public @Nonnull String mimeType() {
    return this.mimeType;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every field is written on each call, since none is optional; the strings are not checked for
   * emptiness.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("bucket", bucket);
        writer.writeString("key", key);
        writer.writeString("region", region);
        writer.writeString("localUri", localUri);
        writer.writeString("mimeType", mimeType);
      }
    };
  }

  public static final class Builder {
    /**
     * Each field starts null and stays so until its setter runs; the setters accept null and leave
     * the check to build().
     */
    private @Nonnull String bucket;

    private @Nonnull String key;

    private @Nonnull String region;

    private @Nonnull String localUri;

    private @Nonnull String mimeType;

    Builder() {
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

    public Builder localUri(@Nonnull String localUri) {
      this.localUri = localUri;
      return this;
    }

    public Builder mimeType(@Nonnull String mimeType) {
      this.mimeType = mimeType;
      return this;
    }

    /**
     * Checks in declaration order and throws NullPointerException naming the first missing field;
     * for example, a builder given only bucket and key fails with "region == null".
     */
    public S3ObjectInput build() {
      Utils.checkNotNull(bucket, "bucket == null");
      Utils.checkNotNull(key, "key == null");
      Utils.checkNotNull(region, "region == null");
      Utils.checkNotNull(localUri, "localUri == null");
      Utils.checkNotNull(mimeType, "mimeType == null");
      return new S3ObjectInput(bucket, key, region, localUri, mimeType);
    }
  }
}
