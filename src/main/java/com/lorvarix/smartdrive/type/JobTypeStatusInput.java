/*
 * Describes one status of a job type as a GraphQL input object. It has a required id, label and
 * description, plus an optional action label, sub-statuses and tasks. Builder collects the values,
 * build() rejects any missing required string, and marshal writes the three required fields every
 * time, followed only by those optional fields that were set. Sub-statuses and tasks are nested
 * input objects, each written through its own marshaller, so a status is written out as a tree.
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

/**
 * A status of a job type.
 */
public final class JobTypeStatusInput implements InputType {
  /**
   * Status identifier
   */
  private final @Nonnull String id;

  /**
   * A status label
   */
  private final @Nonnull String label;

  /**
   * A status description
   */
  private final @Nonnull String description;

  /**
   * This Input wrapper is absent when never set and defined with a null value when set to null.
   * Only defined values are written.
   */
  private final Input<String> actionLabel;

  /**
   * Sub statuses of this status
   */
  private final Input<List<JobTypeSubStatusInput>> substatuses;

  /**
   * Tasks of this status
   */
  private final Input<List<StatusTaskInput>> tasks;

  /**
   * The constructor is package-private, so callers outside the package go through Builder.build(),
   * which checks the three required strings first.
   */
  JobTypeStatusInput(@Nonnull String id, @Nonnull String label, @Nonnull String description,
      Input<String> actionLabel, Input<List<JobTypeSubStatusInput>> substatuses,
      Input<List<StatusTaskInput>> tasks) {
    this.id = id;
    this.label = label;
    this.description = description;
    this.actionLabel = actionLabel;
    this.substatuses = substatuses;
    this.tasks = tasks;
  }

  /**
   * Status identifier
   */
  public @Nonnull String id() {
    return this.id;
  }

  /**
   * A status label
   */
  public @Nonnull String label() {
    return this.label;
  }

  /**
   * A status description
   */
  public @Nonnull String description() {
    return this.description;
  }

  public @Nullable String actionLabel() {
    // Returns null both when actionLabel was never set and when it was set to null.
    return this.actionLabel.value;
  }

  /**
   * Sub statuses of this status
   */
  public @Nullable List<JobTypeSubStatusInput> substatuses() {
    return this.substatuses.value;
  }

  /**
   * Tasks of this status
   */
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
        // The required fields are written unconditionally and before the optional ones, so the
        // output always starts with id, label and description.
        writer.writeString("id", id);

        writer.writeString("label", label);

        writer.writeString("description", description);

        if (actionLabel.defined) {
          writer.writeString("actionLabel", actionLabel.value);
        }
        if (substatuses.defined) {
          // A list explicitly set to null is sent as null, and an empty list sends an empty array.
          // Otherwise each JobTypeSubStatusInput writes its own fields, including its own tasks.
          writer.writeList("substatuses", substatuses.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (JobTypeSubStatusInput $item : substatuses.value) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          } : null);
        }
        if (tasks.defined) {
          // Follows the same pattern as substatuses, writing StatusTaskInput items in list order.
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

    /**
     * Optional fields start absent, so a builder that never touches them omits them entirely.
     */
    private Input<String> actionLabel = Input.absent();

    private Input<List<JobTypeSubStatusInput>> substatuses = Input.absent();

    private Input<List<StatusTaskInput>> tasks = Input.absent();

    Builder() {
    }

    /**
     * Status identifier
     */
    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    /**
     * A status label
     */
    public Builder label(@Nonnull String label) {
      this.label = label;
      return this;
    }

    /**
     * A status description
     */
    public Builder description(@Nonnull String description) {
      this.description = description;
      return this;
    }

    public Builder actionLabel(@Nullable String actionLabel) {
      this.actionLabel = Input.fromNullable(actionLabel);
      return this;
    }

    /**
     * Sub statuses of this status
     */
    public Builder substatuses(@Nullable List<JobTypeSubStatusInput> substatuses) {
      // The list is stored as given, so edits made to it before marshalling are reflected in the
      // output.
      this.substatuses = Input.fromNullable(substatuses);
      return this;
    }

    /**
     * Tasks of this status
     */
    public Builder tasks(@Nullable List<StatusTaskInput> tasks) {
      this.tasks = Input.fromNullable(tasks);
      return this;
    }

    /**
     * Checks run on id, label and description in that order, so the first missing one names the
     * failure. An empty string still passes.
     */
    public JobTypeStatusInput build() {
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(label, "label == null");
      Utils.checkNotNull(description, "description == null");
      return new JobTypeStatusInput(id, label, description, actionLabel, substatuses, tasks);
    }
  }
}
