/*
 * Wraps one GraphQL mutation that sends a JobImportResultInput and turns the importJob result into
 * immutable Java objects for the Apollo runtime. A caller creates the operation through the
 * constructor or through Builder. The input is stored in Variables, whose marshaller writes it
 * under the variable name that OPERATION_DEFINITION declares. When a response arrives,
 * responseFieldMapper gives the runtime a Data.Mapper, which reads importJob through
 * ImportJob.Mapper and each errors entry through Error.Mapper. Each response class keeps its own
 * $responseFields array, and its mapper and marshaller both use that array by position, so the
 * three must stay in the same order.
 */
package com.lorvarix.smartdrive;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.lorvarix.smartdrive.type.CustomType;
import com.lorvarix.smartdrive.type.JobImportResultInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class ImportJobMutation implements Mutation<ImportJobMutation.Data, ImportJobMutation.Data, ImportJobMutation.Variables> {
  /**
   * Declares one non-null variable, $input, which is the single key that Variables puts in its
   * value map and writes in its marshaller. Every field read by ImportJob.Mapper and Error.Mapper
   * is selected here.
   */
  public static final String OPERATION_DEFINITION = "mutation ImportJob($input: JobImportResultInput!) {\n"
      + "  importJob(input: $input) {\n"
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
   * Same string as OPERATION_DEFINITION, because nothing is appended to it here; queryDocument()
   * returns it.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned by name(); it matches the operation name written in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ImportJob";
    }
  };

  private final ImportJobMutation.Variables variables;

  /**
   * Fails fast on a null input before Variables is built, so variables() always holds a non-null
   * input.
   */
  public ImportJobMutation(@Nonnull JobImportResultInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new ImportJobMutation.Variables(input);
  }

  @Override
  public String operationId() {
    // Constant string returned as the operation id; nothing in this class derives it from the
    // document text.
    return "1ab67c3dc8ff916211216e914557a938012a1f85d4a2cb4d1a1b3bba39243153";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ImportJobMutation.Data wrapData(ImportJobMutation.Data data) {
    // Data is both the parsed type and the wrapped type, so the parsed data is returned unchanged.
    return data;
  }

  @Override
  public ImportJobMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ImportJobMutation.Data> responseFieldMapper() {
    // Creates a new mapper on each call; the mapper's only field is a child ImportJob.Mapper.
    return new ImportJobMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Alternative to the constructor. The input(...) setter stores its argument without checking it,
   * so the field stays null until a non-null input is set.
   */
  public static final class Builder {
    @Nonnull
    private JobImportResultInput input;

    Builder() {
    }

    public Builder input(@Nonnull JobImportResultInput input) {
      this.input = input;
      return this;
    }

    public ImportJobMutation build() {
      // A build() call made without a usable input fails here, with the same message the
      // constructor uses.
      Utils.checkNotNull(input, "input == null");
      return new ImportJobMutation(input);
    }
  }

  /**
   * Holds the operation's one variable in two forms: the typed field returned by input(), and
   * valueMap keyed by the GraphQL variable name.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * transient keeps the map out of Java serialization. LinkedHashMap keeps entries in insertion
     * order for valueMap().
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    @Nonnull
    private final JobImportResultInput input;

    Variables(@Nonnull JobImportResultInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    @Nonnull
    public JobImportResultInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or remove variables; only the constructor
      // writes the map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Hands the input object's own fields to its marshaller under the key "input", which
          // must match $input in OPERATION_DEFINITION.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  /**
   * Root of the response: the optional importJob object, with value equality and lazily cached
   * toString and hashCode.
   */
  public static class Data implements Operation.Data {
    /**
     * A single entry for importJob. Its argument map {input: {kind: Variable, variableName:
     * input}} tells the runtime to fill the argument from the variable named input. The true flag
     * marks the field optional, so a null result is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("importJob", "importJob", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final ImportJob importJob;

    /**
     * $toString, $hashCode and $hashCodeMemoized are lazy caches. volatile makes a value written
     * by one thread visible to the others. Because the data fields are final, threads that race
     * can at worst compute the same value twice.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable ImportJob importJob) {
      this.importJob = importJob;
    }

    @Nullable
    public ImportJob importJob() {
      return this.importJob;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null when importJob is absent instead of calling a marshaller on it.
          writer.writeObject($responseFields[0], importJob != null ? importJob.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built on the first call only; the data fields are final, so the cached text never goes
        // stale.
        $toString = "Data{"
          + "importJob=" + importJob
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
        // Null-safe comparison: two Data objects that both have a null importJob are equal.
        return ((this.importJob == null) ? (that.importJob == null) : this.importJob.equals(that.importJob));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same scheme as the other classes: start at 1, then for each field multiply by 1000003
        // and XOR in the field's hash, using 0 for null. With a null importJob, h = 1 * 1000003 ^
        // 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (importJob == null) ? 0 : importJob.hashCode();
        // The hash is stored before the flag is set, so a thread that sees $hashCodeMemoized as
        // true also reads the stored hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final ImportJob.Mapper importJobFieldMapper = new ImportJob.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader passes the nested reader to the shared importJobFieldMapper.
        // The result may be null because the field is optional.
        final ImportJob importJob = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ImportJob>() {
          @Override
          public ImportJob read(ResponseReader reader) {
            return importJobFieldMapper.map(reader);
          }
        });
        return new Data(importJob);
      }
    }
  }

  /**
   * Result object of the import. Only __typename is required; errors, failed, header, identityId,
   * message and success may all be null.
   */
  public static class ImportJob {
    /**
     * Positions 0 to 6 here (__typename, errors, failed, header, identityId, message, success) are
     * the indexes used by marshaller() and Mapper. Only __typename is marked non-optional (false).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("errors", "errors", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("failed", "failed", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("header", "header", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("identityId", "identityId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("message", "message", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("success", "success", null, true, Collections.<ResponseField.Condition>emptyList())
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

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ImportJob(@Nonnull String __typename, @Nullable List<Error> errors, @Nullable Integer failed, @Nullable String header, @Nullable String identityId, @Nullable String message, @Nullable Integer success) {
      // __typename is the only argument that is checked. Every other field may be null, matching
      // the optional flags in $responseFields.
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
          // Each list element is cast back to Error and written through that Error's own
          // marshaller.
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
        $toString = "ImportJob{"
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
      if (o instanceof ImportJob) {
        ImportJob that = (ImportJob) o;
        // __typename is compared directly because the constructor guarantees it is non-null. The
        // other fields use a null-safe check, and errors relies on List.equals, so two lists with
        // the same elements in a different order are not equal.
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
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Applies h = (h * 1000003) ^ fieldHash once for each of the seven fields. int
        // multiplication overflows silently, so the result can be any int value.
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ImportJob> {
      /**
       * Created once with this mapper and reused for every element of the errors list.
       */
      final Error.Mapper errorFieldMapper = new Error.Mapper();

      @Override
      public ImportJob map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list element is read as a nested object and mapped by errorFieldMapper.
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
        // The constructor rejects a null __typename, so a response without that field fails here.
        return new ImportJob(__typename, errors, failed, header, identityId, message, success);
      }
    }
  }

  /**
   * One entry of the errors list. All four fields are required, and row is a primitive int.
   */
  public static class Error {
    /**
     * message is declared with forCustomType and CustomType.AWSJSON but is stored as a String. It
     * is therefore read and written through readCustomType and writeCustom with a cast to
     * CustomTypeField, while the other three fields use plain scalar calls.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("message", "message", null, false, CustomType.AWSJSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("row", "row", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("rowContent", "rowContent", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String message;

    /**
     * Primitive, so there is no null check: equals compares it with == and hashCode XORs its value
     * directly.
     */
    final int row;

    @Nonnull
    final String rowContent;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Error(@Nonnull String __typename, @Nonnull String message, int row, @Nonnull String rowContent) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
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
          // The cast is needed because the array is typed as ResponseField; index 1 is the entry
          // created by forCustomType.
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
        // The raw row value is mixed in. For example, with hashes t, m and c for the three strings
        // and row 5, the result is ((((1*1000003)^t)*1000003^m)*1000003^5)*1000003^c.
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
        // The generic result type is inferred as String from the assignment, so the value produced
        // for this custom type has to be a String at runtime.
        final String message = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        // readInt yields an Integer that is unboxed into row; the field is marked non-optional in
        // $responseFields.
        final int row = reader.readInt($responseFields[2]);
        final String rowContent = reader.readString($responseFields[3]);
        return new Error(__typename, message, row, rowContent);
      }
    }
  }
}
