/*
 * Holds the bucket, key, region and optional URL of an S3ObjectCustom object from a GraphQL
 * response, plus __typename. Mapper reads the four strings and then reads the URL through the
 * custom-scalar path for CustomType.AWSURL. The marshaller writes them back in the same order,
 * sending the URL through writeCustom. The first four fields are required and checked in the
 * constructor, while url may be null; toString and hashCode are cached after first use.
 */
package com.lorvarix.smartdrive.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.lorvarix.smartdrive.type.CustomType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class S3ObjectCustomResult implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION = "fragment S3ObjectCustomResult on S3ObjectCustom {\n"
      + "  __typename\n"
    + "  bucket\n"
    + "  key\n"
    + "  region\n"
    + "  url\n"
    + "}";
  
  /**
   * url is declared with forCustomType, so it is read and written through the scalar handling
   * registered for CustomType.AWSURL. marshal and Mapper.map cast entry 4 to CustomTypeField,
   * which only holds while a custom-type descriptor stays at that index.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("bucket", "bucket", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("key", "key", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("region", "region", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("url", "url", null, true, CustomType.AWSURL, Collections.<ResponseField.Condition>emptyList())
  };
  
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("S3ObjectCustom"));
  
  @Nonnull
  final String __typename;
  
  @Nonnull
  final String bucket;
  
  @Nonnull
  final String key;
  
  @Nonnull
  final String region;
  
  @Nullable
  final String url;
  
  private volatile String $toString;
  
  private volatile int $hashCode;
  
  private volatile boolean $hashCodeMemoized;
  
  public S3ObjectCustomResult(@Nonnull String __typename, @Nonnull String bucket, @Nonnull String key,
      @Nonnull String region, @Nullable String url) {
    // The checks run in field order, so when several required values are missing the error names
    // __typename first, then bucket, key and region.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.bucket = Utils.checkNotNull(bucket, "bucket == null");
    this.key = Utils.checkNotNull(key, "key == null");
    this.region = Utils.checkNotNull(region, "region == null");
    this.url = url;
  }
  
  @Nonnull
  public String __typename() {
    return this.__typename;
  }
  
  @Nonnull
  public String bucket() {
    return this.bucket;
  }
  
  @Nonnull
  public String key() {
    return this.key;
  }
  
  @Nonnull
  public String region() {
    return this.region;
  }
  
  @Nullable
  public String url() {
    return this.url;
  }
  
  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], S3ObjectCustomResult.this.__typename);
        writer.writeString($responseFields[1], S3ObjectCustomResult.this.bucket);
        writer.writeString($responseFields[2], S3ObjectCustomResult.this.key);
        writer.writeString($responseFields[3], S3ObjectCustomResult.this.region);
        // Unlike the four string fields, url goes through writeCustom with the cast descriptor, so
        // its conversion follows the AWSURL custom type rather than plain string writing.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], S3ObjectCustomResult.this.url);
      }
    };
  }
  
  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "S3ObjectCustomResult{"
        + "__typename=" + __typename + ", "
        + "bucket=" + bucket + ", "
        + "key=" + key + ", "
        + "region=" + region + ", "
        + "url=" + url
      + "}";
    }
    return $toString;
  }
  
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof S3ObjectCustomResult) {
      S3ObjectCustomResult that = (S3ObjectCustomResult) o;
      // Required fields are compared directly because the constructor guarantees they are
      // non-null; only url needs the null check.
      return this.__typename.equals(that.__typename)
       && this.bucket.equals(that.bucket)
       && this.key.equals(that.key)
       && this.region.equals(that.region)
       && (this.url == null ? that.url == null : this.url.equals(that.url));
    }
    return false;
  }
  
  @Override
  public int hashCode() {
    // Folds five fields with multiply-by-1000003 then XOR. When url is null, the last step is just
    // a multiply by 1000003 of the hash built from the four required strings.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= bucket.hashCode();
      h *= 1000003;
      h ^= key.hashCode();
      h *= 1000003;
      h ^= region.hashCode();
      h *= 1000003;
      h ^= (url == null) ? 0 : url.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }
  
  public static final class Mapper implements ResponseFieldMapper<S3ObjectCustomResult> {
    @Override
    public S3ObjectCustomResult map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String bucket = reader.readString($responseFields[1]);
      final String key = reader.readString($responseFields[2]);
      final String region = reader.readString($responseFields[3]);
      // readCustomType returns Object, and this cast requires the value produced for
      // CustomType.AWSURL to be a String; otherwise a ClassCastException stops the mapping.
      final String url = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
      return new S3ObjectCustomResult(__typename, bucket, key, region, url);
    }
  }
}
