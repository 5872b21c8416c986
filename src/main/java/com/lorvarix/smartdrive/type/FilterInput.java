package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A generic input type to define what to filter by
 */
public final class FilterInput implements InputType {
  private final @Nonnull FilterTypeEnum filterType;

  private final Input<FilterOperationEnum> filterOperation;

  private final Input<FilterValue> filterValue;

  /**
   * filterType has no Input wrapper, so it is always written. build() is the only place shown that
   * keeps it non-null.
   */
  FilterInput(@Nonnull FilterTypeEnum filterType, Input<FilterOperationEnum> filterOperation,
      Input<FilterValue> filterValue) {
    this.filterType = filterType;

    this.filterOperation = filterOperation;

    this.filterValue = filterValue;

  }

  /**
   * A specific enum describing what you are filtering by
   */
  public @Nonnull FilterTypeEnum filterType() {
    return this.filterType;
  }

  /**
   * An enum describing the operator to be used between an item and the selected value
   */
  public @Nullable FilterOperationEnum filterOperation() {
    return this.filterOperation.value;
  }

  /**
   * The value to filter by
   */
  public @Nullable FilterValue filterValue() {
    return this.filterValue.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // The enum constant's name() is the wire value, so renaming a constant in FilterTypeEnum
        // changes what the server receives.
        writer.writeString("filterType", FilterInput.this.filterType.name());
        // This key is omitted when the setter was never called, and written as an explicit null
        // when the setter was called with null.
        if (FilterInput.this.filterOperation.defined) {
          writer.writeString("filterOperation", FilterInput.this.filterOperation.value != null ? FilterInput.this.filterOperation.value.name() : null);
        }
        if (FilterInput.this.filterValue.defined) {
          writer.writeObject("filterValue", FilterInput.this.filterValue.value != null ? FilterInput.this.filterValue.value.marshaller() : null);
        }
      }
    };
  }

  public static final class Builder {
    /**
     * This stays null, despite the annotation, until filterType() is called.
     */
    private @Nonnull FilterTypeEnum filterType;

    private Input<FilterOperationEnum> filterOperation = Input.absent();

    private Input<FilterValue> filterValue = Input.absent();

    Builder() {
    }

    /**
     * A specific enum describing what you are filtering by
     */
    public Builder filterType(@Nonnull FilterTypeEnum filterType) {
      this.filterType = filterType;
      return this;
    }

    /**
     * An enum describing the operator to be used between an item and the selected value
     */
    public Builder filterOperation(@Nullable FilterOperationEnum filterOperation) {
      this.filterOperation = Input.fromNullable(filterOperation);
      return this;
    }

    /**
     * The value to filter by
     */
    public Builder filterValue(@Nullable FilterValue filterValue) {
      this.filterValue = Input.fromNullable(filterValue);
      return this;
    }

    public FilterInput build() {
      // A missing filterType fails here instead of in marshal(), where name() on a null value
      // would throw.
      Utils.checkNotNull(filterType, "filterType == null");
      return new FilterInput(filterType, filterOperation, filterValue);
    }
  }
}
