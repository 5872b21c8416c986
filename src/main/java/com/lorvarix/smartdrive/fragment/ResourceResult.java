/*
 * Holds the metadata of a Resource object from a GraphQL response: file type, name, status,
 * storage and upload URLs, plus __typename. Mapper reads six fields from a ResponseReader in
 * $responseFields order and converts the status string into a ResourceStatus constant. The
 * marshaller writes the same six back, turning the constant into its name. Only __typename is
 * required; every other field may be null, and null is handled explicitly when fields are
 * compared, hashed and printed.
 */
package com.lorvarix.smartdrive.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.lorvarix.smartdrive.type.ResourceStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ResourceResult implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION = "fragment ResourceResult on Resource {\n"
      + "  __typename\n"
    + "  fileType\n"
    + "  name\n"
    + "  status\n"
    + "  storageUrl\n"
    + "  uploadUrl\n"
    + "}";
  
  /**
   * Status is described as a plain string field, not an enum field, so the enum conversion is done
   * by hand in marshal and Mapper.map. Positions 0 to 5 are used directly by both and must keep
   * this order.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("fileType", "fileType", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("storageUrl", "storageUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("uploadUrl", "uploadUrl", null, true, Collections.<ResponseField.Condition>emptyList())
  };
  
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Resource"));
  
  @Nonnull
  final String __typename;
  
  @Nullable
  final String fileType;
  
  @Nullable
  final String name;
  
  /**
   * Held as the enum constant, while the response carries its constant name as a string.
   */
  @Nullable
  final ResourceStatus status;
  
  @Nullable
  final String storageUrl;
  
  @Nullable
  final String uploadUrl;
  
  private volatile String $toString;
  
  private volatile int $hashCode;
  
  private volatile boolean $hashCodeMemoized;
  
  public ResourceResult(@Nonnull String __typename, @Nullable String fileType, @Nullable String name,
      @Nullable ResourceStatus status, @Nullable String storageUrl, @Nullable String uploadUrl) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.fileType = fileType;
    this.name = name;
    this.status = status;
    this.storageUrl = storageUrl;
    this.uploadUrl = uploadUrl;
  }
  
  @Nonnull
  public String __typename() {
    return this.__typename;
  }
  
  @Nullable
  public String fileType() {
    return this.fileType;
  }
  
  @Nullable
  public String name() {
    return this.name;
  }
  
  @Nullable
  public ResourceStatus status() {
    return this.status;
  }
  
  @Nullable
  public String storageUrl() {
    return this.storageUrl;
  }
  
  @Nullable
  public String uploadUrl() {
    return this.uploadUrl;
  }
  
  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], ResourceResult.this.__typename);
        writer.writeString($responseFields[1], ResourceResult.this.fileType);
        writer.writeString($responseFields[2], ResourceResult.this.name);
        // name() yields the constant's declared name, which is exactly the string
        // ResourceStatus.valueOf expects in Mapper.map, so a written fragment reads back to the
        // same status. A null status is passed as null.
        writer.writeString($responseFields[3], ResourceResult.this.status != null ? ResourceResult.this.status.name() : null);
        writer.writeString($responseFields[4], ResourceResult.this.storageUrl);
        writer.writeString($responseFields[5], ResourceResult.this.uploadUrl);
      }
    };
  }
  
  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "ResourceResult{"
        + "__typename=" + __typename + ", "
        + "fileType=" + fileType + ", "
        + "name=" + name + ", "
        + "status=" + status + ", "
        + "storageUrl=" + storageUrl + ", "
        + "uploadUrl=" + uploadUrl
      + "}";
    }
    return $toString;
  }
  
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ResourceResult) {
      ResourceResult that = (ResourceResult) o;
      // Each nullable field matches only when both sides are null or both are equal. For status,
      // equals on enum constants is an identity comparison.
      return this.__typename.equals(that.__typename)
       && (this.fileType == null ? that.fileType == null : this.fileType.equals(that.fileType))
       && (this.name == null ? that.name == null : this.name.equals(that.name))
       && (this.status == null ? that.status == null : this.status.equals(that.status))
       && (this.storageUrl == null ? that.storageUrl == null : this.storageUrl.equals(that.storageUrl))
       && (this.uploadUrl == null ? that.uploadUrl == null : this.uploadUrl.equals(that.uploadUrl));
    }
    return false;
  }
  
  @Override
  public int hashCode() {
    // Folds six fields, each preceded by a multiply by 1000003, and any null field contributes 0
    // to the XOR. A resource whose optional fields are all null still gets a hash from __typename
    // followed by five plain multiplications. status.hashCode is the enum's identity hash, so this
    // value can differ between JVM runs.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (fileType == null) ? 0 : fileType.hashCode();
      h *= 1000003;
      h ^= (name == null) ? 0 : name.hashCode();
      h *= 1000003;
      h ^= (status == null) ? 0 : status.hashCode();
      h *= 1000003;
      h ^= (storageUrl == null) ? 0 : storageUrl.hashCode();
      h *= 1000003;
      h ^= (uploadUrl == null) ? 0 : uploadUrl.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }
  
  public static final class Mapper implements ResponseFieldMapper<ResourceResult> {
    @Override
    public ResourceResult map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String fileType = reader.readString($responseFields[1]);
      final String name = reader.readString($responseFields[2]);
      final ResourceStatus status;
      String statusStr = reader.readString($responseFields[3]);
      // valueOf needs an exact, case-sensitive constant name. For a status string not declared in
      // ResourceStatus it throws IllegalArgumentException and the whole mapping fails. A missing
      // status stays null.
      status = statusStr != null ? ResourceStatus.valueOf(statusStr) : null;
      final String storageUrl = reader.readString($responseFields[4]);
      final String uploadUrl = reader.readString($responseFields[5]);
      return new ResourceResult(__typename, fileType, name, status, storageUrl, uploadUrl);
    }
  }
}
