/*
 * Patches the AppSync local cache so that a changed job shows up before the server confirms it.
 * Each write method reads the cached page of the driver or vehicle jobs query with a cache-only
 * fetch. It then swaps in the updated job by id or appends it, and rebuilds the query data around
 * the new item list while keeping the cached typenames and nextToken. It writes that data back to
 * the store and reports the outcome through the optional listener. setAWSClient has to run before
 * either write method, because the client is a lateinit field.
 */
package com.lorvarix.driverapp.ontime.utils

import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers
import com.apollographql.apollo.GraphQLCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.smartdrive.ListJobsForDriverQuery
import com.lorvarix.smartdrive.ListJobsForVehicleQuery
import com.lorvarix.smartdrive.fragment.JobConnectionResult
import com.lorvarix.smartdrive.fragment.JobResult

/**
 * Writes an updated job straight into the AppSync local cache of the driver and vehicle job queries.
 */
class OptimisticHandler {

    /**
     * Reading this before setAWSClient has run throws UninitializedPropertyAccessException.
     */
    private lateinit var awsAppSyncClient: AWSAppSyncClient
    /**
     * When null, the write methods still update the cache but report nothing.
     */
    private var optimisticHandlerListener: OptimisticHandlerListener? = null

    fun setAWSClient(client: AWSAppSyncClient, optimisticHandlerListener: OptimisticHandlerListener? = null) {
        awsAppSyncClient = client
        this.optimisticHandlerListener = optimisticHandlerListener
    }

    /**
     * Success receives the job that was written; failure is raised only when the cache-only query
     * itself fails.
     */
    interface OptimisticHandlerListener {
        fun optimisiticWriteSuccess(jobResult: JobResult)
        fun optimisticWriteFailure()
    }

    /**
     * The query variables, a limit of 100 and the date filter built from driverJobsWindowMillis,
     * are part of the cache key. They have to match the ones used when the list was cached, or the
     * read and the write land on a different cache entry.
     */
    fun optimisticDriverJobActionWrite(updatedDriverJobResult: JobResult, driverJobsWindowMillis: Long) {

        val driverJobsQuery: ListJobsForDriverQuery = ListJobsForDriverQuery.builder()
            .limit(100)
            .filter(AWSUtils.getDateFilter(driverJobsWindowMillis))
            .build()
        val itemId: String = updatedDriverJobResult.id()
        // CACHE_ONLY never reaches the network, so the callback sees only what is already stored;
        // the callback runs asynchronously, so this method returns before the cache is changed.
        awsAppSyncClient.query(driverJobsQuery)
            .responseFetcher(AppSyncResponseFetchers.CACHE_ONLY)
            .enqueue(object : GraphQLCall.Callback<ListJobsForDriverQuery.Data>() {

                override fun onFailure(e: ApolloException) {
                    Logger.e("AWS_tag", "Failed to update item in local store for driver jobs query: $e")
                    optimisticHandlerListener?.optimisticWriteFailure()
                }

                override fun onResponse(response: Response<ListJobsForDriverQuery.Data>) {

                    val allItems: MutableList<JobConnectionResult.Item> = mutableListOf()
                    // With no cached data the list stays empty, and the job becomes the only item.
                    if (response.data() != null) {
                        allItems.addAll(response.data()?.listJobsForDriver()?.fragments()?.jobConnectionResult()?.items()!!)
                    }
                    // Items are matched by job id only.
                    val existingItem = allItems.firstOrNull { it.fragments().jobResult().id() == itemId }

                    val fragments = JobConnectionResult.Item.Fragments(updatedDriverJobResult)

                    // Example: with cached ids [a, b], updating b gives [a, b'] at the same index,
                    // while updating c gives [a, b, c']. A replaced item keeps its cached
                    // typename.
                    val updatedItems: MutableList<JobConnectionResult.Item> = if (existingItem != null) {
                        val indexOfItem = allItems.indexOfFirst { it.fragments().jobResult().id() == itemId }

                        // Replace the item that is to be updated
                        val updatedItem = JobConnectionResult.Item(existingItem.__typename(), fragments)
                        allItems[indexOfItem] = updatedItem
                        allItems
                    } else {
                        // first() throws on an empty list, so "Job" is used as the typename when
                        // nothing is cached.
                        val newItem = JobConnectionResult.Item(try {
                            // If this exists, just use the typename (should be job)
                            allItems.first().__typename()
                        } catch (e: Exception) {
                            "Job"
                        }, fragments)
                        allItems.add(newItem)
                        allItems
                    }

                    // Update all fields of query other than items.
                    val updatedData = ListJobsForDriverQuery.Data(
                            ListJobsForDriverQuery.ListJobsForDriver(
                                    response.data()?.listJobsForDriver()?.__typename() ?: "",
                                    ListJobsForDriverQuery.ListJobsForDriver.Fragments(
                                            JobConnectionResult(
                                                    response.data()?.listJobsForDriver()?.fragments()?.jobConnectionResult()?.__typename() ?: "",
                                                    updatedItems, response.data()?.listJobsForDriver()?.fragments()?.jobConnectionResult()?.nextToken())
                                    )
                            )
                    )

                    // The write is enqueued with no callback, so the success callback below fires
                    // as soon as the write is queued, not after it completes. Without cached data,
                    // the rebuilt record carries empty typenames and a null nextToken.
                    awsAppSyncClient.store.write(driverJobsQuery, updatedData).enqueue(null)
                    Logger.i("AWS_tag", "Successfully updated item to local store for driver jobs query")
                    optimisticHandlerListener?.optimisiticWriteSuccess(updatedDriverJobResult)
                }
            })
    }

    /**
     * Follows the same steps as the driver write against the vehicle jobs query, which also takes
     * assetId as part of its key; the date filter again comes from driverJobsWindowMillis.
     */
    fun optimisticVehicleJobActionWrite(updatedVehicleJobResult: JobResult, driverJobsWindowMillis: Long, assetId: String) {

        val vehicleJobsQuery: ListJobsForVehicleQuery = ListJobsForVehicleQuery.builder()
            .assetId(assetId)
            .limit(100)
            .filter(AWSUtils.getDateFilter(driverJobsWindowMillis))
            .build()
        val itemId: String = updatedVehicleJobResult.id()
        awsAppSyncClient.query(vehicleJobsQuery)
            .responseFetcher(AppSyncResponseFetchers.CACHE_ONLY)
            .enqueue(object : GraphQLCall.Callback<ListJobsForVehicleQuery.Data>() {

                override fun onFailure(e: ApolloException) {
                    Logger.e("AWS_tag", "Failed to update item in local store for vehicle jobs query: $e")
                    optimisticHandlerListener?.optimisticWriteFailure()
                }

                override fun onResponse(response: Response<ListJobsForVehicleQuery.Data>) {

                    val allItems: MutableList<JobConnectionResult.Item> = mutableListOf()
                    if (response.data() != null) {
                        allItems.addAll(response.data()?.listJobsForVehicle()?.fragments()?.jobConnectionResult()?.items()!!)
                    }
                    val existingItem = allItems.firstOrNull { it.fragments().jobResult().id() == itemId }

                    val fragments = JobConnectionResult.Item.Fragments(updatedVehicleJobResult)

                    val updatedItems: MutableList<JobConnectionResult.Item> = if (existingItem != null) {
                        val indexOfItem = allItems.indexOfFirst { it.fragments().jobResult().id() == itemId }

                        // Replace the item that is to be updated
                        val updatedItem = JobConnectionResult.Item(existingItem.__typename(), fragments)
                        allItems[indexOfItem] = updatedItem
                        allItems
                    } else {
                        // The typename is taken from the first cached item, or set to "Job" when
                        // the list is empty and first() throws.
                        val newItem = JobConnectionResult.Item(try {
                            // If this exists, just use the typename (should be job)
                            allItems.first().__typename()
                        } catch (e: Exception) {
                            "Job"
                        }, fragments)
                        allItems.add(newItem)
                        allItems
                    }

                    // Update all fields of query other than items.
                    val updatedData = ListJobsForVehicleQuery.Data(
                            ListJobsForVehicleQuery.ListJobsForVehicle(response.data()?.listJobsForVehicle()?.__typename() ?: "",
                                    ListJobsForVehicleQuery.ListJobsForVehicle.Fragments(
                                            JobConnectionResult(
                                                    response.data()?.listJobsForVehicle()?.fragments()?.jobConnectionResult()?.__typename() ?: "",
                                                    updatedItems, response.data()?.listJobsForVehicle()?.fragments()?.jobConnectionResult()?.nextToken())
                                    ))
                    )

                    // As in the driver write, success is reported right after the write is queued.
                    awsAppSyncClient.store.write(vehicleJobsQuery, updatedData).enqueue(null)
                    Logger.i("AWS_tag", "Successfully updated item to local store for Vehicle jobs query")
                    optimisticHandlerListener?.optimisiticWriteSuccess(updatedVehicleJobResult)
                }
            })
    }
}
