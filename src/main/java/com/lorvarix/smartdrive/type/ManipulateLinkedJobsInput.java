/*
 * Holds three lists of job inputs (jobs to create, update and delete) and turns them into a
 * GraphQL input object through Apollo's marshaller. Callers fill the lists on the Builder, and
 * build() rejects any list left null, so all three are present on every built object. The
 * marshaller then writes each list as an array whose items come from each element's own
 * marshaller, in list order.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;

public final class ManipulateLinkedJobsInput implements InputType {
  /**
   * The list reference is stored as given, not copied, so later changes to the caller's list show
   * up in whatever the marshaller writes afterwards.
   */
  private final @Nonnull List<CreateJobInput> jobsToCreate;

  private final @Nonnull List<UpdateJobInput> jobsToUpdate;

  private final @Nonnull List<DeleteJobInput> jobsToDelete;

  ManipulateLinkedJobsInput(@Nonnull List<CreateJobInput> jobsToCreate,
      @Nonnull List<UpdateJobInput> jobsToUpdate, @Nonnull List<DeleteJobInput> jobsToDelete) {
    this.jobsToCreate = jobsToCreate;
    this.jobsToUpdate = jobsToUpdate;
    this.jobsToDelete = jobsToDelete;
  }

  public @Nonnull List<CreateJobInput> jobsToCreate() {
    return this.jobsToCreate;
  }

  public @Nonnull List<UpdateJobInput> jobsToUpdate() {
    return this.jobsToUpdate;
  }

  public @Nonnull List<DeleteJobInput> jobsToDelete() {
    return this.jobsToDelete;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // Fields are read when marshal runs, not when this marshaller is created; all three arrays are
    // written every time, and an empty list becomes an empty array rather than being left out.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeList("jobsToCreate", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            // Each element's marshaller is called, so elements must be non-null; a list of two
            // creates yields a two-item array in the same order.
            for (CreateJobInput jobsToCreateItem : ManipulateLinkedJobsInput.this.jobsToCreate) {
              listItemWriter.writeObject(jobsToCreateItem.marshaller());
            }
          }
        });
        writer.writeList("jobsToUpdate", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (UpdateJobInput jobsToUpdateItem : ManipulateLinkedJobsInput.this.jobsToUpdate) {
              listItemWriter.writeObject(jobsToUpdateItem.marshaller());
            }
          }
        });
        writer.writeList("jobsToDelete", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (DeleteJobInput jobsToDeleteItem : ManipulateLinkedJobsInput.this.jobsToDelete) {
              listItemWriter.writeObject(jobsToDeleteItem.marshaller());
            }
          }
        });
      }
    };
  }

  public static final class Builder {
    /**
     * Starts null despite the annotation, and build() fails unless a setter supplied a list.
     */
    private @Nonnull List<CreateJobInput> jobsToCreate;

    private @Nonnull List<UpdateJobInput> jobsToUpdate;

    private @Nonnull List<DeleteJobInput> jobsToDelete;

    Builder() {
    }

    public Builder jobsToCreate(@Nonnull List<CreateJobInput> jobsToCreate) {
      this.jobsToCreate = jobsToCreate;
      return this;
    }

    public Builder jobsToUpdate(@Nonnull List<UpdateJobInput> jobsToUpdate) {
      this.jobsToUpdate = jobsToUpdate;
      return this;
    }

    public Builder jobsToDelete(@Nonnull List<DeleteJobInput> jobsToDelete) {
      this.jobsToDelete = jobsToDelete;
      return this;
    }

    /**
     * Throws NullPointerException with the given message for the first list still null, checking
     * create, update and delete in that order.
     */
    public ManipulateLinkedJobsInput build() {
      Utils.checkNotNull(jobsToCreate, "jobsToCreate == null");
      Utils.checkNotNull(jobsToUpdate, "jobsToUpdate == null");
      Utils.checkNotNull(jobsToDelete, "jobsToDelete == null");
      return new ManipulateLinkedJobsInput(jobsToCreate, jobsToUpdate, jobsToDelete);
    }
  }
}
