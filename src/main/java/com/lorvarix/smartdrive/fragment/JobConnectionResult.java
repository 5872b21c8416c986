/*
 * Holds a job connection read from a GraphQL response: a required __typename, an optional list of
 * items that each wrap a JobResult fragment, and an optional nextToken. Mapper reads the fields
 * from a ResponseReader in the order of $responseFields and builds each item through Item.Mapper
 * and its Fragments.Mapper. marshaller() writes the values back in the same order through the
 * nested marshallers. The static field table is shared by reading and writing, so both sides must
 * index it alike. Fields are final, and each class caches its string form and hash code on first
 * use.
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

public class JobConnectionResult implements GraphqlFragment {
  /**
   * GraphQL text of this fragment. It spreads the JobResult fragment inside each element of items,
   * so a query that uses it must also define JobResult.
   */
  public static final String FRAGMENT_DEFINITION = "fragment JobConnectionResult on JobConnection {\n"
      + "  __typename\n"
      + "  items {\n"
      + "    __typename\n"
      + "    ...JobResult\n"
      + "  }\n"
      + "  nextToken\n"
      + "}";

  /**
   * Field descriptors by position: 0 is __typename, 1 is items and 2 is nextToken. The fourth
   * argument marks a field as optional, so only __typename is required. marshaller() and
   * Mapper.map both use these indexes, so reordering the array means changing both.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("items", "items", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("nextToken", "nextToken", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Type names this fragment applies to. A containing fragment mapper checks a response's type
   * against such a list before mapping, as Item.Fragments.Mapper does with
   * JobResult.POSSIBLE_TYPES.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("JobConnection"));

  @Nonnull final String __typename;

  @Nullable final List<Item> items;

  @Nullable final String nextToken;

  /**
   * Lazily filled caches for toString and hashCode. They are volatile so a value written by one
   * thread is visible to others; a race at worst repeats the computation.
   */
  private volatile String $toString;

  private volatile int $hashCode;

  private volatile boolean $hashCodeMemoized;

  public JobConnectionResult(@Nonnull String __typename, @Nullable List<Item> items, @Nullable String nextToken) {
    // Only __typename is checked. items and nextToken are stored as given, null included, and the
    // list is kept by reference.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.items = items;
    this.nextToken = nextToken;
  }

  @Nonnull
  public String __typename() {
    return this.__typename;
  }

  @Nullable
  public List<Item> items() {
    return this.items;
  }

  @Nullable
  public String nextToken() {
    return this.nextToken;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // Each element is written as a nested object by Item's own marshaller. The cast relies on
        // every element of items being an Item.
        writer.writeList($responseFields[1], items, new ResponseWriter.ListWriter() {
          @Override
          public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
            listItemWriter.writeObject(((Item) value).marshaller());
          }
        });
        writer.writeString($responseFields[2], nextToken);
      }
    };
  }

  @Override
  public String toString() {
    // The text is built once from the final fields and then returned from the cache on every later
    // call.
    if ($toString == null) {
      $toString = "JobConnectionResult{"
        + "__typename=" + __typename + ", "
        + "items=" + items + ", "
        + "nextToken=" + nextToken
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobConnectionResult) {
      JobConnectionResult that = (JobConnectionResult) o;
      // __typename is never null after the constructor check, so it is compared directly. Each
      // nullable field matches when both sides are null or equals holds.
      return this.__typename.equals(that.__typename)
       && ((this.items == null) ? (that.items == null) : this.items.equals(that.items))
       && ((this.nextToken == null) ? (that.nextToken == null) : this.nextToken.equals(that.nextToken));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each round multiplies the running value by 1000003 and XORs in the next field, with null
    // adding 0; int overflow simply wraps. $hashCode is stored before the flag is set, so a thread
    // that sees the flag also sees the finished value.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (items == null) ? 0 : items.hashCode();
      h *= 1000003;
      h ^= (nextToken == null) ? 0 : nextToken.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<JobConnectionResult> {
    /**
     * One Item.Mapper is created per Mapper and reused for every list element.
     */
    final Item.Mapper itemFieldMapper = new Item.Mapper();

    @Override
    public JobConnectionResult map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // readList calls the inner reader once per element. Each element is read as a nested object
      // and turned into an Item by itemFieldMapper.
      final List<Item> items = reader.readList($responseFields[1], new ResponseReader.ListReader<Item>() {
        @Override
        public Item read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<Item>() {
            @Override
            public Item read(ResponseReader reader) {
              return itemFieldMapper.map(reader);
            }
          });
        }
      });
      final String nextToken = reader.readString($responseFields[2]);
      // Values are read in table order. A null __typename from the response is rejected by the
      // constructor.
      return new JobConnectionResult(__typename, items, nextToken);
    }
  }

  public static class Item {
    /**
     * Index 0 reads the item's __typename. Index 1 is a fragment entry restricted to type Job, and
     * its reader passes the type name on to Fragments.Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Job"))
    };

    @Nonnull final String __typename;

    @Nonnull final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Item(@Nonnull String __typename, @Nonnull Fragments fragments) {
      // Both values are required, so an item can only exist with its JobResult fragment.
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
          // The fragment's fields go into the same writer right after __typename, so they sit in
          // this item's object rather than under a key of their own.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Item{"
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
      if (o instanceof Item) {
        Item that = (Item) o;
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

    public static final class Mapper implements ResponseFieldMapper<Item> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Item map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional supplies the type string that selects the fragment. Fragments.Mapper
        // then decides whether JobResult applies.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Item(__typename, fragments);
      }
    }

    public static class Fragments {
      @Nonnull final JobResult jobResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull JobResult jobResult) {
        this.jobResult = Utils.checkNotNull(jobResult, "jobResult == null");
      }

      @Nonnull
      public JobResult jobResult() {
        return this.jobResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (jobResult != null) {
              jobResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "jobResult=" + jobResult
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
          return this.jobResult.equals(that.jobResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        // With one field, h is 1000003 XOR the fragment's hash. For example, a hash of 5 gives
        // 1000006, because the low bits 011 and 101 combine to 110.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= jobResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          JobResult jobResult = null;
          // Only a type listed in JobResult.POSSIBLE_TYPES is mapped. For any other type jobResult
          // stays null, and the checkNotNull below fails with "jobResult == null", aborting this
          // map call.
          if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
            jobResult = jobResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
        }
      }
    }
  }
}
