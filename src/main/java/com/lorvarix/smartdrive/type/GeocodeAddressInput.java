/*
 * Carries a single required address search string and writes it as the "address" input field. The
 * Builder enforces the requirement when build() is called. marshaller() then always writes the
 * field, with no defined check.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * geoCode address by searching address input
 */
public final class GeocodeAddressInput implements InputType {
  private final @Nonnull String address;

  GeocodeAddressInput(@Nonnull String address) {
    this.address = address;
  }

  /**
   * search input, usually it's a user search keyword
   */
  public @Nonnull String address() {
    return this.address;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Written unconditionally because the constructor only ever receives the value already
        // checked in build().
        writer.writeString("address", GeocodeAddressInput.this.address);
      }
    };
  }

  public static final class Builder {
    private @Nonnull String address;

    Builder() {
    }

    /**
     * search input, usually it's a user search keyword
     */
    public Builder address(@Nonnull String address) {
      this.address = address;
      return this;
    }

    public GeocodeAddressInput build() {
      // Throws when address() was never called or was given null, so a built instance never holds
      // a null address.
      Utils.checkNotNull(address, "address == null");
      return new GeocodeAddressInput(address);
    }
  }
}
