/*
 * Defines a GraphQL subscription that asks the server for import job updates for one identityId
 * and turns each pushed payload into immutable value objects. A caller creates it with the
 * constructor or with Builder, and the identityId is held in Variables, which gives it both as a
 * map and through an input marshaller. Each response is parsed top-down: Data.Mapper reads the
 * onImportJob object and passes it to OnImportJob.Mapper, which hands each errors item to
 * Error.Mapper. Every mapper and marshaller reaches its fields by position in its class's
 * $responseFields array. The value classes compute and cache toString and hashCode on first use.
 */
package com.lorvarix.smartdrive;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.lorvarix.smartdrive.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@SuppressWarnings("all")
public final class OnImportJobSubscription implements Subscription<OnImportJobSubscription.Data, OnImportJobSubscription.Data, OnImportJobSubscription.Variables> {
  /**
   * The selection set here must match the $responseFields arrays of OnImportJob and Error. Adding
   * or renaming a field means changing this text, the array, the constructor, the Mapper and the
   * marshaller together.
   */
  public static final String OPERATION_DEFINITION = "subscription OnImportJob($identityId: String!) {\n"
      + "  onImportJob(identityId: $identityId) {\n"
      + "    __typename\n"
      + "    errors {\n"
      + "      __typename\n"
      + "      message\n"
      + "      row\n"
      + "      rowContent\n"
      + "    }\n"
      + "    failed\n"
      + "    header\n"
      + "    identityId\n"
      + "    message\n"
      + "    success\n"
      + "  }\n"
      + "}";

  /**
   * Refers to the same string, so queryDocument() sends exactly OPERATION_DEFINITION.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance is returned by name() for every subscription object.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnImportJob";
    }
  };

  private final OnImportJobSubscription.Variables variables;

  public OnImportJobSubscription(@Nonnull String identityId) {
    // A null id fails here, at construction, rather than later when the variables are marshalled
    // or sent.
    Utils.checkNotNull(identityId, "identityId == null");
    variables = new OnImportJobSubscription.Variables(identityId);
  }

  @Override
  public String operationId() {
    // Returned unchanged on every call. Nothing in this class derives it from QUERY_DOCUMENT, so
    // editing the document text leaves this value as it is.
    return "0cc14cfd8de869e6ae0be8c9ebbb9179d3095cef136a0000fe0094b74177049d";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public OnImportJobSubscription.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<OnImportJobSubscription.Data> responseFieldMapper() {
    // A fresh mapper chain is built per call: Data.Mapper creates an OnImportJob.Mapper, which
    // creates an Error.Mapper.
    return new OnImportJobSubscription.Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
    // The data and wrapped-data type parameters are both Data, so the parsed value is passed
    // through untouched.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Variables extends Operation.Variables {
    @Nonnull
    private final String identityId;

    /**
     * Holds exactly one entry. Its key must match the $identityId variable in OPERATION_DEFINITION
     * and the variableName in Data's argument map, or the server and reader will not find the
     * value.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String identityId) {
      this.identityId = identityId;
      this.valueMap.put("identityId", identityId);
    }

    @Nonnull
    public String identityId() {
      return identityId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add or replace variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the same name and value that valueMap exposes, so both routes send identical
          // variables.
          writer.writeString("identityId", identityId);
        }
      };
    }
  }

  public static class OnImportJob {
    /**
     * Positions 0 to 6 are used by index in marshaller() and Mapper.map, so reordering entries
     * breaks both. Only __typename is marked non-optional; every other field may arrive as null,
     * which is why failed and success are boxed Integers.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("errors", "errors", null, true, Collections.emptyList()),
      ResponseField.forInt("failed", "failed", null, true, Collections.emptyList()),
      ResponseField.forString("header", "header", null, true, Collections.emptyList()),
      ResponseField.forString("identityId", "identityId", null, true, Collections.emptyList()),
      ResponseField.forString("message", "message", null, true, Collections.emptyList()),
      ResponseField.forInt("success", "success", null, true, Collections.emptyList())
    };

    @Nonnull
    final String __typename;

    @Nullable
    final List<Error> errors;

    @Nullable
    final Integer failed;

    @Nullable
    final String header;

    @Nullable
    final String identityId;

    @Nullable
    final String message;

    @Nullable
    final Integer success;

    /**
     * The cache may be filled more than once if threads race, but every fill produces the same
     * string because all fields are final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public OnImportJob(@Nonnull String __typename, @Nullable List<Error> errors,
        @Nullable Integer failed, @Nullable String header, @Nullable String identityId,
        @Nullable String message, @Nullable Integer success) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.errors = errors;
      this.failed = failed;
      this.header = header;
      this.identityId = identityId;
      this.message = message;
      this.success = success;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<Error> errors() {
      return this.errors;
    }

    @Nullable
    public Integer failed() {
      return this.failed;
    }

    @Nullable
    public String header() {
      return this.header;
    }

    @Nullable
    public String identityId() {
      return this.identityId;
    }

    @Nullable
    public String message() {
      return this.message;
    }

    @Nullable
    public Integer success() {
      return this.success;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each list item is cast to Error and written through that item's own marshaller, so the
          // list may hold only Error instances.
          writer.writeList($responseFields[1], errors, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Error) value).marshaller());
            }
          });

          writer.writeInt($responseFields[2], failed);

          writer.writeString($responseFields[3], header);

          writer.writeString($responseFields[4], identityId);

          writer.writeString($responseFields[5], message);

          writer.writeInt($responseFields[6], success);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once and reused; this stays correct only because every field is final.
        $toString = "OnImportJob{"
          + "__typename=" + __typename + ", "
          + "errors=" + errors + ", "
          + "failed=" + failed + ", "
          + "header=" + header + ", "
          + "identityId=" + identityId + ", "
          + "message=" + message + ", "
          + "success=" + success
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OnImportJob) {
        OnImportJob that = (OnImportJob) o;
        // __typename is compared directly because the constructor guarantees it is non-null. Every
        // other field goes through a null-aware check, so two nulls count as equal.
        return this.__typename.equals(that.__typename)
         && (this.errors == null ? that.errors == null : this.errors.equals(that.errors))
         && (this.failed == null ? that.failed == null : this.failed.equals(that.failed))
         && (this.header == null ? that.header == null : this.header.equals(that.header))
         && (this.identityId == null ? that.identityId == null : this.identityId.equals(that.identityId))
         && (this.message == null ? that.message == null : this.message.equals(that.message))
         && (this.success == null ? that.success == null : this.success.equals(that.success));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The separate flag tells "not computed yet" apart from a real hash that happens to be 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (errors == null) ? 0 : errors.hashCode();
        h *= 1000003;
        h ^= (failed == null) ? 0 : failed.hashCode();
        h *= 1000003;
        h ^= (header == null) ? 0 : header.hashCode();
        h *= 1000003;
        h ^= (identityId == null) ? 0 : identityId.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        h *= 1000003;
        h ^= (success == null) ? 0 : success.hashCode();
        // The hash is stored before the volatile flag is set. A thread that sees the flag as true
        // therefore also sees the finished hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<OnImportJob> {
      /**
       * A single Error.Mapper is reused for every item in the errors list. It keeps no state
       * between calls.
       */
      final Error.Mapper errorFieldMapper = new Error.Mapper();

      @Override
      public OnImportJob map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list item is read as a nested object and mapped by errorFieldMapper into an Error.
        final List<Error> errors = reader.readList($responseFields[1], new ResponseReader.ListReader<Error>() {
          @Override
          public Error read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Error>() {
              @Override
              public Error read(ResponseReader reader) {
                return errorFieldMapper.map(reader);
              }
            });
          }
        });
        final Integer failed = reader.readInt($responseFields[2]);
        final String header = reader.readString($responseFields[3]);
        final String identityId = reader.readString($responseFields[4]);
        final String message = reader.readString($responseFields[5]);
        final Integer success = reader.readInt($responseFields[6]);
        return new OnImportJob(__typename, errors, failed, header, identityId, message, success);
      }
    }
  }

  public static class Error {
    /**
     * All four fields are non-optional. message is an AWSJSON custom scalar, so it is read and
     * written through the custom-type calls instead of plain string calls.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("message", "message", null, false, CustomType.AWSJSON, Collections.emptyList()),
      ResponseField.forInt("row", "row", null, false, Collections.emptyList()),
      ResponseField.forString("rowContent", "rowContent", null, false, Collections.emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String message;

    /**
     * A primitive int, so a row value is always present. equals compares it with == and hashCode
     * mixes it in directly.
     */
    final int row;

    @Nonnull
    final String rowContent;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Error(@Nonnull String __typename, @Nonnull String message, int row,
        @Nonnull String rowContent) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Rejecting null message or rowContent means a response missing either one fails while the
      // Error is being mapped.
      this.message = Utils.checkNotNull(message, "message == null");
      this.row = row;
      this.rowContent = Utils.checkNotNull(rowContent, "rowContent == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public String message() {
      return this.message;
    }

    public int row() {
      return this.row;
    }

    @Nonnull
    public String rowContent() {
      return this.rowContent;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes a CustomTypeField, while the array is
          // typed as ResponseField. forCustomType builds that subtype, so the cast holds.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], message);
          writer.writeInt($responseFields[2], row);
          writer.writeString($responseFields[3], rowContent);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Error{"
          + "__typename=" + __typename + ", "
          + "message=" + message + ", "
          + "row=" + row + ", "
          + "rowContent=" + rowContent
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Error) {
        Error that = (Error) o;
        return this.__typename.equals(that.__typename)
         && this.message.equals(that.message)
         && this.row == that.row
         && this.rowContent.equals(that.rowContent);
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
        h ^= message.hashCode();
        h *= 1000003;
        // An int's own value serves as its hash, so row is mixed in as it is.
        h ^= row;
        h *= 1000003;
        h ^= rowContent.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Error> {
      @Override
      public Error map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType returns Object. The cast assumes the AWSJSON adapter yields a String; any
        // other type throws ClassCastException here.
        final String message = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final int row = reader.readInt($responseFields[2]);
        final String rowContent = reader.readString($responseFields[3]);
        return new Error(__typename, message, row, rowContent);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single root field passes one argument, identityId, bound to the operation variable of
     * the same name rather than to a literal value. The field is optional, so onImportJob may be
     * null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("onImportJob", "onImportJob", new UnmodifiableMapBuilder<String, Object>(1)
        .put("identityId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "identityId")
        .build())
       .build(), true, Collections.emptyList())
    };

    @Nullable
    final OnImportJob onImportJob;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable OnImportJob onImportJob) {
      this.onImportJob = onImportJob;
    }

    @Nullable
    public OnImportJob onImportJob() {
      return this.onImportJob;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null onImportJob is written as a null object rather than being skipped.
          writer.writeObject($responseFields[0], onImportJob != null ? onImportJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "onImportJob=" + onImportJob
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.onImportJob == null) ? (that.onImportJob == null) : this.onImportJob.equals(that.onImportJob);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With onImportJob null the result is 1 × 1000003 ^ 0 = 1000003. Any non-null value adds
        // its own hash through the XOR.
        h ^= (onImportJob == null) ? 0 : onImportJob.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final OnImportJob.Mapper onImportJobFieldMapper = new OnImportJob.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader for the root object is handed to the shared onImportJobFieldMapper,
        // which builds the OnImportJob.
        final OnImportJob onImportJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnImportJob>() {
          @Override
          public OnImportJob read(ResponseReader reader) {
            return onImportJobFieldMapper.map(reader);
          }
        });
        return new Data(onImportJob);
      }
    }
  }

  public static final class Builder {
    @Nonnull
    private String identityId;

    Builder() {
    }

    public Builder identityId(@Nonnull String identityId) {
      this.identityId = identityId;
      return this;
    }

    public OnImportJobSubscription build() {
      // A Builder whose identityId was never set, or was set to null, fails here instead of
      // producing a subscription.
      Utils.checkNotNull(identityId, "identityId == null");
      return new OnImportJobSubscription(identityId);
    }
  }
}
