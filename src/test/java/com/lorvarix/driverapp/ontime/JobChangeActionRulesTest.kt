package com.lorvarix.driverapp.ontime

import com.lorvarix.driverapp.ontime.utils.JobChangeAction
import com.lorvarix.smartdrive.type.JobStatus
import org.junit.Assert.assertEquals
import org.junit.Test

/** The transitions the action sheet may offer for a job's status, and the actions that need a note. */
class JobChangeActionRulesTest {
    private fun actions(status: JobStatus) = JobChangeAction.getPossibleChangeActions(status).map { it.name }

    @Test
    fun eachStatusOffersOnlyItsTransitions() {
        assertEquals(listOf("RECEIVE", "ACCEPT", "START", "CANCEL", "INCOMPLETE"), actions(JobStatus.ASSIGNED))
        assertEquals(listOf("ACCEPT", "START", "CANCEL", "INCOMPLETE"), actions(JobStatus.RECEIVED))
        assertEquals(listOf("RESTART", "COMPLETE", "CANCEL", "INCOMPLETE"), actions(JobStatus.IN_PROGRESS))
        assertEquals(listOf("CONTINUE", "CANCEL"), actions(JobStatus.INCOMPLETE))
        assertEquals(emptyList<String>(), actions(JobStatus.CANCELLED))
        assertEquals(emptyList<String>(), actions(JobStatus.NEW))
    }

    @Test
    fun onlyCancelAndIncompleteNeedANote() {
        assertEquals(listOf("CANCEL", "INCOMPLETE"), JobChangeAction.values().filter { it.isNoteMandatory }.map { it.name })
    }
}
