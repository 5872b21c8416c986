/*
 * Retrofit endpoints for vehicle-check image files, each answering through an RxJava Observable.
 * Both uploadPhoto overloads POST to one path and differ only in whether the body is a prebuilt
 * OkHttp RequestBody or a converted FileDTO.
 */
package com.lorvarix.client.platform.api;

import com.lorvarix.client.platform.model.FileDTO;
import com.squareup.okhttp.RequestBody;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface FilesApi {
    /**
     * Uploads a file
     */
    @POST("/api/v1/vehicle-checks/images/files")
    Observable<String> uploadPhoto(@Body RequestBody fileDto);

    @POST("/api/v1/vehicle-checks/images/files")
    Observable<String> uploadPhoto(@Body FileDTO fileDto);

    @GET("/api/v1/vehicle-checks/images/files/{fileId}")
    Observable<FileDTO> downloadPhoto(@Path("fileId") String fileId);
}
