/* Stand-in for the AppSync-era Apollo API that the generated com.lorvarix.smartdrive classes use (not served):
 * called members only; the operations are sent by the AWSAppSyncClient stand-in (stubs/client). */
package com.apollographql.apollo.api;

import java.util.Collections;
import java.util.List;

public final class Response<T> {
  private final Operation operation;
  private final T data;
  private final List<Error> errors;
  private final boolean fromCache;

  public Response(Operation operation, T data, List<Error> errors, boolean fromCache) {
    this.operation = operation;
    this.data = data;
    this.errors = errors != null ? errors : Collections.<Error>emptyList();
    this.fromCache = fromCache;
  }

  public Operation operation() {
    return operation;
  }

  public T data() {
    return data;
  }

  public List<Error> errors() {
    return errors;
  }

  public boolean hasErrors() {
    return !errors.isEmpty();
  }

  public boolean fromCache() {
    return fromCache;
  }

  @Override
  public String toString() {
    return "Response{data=" + data + ", errors=" + errors + ", fromCache=" + fromCache + "}";
  }
}
