package com.ralnetix.privacykit.ui.settings

import androidx.compose.foundation.layout.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.ralnetix.privacykit.PrivacyKitApplication
import com.ralnetix.privacykit.data.prefs.ThemeMode
import top.yukonga.miuix.kmp.basic.*
import top.yukonga.miuix.kmp.icon.MiuixIcons
import top.yukonga.miuix.kmp.icon.icons.useful.Back
import top.yukonga.miuix.kmp.preference.RadioButtonPreference

@Composable
fun SettingsScreen(onBack: () -> Unit) {
    val preferences = (LocalContext.current.applicationContext as PrivacyKitApplication).container.preferences
    val themeMode by preferences.themeMode.collectAsState()

    Scaffold(
        topBar = { SmallTopAppBar("Settings", { IconButton(onBack) { Icon(MiuixIcons.Useful.Back, "Back") } }) },
    ) { padding ->
        Column(Modifier.padding(top = padding.calculateTopPadding())) {
            SmallTitle("Theme")
            ThemeMode.entries.forEach { mode ->
                RadioButtonPreference(mode.name.lowercase().replaceFirstChar { it.uppercase() }, mode == themeMode) {
                    preferences.setThemeMode(mode)
                }
            }
            SmallTitle("Profiles")
            SuperSwitch(
                "Profile organization (tag colours, notes)",
                preferences.organizationEnabled.collectAsState().value,
                preferences::setOrganizationEnabled,
            )
        }
    }
}
