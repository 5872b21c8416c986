/*
 * Holds the two optional coordinate inputs for an ETA request and writes them out as GraphQL input
 * fields. Callers get a Builder from builder(), set either point, then call build(). Later,
 * marshaller() walks both fields and hands each non-null one to the nested CoordinatesInput
 * marshaller. Each field has three states: never set, so it is left out; set to null, so it is
 * sent as an explicit null; or set to a value.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * eta calculation conditions
 */
public final class EtaCalculationConditions implements InputType {
  /**
   * Absent unless the builder setter was called; its value may still be null when defined.
   */
  private final Input<CoordinatesInput> startingPoint;

  private final Input<CoordinatesInput> destination;

  EtaCalculationConditions(Input<CoordinatesInput> startingPoint,
      Input<CoordinatesInput> destination) {
    this.startingPoint = startingPoint;

    this.destination = destination;

  }

  /**
   * truck lat/lng
   */
  public @Nullable CoordinatesInput startingPoint() {
    // Returns null both when the field was never set and when it was set to null; only the
    // marshalled output tells these apart.
    return this.startingPoint.value;
  }

  /**
   * destination lat/lng
   */
  public @Nullable CoordinatesInput destination() {
    return this.destination.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Skipping an undefined field leaves its key out of the request entirely rather than
        // sending null.
        if (EtaCalculationConditions.this.startingPoint.defined) {
          // A defined null writes an explicit null object instead of calling marshaller() on a
          // null reference.
          writer.writeObject("startingPoint", EtaCalculationConditions.this.startingPoint.value != null ? EtaCalculationConditions.this.startingPoint.value.marshaller() : null);
        }
        if (EtaCalculationConditions.this.destination.defined) {
          writer.writeObject("destination", EtaCalculationConditions.this.destination.value != null ? EtaCalculationConditions.this.destination.value.marshaller() : null);
        }
      }
    };
  }

  public static final class Builder {
    private Input<CoordinatesInput> startingPoint = Input.absent();

    private Input<CoordinatesInput> destination = Input.absent();

    Builder() {
    }

    /**
     * truck lat/lng
     */
    public Builder startingPoint(@Nullable CoordinatesInput startingPoint) {
      // fromNullable marks the field defined even for null, so startingPoint(null) sends an
      // explicit null while never calling it omits the key.
      this.startingPoint = Input.fromNullable(startingPoint);
      return this;
    }

    /**
     * destination lat/lng
     */
    public Builder destination(@Nullable CoordinatesInput destination) {
      this.destination = Input.fromNullable(destination);
      return this;
    }

    public EtaCalculationConditions build() {
      return new EtaCalculationConditions(startingPoint, destination);
    }
  }
}
