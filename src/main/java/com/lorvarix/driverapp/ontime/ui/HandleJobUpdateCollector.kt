/*
 * On every collected JobResult, tells the fragment's adapter, when one exists, to redraw all rows;
 * the result's contents are not read.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.smartdrive.fragment.JobResult
import kotlinx.coroutines.flow.FlowCollector

@Suppress("EXPERIMENTAL_API_USAGE")
internal class HandleJobUpdateCollector(private val fragment: OnTimeJobListFragment) :
    FlowCollector<JobResult> {
    override suspend fun emit(value: JobResult) {
        fragment.onTimeAdapter?.notifyDataSetChanged()
    }
}
