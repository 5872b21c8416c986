/*
 * Reads and writes the fields of one job-type sub-status from a GraphQL response: an id, labels, a
 * description and two optional flags. Mapper reads each field against the matching $responseFields
 * entry and calls the constructor. marshaller() writes the same entries back in the same order.
 * The class holds no nested objects and serves as the fragment held by
 * JobTypeStatusResult.Substatus.Fragments. toString and hashCode are computed on first use and
 * cached.
 */
package com.lorvarix.smartdrive.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class JobTypeSubStatusResult implements GraphqlFragment {
  /**
   * GraphQL text of the fragment; it names only scalar fields, so it depends on no other fragment
   * definition.
   */
  public static final String FRAGMENT_DEFINITION = "fragment JobTypeSubStatusResult on JobTypeSubStatus {\n"
      + "  __typename\n"
      + "  id\n"
      + "  actionLabel\n"
      + "  description\n"
      + "  label\n"
      + "  enabled\n"
      + "  manual\n"
      + "}";

  /**
   * Index positions are shared by the Mapper and the marshaller; entries 5 and 6 are both
   * booleans, so swapping them would silently exchange enabled and manual rather than fail.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("actionLabel", "actionLabel", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("label", "label", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("enabled", "enabled", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("manual", "manual", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Type names for which JobTypeStatusResult.Substatus.Fragments.Mapper builds this fragment; that
   * mapper checks a sub-status's type name against this list.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("JobTypeSubStatus"));

  @Nonnull final String __typename;

  @Nullable final String id;

  @Nullable final String actionLabel;

  @Nullable final String description;

  @Nullable final String label;

  /**
   * Boxed so that a missing value stays null instead of becoming false.
   */
  @Nullable final Boolean enabled;

  @Nullable final Boolean manual;

  private volatile String $toString;

  private volatile int $hashCode;

  /**
   * Written after $hashCode, so a thread that sees the flag set also sees the stored hash.
   */
  private volatile boolean $hashCodeMemoized;

  public JobTypeSubStatusResult(@Nonnull String __typename, @Nullable String id, @Nullable String actionLabel, @Nullable String description, @Nullable String label, @Nullable Boolean enabled, @Nullable Boolean manual) {
    // Rejects a null __typename; the other six fields accept null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.actionLabel = actionLabel;
    this.description = description;
    this.label = label;
    this.enabled = enabled;
    this.manual = manual;
  }

  @Nonnull
  public String __typename() {
    return this.__typename;
  }

  @Nullable
  public String id() {
    return this.id;
  }

  @Nullable
  public String actionLabel() {
    return this.actionLabel;
  }

  @Nullable
  public String description() {
    return this.description;
  }

  @Nullable
  public String label() {
    return this.label;
  }

  @Nullable
  public Boolean enabled() {
    return this.enabled;
  }

  @Nullable
  public Boolean manual() {
    return this.manual;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], id);
        writer.writeString($responseFields[2], actionLabel);
        writer.writeString($responseFields[3], description);
        writer.writeString($responseFields[4], label);
        writer.writeBoolean($responseFields[5], enabled);
        writer.writeBoolean($responseFields[6], manual);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "JobTypeSubStatusResult{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "actionLabel=" + actionLabel + ", "
        + "description=" + description + ", "
        + "label=" + label + ", "
        + "enabled=" + enabled + ", "
        + "manual=" + manual
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobTypeSubStatusResult) {
      JobTypeSubStatusResult that = (JobTypeSubStatusResult) o;
      // Compares each nullable field with a null check: two nulls match, while a null and a value
      // do not.
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.actionLabel == null) ? (that.actionLabel == null) : this.actionLabel.equals(that.actionLabel))
       && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
       && ((this.label == null) ? (that.label == null) : this.label.equals(that.label))
       && ((this.enabled == null) ? (that.enabled == null) : this.enabled.equals(that.enabled))
       && ((this.manual == null) ? (that.manual == null) : this.manual.equals(that.manual));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // h starts at 1 and, for each of the seven fields, is multiplied by 1000003 and XORed with
      // that field's hash, or 0 for null. Example: if enabled is Boolean.TRUE, its hash 1231 is
      // below 2048, so that step changes only the low 11 bits of the product at that position.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (actionLabel == null) ? 0 : actionLabel.hashCode();
      h *= 1000003;
      h ^= (description == null) ? 0 : description.hashCode();
      h *= 1000003;
      h ^= (label == null) ? 0 : label.hashCode();
      h *= 1000003;
      h ^= (enabled == null) ? 0 : enabled.hashCode();
      h *= 1000003;
      h ^= (manual == null) ? 0 : manual.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<JobTypeSubStatusResult> {
    @Override
    public JobTypeSubStatusResult map(ResponseReader reader) {
      // A response without __typename passes null to the constructor, which then throws; the
      // nullable fields pass through as read.
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readString($responseFields[1]);
      final String actionLabel = reader.readString($responseFields[2]);
      final String description = reader.readString($responseFields[3]);
      final String label = reader.readString($responseFields[4]);
      final Boolean enabled = reader.readBoolean($responseFields[5]);
      final Boolean manual = reader.readBoolean($responseFields[6]);
      return new JobTypeSubStatusResult(__typename, id, actionLabel, description, label, enabled, manual);
    }
  }
}
