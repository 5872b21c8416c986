/* Stand-in for the AppSync-era Apollo API that the generated com.lorvarix.smartdrive classes use (not served):
 * called members only; the operations are sent by the AWSAppSyncClient stand-in (stubs/client). */
package com.apollographql.apollo.api;

public final class Input<V> {
  public final V value;
  public final boolean defined;

  private Input(V value, boolean defined) {
    this.value = value;
    this.defined = defined;
  }

  public static <V> Input<V> fromNullable(V value) {
    return new Input<>(value, true);
  }

  public static <V> Input<V> absent() {
    return new Input<>(null, false);
  }
}
