/*
 * Carries a job id plus optional ETA values (time, last calculation time, distance, duration, a
 * run-on-job flag and calculation conditions) and writes them out as GraphQL input fields. Only id
 * is required; Builder.build() throws a NullPointerException when it is missing. Every other field
 * is wrapped in an Input that starts absent in the builder. The marshaller therefore writes a key
 * only for fields whose setter was called, so callers can send any subset of the ETA values.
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

@SuppressWarnings("ALL")
public final class UpdateSystemJobEtaInput implements InputType {
  @Nonnull private final String id;

  /**
   * Each Input field here records both a value and whether it was set. The accessors below expose
   * only the value.
   */
  private final Input<String> eta;

  private final Input<String> lastEtaCalcTime;

  private final Input<Double> etaDistanceKms;

  private final Input<Integer> etaDurationSeconds;

  private final Input<Boolean> etaRunOnJob;

  private final Input<EtaCalculationConditions> etaCalculationConditions;

  UpdateSystemJobEtaInput(@Nonnull String id, Input<String> eta, Input<String> lastEtaCalcTime,
      Input<Double> etaDistanceKms, Input<Integer> etaDurationSeconds, Input<Boolean> etaRunOnJob,
      Input<EtaCalculationConditions> etaCalculationConditions) {
    this.id = id;
    this.eta = eta;
    this.lastEtaCalcTime = lastEtaCalcTime;
    this.etaDistanceKms = etaDistanceKms;
    this.etaDurationSeconds = etaDurationSeconds;
    this.etaRunOnJob = etaRunOnJob;
    this.etaCalculationConditions = etaCalculationConditions;
  }

  @Nonnull
  public String id() {
    return id;
  }

  @Nullable
  public String eta() {
    return eta.value;
  }

  @Nullable
  public String lastEtaCalcTime() {
    return lastEtaCalcTime.value;
  }

  /**
   * Because the field is a boxed Double, this returns null rather than 0.0 when the distance was
   * not set or was set to null.
   */
  @Nullable
  public Double etaDistanceKms() {
    return etaDistanceKms.value;
  }

  @Nullable
  public Integer etaDurationSeconds() {
    return etaDurationSeconds.value;
  }

  @Nullable
  public Boolean etaRunOnJob() {
    return etaRunOnJob.value;
  }

  @Nullable
  public EtaCalculationConditions etaCalculationConditions() {
    return etaCalculationConditions.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("id", id);
        if (eta.defined) {
          writer.writeString("eta", eta.value);
        }
        if (lastEtaCalcTime.defined) {
          writer.writeString("lastEtaCalcTime", lastEtaCalcTime.value);
        }
        // Each optional field is written with the writer method that matches its type. A field
        // that is defined but null passes its null through; for example, etaDurationSeconds(null)
        // reaches writeInt with a null Integer.
        if (etaDistanceKms.defined) {
          writer.writeDouble("etaDistanceKms", etaDistanceKms.value);
        }
        if (etaDurationSeconds.defined) {
          writer.writeInt("etaDurationSeconds", etaDurationSeconds.value);
        }
        if (etaRunOnJob.defined) {
          writer.writeBoolean("etaRunOnJob", etaRunOnJob.value);
        }
        if (etaCalculationConditions.defined) {
          // The nested conditions object supplies its own marshaller. An explicit null writes a
          // null object instead of calling marshaller() on null.
          writer.writeObject("etaCalculationConditions",
              etaCalculationConditions.value != null ? etaCalculationConditions.value.marshaller() : null);
        }
      }
    };
  }

  public static final class Builder {
    @Nonnull private String id;

    /**
     * Every optional builder field starts as Input.absent(); this is what keeps unset fields out
     * of the marshalled output.
     */
    private Input<String> eta = Input.absent();

    private Input<String> lastEtaCalcTime = Input.absent();

    private Input<Double> etaDistanceKms = Input.absent();

    private Input<Integer> etaDurationSeconds = Input.absent();

    private Input<Boolean> etaRunOnJob = Input.absent();

    private Input<EtaCalculationConditions> etaCalculationConditions = Input.absent();

    Builder() {
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    public Builder eta(@Nullable String eta) {
      this.eta = Input.fromNullable(eta);
      return this;
    }

    public Builder lastEtaCalcTime(@Nullable String lastEtaCalcTime) {
      this.lastEtaCalcTime = Input.fromNullable(lastEtaCalcTime);
      return this;
    }

    /**
     * fromNullable marks the field as defined even for null. Calling a setter with null therefore
     * writes an explicit null, while never calling it omits the key.
     */
    public Builder etaDistanceKms(@Nullable Double etaDistanceKms) {
      this.etaDistanceKms = Input.fromNullable(etaDistanceKms);
      return this;
    }

    public Builder etaDurationSeconds(@Nullable Integer etaDurationSeconds) {
      this.etaDurationSeconds = Input.fromNullable(etaDurationSeconds);
      return this;
    }

    public Builder etaRunOnJob(@Nullable Boolean etaRunOnJob) {
      this.etaRunOnJob = Input.fromNullable(etaRunOnJob);
      return this;
    }

    public Builder etaCalculationConditions(@Nullable EtaCalculationConditions etaCalculationConditions) {
      this.etaCalculationConditions = Input.fromNullable(etaCalculationConditions);
      return this;
    }

    /**
     * Only id is checked. The optional inputs are passed to the constructor as they are, whether
     * absent or defined.
     */
    public UpdateSystemJobEtaInput build() {
      Utils.checkNotNull(id, "id == null");
      return new UpdateSystemJobEtaInput(id, eta, lastEtaCalcTime, etaDistanceKms, etaDurationSeconds, etaRunOnJob, etaCalculationConditions);
    }
  }
}
