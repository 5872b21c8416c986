/*
 * Holds a signature read from a GraphQL response: the signer's name, an upload time kept as the
 * custom-type string, and a nested source object. Mapper reads the scalars, reads uploadDateTime
 * through the AWSDATETIME custom-type field, then hands the source object to Source.Mapper.
 * Source.Mapper reads the object's __typename and lets Fragments.Mapper build an
 * S3ObjectCustomResult from the same object. marshaller() writes the same fields in the same
 * order, nesting source as an object whose fragment fields are written inline. Equality, hashing
 * and toString cover every field, and the last two are cached after first use.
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

public class SignatureResult implements GraphqlFragment {
  /**
   * Because source spreads ...S3ObjectCustomResult, an operation using this fragment must also
   * include that fragment's definition.
   */
  public static final String FRAGMENT_DEFINITION = "fragment SignatureResult on Signature {\n"
      + "  __typename\n"
      + "  signerName\n"
      + "  uploadDateTime\n"
      + "  source {\n"
      + "    __typename\n"
      + "    ...S3ObjectCustomResult\n"
      + "  }\n"
      + "}";

  /**
   * Entry 2 is a CustomTypeField, and the Mapper and marshaller cast it to that type; moving
   * another entry into that slot would make the cast fail at run time.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("signerName", "signerName", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("uploadDateTime", "uploadDateTime", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("source", "source", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Signature"));

  @Nonnull final String __typename;

  @Nullable final String signerName;

  /**
   * Stored as a String; no parsing into a date type happens here.
   */
  @Nullable final String uploadDateTime;

  /**
   * Null when the response has no source object.
   */
  @Nullable final Source source;

  private volatile String $toString;

  private volatile int $hashCode;

  private volatile boolean $hashCodeMemoized;

  public SignatureResult(@Nonnull String __typename, @Nullable String signerName, @Nullable String uploadDateTime, @Nullable Source source) {
    // Only __typename is required; signerName, uploadDateTime and source may be null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.signerName = signerName;
    this.uploadDateTime = uploadDateTime;
    this.source = source;
  }

  @Nonnull
  public String __typename() {
    return this.__typename;
  }

  @Nullable
  public String signerName() {
    return this.signerName;
  }

  @Nullable
  public String uploadDateTime() {
    return this.uploadDateTime;
  }

  @Nullable
  public Source source() {
    return this.source;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], signerName);
        // The cast gives writeCustom the custom-type descriptor, so the writer knows which custom
        // type the string belongs to.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], uploadDateTime);
        // A null source is written as a null object; otherwise the source's own marshaller fills
        // the nested object.
        writer.writeObject($responseFields[3], source != null ? source.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "SignatureResult{"
        + "__typename=" + __typename + ", "
        + "signerName=" + signerName + ", "
        + "uploadDateTime=" + uploadDateTime + ", "
        + "source=" + source
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SignatureResult) {
      SignatureResult that = (SignatureResult) o;
      // __typename needs no null guard because the constructor rejects null; source is compared
      // through Source.equals, which in turn compares the wrapped fragment.
      return this.__typename.equals(that.__typename)
       && ((this.signerName == null) ? (that.signerName == null) : this.signerName.equals(that.signerName))
       && ((this.uploadDateTime == null) ? (that.uploadDateTime == null) : this.uploadDateTime.equals(that.uploadDateTime))
       && ((this.source == null) ? (that.source == null) : this.source.equals(that.source));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // For each of the four fields, h is multiplied by 1000003 and XORed with the field's hash,
      // with null counting as 0. For a signature with only __typename set, h = 1000003 ^
      // __typename.hashCode(), multiplied by 1000003 three more times, wrapping in int arithmetic.
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (signerName == null) ? 0 : signerName.hashCode();
      h *= 1000003;
      h ^= (uploadDateTime == null) ? 0 : uploadDateTime.hashCode();
      h *= 1000003;
      h ^= (source == null) ? 0 : source.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<SignatureResult> {
    /**
     * One Source.Mapper serves every call of this Mapper.
     */
    final Source.Mapper sourceFieldMapper = new Source.Mapper();

    @Override
    public SignatureResult map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String signerName = reader.readString($responseFields[1]);
      // The cast matches the type of entry 2; the value is read as the custom type and kept as a
      // String.
      final String uploadDateTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
      // The callback receives a reader on the source object, so Source.Mapper reads its fields
      // relative to that object.
      final Source source = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Source>() {
        @Override
        public Source read(ResponseReader reader) {
          return sourceFieldMapper.map(reader);
        }
      });
      return new SignatureResult(__typename, signerName, uploadDateTime, source);
    }
  }

  /**
   * The nested source object: its __typename plus the fields of the S3ObjectCustomResult fragment,
   * taken from the same JSON object.
   */
  public static class Source {
    /**
     * The fragment entry reuses the __typename key and lists S3ObjectCustom as the only type it
     * applies to.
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes the fragment's fields into the same writer, next to __typename, rather than
          // under a separate key.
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
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Combines __typename and fragments with the same 1000003 multiply-and-XOR steps as the
      // outer class.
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

    public static final class Mapper implements ResponseFieldMapper<Source> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Source map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The conditional type handed to the callback is the object's type name, which
        // Fragments.Mapper checks against S3ObjectCustomResult.POSSIBLE_TYPES.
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
     * Wraps the single fragment spread on source; the constructor rejects null, so
     * s3ObjectCustomResult is always set.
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

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final S3ObjectCustomResult.Mapper s3ObjectCustomResultFieldMapper = new S3ObjectCustomResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          S3ObjectCustomResult s3ObjectCustomResult = null;
          // Only a type name listed in S3ObjectCustomResult.POSSIBLE_TYPES gets the fragment
          // mapped; any other leaves the variable null.
          if (S3ObjectCustomResult.POSSIBLE_TYPES.contains(conditionalType)) {
            s3ObjectCustomResult = s3ObjectCustomResultFieldMapper.map(reader);
          }
          // With a null result checkNotNull throws, so a source of an unexpected type ends mapping
          // with an exception instead of yielding a half-filled Source.
          return new Fragments(Utils.checkNotNull(s3ObjectCustomResult, "s3ObjectCustomResult == null"));
        }
      }
    }
  }
}
