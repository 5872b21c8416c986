/*
 * Carries the id, name and list of status inputs for updating a job type template, and writes them
 * out as GraphQL input fields. All three values are required. Builder.build() checks id, then
 * name, then statuses, and throws a NullPointerException naming the first one that is null. The
 * marshaller writes id and name as strings, then writes statuses as a list in which each element
 * is written by that JobTypeStatusInput's own marshaller.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;

@SuppressWarnings("ALL")
public final class UpdateJobTypeTemplateInput implements InputType {
  @Nonnull private final String id;

  @Nonnull private final String name;

  @Nonnull private final List<JobTypeStatusInput> statuses;

  UpdateJobTypeTemplateInput(@Nonnull String id, @Nonnull String name,
      @Nonnull List<JobTypeStatusInput> statuses) {
    this.id = id;
    this.name = name;
    // The constructor stores the caller's list itself without copying it, so the items written are
    // whatever the list holds when marshal runs.
    this.statuses = statuses;
  }

  @Nonnull
  public String id() {
    return id;
  }

  @Nonnull
  public String name() {
    return name;
  }

  @Nonnull
  public List<JobTypeStatusInput> statuses() {
    return statuses;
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
        writer.writeString("name", name);
        // Only a null list is rejected, and that happens in build(). An empty list still reaches
        // writeList, and the loop then adds no items.
        writer.writeList("statuses", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (JobTypeStatusInput $item : statuses) {
              listItemWriter.writeObject($item.marshaller());
            }
          }
        });
      }
    };
  }

  public static final class Builder {
    @Nonnull private String id;

    @Nonnull private String name;

    @Nonnull private List<JobTypeStatusInput> statuses;

    Builder() {
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    public Builder name(@Nonnull String name) {
      this.name = name;
      return this;
    }

    public Builder statuses(@Nonnull List<JobTypeStatusInput> statuses) {
      this.statuses = statuses;
      return this;
    }

    public UpdateJobTypeTemplateInput build() {
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(statuses, "statuses == null");
      return new UpdateJobTypeTemplateInput(id, name, statuses);
    }
  }
}
