/*
 * Plain data types shared by the database, repositories and screens: a resolved app, a profile,
 * and a fixed catalogue of device templates that a profile refers to by id. When no template
 * matches, the profile's custom device fields describe the device instead.
 */
package com.ralnetix.privacykit.data.model

data class AppInfo(val packageName: String, val name: String)

data class Profile(
    val id: Long,
    val appId: String,
    val name: String,
    val deviceTemplateId: String?,
    val customDeviceName: String?,
    val customDeviceManufacturer: String?,
    val archived: Boolean,
    val skipLaunchConfirmation: Boolean,
    val tagColor: Long?,
    val notes: String?,
)

data class DeviceTemplate(val id: String, val name: String)

object DeviceTemplateCatalog {
    val templates = listOf(
        DeviceTemplate("pixel_9", "Google Pixel 9"),
        DeviceTemplate("galaxy_s24", "Samsung Galaxy S24"),
        DeviceTemplate("windows_chrome", "Windows desktop (Chrome)"),
    )
}
