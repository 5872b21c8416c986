/*
 * Lists the input kinds; TaskOptions stores one as its name string, defaulting to
 * SINGLE_CHOICE_INPUT.
 */
package com.lorvarix.driverapp.ontime.task.data

enum class TaskHandler {
    FREE_TEXT_INFO_INPUT,
    SINGLE_CHOICE_INPUT,
    MULTIPLE_CHOICE_INPUT,
    INTEGER_INFO_INPUT,
    DOUBLE_INFO_INPUT,
    IMAGE_INFO_INPUT,
    SIGNATURE_INFO_INPUT
}
