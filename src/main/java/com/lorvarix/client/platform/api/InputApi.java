/*
 * Declares a single Retrofit endpoint that PUTs a list of input events under the given customer id
 * and emits the server's SendInputEventResult through an RxJava Observable.
 */
package com.lorvarix.client.platform.api;

import com.lorvarix.client.platform.model.inputs.InputEvent;
import com.lorvarix.client.platform.model.inputs.SendInputEventResult;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.PUT;
import retrofit.http.Path;

import rx.Observable;

public interface InputApi {
    /**
     * Sends input events for the customer
     */
    @PUT("customer/{customerId}/io")
    Observable<SendInputEventResult> sendInputEvent(@Path("customerId") String customerId, @Body List<InputEvent> inputEvent);
}
