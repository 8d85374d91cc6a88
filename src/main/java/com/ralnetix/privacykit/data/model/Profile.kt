package com.ralnetix.privacykit.data.model

/**
 * A device profile for one target app. It uses the device template [deviceTemplateId] when set,
 * else the custom device named by [customDeviceName] and [customDeviceManufacturer].
 */
data class Profile(
    val id: Long,
    val appId: String,
    val name: String,
    val deviceTemplateId: String?,
    val customDeviceName: String?,
    val customDeviceManufacturer: String?,
    val archived: Boolean,
    val skipLaunchConfirmation: Boolean,
    /** ARGB, or null for no tag. */
    val tagColor: Long?,
    val notes: String?,
)
