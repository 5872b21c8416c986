/*
 * Describes a workflow as a GraphQL input object in which every field, including id, is optional.
 * The fields are an enabled flag, last update, label, description, connectCustomerId and a list of
 * status inputs. The Builder starts each field absent, and build() performs no checks, so an
 * untouched builder yields an input that marshals to no fields at all. The marshaller writes each
 * field only when it was set, and writes statuses as a list whose items are written by each
 * JobTypeStatusInput's own marshaller.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

@SuppressWarnings("ALL")
public final class WorkflowInput implements InputType {
  /**
   * Unlike the id in the Update* inputs here, this id is optional, so a WorkflowInput can be built
   * and marshalled with no id key.
   */
  private final Input<String> id;

  private final Input<Boolean> enabled;

  private final Input<String> lastUpdate;

  private final Input<String> label;

  private final Input<String> description;

  private final Input<String> connectCustomerId;

  /**
   * The whole list is wrapped in Input, so absent, explicit null and empty list each produce
   * different output: no key, a null value, and a list with no items.
   */
  private final Input<List<JobTypeStatusInput>> statuses;

  WorkflowInput(Input<String> id, Input<Boolean> enabled, Input<String> lastUpdate,
      Input<String> label, Input<String> description, Input<String> connectCustomerId,
      Input<List<JobTypeStatusInput>> statuses) {
    this.id = id;
    this.enabled = enabled;
    this.lastUpdate = lastUpdate;
    this.label = label;
    this.description = description;
    this.connectCustomerId = connectCustomerId;
    this.statuses = statuses;
  }

  @Nullable
  public String id() {
    return id.value;
  }

  @Nullable
  public Boolean enabled() {
    return enabled.value;
  }

  @Nullable
  public String lastUpdate() {
    return lastUpdate.value;
  }

  @Nullable
  public String label() {
    return label.value;
  }

  @Nullable
  public String description() {
    return description.value;
  }

  @Nullable
  public String connectCustomerId() {
    return connectCustomerId.value;
  }

  /**
   * Returns the stored list itself, or null when statuses was never set or was set to null.
   */
  @Nullable
  public List<JobTypeStatusInput> statuses() {
    return statuses.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (id.defined) {
          writer.writeString("id", id.value);
        }
        if (enabled.defined) {
          writer.writeBoolean("enabled", enabled.value);
        }
        if (lastUpdate.defined) {
          writer.writeString("lastUpdate", lastUpdate.value);
        }
        if (label.defined) {
          writer.writeString("label", label.value);
        }
        if (description.defined) {
          writer.writeString("description", description.value);
        }
        if (connectCustomerId.defined) {
          writer.writeString("connectCustomerId", connectCustomerId.value);
        }
        if (statuses.defined) {
          // A statuses value set to null passes a null ListWriter, which avoids iterating a null
          // list. A non-null list is read from statuses.value when marshal runs, and each element
          // is written by its own marshaller.
          writer.writeList("statuses", statuses.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (JobTypeStatusInput $item : statuses.value) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          } : null);
        }
      }
    };
  }

  public static final class Builder {
    private Input<String> id = Input.absent();

    private Input<Boolean> enabled = Input.absent();

    private Input<String> lastUpdate = Input.absent();

    private Input<String> label = Input.absent();

    private Input<String> description = Input.absent();

    private Input<String> connectCustomerId = Input.absent();

    private Input<List<JobTypeStatusInput>> statuses = Input.absent();

    Builder() {
    }

    public Builder id(@Nullable String id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    public Builder enabled(@Nullable Boolean enabled) {
      this.enabled = Input.fromNullable(enabled);
      return this;
    }

    public Builder lastUpdate(@Nullable String lastUpdate) {
      this.lastUpdate = Input.fromNullable(lastUpdate);
      return this;
    }

    public Builder label(@Nullable String label) {
      this.label = Input.fromNullable(label);
      return this;
    }

    public Builder description(@Nullable String description) {
      this.description = Input.fromNullable(description);
      return this;
    }

    public Builder connectCustomerId(@Nullable String connectCustomerId) {
      this.connectCustomerId = Input.fromNullable(connectCustomerId);
      return this;
    }

    public Builder statuses(@Nullable List<JobTypeStatusInput> statuses) {
      this.statuses = Input.fromNullable(statuses);
      return this;
    }

    /**
     * No field is required, so build() never throws; fields left unset are simply left out of the
     * marshalled output.
     */
    public WorkflowInput build() {
      return new WorkflowInput(id, enabled, lastUpdate, label, description, connectCustomerId, statuses);
    }
  }
}
