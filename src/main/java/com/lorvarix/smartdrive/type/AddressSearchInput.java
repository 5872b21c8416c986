/*
 * Carries the variables of an address search as a GraphQL input object: a Builder collects two
 * required strings and three optional values, build() checks the required ones and hands
 * everything to an immutable instance, and marshaller() writes them out field by field. Optional
 * values are held as Apollo Input wrappers, so a field whose setter was never called is left out
 * of the request, while one set to null is sent as an explicit null.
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

public final class AddressSearchInput implements InputType {
  @Nonnull private final String inputstring;

  @Nonnull private final String sessiontoken;

  /**
   * An Input wrapper rather than a bare Integer keeps "not sent" apart from "sent as null"; the
   * getter below turns both into null.
   */
  private final Input<Integer> offset;

  private final Input<String> language;

  private final Input<String> countrycode;

  /**
   * Package-private, so code outside this package gets instances only through builder().build(),
   * which has already rejected null required values.
   */
  AddressSearchInput(@Nonnull String inputstring, @Nonnull String sessiontoken,
      Input<Integer> offset, Input<String> language, Input<String> countrycode) {
    this.inputstring = inputstring;
    this.sessiontoken = sessiontoken;
    this.offset = offset;
    this.language = language;
    this.countrycode = countrycode;
  }

  @Nonnull public String inputstring() {
    return this.inputstring;
  }

  @Nonnull public String sessiontoken() {
    return this.sessiontoken;
  }

  @Nullable public Integer offset() {
    return this.offset.value;
  }

  @Nullable public String language() {
    return this.language.value;
  }

  @Nullable public String countrycode() {
    return this.countrycode.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("inputstring", inputstring);
        writer.writeString("sessiontoken", sessiontoken);
        // Only defined optional fields are written; for example, a builder on which only
        // inputstring and sessiontoken were set writes exactly those two keys.
        if (offset.defined) {
          writer.writeInt("offset", offset.value);
        }
        if (language.defined) {
          writer.writeString("language", language.value);
        }
        if (countrycode.defined) {
          writer.writeString("countrycode", countrycode.value);
        }
      }
    };
  }

  public static final class Builder {
    @Nonnull private String inputstring;

    @Nonnull private String sessiontoken;

    private Input<Integer> offset = Input.absent();

    private Input<String> language = Input.absent();

    private Input<String> countrycode = Input.absent();

    Builder() {
    }

    public Builder inputstring(@Nonnull String inputstring) {
      this.inputstring = inputstring;
      return this;
    }

    public Builder sessiontoken(@Nonnull String sessiontoken) {
      this.sessiontoken = sessiontoken;
      return this;
    }

    public Builder offset(@Nullable Integer offset) {
      this.offset = Input.fromNullable(offset);
      return this;
    }

    public Builder language(@Nullable String language) {
      this.language = Input.fromNullable(language);
      return this;
    }

    public Builder countrycode(@Nullable String countrycode) {
      this.countrycode = Input.fromNullable(countrycode);
      return this;
    }

    /**
     * Fails with the given message if either required string was never set or was set to null; the
     * optional fields need no check because they start as Input.absent().
     */
    public AddressSearchInput build() {
      Utils.checkNotNull(inputstring, "inputstring == null");
      Utils.checkNotNull(sessiontoken, "sessiontoken == null");
      return new AddressSearchInput(inputstring, sessiontoken, offset, language, countrycode);
    }
  }
}
