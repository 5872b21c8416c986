/*
 * Converts task answer request and response objects to and from JSON strings with the injected
 * Moshi instance, building an adapter on every call. The to-string methods pick the adapter by the
 * argument's runtime class, while the parsing methods use the declared class. Parsing returns null
 * for a JSON literal null and throws on malformed input.
 */
package com.lorvarix.driverapp.utility

import com.lorvarix.driverapp.ontime.task.workflow.request.TaskAnswerRequestDTO
import com.lorvarix.driverapp.ontime.task.workflow.response.TaskAnswerResponseDTO
import com.squareup.moshi.Moshi
import java.io.IOException

class ObjectSerializer(val moshi: Moshi) {

    fun taskAnswerRequestToString(taskAnswerRequestDTO: TaskAnswerRequestDTO): String {
        return moshi.adapter<TaskAnswerRequestDTO>(taskAnswerRequestDTO::class.java).toJson(taskAnswerRequestDTO)
    }

    @Throws(IOException::class)
    fun jsonStringToTaskAnswerRequest(jsonString: String): TaskAnswerRequestDTO? {
        return moshi.adapter(TaskAnswerRequestDTO::class.java).fromJson(jsonString)
    }

    fun taskAnswerResponseToString(taskAnswerResponseDTO: TaskAnswerResponseDTO): String {
        return moshi.adapter<TaskAnswerResponseDTO>(taskAnswerResponseDTO::class.java).toJson(taskAnswerResponseDTO)
    }

    @Throws(IOException::class)
    fun jsonStringToTaskAnswerResponse(jsonString: String): TaskAnswerResponseDTO? {
        return moshi.adapter(TaskAnswerResponseDTO::class.java).fromJson(jsonString)
    }
}
