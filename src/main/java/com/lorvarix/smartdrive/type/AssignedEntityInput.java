/*
 * Describes an assignment to an asset and/or a person as a GraphQL input object in which every
 * field is optional. Values go through the Builder into Input wrappers, build() passes them
 * unchecked to an immutable instance, and marshaller() writes only the fields whose setters were
 * called. An instance built with no setter calls therefore writes no keys at all.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

public final class AssignedEntityInput implements InputType {
  private final Input<String> assetId;

  private final Input<String> assetName;

  private final Input<String> personId;

  private final Input<String> personName;

  /**
   * Enum-valued field; the getter returns null both when it was never set and when it was set to
   * null.
   */
  private final Input<PrimaryResource> primeResource;

  AssignedEntityInput(Input<String> assetId, Input<String> assetName, Input<String> personId,
      Input<String> personName, Input<PrimaryResource> primeResource) {
    this.assetId = assetId;
    this.assetName = assetName;
    this.personId = personId;
    this.personName = personName;
    this.primeResource = primeResource;
  }

  @Nullable public String assetId() {
    return this.assetId.value;
  }

  @Nullable public String assetName() {
    return this.assetName.value;
  }

  @Nullable public String personId() {
    return this.personId.value;
  }

  @Nullable public String personName() {
    return this.personName.value;
  }

  @Nullable public PrimaryResource primeResource() {
    return this.primeResource.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Each block writes a key only when its setter was called; passing null to a setter still
        // defines the field, and the key is then sent with an explicit null.
        if (assetId.defined) {
          writer.writeString("assetId", assetId.value);
        }
        if (assetName.defined) {
          writer.writeString("assetName", assetName.value);
        }
        if (personId.defined) {
          writer.writeString("personId", personId.value);
        }
        if (personName.defined) {
          writer.writeString("personName", personName.value);
        }
        if (primeResource.defined) {
          // Enums are sent as the constant's name() string; a defined null is written as null
          // instead of calling name() on a null reference.
          writer.writeString("primeResource", primeResource.value != null ? primeResource.value.name() : null);
        }
      }
    };
  }

  public static final class Builder {
    private Input<String> assetId = Input.absent();

    private Input<String> assetName = Input.absent();

    private Input<String> personId = Input.absent();

    private Input<String> personName = Input.absent();

    private Input<PrimaryResource> primeResource = Input.absent();

    Builder() {
    }

    public Builder assetId(@Nullable String assetId) {
      this.assetId = Input.fromNullable(assetId);
      return this;
    }

    public Builder assetName(@Nullable String assetName) {
      this.assetName = Input.fromNullable(assetName);
      return this;
    }

    public Builder personId(@Nullable String personId) {
      this.personId = Input.fromNullable(personId);
      return this;
    }

    public Builder personName(@Nullable String personName) {
      this.personName = Input.fromNullable(personName);
      return this;
    }

    public Builder primeResource(@Nullable PrimaryResource primeResource) {
      this.primeResource = Input.fromNullable(primeResource);
      return this;
    }

    /**
     * There are no required fields, so nothing is checked here; the wrappers are passed as they
     * are, and any setter left uncalled stays absent and is skipped when marshalled.
     */
    public AssignedEntityInput build() {
      return new AssignedEntityInput(assetId, assetName, personId, personName, primeResource);
    }
  }
}
