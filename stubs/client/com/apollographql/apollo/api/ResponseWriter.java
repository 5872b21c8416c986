/* Stand-in for the AppSync-era Apollo API that the generated com.lorvarix.smartdrive classes use (not served):
 * called members only; the operations are sent by the AWSAppSyncClient stand-in (stubs/client). */
package com.apollographql.apollo.api;

import java.util.List;

public interface ResponseWriter {
  void writeString(ResponseField field, String value);
  void writeInt(ResponseField field, Integer value);
  void writeDouble(ResponseField field, Double value);
  void writeBoolean(ResponseField field, Boolean value);
  void writeCustom(ResponseField.CustomTypeField field, Object value);
  void writeObject(ResponseField field, ResponseFieldMarshaller marshaller);
  void writeList(ResponseField field, List values, ListWriter listWriter);

  interface ListWriter {
    void write(Object value, ListItemWriter listItemWriter);
  }

  interface ListItemWriter {
    void writeString(Object value);
    void writeInt(Object value);
    void writeDouble(Object value);
    void writeBoolean(Object value);
    void writeCustom(ScalarType scalarType, Object value);
    void writeObject(ResponseFieldMarshaller marshaller);
  }
}
