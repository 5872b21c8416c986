/* Stand-in for the AppSync-era Apollo API that the generated com.lorvarix.smartdrive classes use (not served):
 * called members only; the operations are sent by the AWSAppSyncClient stand-in (stubs/client). */
package com.apollographql.apollo.api;

import java.util.List;

public interface ResponseReader {
  String readString(ResponseField field);
  Integer readInt(ResponseField field);
  Double readDouble(ResponseField field);
  Boolean readBoolean(ResponseField field);
  <T> T readObject(ResponseField field, ObjectReader<T> objectReader);
  <T> List<T> readList(ResponseField field, ListReader<T> listReader);
  <T> T readCustomType(ResponseField.CustomTypeField field);
  <T> T readConditional(ResponseField field, ConditionalTypeReader<T> conditionalTypeReader);

  interface ObjectReader<T> {
    T read(ResponseReader reader);
  }

  interface ListReader<T> {
    T read(ListItemReader reader);
  }

  interface ConditionalTypeReader<T> {
    T read(String conditionalType, ResponseReader reader);
  }

  interface ListItemReader {
    String readString();
    Integer readInt();
    Double readDouble();
    Boolean readBoolean();
    <T> T readCustomType(ScalarType scalarType);
    <T> T readObject(ObjectReader<T> objectReader);
  }
}
