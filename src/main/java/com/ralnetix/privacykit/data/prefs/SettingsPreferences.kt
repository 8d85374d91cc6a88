package com.ralnetix.privacykit.data.prefs

import android.content.Context
import androidx.core.content.edit
import kotlinx.coroutines.flow.*

/** The settings, kept in SharedPreferences; a change reaches the UI at once. */
class SettingsPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    private val theme = MutableStateFlow(ThemeMode.valueOf(prefs.getString("theme_mode", null) ?: "SYSTEM"))
    private val organization = MutableStateFlow(prefs.getBoolean("organization_enabled", false))

    val themeMode = theme.asStateFlow()

    /** Whether profile rows show tag colours and notes. */
    val organizationEnabled = organization.asStateFlow()

    fun setThemeMode(mode: ThemeMode) {
        prefs.edit { putString("theme_mode", mode.name) }
        theme.value = mode
    }

    fun setOrganizationEnabled(enabled: Boolean) {
        prefs.edit { putBoolean("organization_enabled", enabled) }
        organization.value = enabled
    }
}
