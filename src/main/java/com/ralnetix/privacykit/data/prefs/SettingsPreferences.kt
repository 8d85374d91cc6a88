/*
 * Keeps two settings in private SharedPreferences and mirrors each in a StateFlow that is loaded
 * once at construction. Each setter writes the preference, then updates the flow, so collectors
 * see the change at once.
 */
package com.ralnetix.privacykit.data.prefs

import android.content.Context
import androidx.core.content.edit
import kotlinx.coroutines.flow.MutableStateFlow

class SettingsPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    /**
     * A missing key gives SYSTEM; a stored name outside ThemeMode makes valueOf throw.
     */
    val themeMode = MutableStateFlow(ThemeMode.valueOf(prefs.getString("theme_mode", null) ?: "SYSTEM"))
    val organizationEnabled = MutableStateFlow(prefs.getBoolean("organization_enabled", false))

    fun setThemeMode(mode: ThemeMode) = prefs.edit { putString("theme_mode", mode.name) }.also { themeMode.value = mode }

    fun setOrganizationEnabled(enabled: Boolean) =
        prefs.edit { putBoolean("organization_enabled", enabled) }.also { organizationEnabled.value = enabled }
}
