/*
 * Holds one error's field and message, both empty strings when not given.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

data class ErrorDto(val field : String = "",
                    val message : String ="")
