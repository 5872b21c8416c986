/*
 * Holds one GraphQL JobAttachments object read through the JobAttachmentsResult fragment: a
 * required type name, an optional signature and an optional list of images. Signature wraps a
 * Fragments holder with a SignatureResult, and each Image wraps a Fragments holder with an
 * AttachmentResult. Mapping an image therefore recurses into AttachmentResult.Mapper and, from
 * there, into its source and thumbnail mappers. Mapper reads the fields in $responseFields order
 * and reads the list element by element; marshaller writes them back in the same order, with a
 * ListWriter marshalling each Image. Each class caches toString and hashCode after first use.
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

public class JobAttachmentsResult implements GraphqlFragment {
  /**
   * The signature selection spreads SignatureResult and the images selection spreads
   * AttachmentResult, matching the Fragments types nested below.
   */
  public static final String FRAGMENT_DEFINITION = "fragment JobAttachmentsResult on JobAttachments {\n"
      + "  __typename\n"
      + "  signature {\n"
      + "    __typename\n"
      + "    ...SignatureResult\n"
      + "  }\n"
      + "  images {\n"
      + "    __typename\n"
      + "    ...AttachmentResult\n"
      + "  }\n"
      + "}";

  /**
   * Index 2 is declared with forList, so Mapper uses readList and marshaller uses writeList for
   * images; index 1 is a single nested object.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("signature", "signature", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("images", "images", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("JobAttachments"));

  @Nonnull final String __typename;

  @Nullable final Signature signature;

  /**
   * Element order matters for equals and hashCode, because List.equals and List.hashCode are
   * order-sensitive.
   */
  @Nullable final List<Image> images;

  private volatile String $toString;

  private volatile int $hashCode;

  private volatile boolean $hashCodeMemoized;

  /**
   * The images list is stored as passed, and callers should leave it unchanged afterwards because
   * hashCode and toString are cached after first use.
   */
  public JobAttachmentsResult(@Nonnull String __typename, @Nullable Signature signature, @Nullable List<Image> images) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.signature = signature;
    this.images = images;
  }

  @Nonnull
  public String __typename() {
    return this.__typename;
  }

  @Nullable
  public Signature signature() {
    return this.signature;
  }

  @Nullable
  public List<Image> images() {
    return this.images;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeObject($responseFields[1], signature != null ? signature.marshaller() : null);
        // The ListWriter receives each element as Object and casts it to Image, so each element of
        // images must be an Image; every element is written through its own marshaller.
        writer.writeList($responseFields[2], images, new ResponseWriter.ListWriter() {
          @Override
          public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
            listItemWriter.writeObject(((Image) value).marshaller());
          }
        });
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "JobAttachmentsResult{"
        + "__typename=" + __typename + ", "
        + "signature=" + signature + ", "
        + "images=" + images
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobAttachmentsResult) {
      JobAttachmentsResult that = (JobAttachmentsResult) o;
      // A null signature or images list equals only another null, and non-null lists compare
      // element by element through Image.equals.
      return this.__typename.equals(that.__typename)
       && ((this.signature == null) ? (that.signature == null) : this.signature.equals(that.signature))
       && ((this.images == null) ? (that.images == null) : this.images.equals(that.images));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Applies the multiply-and-XOR step over three fields; the images hash comes from
    // List.hashCode, which combines each Image.hashCode.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (signature == null) ? 0 : signature.hashCode();
      h *= 1000003;
      h ^= (images == null) ? 0 : images.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<JobAttachmentsResult> {
    /**
     * Mappers for the nested types are created once here and reused on every map call and for
     * every list element.
     */
    final Signature.Mapper signatureFieldMapper = new Signature.Mapper();

    final Image.Mapper imageFieldMapper = new Image.Mapper();

    @Override
    public JobAttachmentsResult map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final Signature signature = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Signature>() {
        @Override
        public Signature read(ResponseReader reader) {
          return signatureFieldMapper.map(reader);
        }
      });
      // readList calls this ListReader once per element, and each element is read as an object and
      // mapped by the shared imageFieldMapper, so a three-image list yields three Image instances.
      final List<Image> images = reader.readList($responseFields[2], new ResponseReader.ListReader<Image>() {
        @Override
        public Image read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<Image>() {
            @Override
            public Image read(ResponseReader reader) {
              return imageFieldMapper.map(reader);
            }
          });
        }
      });
      return new JobAttachmentsResult(__typename, signature, images);
    }
  }

  /**
   * Wrapper for the signature object, holding the required __typename and a Fragments holder that
   * carries SignatureResult.
   */
  public static class Signature {
    /**
     * The fragment descriptor at index 1 names Signature as its type, and Mapper passes it to
     * readConditional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Signature"))
    };

    @Nonnull final String __typename;

    @Nonnull final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Signature(@Nonnull String __typename, @Nonnull Fragments fragments) {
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
     * Writes __typename and then delegates the spread's fields to Fragments, keeping them all in
     * one object.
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
        $toString = "Signature{"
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
      if (o instanceof Signature) {
        Signature that = (Signature) o;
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

    public static final class Mapper implements ResponseFieldMapper<Signature> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Signature map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Signature(__typename, fragments);
      }
    }

    public static class Fragments {
      @Nonnull final SignatureResult signatureResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull SignatureResult signatureResult) {
        this.signatureResult = Utils.checkNotNull(signatureResult, "signatureResult == null");
      }

      @Nonnull
      public SignatureResult signatureResult() {
        return this.signatureResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (signatureResult != null) {
              signatureResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "signatureResult=" + signatureResult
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
          return this.signatureResult.equals(that.signatureResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= signatureResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Builds a SignatureResult only when conditionalType is in SignatureResult.POSSIBLE_TYPES;
       * any other type leaves it null, and checkNotNull rejects the signature.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final SignatureResult.Mapper signatureResultFieldMapper = new SignatureResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          SignatureResult signatureResult = null;
          if (SignatureResult.POSSIBLE_TYPES.contains(conditionalType)) {
            signatureResult = signatureResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(signatureResult, "signatureResult == null"));
        }
      }
    }
  }

  /**
   * Wrapper for one element of images, holding the required __typename and a Fragments holder with
   * the spread AttachmentResult.
   */
  public static class Image {
    /**
     * Index 1 names Attachment as the fragment's type, the same name that
     * AttachmentResult.POSSIBLE_TYPES holds.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Attachment"))
    };

    @Nonnull final String __typename;

    @Nonnull final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Image(@Nonnull String __typename, @Nonnull Fragments fragments) {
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
          // The attachment's fields are written by AttachmentResult's marshaller into the same
          // writer, after this object's __typename.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Image{"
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
      if (o instanceof Image) {
        Image that = (Image) o;
        // An Image equals another only when the nested AttachmentResult, including its source and
        // thumbnail objects, is equal too.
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
     * Runs once for each list element. Its conditional read hands off to Fragments.Mapper, which
     * performs the full AttachmentResult mapping, including the nested source objects.
     */
    public static final class Mapper implements ResponseFieldMapper<Image> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Image map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Image(__typename, fragments);
      }
    }

    public static class Fragments {
      @Nonnull final AttachmentResult attachmentResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull AttachmentResult attachmentResult) {
        this.attachmentResult = Utils.checkNotNull(attachmentResult, "attachmentResult == null");
      }

      @Nonnull
      public AttachmentResult attachmentResult() {
        return this.attachmentResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (attachmentResult != null) {
              attachmentResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "attachmentResult=" + attachmentResult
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
          return this.attachmentResult.equals(that.attachmentResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= attachmentResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * With conditionalType Attachment this maps an AttachmentResult; any other type leaves it
       * null, and checkNotNull fails the whole image.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final AttachmentResult.Mapper attachmentResultFieldMapper = new AttachmentResult.Mapper();

        @Override
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          AttachmentResult attachmentResult = null;
          if (AttachmentResult.POSSIBLE_TYPES.contains(conditionalType)) {
            attachmentResult = attachmentResultFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(attachmentResult, "attachmentResult == null"));
        }
      }
    }
  }
}
