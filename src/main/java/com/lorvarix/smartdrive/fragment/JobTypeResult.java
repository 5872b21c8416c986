/*
 * Holds a job type read from a GraphQL response. It carries a required __typename and nullable
 * scalars such as id, start times, duration and isDisabled. It also has a list of statuses that
 * each wrap a JobTypeStatusResult fragment, a workflowId, and an optional workflow that wraps a
 * WorkflowResult fragment. Mapper reads every field from a ResponseReader in the order of
 * $responseFields, handing each status element and the workflow object to the nested Status and
 * Workflow mappers. Those in turn hand off to Fragments mappers that check the response's type
 * before mapping the fragment. marshaller() walks the same table to write the values back,
 * delegating to the nested marshallers. Every class keeps final fields and caches toString and
 * hashCode on first call.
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

public class JobTypeResult implements GraphqlFragment {
  /**
   * GraphQL text of the fragment. statuses and workflow spread the JobTypeStatusResult and
   * WorkflowResult fragments, so a query using this one must also define those two.
   */
  public static final String FRAGMENT_DEFINITION = "fragment JobTypeResult on JobType {\n"
      + "  __typename\n"
      + "  id\n"
      + "  connectCustomerId\n"
      + "  description\n"
      + "  key\n"
      + "  label\n"
      + "  earliestStartTime\n"
      + "  latestStartTime\n"
      + "  arrivalTrigger\n"
      + "  duration\n"
      + "  isDisabled\n"
      + "  statuses {\n"
      + "    __typename\n"
      + "    ...JobTypeStatusResult\n"
      + "  }\n"
      + "  workflowId\n"
      + "  workflow {\n"
      + "    __typename\n"
      + "    ...WorkflowResult\n"
      + "  }\n"
      + "}";

  /**
   * Fourteen descriptors whose positions the marshaller and Mapper hard-code. Index 0 is
   * __typename, 1 is id, 2 to 8 are the seven plain strings, 9 is duration, 10 isDisabled, 11
   * statuses, 12 workflowId and 13 workflow. Only __typename is marked non-optional. Index 1 is
   * built with forCustomType, which is why both sides cast it to ResponseField.CustomTypeField;
   * moving it would break those casts.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("connectCustomerId", "connectCustomerId", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("key", "key", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("label", "label", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("earliestStartTime", "earliestStartTime", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("latestStartTime", "latestStartTime", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("arrivalTrigger", "arrivalTrigger", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("duration", "duration", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isDisabled", "isDisabled", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("statuses", "statuses", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("workflowId", "workflowId", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("workflow", "workflow", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Type names this fragment covers. A containing Fragments mapper compares the response's type
   * against this list before calling Mapper, just as the nested mappers here do with
   * JobTypeStatusResult and WorkflowResult.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("JobType"));

  @Nonnull final String __typename;

  /**
   * Held as a String even though its descriptor is the CustomType.ID custom type, so it travels
   * through readCustomType and writeCustom rather than the plain string calls.
   */
  @Nullable final String id;

  @Nullable final String connectCustomerId;

  @Nullable final String description;

  @Nullable final String key;

  @Nullable final String label;

  @Nullable final String earliestStartTime;

  @Nullable final String latestStartTime;

  @Nullable final String arrivalTrigger;

  /**
   * Boxed Integer and Boolean let duration and isDisabled hold null, which a primitive could not.
   */
  @Nullable final Integer duration;

  @Nullable final Boolean isDisabled;

  @Nullable final List<Status> statuses;

  @Nullable final String workflowId;

  @Nullable final Workflow workflow;

  /**
   * Lazily filled caches for toString and hashCode. They are volatile so one thread's result is
   * visible to others; a race only repeats the work.
   */
  private volatile String $toString;

  private volatile int $hashCode;

  private volatile boolean $hashCodeMemoized;

  public JobTypeResult(@Nonnull String __typename, @Nullable String id, @Nullable String connectCustomerId, @Nullable String description, @Nullable String key, @Nullable String label, @Nullable String earliestStartTime, @Nullable String latestStartTime, @Nullable String arrivalTrigger, @Nullable Integer duration, @Nullable Boolean isDisabled, @Nullable List<Status> statuses, @Nullable String workflowId, @Nullable Workflow workflow) {
    // Only __typename is null-checked. Every other argument, the statuses list and workflow
    // included, is stored exactly as passed.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.connectCustomerId = connectCustomerId;
    this.description = description;
    this.key = key;
    this.label = label;
    this.earliestStartTime = earliestStartTime;
    this.latestStartTime = latestStartTime;
    this.arrivalTrigger = arrivalTrigger;
    this.duration = duration;
    this.isDisabled = isDisabled;
    this.statuses = statuses;
    this.workflowId = workflowId;
    this.workflow = workflow;
  }

  @Nonnull
  public String __typename() {
    return this.__typename;
  }

  @Nullable
  public String id() {
    return this.id;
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
  public String key() {
    return this.key;
  }

  @Nullable
  public String label() {
    return this.label;
  }

  @Nullable
  public String earliestStartTime() {
    return this.earliestStartTime;
  }

  @Nullable
  public String latestStartTime() {
    return this.latestStartTime;
  }

  @Nullable
  public String arrivalTrigger() {
    return this.arrivalTrigger;
  }

  @Nullable
  public Integer duration() {
    return this.duration;
  }

  @Nullable
  public Boolean isDisabled() {
    return this.isDisabled;
  }

  @Nullable
  public List<Status> statuses() {
    return this.statuses;
  }

  @Nullable
  public String workflowId() {
    return this.workflowId;
  }

  @Nullable
  public Workflow workflow() {
    return this.workflow;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // writeCustom is used because the descriptor is a custom type field. The cast holds only
        // while index 1 stays the CustomType.ID entry.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        writer.writeString($responseFields[2], connectCustomerId);
        writer.writeString($responseFields[3], description);
        writer.writeString($responseFields[4], key);
        writer.writeString($responseFields[5], label);
        writer.writeString($responseFields[6], earliestStartTime);
        writer.writeString($responseFields[7], latestStartTime);
        writer.writeString($responseFields[8], arrivalTrigger);
        // The boxed values are handed over as they are, so a null duration or isDisabled is passed
        // on as null.
        writer.writeInt($responseFields[9], duration);
        writer.writeBoolean($responseFields[10], isDisabled);
        // Each status is written as a nested object by its own marshaller. The cast relies on
        // statuses holding only Status elements.
        writer.writeList($responseFields[11], statuses, new ResponseWriter.ListWriter() {
          @Override
          public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
            listItemWriter.writeObject(((Status) value).marshaller());
          }
        });
        writer.writeString($responseFields[12], workflowId);
        // The ternary keeps workflow.marshaller() from being called on null. In that case the
        // writer receives a null marshaller for this field.
        writer.writeObject($responseFields[13], workflow != null ? workflow.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      // The text covers all fourteen fields, and statuses and workflow contribute their own
      // toString output. It is formatted once, and later calls reuse the cached text.
      $toString = "JobTypeResult{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "connectCustomerId=" + connectCustomerId + ", "
        + "description=" + description + ", "
        + "key=" + key + ", "
        + "label=" + label + ", "
        + "earliestStartTime=" + earliestStartTime + ", "
        + "latestStartTime=" + latestStartTime + ", "
        + "arrivalTrigger=" + arrivalTrigger + ", "
        + "duration=" + duration + ", "
        + "isDisabled=" + isDisabled + ", "
        + "statuses=" + statuses + ", "
        + "workflowId=" + workflowId + ", "
        + "workflow=" + workflow
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobTypeResult) {
      JobTypeResult that = (JobTypeResult) o;
      // __typename cannot be null after construction, so it uses equals directly. Each nullable
      // field matches when both sides are null or equals holds. statuses is compared element by
      // element under the List contract, and workflow by Workflow.equals.
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.connectCustomerId == null) ? (that.connectCustomerId == null) : this.connectCustomerId.equals(that.connectCustomerId))
       && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
       && ((this.key == null) ? (that.key == null) : this.key.equals(that.key))
       && ((this.label == null) ? (that.label == null) : this.label.equals(that.label))
       && ((this.earliestStartTime == null) ? (that.earliestStartTime == null) : this.earliestStartTime.equals(that.earliestStartTime))
       && ((this.latestStartTime == null) ? (that.latestStartTime == null) : this.latestStartTime.equals(that.latestStartTime))
       && ((this.arrivalTrigger == null) ? (that.arrivalTrigger == null) : this.arrivalTrigger.equals(that.arrivalTrigger))
       && ((this.duration == null) ? (that.duration == null) : this.duration.equals(that.duration))
       && ((this.isDisabled == null) ? (that.isDisabled == null) : this.isDisabled.equals(that.isDisabled))
       && ((this.statuses == null) ? (that.statuses == null) : this.statuses.equals(that.statuses))
       && ((this.workflowId == null) ? (that.workflowId == null) : this.workflowId.equals(that.workflowId))
       && ((this.workflow == null) ? (that.workflow == null) : this.workflow.equals(that.workflow));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fourteen rounds, one per field in declaration order: multiply by 1000003, then XOR in the
    // field's hash, with null fields adding 0 and int overflow wrapping. The value is stored
    // before the flag, so any thread that sees the flag set also reads the finished hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (connectCustomerId == null) ? 0 : connectCustomerId.hashCode();
      h *= 1000003;
      h ^= (description == null) ? 0 : description.hashCode();
      h *= 1000003;
      h ^= (key == null) ? 0 : key.hashCode();
      h *= 1000003;
      h ^= (label == null) ? 0 : label.hashCode();
      h *= 1000003;
      h ^= (earliestStartTime == null) ? 0 : earliestStartTime.hashCode();
      h *= 1000003;
      h ^= (latestStartTime == null) ? 0 : latestStartTime.hashCode();
      h *= 1000003;
      h ^= (arrivalTrigger == null) ? 0 : arrivalTrigger.hashCode();
      h *= 1000003;
      h ^= (duration == null) ? 0 : duration.hashCode();
      h *= 1000003;
      h ^= (isDisabled == null) ? 0 : isDisabled.hashCode();
      h *= 1000003;
      h ^= (statuses == null) ? 0 : statuses.hashCode();
      h *= 1000003;
      h ^= (workflowId == null) ? 0 : workflowId.hashCode();
      h *= 1000003;
      h ^= (workflow == null) ? 0 : workflow.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<JobTypeResult> {
    /**
     * Both nested mappers are created once per Mapper and reused for every status element and for
     * the workflow.
     */
    final Status.Mapper statusFieldMapper = new Status.Mapper();

    final Workflow.Mapper workflowFieldMapper = new Workflow.Mapper();

    @Override
    public JobTypeResult map(ResponseReader reader) {
      // Each index is paired with the read call that matches how its descriptor was built: custom
      // type at 1, int at 9, boolean at 10, list at 11, object at 13, and strings elsewhere.
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String connectCustomerId = reader.readString($responseFields[2]);
      final String description = reader.readString($responseFields[3]);
      final String key = reader.readString($responseFields[4]);
      final String label = reader.readString($responseFields[5]);
      final String earliestStartTime = reader.readString($responseFields[6]);
      final String latestStartTime = reader.readString($responseFields[7]);
      final String arrivalTrigger = reader.readString($responseFields[8]);
      final Integer duration = reader.readInt($responseFields[9]);
      final Boolean isDisabled = reader.readBoolean($responseFields[10]);
      // readList invokes the inner reader once per element. Each element is read as a nested
      // object and turned into a Status by statusFieldMapper.
      final List<Status> statuses = reader.readList($responseFields[11], new ResponseReader.ListReader<Status>() {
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
      final String workflowId = reader.readString($responseFields[12]);
      // readObject hands a reader for the nested workflow object to workflowFieldMapper.
      final Workflow workflow = reader.readObject($responseFields[13], new ResponseReader.ObjectReader<Workflow>() {
        @Override
        public Workflow read(ResponseReader reader) {
          return workflowFieldMapper.map(reader);
        }
      });
      // Arguments must follow the constructor's order. A null __typename from the response is
      // rejected there.
      return new JobTypeResult(__typename, id, connectCustomerId, description, key, label, earliestStartTime, latestStartTime, arrivalTrigger, duration, isDisabled, statuses, workflowId, workflow);
    }
  }

  public static class Status {
    /**
     * Index 0 reads the status's __typename. Index 1 is a fragment entry restricted to
     * JobTypeStatus, and its reader passes the type name on to Fragments.Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("JobTypeStatus"))
    };

    @Nonnull final String __typename;

    @Nonnull final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Status(@Nonnull String __typename, @Nonnull Fragments fragments) {
      // Both arguments are required, so a Status always carries its JobTypeStatusResult fragment.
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
          // Fragment fields are written into the same writer after __typename, so they appear
          // inside this status's object.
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
        // readConditional supplies the type string. Fragments.Mapper uses it to decide whether
        // JobTypeStatusResult applies.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Status(__typename, fragments);
      }
    }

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
        // With a single field, h is 1000003 XOR the fragment's hash. For example, a hash of 5
        // gives 1000006, since 011 XOR 101 is 110 in the low bits.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= jobTypeStatusResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobTypeStatusResult.Mapper jobTypeStatusResultFieldMapper = new JobTypeStatusResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobTypeStatusResult jobTypeStatusResult = null;
          // A type outside JobTypeStatusResult.POSSIBLE_TYPES leaves the value null. checkNotNull
          // then fails with "jobTypeStatusResult == null", so this status cannot be mapped.
          if (JobTypeStatusResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobTypeStatusResult = jobTypeStatusResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobTypeStatusResult, "jobTypeStatusResult == null"));
        }
      }
    }
  }

  public static class Workflow {
    /**
     * Index 1 is a fragment entry that applies only to type Workflow. Its reader gives
     * Fragments.Mapper the type name it checks.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Workflow"))
    };

    @Nonnull final String __typename;

    @Nonnull final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Workflow(@Nonnull String __typename, @Nonnull Fragments fragments) {
      // Both values are required, so a Workflow always carries its WorkflowResult fragment.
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
          // The WorkflowResult fields follow __typename in the same writer, so they form part of
          // the workflow object itself.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      // The text is formatted once and includes the fragment's own toString output; later calls
      // return the cached text.
      if ($toString == null) {
        $toString = "Workflow{"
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
      if (o instanceof Workflow) {
        Workflow that = (Workflow) o;
        // __typename and fragments are both non-null after construction, so each is compared with
        // equals directly.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two rounds of multiply-by-1000003 and XOR, first for __typename and then for fragments.
      // The stored value is written before the flag.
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

    public static final class Mapper implements ResponseFieldMapper<Workflow> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Workflow map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The conditional type string read here is what Fragments.Mapper checks against
        // WorkflowResult.POSSIBLE_TYPES.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Workflow(__typename, fragments);
      }
    }

    public static class Fragments {
      @Nonnull final WorkflowResult workflowResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull WorkflowResult workflowResult) {
        this.workflowResult = Utils.checkNotNull(workflowResult, "workflowResult == null");
      }

      @Nonnull
      public WorkflowResult workflowResult() {
        return this.workflowResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (workflowResult != null) {
              workflowResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "workflowResult=" + workflowResult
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
          return this.workflowResult.equals(that.workflowResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= workflowResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final WorkflowResult.Mapper workflowResultFieldMapper = new WorkflowResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          WorkflowResult workflowResult = null;
          // This is the same gate as for statuses. An unmatched type leaves workflowResult null,
          // and checkNotNull then fails with "workflowResult == null", aborting this workflow's
          // mapping.
          if (WorkflowResult.POSSIBLE_TYPES.contains(conditionalType)) {
            workflowResult = workflowResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(workflowResult, "workflowResult == null"));
        }
      }
    }
  }
}
