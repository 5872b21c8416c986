/*
 * Holds one job-type status read from a GraphQL response, together with the sub-statuses nested
 * under it. Mapper reads the scalar fields against the matching $responseFields entries, then
 * walks the substatuses list and hands each element to Substatus.Mapper. Substatus.Mapper reads
 * the element's __typename and, through a conditional read, lets Fragments.Mapper build a
 * JobTypeSubStatusResult from the same element. marshaller() follows the same path in reverse,
 * writing each field against the same entries. All fields are final, so toString and hashCode
 * compute once and cache their results in volatile fields.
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

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class JobTypeStatusResult implements GraphqlFragment {
  /**
   * GraphQL text of the fragment; because it spreads ...JobTypeSubStatusResult, any operation that
   * includes it must also carry that fragment's definition.
   */
  public static final String FRAGMENT_DEFINITION = "fragment JobTypeStatusResult on JobTypeStatus {\n"
      + "  __typename\n"
      + "  id\n"
      + "  actionLabel\n"
      + "  description\n"
      + "  label\n"
      + "  manual\n"
      + "  substatuses {\n"
      + "    __typename\n"
      + "    ...JobTypeSubStatusResult\n"
      + "  }\n"
      + "}";

  /**
   * Mapper and marshaller address these entries by index, so positions 0 to 6 must keep this
   * order; the boolean argument marks a field as optional, and it is false only for __typename.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("actionLabel", "actionLabel", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("label", "label", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("manual", "manual", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("substatuses", "substatuses", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Concrete schema type names this fragment applies to; fragment holders such as
   * Substatus.Fragments.Mapper test a response's type name against a list like this before
   * mapping.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("JobTypeStatus"));

  @Nonnull final String __typename;

  @Nullable final String id;

  @Nullable final String actionLabel;

  @Nullable final String description;

  @Nullable final String label;

  @Nullable final Boolean manual;

  /**
   * Null when the response has no list; each element wraps one JobTypeSubStatusResult.
   */
  @Nullable final List<Substatus> substatuses;

  /**
   * Built on the first toString call; volatile so that a value set by one thread is visible to
   * others.
   */
  private volatile String $toString;

  private volatile int $hashCode;

  /**
   * Set only after $hashCode is written, so a thread that reads true here also sees the stored
   * hash rather than the default 0.
   */
  private volatile boolean $hashCodeMemoized;

  public JobTypeStatusResult(@Nonnull String __typename, @Nullable String id, @Nullable String actionLabel, @Nullable String description, @Nullable String label, @Nullable Boolean manual, @Nullable List<Substatus> substatuses) {
    // __typename is the only required field; a null here throws at construction, which lets equals
    // and hashCode use it without a null check.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.actionLabel = actionLabel;
    this.description = description;
    this.label = label;
    this.manual = manual;
    this.substatuses = substatuses;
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
  public String actionLabel() {
    return this.actionLabel;
  }

  @Nullable
  public String description() {
    return this.description;
  }

  @Nullable
  public String label() {
    return this.label;
  }

  @Nullable
  public Boolean manual() {
    return this.manual;
  }

  @Nullable
  public List<Substatus> substatuses() {
    return this.substatuses;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        // Writes the fields in the same order and with the same descriptors that the Mapper uses
        // to read them.
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], id);
        writer.writeString($responseFields[2], actionLabel);
        writer.writeString($responseFields[3], description);
        writer.writeString($responseFields[4], label);
        writer.writeBoolean($responseFields[5], manual);
        // Each list element is written as a nested object through its own marshaller; the cast
        // expects the list to hold only Substatus values.
        writer.writeList($responseFields[6], substatuses, new ResponseWriter.ListWriter() {
          @Override
          public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
            listItemWriter.writeObject(((Substatus) value).marshaller());
          }
        });
      }
    };
  }

  @Override
  public String toString() {
    // Two threads may both see null and build the string; both produce the same text, so the
    // second write only repeats the first.
    if ($toString == null) {
      $toString = "JobTypeStatusResult{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "actionLabel=" + actionLabel + ", "
        + "description=" + description + ", "
        + "label=" + label + ", "
        + "manual=" + manual + ", "
        + "substatuses=" + substatuses
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobTypeStatusResult) {
      JobTypeStatusResult that = (JobTypeStatusResult) o;
      // __typename is compared directly because the constructor rejects null; every other field
      // counts as equal when both sides are null.
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.actionLabel == null) ? (that.actionLabel == null) : this.actionLabel.equals(that.actionLabel))
       && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
       && ((this.label == null) ? (that.label == null) : this.label.equals(that.label))
       && ((this.manual == null) ? (that.manual == null) : this.manual.equals(that.manual))
       && ((this.substatuses == null) ? (that.substatuses == null) : this.substatuses.equals(that.substatuses));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Each step multiplies the running value by 1000003 and XORs in the next field, and a null
      // field adds 0; products wrap in int arithmetic. Example: with every nullable field null, h
      // becomes 1000003 ^ __typename.hashCode() and is then only multiplied by 1000003 six more
      // times.
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (actionLabel == null) ? 0 : actionLabel.hashCode();
      h *= 1000003;
      h ^= (description == null) ? 0 : description.hashCode();
      h *= 1000003;
      h ^= (label == null) ? 0 : label.hashCode();
      h *= 1000003;
      h ^= (manual == null) ? 0 : manual.hashCode();
      h *= 1000003;
      h ^= (substatuses == null) ? 0 : substatuses.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<JobTypeStatusResult> {
    /**
     * One Substatus.Mapper is created per Mapper and reused for every element of the substatuses
     * list.
     */
    final Substatus.Mapper substatusFieldMapper = new Substatus.Mapper();

    @Override
    public JobTypeStatusResult map(ResponseReader reader) {
      // Read without a null check; a missing __typename surfaces as the constructor's checkNotNull
      // failure.
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readString($responseFields[1]);
      final String actionLabel = reader.readString($responseFields[2]);
      final String description = reader.readString($responseFields[3]);
      final String label = reader.readString($responseFields[4]);
      final Boolean manual = reader.readBoolean($responseFields[5]);
      // readList calls this ListReader once per element; each element is read as an object and
      // passed to substatusFieldMapper.
      final List<Substatus> substatuses = reader.readList($responseFields[6], new ResponseReader.ListReader<Substatus>() {
        @Override
        public Substatus read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<Substatus>() {
            @Override
            public Substatus read(ResponseReader reader) {
              return substatusFieldMapper.map(reader);
            }
          });
        }
      });
      return new JobTypeStatusResult(__typename, id, actionLabel, description, label, manual, substatuses);
    }
  }

  /**
   * One element of the substatuses list: its __typename plus the fields of the
   * JobTypeSubStatusResult fragment, read from the same JSON object.
   */
  public static class Substatus {
    /**
     * The second entry is a fragment descriptor limited to type JobTypeSubStatus; it reuses the
     * __typename key because the fragment's fields sit in the same object rather than under a key
     * of their own.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("JobTypeSubStatus"))
    };

    @Nonnull final String __typename;

    /**
     * Never null: the constructor rejects null, and Fragments.Mapper throws instead of returning
     * an empty wrapper.
     */
    @Nonnull final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Substatus(@Nonnull String __typename, @Nonnull Fragments fragments) {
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
          // The fragment's fields go into this same writer, not into a nested object, matching how
          // the Mapper reads them from the element itself.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Substatus{"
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
      if (o instanceof Substatus) {
        Substatus that = (Substatus) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same 1000003 multiply-and-XOR scheme as the outer class, over __typename and fragments
      // only.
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

    public static final class Mapper implements ResponseFieldMapper<Substatus> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Substatus map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional passes the element's type name and a reader to the callback; in
        // Fragments.Mapper, that type name decides whether the sub-status fragment applies.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Substatus(__typename, fragments);
      }
    }

    /**
     * Holds the fragments spread on this element, which here is only JobTypeSubStatusResult.
     */
    public static class Fragments {
      @Nonnull final JobTypeSubStatusResult jobTypeSubStatusResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull JobTypeSubStatusResult jobTypeSubStatusResult) {
        this.jobTypeSubStatusResult = Utils.checkNotNull(jobTypeSubStatusResult, "jobTypeSubStatusResult == null");
      }

      @Nonnull
      public JobTypeSubStatusResult jobTypeSubStatusResult() {
        return this.jobTypeSubStatusResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (jobTypeSubStatusResult != null) {
              jobTypeSubStatusResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "jobTypeSubStatusResult=" + jobTypeSubStatusResult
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
          return this.jobTypeSubStatusResult.equals(that.jobTypeSubStatusResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= jobTypeSubStatusResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobTypeSubStatusResult.Mapper jobTypeSubStatusResultFieldMapper = new JobTypeSubStatusResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobTypeSubStatusResult jobTypeSubStatusResult = null;
          // Maps the fragment only when the conditional type is in
          // JobTypeSubStatusResult.POSSIBLE_TYPES; for any other type name the variable stays
          // null.
          if (JobTypeSubStatusResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobTypeSubStatusResult = jobTypeSubStatusResultFieldMapper.map(reader);
          }
          // A null result, as for a type name other than JobTypeSubStatus, makes checkNotNull
          // throw, so mapping fails instead of producing a Fragments without its fragment.
          return new Fragments(Utils.checkNotNull(jobTypeSubStatusResult, "jobTypeSubStatusResult == null"));
        }
      }
    }
  }
}
