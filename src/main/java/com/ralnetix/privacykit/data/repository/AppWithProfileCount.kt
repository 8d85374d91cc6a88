package com.ralnetix.privacykit.data.repository

import com.ralnetix.privacykit.data.model.AppInfo

/** A chosen app plus how many profiles PrivacyKit holds for it. */
data class AppWithProfileCount(
    val app: AppInfo,
    val profileCount: Int,
)
