/*
 * Maps a CheckRequest into ChecksRequestDTO field for field, in constructor order.
 */
@file:JvmName("CheckRequestKt")

package com.lorvarix.driverapp.vehiclechecks.model

import com.lorvarix.vehiclechecks.model.ChecksRequestDTO

fun CheckRequest.toCheckRequestDTO() = ChecksRequestDTO(topicId, topic, issues)
