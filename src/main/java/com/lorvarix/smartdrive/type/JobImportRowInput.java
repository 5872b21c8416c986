/*
 * Represents one failed import row as a GraphQL input: its row number, a message and the raw row
 * content, all required. The Builder gathers the three values, and build() null-checks the two
 * strings. marshaller() writes all three keys unconditionally, in the order row, message,
 * rowContent.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Contains information on a row having failed the import process.
 */
public final class JobImportRowInput implements InputType {
  /**
   * Failed row number.
   */
  private final int row;

  /**
   * Failed process message.
   */
  private final @Nonnull String message;

  /**
   * Failed row content.
   */
  private final @Nonnull String rowContent;

  /**
   * Package-private; instances come from build(), which has already checked both strings.
   */
  JobImportRowInput(int row, @Nonnull String message, @Nonnull String rowContent) {
    this.row = row;
    this.message = message;
    this.rowContent = rowContent;
  }

  /**
   * Failed row number.
   */
  public int row() {
    return this.row;
  }

  /**
   * Failed process message.
   */
  public @Nonnull String message() {
    return this.message;
  }

  /**
   * Failed row content.
   */
  public @Nonnull String rowContent() {
    return this.rowContent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // No defined checks here, since every field is required and the strings are already
        // non-null.
        writer.writeInt("row", JobImportRowInput.this.row);
        writer.writeString("message", JobImportRowInput.this.message);
        writer.writeString("rowContent", JobImportRowInput.this.rowContent);
      }
    };
  }

  public static final class Builder {
    private @Nonnull String message;

    /**
     * A primitive with no null state, so a builder whose row() is never called builds with row 0
     * instead of failing.
     */
    private int row;

    private @Nonnull String rowContent;

    Builder() {
    }

    /**
     * Failed row number.
     */
    public Builder row(int row) {
      this.row = row;
      return this;
    }

    /**
     * Failed process message.
     */
    public Builder message(@Nonnull String message) {
      this.message = message;
      return this;
    }

    /**
     * Failed row content.
     */
    public Builder rowContent(@Nonnull String rowContent) {
      this.rowContent = rowContent;
      return this;
    }

    public JobImportRowInput build() {
      // Both string checks run before the constructor, so building with only row(5) set throws on
      // message first.
      Utils.checkNotNull(message, "message == null");
      Utils.checkNotNull(rowContent, "rowContent == null");
      return new JobImportRowInput(row, message, rowContent);
    }
  }
}
