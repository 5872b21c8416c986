/*
 * Carries optional end conditions for a recurrence (a count, an end date string and a list of day
 * numbers) and marshals them as a GraphQL input object. Every field starts absent in the Builder,
 * so build() never fails and an empty builder yields an object with no fields. The marshaller
 * emits only fields whose setter was called, which keeps a field that was not sent distinct from
 * an explicit null.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

public final class RecurrenceEndInput implements InputType {
  private final Input<Integer> recurrenceCount;

  private final Input<String> endDate;

  private final Input<List<Integer>> repeatOnDays;

  RecurrenceEndInput(Input<Integer> recurrenceCount, Input<String> endDate,
      Input<List<Integer>> repeatOnDays) {
    this.recurrenceCount = recurrenceCount;
    this.endDate = endDate;
    this.repeatOnDays = repeatOnDays;
  }

  public @Nullable Integer recurrenceCount() {
    return this.recurrenceCount.value;
  }

  public @Nullable String endDate() {
    return this.endDate.value;
  }

  public @Nullable List<Integer> repeatOnDays() {
    return this.repeatOnDays.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // For example, builder().recurrenceCount(3).build() writes just recurrenceCount: 3,
        // leaving endDate and repeatOnDays out.
        if (RecurrenceEndInput.this.recurrenceCount.defined) {
          writer.writeInt("recurrenceCount", RecurrenceEndInput.this.recurrenceCount.value);
        }
        if (RecurrenceEndInput.this.endDate.defined) {
          writer.writeString("endDate", RecurrenceEndInput.this.endDate.value);
        }
        if (RecurrenceEndInput.this.repeatOnDays.defined) {
          // A defined but null list passes a null ListWriter, so the field is sent as null;
          // otherwise each Integer is written in list order.
          writer.writeList("repeatOnDays", RecurrenceEndInput.this.repeatOnDays.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Integer repeatOnDaysItem : RecurrenceEndInput.this.repeatOnDays.value) {
                listItemWriter.writeInt(repeatOnDaysItem);
              }
            }
          } : null);
        }
      }
    };
  }

  public static final class Builder {
    /**
     * Input.fromNullable marks a value defined even when it is null, so calling a setter with null
     * still sends the field.
     */
    private Input<Integer> recurrenceCount = Input.absent();

    private Input<String> endDate = Input.absent();

    private Input<List<Integer>> repeatOnDays = Input.absent();

    Builder() {
    }

    public Builder recurrenceCount(@Nullable Integer recurrenceCount) {
      this.recurrenceCount = Input.fromNullable(recurrenceCount);
      return this;
    }

    public Builder endDate(@Nullable String endDate) {
      this.endDate = Input.fromNullable(endDate);
      return this;
    }

    public Builder repeatOnDays(@Nullable List<Integer> repeatOnDays) {
      this.repeatOnDays = Input.fromNullable(repeatOnDays);
      return this;
    }

    public RecurrenceEndInput build() {
      // No null checks are needed because every field is optional.
      return new RecurrenceEndInput(recurrenceCount, endDate, repeatOnDays);
    }
  }
}
