/*
 * Describes a job type to attach, with every field optional, and turns it into a GraphQL input
 * object. Each field is wrapped in Input, which tells a field that was never set apart from one
 * set to null. The Builder starts every field as absent, each setter marks its field defined even
 * when given null, and marshal writes only the defined fields. So leaving a setter uncalled omits
 * the key, while calling it with null sends an explicit null. Nested ResourcesInput items are
 * written through their own marshallers.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Job type to be attached.
 */
public final class JobTypeInput implements InputType {
  /**
   * Every field here is an Input wrapper rather than a bare value. The getters return the wrapped
   * value, which is null both when the field is absent and when it was set to null.
   */
  private final Input<String> id;

  /**
   * A label for the job type.
   */
  private final Input<String> label;

  /**
   * Further info about the job type.
   */
  private final Input<String> description;

  private final Input<Boolean> isDisabled;

  private final Input<String> templateId;

  private final Input<ArrivalTrigger> arrivalTrigger;

  /**
   * This is an Integer rather than an int, so the time can be absent or null as well as set.
   */
  private final Input<Integer> earliestStartTime;

  private final Input<Integer> latestStartTime;

  /**
   * The duration is carried as a string and passed through unchanged; no format is checked here.
   */
  private final Input<String> duration;

  private final Input<String> notes;

  private final Input<String> workflowId;

  private final Input<List<ResourcesInput>> resources;

  /**
   * Wrappers handed in by Builder are never null references, because each starts as Input.absent()
   * and setters replace it with Input.fromNullable(). marshal relies on this when it reads
   * .defined.
   */
  JobTypeInput(Input<String> id, Input<String> label, Input<String> description,
      Input<Boolean> isDisabled, Input<String> templateId, Input<ArrivalTrigger> arrivalTrigger,
      Input<Integer> earliestStartTime, Input<Integer> latestStartTime, Input<String> duration,
      Input<String> notes, Input<String> workflowId, Input<List<ResourcesInput>> resources) {
    this.id = id;
    this.label = label;
    this.description = description;
    this.isDisabled = isDisabled;
    this.templateId = templateId;
    this.arrivalTrigger = arrivalTrigger;
    this.earliestStartTime = earliestStartTime;
    this.latestStartTime = latestStartTime;
    this.duration = duration;
    this.notes = notes;
    this.workflowId = workflowId;
    this.resources = resources;
  }

  public @Nullable String id() {
    return this.id.value;
  }

  /**
   * A label for the job type.
   */
  public @Nullable String label() {
    return this.label.value;
  }

  /**
   * Further info about the job type.
   */
  public @Nullable String description() {
    return this.description.value;
  }

  public @Nullable Boolean isDisabled() {
    return this.isDisabled.value;
  }

  public @Nullable String templateId() {
    return this.templateId.value;
  }

  public @Nullable ArrivalTrigger arrivalTrigger() {
    return this.arrivalTrigger.value;
  }

  public @Nullable Integer earliestStartTime() {
    return this.earliestStartTime.value;
  }

  public @Nullable Integer latestStartTime() {
    return this.latestStartTime.value;
  }

  public @Nullable String duration() {
    return this.duration.value;
  }

  public @Nullable String notes() {
    return this.notes.value;
  }

  public @Nullable String workflowId() {
    return this.workflowId.value;
  }

  public @Nullable List<ResourcesInput> resources() {
    return this.resources.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // Each call returns a new marshaller that reads this instance's final fields at marshal time.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Fields are checked and written in declaration order. Only the defined ones reach the
        // writer, so a builder with nothing set yields an empty object.
        if (id.defined) {
          writer.writeString("id", id.value);
        }
        if (label.defined) {
          writer.writeString("label", label.value);
        }
        if (description.defined) {
          writer.writeString("description", description.value);
        }
        if (isDisabled.defined) {
          writer.writeBoolean("isDisabled", isDisabled.value);
        }
        if (templateId.defined) {
          writer.writeString("templateId", templateId.value);
        }
        if (arrivalTrigger.defined) {
          // The null check is needed because name() cannot be called on null. A trigger explicitly
          // set to null is written as null, and any other trigger is written as its constant name.
          writer.writeString("arrivalTrigger", arrivalTrigger.value != null ? arrivalTrigger.value.name() : null);
        }
        if (earliestStartTime.defined) {
          writer.writeInt("earliestStartTime", earliestStartTime.value);
        }
        if (latestStartTime.defined) {
          writer.writeInt("latestStartTime", latestStartTime.value);
        }
        if (duration.defined) {
          writer.writeString("duration", duration.value);
        }
        if (notes.defined) {
          writer.writeString("notes", notes.value);
        }
        if (workflowId.defined) {
          writer.writeString("workflowId", workflowId.value);
        }
        if (resources.defined) {
          // A null list is written as a null field rather than an empty array. A non-null list
          // writes each ResourcesInput in order through its own marshaller.
          writer.writeList("resources", resources.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (ResourcesInput $item : resources.value) {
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

    private Input<String> label = Input.absent();

    private Input<String> description = Input.absent();

    private Input<Boolean> isDisabled = Input.absent();

    private Input<String> templateId = Input.absent();

    private Input<ArrivalTrigger> arrivalTrigger = Input.absent();

    private Input<Integer> earliestStartTime = Input.absent();

    private Input<Integer> latestStartTime = Input.absent();

    private Input<String> duration = Input.absent();

    private Input<String> notes = Input.absent();

    private Input<String> workflowId = Input.absent();

    private Input<List<ResourcesInput>> resources = Input.absent();

    Builder() {
    }

    /**
     * Setters may be called more than once and the last call wins. A later null replaces an
     * earlier value with an explicit null.
     */
    public Builder id(@Nullable String id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    /**
     * A label for the job type.
     */
    public Builder label(@Nullable String label) {
      this.label = Input.fromNullable(label);
      return this;
    }

    /**
     * Further info about the job type.
     */
    public Builder description(@Nullable String description) {
      this.description = Input.fromNullable(description);
      return this;
    }

    public Builder isDisabled(@Nullable Boolean isDisabled) {
      this.isDisabled = Input.fromNullable(isDisabled);
      return this;
    }

    public Builder templateId(@Nullable String templateId) {
      this.templateId = Input.fromNullable(templateId);
      return this;
    }

    public Builder arrivalTrigger(@Nullable ArrivalTrigger arrivalTrigger) {
      this.arrivalTrigger = Input.fromNullable(arrivalTrigger);
      return this;
    }

    /**
     * No ordering between earliestStartTime and latestStartTime is enforced here; both are
     * forwarded as given.
     */
    public Builder earliestStartTime(@Nullable Integer earliestStartTime) {
      this.earliestStartTime = Input.fromNullable(earliestStartTime);
      return this;
    }

    public Builder latestStartTime(@Nullable Integer latestStartTime) {
      this.latestStartTime = Input.fromNullable(latestStartTime);
      return this;
    }

    public Builder duration(@Nullable String duration) {
      this.duration = Input.fromNullable(duration);
      return this;
    }

    public Builder notes(@Nullable String notes) {
      this.notes = Input.fromNullable(notes);
      return this;
    }

    public Builder workflowId(@Nullable String workflowId) {
      this.workflowId = Input.fromNullable(workflowId);
      return this;
    }

    /**
     * The list is wrapped as given, not copied, so later edits to it change what is marshalled.
     */
    public Builder resources(@Nullable List<ResourcesInput> resources) {
      this.resources = Input.fromNullable(resources);
      return this;
    }

    /**
     * No checks run here because every field is optional, so any combination of fields builds,
     * including none.
     */
    public JobTypeInput build() {
      return new JobTypeInput(id, label, description, isDisabled, templateId, arrivalTrigger, earliestStartTime, latestStartTime, duration, notes, workflowId, resources);
    }
  }
}
