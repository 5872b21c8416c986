package com.lorvarix.driverapp.ontime.model

/**
 * This enum class represents the type of offline mutation
 */
enum class OfflineMutationTypeEnum {
    /**
     * Offline jobItem for uploading the image
     */
    IMAGE_UPLOAD,

    /**
     * Offline job item for deleting the image
     */
    IMAGE_DELETE,

    /**
     * Offline job for the signature upload
     */
    SIGNATURE
}
