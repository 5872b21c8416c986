/*
 * Holds one GraphQL object made of a required nested resource and a presigned URL string, and
 * converts it to and from response fields. The outer Mapper reads __typename and s3url directly
 * and hands the nested resource object to Resource.Mapper. That mapper reads the resource's
 * __typename and uses it as the conditional type for Fragments.Mapper, which builds the
 * ResourceResult fragment only when that type is one the fragment lists. Marshalling runs the same
 * chain in reverse, and every level caches its own toString and hashCode.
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

public class JobPresignedUrlS3ResourceResult implements GraphqlFragment {
  /**
   * The resource selection spreads ...ResourceResult, so its fields are defined by that fragment
   * and reached through Resource.fragments().
   */
  public static final String FRAGMENT_DEFINITION =
      "fragment JobPresignedUrlS3ResourceResult on JobPresignedUrlS3Resource {\n"
          + "  __typename\n"
          + "  resource {\n"
          + "    __typename\n"
          + "    ...ResourceResult\n"
          + "  }\n"
          + "  s3url\n"
          + "}";

  /**
   * All three fields are marked required, and the constructor null-checks each of them; resource
   * is read and written as a nested object.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
    ResponseField.forObject("resource", "resource", null, false, Collections.emptyList()),
    ResponseField.forString("s3url", "s3url", null, false, Collections.emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList(
    "JobPresignedUrlS3Resource"
  ));

  @Nonnull
  final String __typename;

  @Nonnull
  final Resource resource;

  @Nonnull
  final String s3url;

  private volatile String $toString;

  private volatile int $hashCode;

  private volatile boolean $hashCodeMemoized;

  /**
   * Rejects null for any of the three arguments, so an incomplete response fails when it is
   * mapped, not later when it is used.
   */
  public JobPresignedUrlS3ResourceResult(@Nonnull String __typename,
      @Nonnull Resource resource, @Nonnull String s3url) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.resource = Utils.checkNotNull(resource, "resource == null");
    this.s3url = Utils.checkNotNull(s3url, "s3url == null");
  }

  @Nonnull
  public String __typename() {
    return this.__typename;
  }

  @Nonnull
  public Resource resource() {
    return this.resource;
  }

  @Nonnull
  public String s3url() {
    return this.s3url;
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // The resource goes through its own marshaller, which writes it as a nested object under
        // the resource key.
        writer.writeObject($responseFields[1], resource.marshaller());
        writer.writeString($responseFields[2], s3url);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "JobPresignedUrlS3ResourceResult{"
        + "__typename=" + __typename + ", "
        + "resource=" + resource + ", "
        + "s3url=" + s3url
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobPresignedUrlS3ResourceResult) {
      JobPresignedUrlS3ResourceResult that = (JobPresignedUrlS3ResourceResult) o;
      return this.__typename.equals(that.__typename)
       && this.resource.equals(that.resource)
       && this.s3url.equals(that.s3url);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same mixing as in the other fragments: multiply by 1000003, then XOR the next field's hash;
    // the resource's hash is itself cached inside Resource.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.__typename.hashCode();
      h *= 1000003;
      h ^= this.resource.hashCode();
      h *= 1000003;
      h ^= this.s3url.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<JobPresignedUrlS3ResourceResult> {
    /**
     * Built once per Mapper and reused for every resource that this Mapper reads.
     */
    final Resource.Mapper resourceFieldMapper = new Resource.Mapper();

    @Override
    public JobPresignedUrlS3ResourceResult map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // readObject gives the callback a reader scoped to the nested resource object, so
      // Resource.Mapper sees that object's fields rather than the outer ones.
      final Resource resource = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Resource>() {
        @Override
        public Resource read(ResponseReader reader) {
          return resourceFieldMapper.map(reader);
        }
      });
      final String s3url = reader.readString($responseFields[2]);
      return new JobPresignedUrlS3ResourceResult(__typename, resource, s3url);
    }
  }

  /**
   * Wrapper for the nested resource object: its own __typename plus the fragment data chosen for
   * that type.
   */
  public static class Resource {
    /**
     * The second entry is a fragment field with the type condition Resource; it reuses the
     * __typename response name and is used only by readConditional in the Mapper, never by the
     * marshaller.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Resource"))
    };

    @Nonnull
    final String __typename;

    @Nonnull
    private final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Resource(@Nonnull String __typename, @Nonnull Fragments fragments) {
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

    @SuppressWarnings("ConstantConditions")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment writes its fields into the same writer as __typename, so they sit at the
          // same level of the resource object and are not nested under another key.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Resource{"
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
      if (o instanceof Resource) {
        Resource that = (Resource) o;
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
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Resource> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Resource map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional hands the object's type name to the callback as conditionalType, and
        // Fragments.Mapper uses it to decide which fragment to build.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Resource(__typename, fragments);
      }
    }

    /**
     * Holds the fragments applied to the resource; ResourceResult is the only one, and it is
     * required.
     */
    public static class Fragments {
      @Nonnull
      final ResourceResult resourceResult;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull ResourceResult resourceResult) {
        this.resourceResult = Utils.checkNotNull(resourceResult, "resourceResult == null");
      }

      @Nonnull
      public ResourceResult resourceResult() {
        return this.resourceResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final ResourceResult $resourceResult = resourceResult;
            if ($resourceResult != null) {
              $resourceResult.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "resourceResult=" + resourceResult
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
          return this.resourceResult.equals(that.resourceResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= this.resourceResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        /**
         * Reused for every resource that the enclosing Mapper reads.
         */
        final ResourceResult.Mapper resourceResultFieldMapper = new ResourceResult.Mapper();

        @SuppressWarnings("unchecked")
        @Nonnull
        @Override
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          ResourceResult resourceResult = null;
          // ResourceResult is mapped only when the object's type is in that fragment's
          // POSSIBLE_TYPES; for any other type the value stays null.
          if (ResourceResult.POSSIBLE_TYPES.contains(conditionalType)) {
            resourceResult = resourceResultFieldMapper.map(reader);
          }
          // A type that did not match leaves resourceResult null, and the null check makes the
          // whole mapping fail instead of producing a Fragments without its fragment.
          return new Fragments(Utils.checkNotNull(resourceResult, "resourceResult == null"));
        }
      }
    }
  }
}
