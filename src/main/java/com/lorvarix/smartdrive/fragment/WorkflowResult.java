/*
 * Holds one Workflow record selected by a GraphQL fragment and converts it to and from the Apollo
 * response format. Mapper.map reads nine fields from a ResponseReader in the order of
 * $responseFields. It hands each statuses entry to Status.Mapper, which passes the entry to
 * Fragments.Mapper to build a JobTypeStatusResult. marshaller() walks the same array in the same
 * order to write an instance back out, so both directions depend on the array indexes staying
 * aligned. Instances do not change after construction apart from the lazily cached toString and
 * hashCode values.
 */
package com.lorvarix.smartdrive.fragment;

import com.apollographql.apollo.api.FragmentResponseFieldMapper;
import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.lorvarix.smartdrive.type.CustomType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class WorkflowResult implements GraphqlFragment {
  /**
   * Query text for this fragment, and its field list must match $responseFields. The statuses
   * selection spreads JobTypeStatusResult, and GraphQL requires a spread fragment's definition to
   * be sent in the same document.
   */
  public static final String FRAGMENT_DEFINITION = "fragment WorkflowResult on Workflow {\n"
      + "  __typename\n"
      + "  connectCustomerId\n"
      + "  description\n"
      + "  enabled\n"
      + "  id\n"
      + "  isGlobal\n"
      + "  label\n"
      + "  lastUpdate\n"
      + "  statuses {\n"
      + "    __typename\n"
      + "    ...JobTypeStatusResult\n"
      + "  }\n"
      + "}";

  /**
   * Field descriptors indexed 0 to 8 in selection order, and only __typename at index 0 is
   * non-optional. Indexes 4 and 7 are custom-scalar fields that both the mapper and the marshaller
   * cast to CustomTypeField, so reordering this array breaks those casts as well as the positional
   * reads and writes.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("connectCustomerId", "connectCustomerId", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("enabled", "enabled", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isGlobal", "isGlobal", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("label", "label", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("lastUpdate", "lastUpdate", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("statuses", "statuses", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Schema type names this fragment applies to, checked the same way Fragments.Mapper below checks
   * JobTypeStatusResult.POSSIBLE_TYPES.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Workflow"));

  /**
   * Runtime type name from the response. It is the only field that may not be null, and the
   * constructor enforces this.
   */
  @Nonnull final String __typename;

  @Nullable final String connectCustomerId;

  @Nullable final String description;

  @Nullable final Boolean enabled;

  /**
   * ID scalar, carried as a String because CustomType.ID maps to String.
   */
  @Nullable final String id;

  @Nullable final Boolean isGlobal;

  @Nullable final String label;

  /**
   * Date-time scalar kept in its raw String form; nothing here parses it.
   */
  @Nullable final String lastUpdate;

  /**
   * Null when the response had no statuses list; each element wraps one JobTypeStatusResult.
   */
  @Nullable final List<Status> statuses;

  /**
   * Cached toString result, built on the first call.
   */
  private volatile String $toString;

  /**
   * Cached hash plus the flag that marks it valid. A separate flag is needed because 0 is a legal
   * hash value.
   */
  private volatile int $hashCode;

  private volatile boolean $hashCodeMemoized;

  public WorkflowResult(@Nonnull String __typename, @Nullable String connectCustomerId, @Nullable String description, @Nullable Boolean enabled, @Nullable String id, @Nullable Boolean isGlobal, @Nullable String label, @Nullable String lastUpdate, @Nullable List<Status> statuses) {
    // Rejects a null type name immediately, so equals and hashCode can dereference __typename
    // without checks. The other arguments, including the statuses list, are stored as given.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.connectCustomerId = connectCustomerId;
    this.description = description;
    this.enabled = enabled;
    this.id = id;
    this.isGlobal = isGlobal;
    this.label = label;
    this.lastUpdate = lastUpdate;
    this.statuses = statuses;
  }

  @Nonnull
  public String __typename() {
    return this.__typename;
  }

  @Nullable
  public String connectCustomerId() {
    return this.connectCustomerId;
  }

  @Nullable
  public String description() {
    return this.description;
  }

  @Nullable
  public Boolean enabled() {
    return this.enabled;
  }

  @Nullable
  public String id() {
    return this.id;
  }

  @Nullable
  public Boolean isGlobal() {
    return this.isGlobal;
  }

  @Nullable
  public String label() {
    return this.label;
  }

  @Nullable
  public String lastUpdate() {
    return this.lastUpdate;
  }

  @Nullable
  public List<Status> statuses() {
    return this.statuses;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    // Returns a new marshaller on each call, and it reads this instance's fields only when marshal
    // runs.
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], connectCustomerId);
        writer.writeString($responseFields[2], description);
        writer.writeBoolean($responseFields[3], enabled);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], id);
        writer.writeBoolean($responseFields[5], isGlobal);
        writer.writeString($responseFields[6], label);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], lastUpdate);
        // Writes each list element as a nested object through its own Status marshaller; the cast
        // assumes every element is a Status.
        writer.writeList($responseFields[8], statuses, new ResponseWriter.ListWriter() {
          @Override
          public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
            listItemWriter.writeObject(((Status) value).marshaller());
          }
        });
      }
    };
  }

  @Override
  public String toString() {
    // Lazy cache: two threads racing here may both build the string, and the last write wins. The
    // volatile field makes the stored result visible to other threads.
    if ($toString == null) {
      $toString = "WorkflowResult{"
        + "__typename=" + __typename + ", "
        + "connectCustomerId=" + connectCustomerId + ", "
        + "description=" + description + ", "
        + "enabled=" + enabled + ", "
        + "id=" + id + ", "
        + "isGlobal=" + isGlobal + ", "
        + "label=" + label + ", "
        + "lastUpdate=" + lastUpdate + ", "
        + "statuses=" + statuses
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WorkflowResult) {
      WorkflowResult that = (WorkflowResult) o;
      // Compares all nine fields, and a null field matches only a null field. statuses compares
      // list contents element by element through List.equals.
      return this.__typename.equals(that.__typename)
       && ((this.connectCustomerId == null) ? (that.connectCustomerId == null) : this.connectCustomerId.equals(that.connectCustomerId))
       && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
       && ((this.enabled == null) ? (that.enabled == null) : this.enabled.equals(that.enabled))
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.isGlobal == null) ? (that.isGlobal == null) : this.isGlobal.equals(that.isGlobal))
       && ((this.label == null) ? (that.label == null) : this.label.equals(that.label))
       && ((this.lastUpdate == null) ? (that.lastUpdate == null) : this.lastUpdate.equals(that.lastUpdate))
       && ((this.statuses == null) ? (that.statuses == null) : this.statuses.equals(that.statuses));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computed once per instance, then the cached value is returned. Starting from h = 1, each
    // step multiplies by 1000003 and XORs in the next field's hash, counting null as 0. For a
    // single field with hash 5, 1 * 1000003 ^ 5 = 1000006. Overflow wraps silently, as int
    // arithmetic does.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (connectCustomerId == null) ? 0 : connectCustomerId.hashCode();
      h *= 1000003;
      h ^= (description == null) ? 0 : description.hashCode();
      h *= 1000003;
      h ^= (enabled == null) ? 0 : enabled.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (isGlobal == null) ? 0 : isGlobal.hashCode();
      h *= 1000003;
      h ^= (label == null) ? 0 : label.hashCode();
      h *= 1000003;
      h ^= (lastUpdate == null) ? 0 : lastUpdate.hashCode();
      h *= 1000003;
      h ^= (statuses == null) ? 0 : statuses.hashCode();
      // Stores the hash before setting the flag, so a thread that sees the volatile flag as true
      // also sees the stored hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Builds a WorkflowResult from a ResponseReader. One instance can be reused, because its only
   * state is the shared Status mapper.
   */
  public static final class Mapper implements ResponseFieldMapper<WorkflowResult> {
    final Status.Mapper statusFieldMapper = new Status.Mapper();

    @Override
    public WorkflowResult map(ResponseReader reader) {
      // Reads run in $responseFields order. A null __typename makes the constructor call at the
      // end fail.
      final String __typename = reader.readString($responseFields[0]);
      final String connectCustomerId = reader.readString($responseFields[1]);
      final String description = reader.readString($responseFields[2]);
      final Boolean enabled = reader.readBoolean($responseFields[3]);
      // Custom scalars are read through the field's CustomType and come back as String, as
      // CustomType declares.
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
      final Boolean isGlobal = reader.readBoolean($responseFields[5]);
      final String label = reader.readString($responseFields[6]);
      final String lastUpdate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
      // Each list entry is read as an object and passed to the one shared Status mapper.
      final List<Status> statuses = reader.readList($responseFields[8], new ResponseReader.ListReader<Status>() {
        @Override
        public Status read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<Status>() {
            @Override
            public Status read(ResponseReader reader) {
              return statusFieldMapper.map(reader);
            }
          });
        }
      });
      return new WorkflowResult(__typename, connectCustomerId, description, enabled, id, isGlobal, label, lastUpdate, statuses);
    }
  }

  /**
   * One element of the statuses list: its runtime type name plus the fragment data read for that
   * type.
   */
  public static class Status {
    /**
     * Index 0 reads the type name. Index 1 is a fragment field whose condition list names
     * JobTypeStatus, the type for which JobTypeStatusResult is read.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("JobTypeStatus"))
    };

    @Nonnull final String __typename;

    /**
     * Never null; holds the JobTypeStatusResult for this entry.
     */
    @Nonnull final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Status(@Nonnull String __typename, @Nonnull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Fragment fields go to the same writer as __typename, so they land in the same object
          // rather than under a separate key.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Status{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Status) {
        Status that = (Status) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-and-XOR scheme as WorkflowResult.hashCode, applied to two fields.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Status> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Status map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The conditionalType handed to the callback is what Fragments.Mapper matches against to
        // decide which fragment to read.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Status(__typename, fragments);
      }
    }

    /**
     * Groups the fragments spread into one status entry; here that is only JobTypeStatusResult.
     */
    public static class Fragments {
      @Nonnull final JobTypeStatusResult jobTypeStatusResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull JobTypeStatusResult jobTypeStatusResult) {
        this.jobTypeStatusResult = Utils.checkNotNull(jobTypeStatusResult, "jobTypeStatusResult == null");
      }

      @Nonnull
      public JobTypeStatusResult jobTypeStatusResult() {
        return this.jobTypeStatusResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (jobTypeStatusResult != null) {
              jobTypeStatusResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "jobTypeStatusResult=" + jobTypeStatusResult
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.jobTypeStatusResult.equals(that.jobTypeStatusResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= jobTypeStatusResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Chooses which fragments to read from the conditional type name.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobTypeStatusResult.Mapper jobTypeStatusResultFieldMapper = new JobTypeStatusResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobTypeStatusResult jobTypeStatusResult = null;
          // Only a type listed in JobTypeStatusResult.POSSIBLE_TYPES is mapped; for any other type
          // the value stays null.
          if (JobTypeStatusResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobTypeStatusResult = jobTypeStatusResultFieldMapper.map(reader);
          }
          // A non-matching type leaves jobTypeStatusResult null, and checkNotNull rejects it. Such
          // an entry therefore fails the whole map call instead of producing an empty Fragments.
          return new Fragments(Utils.checkNotNull(jobTypeStatusResult, "jobTypeStatusResult == null"));
        }
      }
    }
  }
}
