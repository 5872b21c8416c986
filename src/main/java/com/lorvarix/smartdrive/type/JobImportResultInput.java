package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Contains information on job CSV import results
 */
public final class JobImportResultInput implements InputType {
  /**
   * Import process message
   */
  private final Input<String> message;

  /**
   * Number of rows successfully imported
   */
  private final Input<Integer> success;

  /**
   * Number of rows having failed validation checks
   */
  private final Input<Integer> failed;

  /**
   * An array of rows having failed the import process
   */
  private final Input<List<JobImportRowInput>> errors;

  /**
   * File header.
   */
  private final Input<String> header;

  /**
   * Every field is optional. A builder with nothing set produces an object that writes no keys at
   * all.
   */
  JobImportResultInput(Input<String> message, Input<Integer> success, Input<Integer> failed,
      Input<List<JobImportRowInput>> errors, Input<String> header) {
    this.message = message;

    this.success = success;

    this.failed = failed;

    this.errors = errors;

    this.header = header;

  }

  /**
   * Import process message
   */
  public @Nullable String message() {
    return this.message.value;
  }

  /**
   * Number of rows successfully imported
   */
  public @Nullable Integer success() {
    return this.success.value;
  }

  /**
   * Number of rows having failed validation checks
   */
  public @Nullable Integer failed() {
    return this.failed.value;
  }

  /**
   * An array of rows having failed the import process
   */
  public @Nullable List<JobImportRowInput> errors() {
    return this.errors.value;
  }

  /**
   * File header.
   */
  public @Nullable String header() {
    return this.header.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (JobImportResultInput.this.message.defined) {
          writer.writeString("message", JobImportResultInput.this.message.value);
        }
        if (JobImportResultInput.this.success.defined) {
          // success and failed are independent counts. Nothing here checks them against each other
          // or against the size of errors.
          writer.writeInt("success", JobImportResultInput.this.success.value);
        }
        if (JobImportResultInput.this.failed.defined) {
          writer.writeInt("failed", JobImportResultInput.this.failed.value);
        }
        if (JobImportResultInput.this.errors.defined) {
          // A null list is written as an explicit null. A non-null list is only iterated when
          // marshal runs, so items added to it after build() are included.
          writer.writeList("errors", JobImportResultInput.this.errors.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Every item must be non-null, because marshaller() is called on it directly. An
              // empty list writes a list with no items.
              for (JobImportRowInput $item : JobImportResultInput.this.errors.value) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          } : null);
        }
        if (JobImportResultInput.this.header.defined) {
          writer.writeString("header", JobImportResultInput.this.header.value);
        }
      }
    };
  }

  public static final class Builder {
    private Input<String> message = Input.absent();

    private Input<Integer> success = Input.absent();

    private Input<Integer> failed = Input.absent();

    private Input<List<JobImportRowInput>> errors = Input.absent();

    private Input<String> header = Input.absent();

    Builder() {
    }

    /**
     * Import process message
     */
    public Builder message(@Nullable String message) {
      this.message = Input.fromNullable(message);
      return this;
    }

    /**
     * Number of rows successfully imported
     */
    public Builder success(@Nullable Integer success) {
      this.success = Input.fromNullable(success);
      return this;
    }

    /**
     * Number of rows having failed validation checks
     */
    public Builder failed(@Nullable Integer failed) {
      this.failed = Input.fromNullable(failed);
      return this;
    }

    /**
     * An array of rows having failed the import process
     */
    public Builder errors(@Nullable List<JobImportRowInput> errors) {
      this.errors = Input.fromNullable(errors);
      return this;
    }

    /**
     * File header.
     */
    public Builder header(@Nullable String header) {
      this.header = Input.fromNullable(header);
      return this;
    }

    /**
     * No field is required, so build() performs no checks.
     */
    public JobImportResultInput build() {
      return new JobImportResultInput(message, success, failed, errors, header);
    }
  }
}
