/*
 * Gathers optional job details into a GraphQL input object: account number, site contact name,
 * email and phone, notes, and a list of order numbers. Values are set through the Builder, and
 * build() passes them unchanged to the package-private constructor without checking anything.
 * marshaller() then visits the six fields in a fixed order and writes only those whose setter was
 * called. A setter called with null makes its key appear as an explicit null. The order-numbers
 * list goes through a list writer that emits one string item per element.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Custom job details
 */
public final class JobInfoInput implements InputType {
  /**
   * Client's account number
   */
  private final Input<String> accountNumber;

  /**
   * Site contact name
   */
  private final Input<String> contactName;

  /**
   * Site contact email address
   */
  private final Input<String> contactEmail;

  /**
   * Site contact telephone number
   */
  private final Input<String> contactPhone;

  /**
   * Job notes or instructions.
   */
  private final Input<String> notes;

  /**
   * Order numbers
   */
  private final Input<List<String>> orderNumbers;

  /**
   * Reached only through Builder.build(). Each argument is an Input wrapper, which is never null
   * itself because the builder initialises every field to absent.
   */
  JobInfoInput(Input<String> accountNumber, Input<String> contactName, Input<String> contactEmail,
      Input<String> contactPhone, Input<String> notes, Input<List<String>> orderNumbers) {
    this.accountNumber = accountNumber;

    this.contactName = contactName;

    this.contactEmail = contactEmail;

    this.contactPhone = contactPhone;

    this.notes = notes;

    this.orderNumbers = orderNumbers;

  }

  /**
   * Client's account number
   */
  public @Nullable String accountNumber() {
    // Returns null for both a never-set and a null-set field; only the marshalled output tells
    // them apart.
    return this.accountNumber.value;
  }

  /**
   * Site contact name
   */
  public @Nullable String contactName() {
    return this.contactName.value;
  }

  /**
   * Site contact email address
   */
  public @Nullable String contactEmail() {
    return this.contactEmail.value;
  }

  /**
   * Site contact telephone number
   */
  public @Nullable String contactPhone() {
    return this.contactPhone.value;
  }

  /**
   * Job notes or instructions.
   */
  public @Nullable String notes() {
    return this.notes.value;
  }

  /**
   * Order numbers
   */
  public @Nullable List<String> orderNumbers() {
    return this.orderNumbers.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Each field follows the same pattern: skip it when undefined so the key is absent,
        // otherwise write the value, which may be null.
        if (JobInfoInput.this.accountNumber.defined) {
          writer.writeString("accountNumber", JobInfoInput.this.accountNumber.value);
        }
        if (JobInfoInput.this.contactName.defined) {
          writer.writeString("contactName", JobInfoInput.this.contactName.value);
        }
        if (JobInfoInput.this.contactEmail.defined) {
          writer.writeString("contactEmail", JobInfoInput.this.contactEmail.value);
        }
        if (JobInfoInput.this.contactPhone.defined) {
          writer.writeString("contactPhone", JobInfoInput.this.contactPhone.value);
        }
        if (JobInfoInput.this.notes.defined) {
          writer.writeString("notes", JobInfoInput.this.notes.value);
        }
        if (JobInfoInput.this.orderNumbers.defined) {
          // A defined null list writes an explicit null instead of a list writer, so the loop
          // below never iterates a null reference.
          writer.writeList("orderNumbers", JobInfoInput.this.orderNumbers.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // The list is iterated when marshal runs, not when build() ran; an empty list writes
              // an empty array because the loop adds no items.
              for (String $item : JobInfoInput.this.orderNumbers.value) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
      }
    };
  }

  public static final class Builder {
    /**
     * All six fields start absent, so an untouched builder produces an input that marshals to an
     * empty object.
     */
    private Input<String> accountNumber = Input.absent();

    private Input<String> contactName = Input.absent();

    private Input<String> contactEmail = Input.absent();

    private Input<String> contactPhone = Input.absent();

    private Input<String> notes = Input.absent();

    private Input<List<String>> orderNumbers = Input.absent();

    Builder() {
    }

    /**
     * Client's account number
     */
    public Builder accountNumber(@Nullable String accountNumber) {
      this.accountNumber = Input.fromNullable(accountNumber);
      return this;
    }

    /**
     * Site contact name
     */
    public Builder contactName(@Nullable String contactName) {
      this.contactName = Input.fromNullable(contactName);
      return this;
    }

    /**
     * Site contact email address
     */
    public Builder contactEmail(@Nullable String contactEmail) {
      this.contactEmail = Input.fromNullable(contactEmail);
      return this;
    }

    /**
     * Site contact telephone number
     */
    public Builder contactPhone(@Nullable String contactPhone) {
      this.contactPhone = Input.fromNullable(contactPhone);
      return this;
    }

    /**
     * Job notes or instructions.
     */
    public Builder notes(@Nullable String notes) {
      this.notes = Input.fromNullable(notes);
      return this;
    }

    /**
     * Order numbers
     */
    public Builder orderNumbers(@Nullable List<String> orderNumbers) {
      // Passing null defines the field as null rather than leaving it absent, so the request
      // carries orderNumbers as an explicit null.
      this.orderNumbers = Input.fromNullable(orderNumbers);
      return this;
    }

    public JobInfoInput build() {
      // No field is required, so build() never throws here.
      return new JobInfoInput(accountNumber, contactName, contactEmail, contactPhone, notes, orderNumbers);
    }
  }
}
