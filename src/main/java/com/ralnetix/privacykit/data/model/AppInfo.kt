package com.ralnetix.privacykit.data.model

/** An installed app as the UI shows it: its package name and label. */
data class AppInfo(
    val packageName: String,
    val name: String,
)
