/* Stand-in for the AppSync-era Apollo API that the generated com.lorvarix.smartdrive classes use (not served):
 * called members only; the operations are sent by the AWSAppSyncClient stand-in (stubs/client). */
package com.apollographql.apollo.api;

import java.util.Collections;
import java.util.Map;

public interface Operation<D extends Operation.Data, T, V extends Operation.Variables> {
  String queryDocument();
  V variables();
  ResponseFieldMapper<D> responseFieldMapper();
  T wrapData(D data);
  OperationName name();
  String operationId();

  interface Data {
    ResponseFieldMarshaller marshaller();
  }

  class Variables {
    protected Variables() {
    }

    public Map<String, Object> valueMap() {
      return Collections.emptyMap();
    }

    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) {
        }
      };
    }
  }

  Variables EMPTY_VARIABLES = new Variables();
}
