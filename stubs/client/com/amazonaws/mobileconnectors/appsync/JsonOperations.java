/* Part of the AWS AppSync SDK stand-in (stubs/client): turns operation variables and generated data
 * classes into JSON through their marshallers, and maps JSON answers through their mappers. */
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.ScalarType;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JsonOperations {
  private JsonOperations() {
  }

  static Object orNull(Object value) {
    return value == null ? JSONObject.NULL : value;
  }

  static JSONObject variables(Operation.Variables variables) throws IOException {
    JSONObject out = new JSONObject();
    variables.marshaller().marshal(new InputWriter(out));
    return out;
  }

  static JSONObject data(Operation.Data data) {
    JSONObject out = new JSONObject();
    data.marshaller().marshal(new DataWriter(out));
    return out;
  }

  static final class InputWriter implements InputFieldWriter {
    final JSONObject out;

    InputWriter(JSONObject out) {
      this.out = out;
    }

    private void put(String name, Object value) {
      try {
        out.put(name, orNull(value));
      } catch (JSONException e) {
        throw new IllegalStateException(e);
      }
    }

    @Override public void writeString(String fieldName, String value) { put(fieldName, value); }
    @Override public void writeInt(String fieldName, Integer value) { put(fieldName, value); }
    @Override public void writeDouble(String fieldName, Double value) { put(fieldName, value); }
    @Override public void writeBoolean(String fieldName, Boolean value) { put(fieldName, value); }
    /**
     * The value goes out as given, with no scalar adapter applied, unlike Apollo, which encodes a
     * custom scalar through the adapter registered for its type.
     */
    @Override public void writeCustom(String fieldName, ScalarType scalarType, Object value) { put(fieldName, value); }

    @Override
    public void writeObject(String fieldName, InputFieldMarshaller marshaller) throws IOException {
      if (marshaller == null) {
        put(fieldName, null);
        return;
      }
      JSONObject child = new JSONObject();
      marshaller.marshal(new InputWriter(child));
      put(fieldName, child);
    }

    @Override
    public void writeList(String fieldName, ListWriter listWriter) throws IOException {
      if (listWriter == null) {
        put(fieldName, null);
        return;
      }
      final JSONArray array = new JSONArray();
      listWriter.write(new ListItemWriter() {
        @Override public void writeString(String value) { array.put(orNull(value)); }
        @Override public void writeInt(Integer value) { array.put(orNull(value)); }
        @Override public void writeDouble(Double value) { array.put(orNull(value)); }
        @Override public void writeBoolean(Boolean value) { array.put(orNull(value)); }
        @Override public void writeCustom(ScalarType scalarType, Object value) { array.put(orNull(value)); }

        @Override
        public void writeObject(InputFieldMarshaller marshaller) throws IOException {
          JSONObject child = new JSONObject();
          marshaller.marshal(new InputWriter(child));
          array.put(child);
        }
      });
      put(fieldName, array);
    }
  }

  static final class DataWriter implements ResponseWriter {
    final JSONObject out;

    DataWriter(JSONObject out) {
      this.out = out;
    }

    private void put(ResponseField field, Object value) {
      try {
        out.put(field.responseName(), orNull(value));
      } catch (JSONException e) {
        throw new IllegalStateException(e);
      }
    }

    @Override public void writeString(ResponseField field, String value) { put(field, value); }
    @Override public void writeInt(ResponseField field, Integer value) { put(field, value); }
    @Override public void writeDouble(ResponseField field, Double value) { put(field, value); }
    @Override public void writeBoolean(ResponseField field, Boolean value) { put(field, value); }
    /**
     * As with input fields, a custom scalar is written as the raw value, not through the adapter
     * Apollo would use to encode it.
     */
    @Override public void writeCustom(ResponseField.CustomTypeField field, Object value) { put(field, value); }

    @Override
    public void writeObject(ResponseField field, ResponseFieldMarshaller marshaller) {
      if (marshaller == null) {
        put(field, null);
        return;
      }
      JSONObject child = new JSONObject();
      marshaller.marshal(new DataWriter(child));
      put(field, child);
    }

    @Override
    public void writeList(ResponseField field, List values, ListWriter listWriter) {
      if (values == null) {
        put(field, null);
        return;
      }
      final JSONArray array = new JSONArray();
      for (Object value : values) {
        listWriter.write(value, new ListItemWriter() {
          @Override public void writeString(Object v) { array.put(orNull(v)); }
          @Override public void writeInt(Object v) { array.put(orNull(v)); }
          @Override public void writeDouble(Object v) { array.put(orNull(v)); }
          @Override public void writeBoolean(Object v) { array.put(orNull(v)); }
          @Override public void writeCustom(ScalarType scalarType, Object v) { array.put(orNull(v)); }

          @Override
          public void writeObject(ResponseFieldMarshaller marshaller) {
            if (marshaller == null) {
              array.put(JSONObject.NULL);
              return;
            }
            JSONObject child = new JSONObject();
            marshaller.marshal(new DataWriter(child));
            array.put(child);
          }
        });
      }
      put(field, array);
    }
  }

  /** Reads one JSON object; a fragment reads the same object as its parent. */
  static final class Reader implements ResponseReader {
    final JSONObject in;

    Reader(JSONObject in) {
      this.in = in;
    }

    private Object value(ResponseField field) {
      Object v = in.opt(field.responseName());
      return v == JSONObject.NULL ? null : v;
    }

    @Override
    public String readString(ResponseField field) {
      Object v = value(field);
      return v == null ? null : v.toString();
    }

    @Override
    public Integer readInt(ResponseField field) {
      Object v = value(field);
      return v instanceof Number ? ((Number) v).intValue() : null;
    }

    @Override
    public Double readDouble(ResponseField field) {
      Object v = value(field);
      return v instanceof Number ? ((Number) v).doubleValue() : null;
    }

    @Override
    public Boolean readBoolean(ResponseField field) {
      Object v = value(field);
      return v instanceof Boolean ? (Boolean) v : null;
    }

    @Override
    public <T> T readObject(ResponseField field, ObjectReader<T> objectReader) {
      Object v = value(field);
      return v instanceof JSONObject ? objectReader.read(new Reader((JSONObject) v)) : null;
    }

    @Override
    public <T> List<T> readList(ResponseField field, ListReader<T> listReader) {
      Object v = value(field);
      if (!(v instanceof JSONArray)) {
        return null;
      }
      JSONArray array = (JSONArray) v;
      List<T> out = new ArrayList<>();
      for (int i = 0; i < array.length(); i++) {
        out.add(listReader.read(new ItemReader(array.isNull(i) ? null : array.opt(i))));
      }
      return out;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T readCustomType(ResponseField.CustomTypeField field) {
      Object v = value(field);
      return (T) (v == null ? null : v.toString());
    }

    @Override
    public <T> T readConditional(ResponseField field, ConditionalTypeReader<T> conditionalTypeReader) {
      String typename = in.optString("__typename", null);
      return typename == null ? null : conditionalTypeReader.read(typename, this);
    }
  }

  static final class ItemReader implements ResponseReader.ListItemReader {
    final Object value;

    ItemReader(Object value) {
      this.value = value;
    }

    @Override public String readString() { return value == null ? null : value.toString(); }
    @Override public Integer readInt() { return value instanceof Number ? ((Number) value).intValue() : null; }
    @Override public Double readDouble() { return value instanceof Number ? ((Number) value).doubleValue() : null; }
    @Override public Boolean readBoolean() { return value instanceof Boolean ? (Boolean) value : null; }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T readCustomType(ScalarType scalarType) {
      return (T) (value == null ? null : value.toString());
    }

    @Override
    public <T> T readObject(ResponseReader.ObjectReader<T> objectReader) {
      return value instanceof JSONObject ? objectReader.read(new Reader((JSONObject) value)) : null;
    }
  }
}
