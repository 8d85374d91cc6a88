package com.ralnetix.privacykit.data.model

/** A built-in device: its UA, client hints and console API are chosen by [id]. */
data class DeviceTemplate(
    val id: String,
    val name: String,
)

object DeviceTemplateCatalog {
    val templates = listOf(
        DeviceTemplate("pixel_9", "Google Pixel 9"),
        DeviceTemplate("galaxy_s24", "Samsung Galaxy S24"),
        DeviceTemplate("iphone_15", "Apple iPhone 15"),
        DeviceTemplate("windows_chrome", "Windows desktop (Chrome)"),
    )

    fun find(id: String?): DeviceTemplate? = templates.find { it.id == id }
}
