package com.lorvarix.driverapp.businessmileage.exception

/**
 * [BusinessMileageSubmissionException] marks an error during submission of journey data.
 *
 * @property errorMsg Describes the error.
 */
class BusinessMileageSubmissionException(val errorMsg: String) : Exception()
