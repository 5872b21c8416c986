/* Stand-in for the AppSync-era Apollo API that the generated com.lorvarix.smartdrive classes use (not served):
 * called members only; the operations are sent by the AWSAppSyncClient stand-in (stubs/client). */
package com.apollographql.apollo.api;

import java.io.IOException;

public interface InputFieldMarshaller {
  void marshal(InputFieldWriter writer) throws IOException;
}
