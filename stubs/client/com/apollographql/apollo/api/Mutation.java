/* Stand-in for the AppSync-era Apollo API that the generated com.lorvarix.smartdrive classes use (not served):
 * called members only; the operations are sent by the AWSAppSyncClient stand-in (stubs/client). */
package com.apollographql.apollo.api;

public interface Mutation<D extends Operation.Data, T, V extends Operation.Variables> extends Operation<D, T, V> {
}
