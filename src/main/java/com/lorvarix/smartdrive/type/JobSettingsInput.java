/*
 * Wraps a list of JobSettingInput entries so they can be sent as one GraphQL input object. Each
 * entry is written through its own marshaller.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;

public final class JobSettingsInput implements InputType {
  private final @Nonnull List<JobSettingInput> items;

  JobSettingsInput(@Nonnull List<JobSettingInput> items) {
    // The list is kept by reference, so changes made to it after build() show up in what marshal
    // writes.
    this.items = items;
  }

  public @Nonnull List<JobSettingInput> items() {
    return this.items;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeList("items", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            // Entries are written in list order, and an empty list produces an empty items array.
            // A null element would fail when its marshaller() is called.
            for (JobSettingInput $item : items) {
              listItemWriter.writeObject($item.marshaller());
            }
          }
        });
      }
    };
  }

  public static final class Builder {
    private @Nonnull List<JobSettingInput> items;

    Builder() {
    }

    public Builder items(@Nonnull List<JobSettingInput> items) {
      this.items = items;
      return this;
    }

    /**
     * Only the list itself must be set; its contents are not checked.
     */
    public JobSettingsInput build() {
      Utils.checkNotNull(items, "items == null");
      return new JobSettingsInput(items);
    }
  }
}
