/*
 * Describes one task as a GraphQL input object. It has a required title, description and task
 * handler, three booleans, optional key and next-task key strings, and optional nested value and
 * item-group inputs. The Builder collects these, build() checks the three required references, and
 * the marshaller writes the required fields and booleans every time, while optional fields appear
 * only if their setter was called. Nested inputs are handed to their own marshallers, so their
 * classes decide their content.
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

public final class StatusTaskInput implements InputType {
  private final @Nonnull String title;

  private final @Nonnull String description;

  private final Input<String> key;

  /**
   * A primitive boolean, so it is always sent; an unset builder flag yields false.
   */
  private final boolean isFirstTask;

  private final Input<String> nextTaskKey;

  private final @Nonnull TaskHandler taskHandler;

  private final boolean mandatory;

  private final boolean includeInReport;

  private final Input<TaskValueInput> values;

  private final Input<TaskItemGroupInput> itemGroup;

  StatusTaskInput(@Nonnull String title, @Nonnull String description, Input<String> key,
      boolean isFirstTask, Input<String> nextTaskKey, @Nonnull TaskHandler taskHandler,
      boolean mandatory, boolean includeInReport, Input<TaskValueInput> values,
      Input<TaskItemGroupInput> itemGroup) {
    this.title = title;
    this.description = description;
    this.key = key;
    this.isFirstTask = isFirstTask;
    this.nextTaskKey = nextTaskKey;
    this.taskHandler = taskHandler;
    this.mandatory = mandatory;
    this.includeInReport = includeInReport;
    this.values = values;
    this.itemGroup = itemGroup;
  }

  public @Nonnull String title() {
    return this.title;
  }

  public @Nonnull String description() {
    return this.description;
  }

  public @Nullable String key() {
    return this.key.value;
  }

  public boolean isFirstTask() {
    return this.isFirstTask;
  }

  public @Nullable String nextTaskKey() {
    return this.nextTaskKey.value;
  }

  public @Nonnull TaskHandler taskHandler() {
    return this.taskHandler;
  }

  public boolean mandatory() {
    return this.mandatory;
  }

  public boolean includeInReport() {
    return this.includeInReport;
  }

  /**
   * Returns the nested value input or null, without telling whether it was left unset or set to
   * null.
   */
  public @Nullable TaskValueInput values() {
    return this.values.value;
  }

  public @Nullable TaskItemGroupInput itemGroup() {
    return this.itemGroup.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("title", title);
        writer.writeString("description", description);
        if (StatusTaskInput.this.key.defined) {
          writer.writeString("key", StatusTaskInput.this.key.value);
        }
        writer.writeBoolean("isFirstTask", isFirstTask);
        // key and nextTaskKey are plain strings here; nothing in this class checks that a
        // nextTaskKey matches some task's key.
        if (StatusTaskInput.this.nextTaskKey.defined) {
          writer.writeString("nextTaskKey", StatusTaskInput.this.nextTaskKey.value);
        }
        // The handler is sent as a string holding its enum constant's name, so renaming a
        // TaskHandler constant changes the value sent.
        writer.writeString("taskHandler", taskHandler.name());
        writer.writeBoolean("mandatory", mandatory);
        writer.writeBoolean("includeInReport", includeInReport);
        // values(null) makes the field defined with a null value, so a null marshaller is passed
        // and values is sent as null; a non-null value is marshalled as a nested object.
        if (StatusTaskInput.this.values.defined) {
          writer.writeObject("values", StatusTaskInput.this.values.value != null ? StatusTaskInput.this.values.value.marshaller() : null);
        }
        if (StatusTaskInput.this.itemGroup.defined) {
          writer.writeObject("itemGroup", StatusTaskInput.this.itemGroup.value != null ? StatusTaskInput.this.itemGroup.value.marshaller() : null);
        }
      }
    };
  }

  public static final class Builder {
    private @Nonnull String title;

    private @Nonnull String description;

    /**
     * Absent until key() runs; key(null) turns it into a defined null, which differs from never
     * calling the setter.
     */
    private Input<String> key = Input.absent();

    private boolean isFirstTask;

    private Input<String> nextTaskKey = Input.absent();

    private @Nonnull TaskHandler taskHandler;

    /**
     * Defaults to false when mandatory() is never called; for example, a builder given only title,
     * description and handler sends mandatory: false and includeInReport: false.
     */
    private boolean mandatory;

    private boolean includeInReport;

    private Input<TaskValueInput> values = Input.absent();

    private Input<TaskItemGroupInput> itemGroup = Input.absent();

    Builder() {
    }

    public Builder title(@Nonnull String title) {
      this.title = title;
      return this;
    }

    public Builder description(@Nonnull String description) {
      this.description = description;
      return this;
    }

    public Builder key(@Nullable String key) {
      this.key = Input.fromNullable(key);
      return this;
    }

    public Builder isFirstTask(boolean isFirstTask) {
      this.isFirstTask = isFirstTask;
      return this;
    }

    public Builder nextTaskKey(@Nullable String nextTaskKey) {
      this.nextTaskKey = Input.fromNullable(nextTaskKey);
      return this;
    }

    public Builder taskHandler(@Nonnull TaskHandler taskHandler) {
      this.taskHandler = taskHandler;
      return this;
    }

    public Builder mandatory(boolean mandatory) {
      this.mandatory = mandatory;
      return this;
    }

    public Builder includeInReport(boolean includeInReport) {
      this.includeInReport = includeInReport;
      return this;
    }

    public Builder values(@Nullable TaskValueInput values) {
      this.values = Input.fromNullable(values);
      return this;
    }

    public Builder itemGroup(@Nullable TaskItemGroupInput itemGroup) {
      this.itemGroup = Input.fromNullable(itemGroup);
      return this;
    }

    /**
     * Only title, description and taskHandler are checked, in that order; the booleans need no
     * check, and the Input fields are absent rather than null when unset.
     */
    public StatusTaskInput build() {
      Utils.checkNotNull(title, "title == null");
      Utils.checkNotNull(description, "description == null");
      Utils.checkNotNull(taskHandler, "taskHandler == null");
      return new StatusTaskInput(title, description, key, isFirstTask, nextTaskKey, taskHandler, mandatory, includeInReport, values, itemGroup);
    }
  }
}
