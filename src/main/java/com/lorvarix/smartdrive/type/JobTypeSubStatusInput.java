/*
 * Describes a sub-status of a job type as a GraphQL input object. It has a required id, label and
 * description, an enabled flag, and an optional action label and task list. Builder gathers the
 * values and build() checks the required strings. marshal writes the required fields and the flag
 * every time and the optional ones only when set, writing each task through its own marshaller.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class JobTypeSubStatusInput implements InputType {
  private final @Nonnull String id;

  private final @Nonnull String label;

  private final @Nonnull String description;

  /**
   * This is a primitive boolean, so a builder that never calls enabled() sends false, and build()
   * cannot tell that it was left unset.
   */
  private final boolean enabled;

  private final Input<String> actionLabel;

  private final Input<List<StatusTaskInput>> tasks;

  /**
   * The constructor is package-private and reached through Builder.build(). The Input arguments
   * that come from the builder are never null references.
   */
  JobTypeSubStatusInput(@Nonnull String id, @Nonnull String label, @Nonnull String description,
      boolean enabled, Input<String> actionLabel, Input<List<StatusTaskInput>> tasks) {
    this.id = id;
    this.label = label;
    this.description = description;
    this.enabled = enabled;
    this.actionLabel = actionLabel;
    this.tasks = tasks;
  }

  public @Nonnull String id() {
    return this.id;
  }

  public @Nonnull String label() {
    return this.label;
  }

  public @Nonnull String description() {
    return this.description;
  }

  public boolean enabled() {
    return this.enabled;
  }

  public @Nullable String actionLabel() {
    return this.actionLabel.value;
  }

  public @Nullable List<StatusTaskInput> tasks() {
    return this.tasks.value;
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

        writer.writeString("label", label);

        writer.writeString("description", description);

        // enabled is always written, unlike actionLabel and tasks, which are written only when
        // their Input is defined.
        writer.writeBoolean("enabled", enabled);

        if (actionLabel.defined) {
          writer.writeString("actionLabel", actionLabel.value);
        }
        if (tasks.defined) {
          // A task list set to null is sent as null and an empty list as an empty array; otherwise
          // items go out in list order.
          writer.writeList("tasks", tasks.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (StatusTaskInput $item : tasks.value) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          } : null);
        }
      }
    };
  }

  public static final class Builder {
    private @Nonnull String id;

    private @Nonnull String label;

    private @Nonnull String description;

    private boolean enabled;

    /**
     * Starts absent, so the key is left out unless actionLabel() is called, even with null.
     */
    private Input<String> actionLabel = Input.absent();

    private Input<List<StatusTaskInput>> tasks = Input.absent();

    Builder() {
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    public Builder label(@Nonnull String label) {
      this.label = label;
      return this;
    }

    public Builder description(@Nonnull String description) {
      this.description = description;
      return this;
    }

    public Builder enabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public Builder actionLabel(@Nullable String actionLabel) {
      this.actionLabel = Input.fromNullable(actionLabel);
      return this;
    }

    /**
     * The list reference is kept as given, not copied.
     */
    public Builder tasks(@Nullable List<StatusTaskInput> tasks) {
      this.tasks = Input.fromNullable(tasks);
      return this;
    }

    /**
     * enabled is not checked because a boolean cannot be null. Only the three strings are checked,
     * in the order listed.
     */
    public JobTypeSubStatusInput build() {
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(label, "label == null");
      Utils.checkNotNull(description, "description == null");
      return new JobTypeSubStatusInput(id, label, description, enabled, actionLabel, tasks);
    }
  }
}
