/*
 * Holds one GraphQL Attachment read through the AttachmentResult fragment: a required type name,
 * optional source and thumbnail objects, and an optional upload timestamp kept as a String of
 * custom type AWSDATETIME. Source and ThumbnailSource each wrap a Fragments holder that carries an
 * S3ObjectCustomResult. Reading therefore goes from AttachmentResult.Mapper into each nested
 * Mapper, then through readConditional into a Fragments.Mapper, which builds the inner result only
 * when the conditional type is one that S3ObjectCustomResult lists. Marshalling follows the same
 * path outward, and each level writes its __typename before delegating. Each class caches toString
 * and hashCode after first use.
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

public class AttachmentResult implements GraphqlFragment {
  /**
   * The nested selections spread S3ObjectCustomResult, which is why source and thumbnailSource are
   * wrapper objects holding Fragments rather than plain fields.
   */
  public static final String FRAGMENT_DEFINITION = "fragment AttachmentResult on Attachment {\n"
      + "  __typename\n"
      + "  source {\n"
      + "    __typename\n"
      + "    ...S3ObjectCustomResult\n"
      + "  }\n"
      + "  thumbnailSource {\n"
      + "    __typename\n"
      + "    ...S3ObjectCustomResult\n"
      + "  }\n"
      + "  uploadDateTime\n"
      + "}";

  /**
   * marshaller and Mapper use these indexes: 0 is __typename, 1 is source, 2 is thumbnailSource
   * and 3 is uploadDateTime. Index 3 is built with forCustomType, so it can be cast to
   * CustomTypeField for readCustomType and writeCustom.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("source", "source", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("thumbnailSource", "thumbnailSource", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("uploadDateTime", "uploadDateTime", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Attachment"));

  @Nonnull final String __typename;

  @Nullable final Source source;

  @Nullable final ThumbnailSource thumbnailSource;

  /**
   * The AWSDATETIME value stays a string; this class does no date parsing.
   */
  @Nullable final String uploadDateTime;

  private volatile String $toString;

  private volatile int $hashCode;

  private volatile boolean $hashCodeMemoized;

  /**
   * Only __typename is checked for null; source, thumbnailSource and uploadDateTime may be absent.
   */
  public AttachmentResult(@Nonnull String __typename, @Nullable Source source, @Nullable ThumbnailSource thumbnailSource, @Nullable String uploadDateTime) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.source = source;
    this.thumbnailSource = thumbnailSource;
    this.uploadDateTime = uploadDateTime;
  }

  @Nonnull
  public String __typename() {
    return this.__typename;
  }

  @Nullable
  public Source source() {
    return this.source;
  }

  @Nullable
  public ThumbnailSource thumbnailSource() {
    return this.thumbnailSource;
  }

  @Nullable
  public String uploadDateTime() {
    return this.uploadDateTime;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // A null nested object is written as null rather than by calling its marshaller, which
        // would throw on a null reference.
        writer.writeObject($responseFields[1], source != null ? source.marshaller() : null);
        writer.writeObject($responseFields[2], thumbnailSource != null ? thumbnailSource.marshaller() : null);
        // The cast holds because index 3 was created with forCustomType.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], uploadDateTime);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "AttachmentResult{"
        + "__typename=" + __typename + ", "
        + "source=" + source + ", "
        + "thumbnailSource=" + thumbnailSource + ", "
        + "uploadDateTime=" + uploadDateTime
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AttachmentResult) {
      AttachmentResult that = (AttachmentResult) o;
      // Nested objects compare through their own equals, so two attachments are equal only when
      // their wrapped S3ObjectCustomResult values also match.
      return this.__typename.equals(that.__typename)
       && ((this.source == null) ? (that.source == null) : this.source.equals(that.source))
       && ((this.thumbnailSource == null) ? (that.thumbnailSource == null) : this.thumbnailSource.equals(that.thumbnailSource))
       && ((this.uploadDateTime == null) ? (that.uploadDateTime == null) : this.uploadDateTime.equals(that.uploadDateTime));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the multiply-by-1000003-then-XOR step once per field over four fields, with null as 0.
    // The nested hashes are themselves cached inside Source and ThumbnailSource.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (source == null) ? 0 : source.hashCode();
      h *= 1000003;
      h ^= (thumbnailSource == null) ? 0 : thumbnailSource.hashCode();
      h *= 1000003;
      h ^= (uploadDateTime == null) ? 0 : uploadDateTime.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Holds one mapper per nested type, created once with this Mapper and reused on every map call.
   */
  public static final class Mapper implements ResponseFieldMapper<AttachmentResult> {
    final Source.Mapper sourceFieldMapper = new Source.Mapper();

    final ThumbnailSource.Mapper thumbnailSourceFieldMapper = new ThumbnailSource.Mapper();

    @Override
    public AttachmentResult map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // readObject hands a reader for the nested object to this callback, which just forwards it
      // to sourceFieldMapper.
      final Source source = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Source>() {
        @Override
        public Source read(ResponseReader reader) {
          return sourceFieldMapper.map(reader);
        }
      });
      final ThumbnailSource thumbnailSource = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<ThumbnailSource>() {
        @Override
        public ThumbnailSource read(ResponseReader reader) {
          return thumbnailSourceFieldMapper.map(reader);
        }
      });
      // The String result matches the type that marshaller later passes to writeCustom.
      final String uploadDateTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
      return new AttachmentResult(__typename, source, thumbnailSource, uploadDateTime);
    }
  }

  /**
   * Wrapper for the source object, holding the required __typename and a Fragments holder with the
   * spread S3ObjectCustomResult.
   */
  public static class Source {
    /**
     * The fragment descriptor at index 1 names S3ObjectCustom as its type, and Mapper passes it to
     * readConditional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("S3ObjectCustom"))
    };

    @Nonnull final String __typename;

    @Nonnull final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both arguments are required, and checkNotNull rejects either one if it is null.
     */
    public Source(@Nonnull String __typename, @Nonnull Fragments fragments) {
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

    /**
     * Writes __typename first and then lets the fragment write its own fields into the same
     * writer, so they all end up in one object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Source{"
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
      if (o instanceof Source) {
        Source that = (Source) o;
        // fragments is non-null by construction, so it is compared without a null guard.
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

    /**
     * Reads __typename first and then the conditional fragment; the ConditionalTypeReader passes
     * both the conditional type and the reader on to Fragments.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Source> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Source map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Source(__typename, fragments);
      }
    }

    /**
     * Holds the fragment spread for Source; the constructor makes s3ObjectCustomResult required.
     */
    public static class Fragments {
      @Nonnull final S3ObjectCustomResult s3ObjectCustomResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull S3ObjectCustomResult s3ObjectCustomResult) {
        this.s3ObjectCustomResult = Utils.checkNotNull(s3ObjectCustomResult, "s3ObjectCustomResult == null");
      }

      @Nonnull
      public S3ObjectCustomResult s3ObjectCustomResult() {
        return this.s3ObjectCustomResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (s3ObjectCustomResult != null) {
              s3ObjectCustomResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "s3ObjectCustomResult=" + s3ObjectCustomResult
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
          return this.s3ObjectCustomResult.equals(that.s3ObjectCustomResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= s3ObjectCustomResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Maps the spread only when conditionalType is in S3ObjectCustomResult.POSSIBLE_TYPES. For
       * any other type the local stays null and checkNotNull rejects it, so mapping fails instead
       * of yielding an empty Fragments.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final S3ObjectCustomResult.Mapper s3ObjectCustomResultFieldMapper = new S3ObjectCustomResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          S3ObjectCustomResult s3ObjectCustomResult = null;
          if (S3ObjectCustomResult.POSSIBLE_TYPES.contains(conditionalType)) {
            s3ObjectCustomResult = s3ObjectCustomResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(s3ObjectCustomResult, "s3ObjectCustomResult == null"));
        }
      }
    }
  }

  /**
   * Same shape and rules as Source, but for the thumbnail object and with its own Fragments and
   * Mapper types. An instance never equals a Source that holds the same values, because equals
   * tests instanceof ThumbnailSource.
   */
  public static class ThumbnailSource {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("S3ObjectCustom"))
    };

    @Nonnull final String __typename;

    @Nonnull final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ThumbnailSource(@Nonnull String __typename, @Nonnull Fragments fragments) {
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
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ThumbnailSource{"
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
      if (o instanceof ThumbnailSource) {
        ThumbnailSource that = (ThumbnailSource) o;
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

    public static final class Mapper implements ResponseFieldMapper<ThumbnailSource> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public ThumbnailSource map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The conditional read delegates to this class's own Fragments.Mapper, which builds the
        // same S3ObjectCustomResult shape as for source.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new ThumbnailSource(__typename, fragments);
      }
    }

    /**
     * A separate type from Source.Fragments; equals tests instanceof against this class only.
     */
    public static class Fragments {
      @Nonnull final S3ObjectCustomResult s3ObjectCustomResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull S3ObjectCustomResult s3ObjectCustomResult) {
        this.s3ObjectCustomResult = Utils.checkNotNull(s3ObjectCustomResult, "s3ObjectCustomResult == null");
      }

      @Nonnull
      public S3ObjectCustomResult s3ObjectCustomResult() {
        return this.s3ObjectCustomResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (s3ObjectCustomResult != null) {
              s3ObjectCustomResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "s3ObjectCustomResult=" + s3ObjectCustomResult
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
          return this.s3ObjectCustomResult.equals(that.s3ObjectCustomResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= s3ObjectCustomResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * A conditional type outside S3ObjectCustomResult.POSSIBLE_TYPES leaves the value null, and
       * checkNotNull then rejects the thumbnail.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final S3ObjectCustomResult.Mapper s3ObjectCustomResultFieldMapper = new S3ObjectCustomResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          S3ObjectCustomResult s3ObjectCustomResult = null;
          if (S3ObjectCustomResult.POSSIBLE_TYPES.contains(conditionalType)) {
            s3ObjectCustomResult = s3ObjectCustomResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(s3ObjectCustomResult, "s3ObjectCustomResult == null"));
        }
      }
    }
  }
}
