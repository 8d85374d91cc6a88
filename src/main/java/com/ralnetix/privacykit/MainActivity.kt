/*
 * Hosts the whole UI in one activity. It reads the theme setting from the application's shared
 * container, picks a light or dark miuix colour scheme from it, and draws a navigation graph of
 * string routes whose paths carry a package name or a profile id. Each screen moves on only
 * through the callbacks passed to it here. The home and settings screens below read the same
 * container, so a theme chosen in settings recomposes the activity at once.
 */
package com.ralnetix.privacykit

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.*
import com.ralnetix.privacykit.data.prefs.ThemeMode
import com.ralnetix.privacykit.ui.addapp.AddAppScreen
import com.ralnetix.privacykit.ui.components.AppIconBadge
import com.ralnetix.privacykit.ui.customdevice.CustomDeviceScreen
import com.ralnetix.privacykit.ui.devicetemplate.DeviceTemplateScreen
import com.ralnetix.privacykit.ui.profiles.*
import top.yukonga.miuix.kmp.basic.*
import top.yukonga.miuix.kmp.icon.MiuixIcons
import top.yukonga.miuix.kmp.icon.icons.useful.Back
import top.yukonga.miuix.kmp.preference.RadioButtonPreference
import top.yukonga.miuix.kmp.theme.*

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the window is created with this theme rather than the
        // manifest's.
        setTheme(R.style.Theme_PrivacyKitLite_Main)
        super.onCreate(savedInstanceState)
        // A StateFlow owned by the container that SettingsScreen also writes; collecting it inside
        // setContent makes every change recompose with the new scheme.
        val themeMode = (application as PrivacyKitApplication).container.preferences.themeMode
        setContent {
            val dark = when (themeMode.collectAsState().value) {
                ThemeMode.SYSTEM -> isSystemInDarkTheme()
                ThemeMode.LIGHT -> false
                ThemeMode.DARK -> true
            }
            MiuixTheme(if (dark) darkColorScheme() else lightColorScheme()) { PrivacyKitNavHost() }
        }
    }
}

@Composable
private fun PrivacyKitNavHost() {
    val nav = rememberNavController()
    val back: () -> Unit = { nav.popBackStack() }
    // Pops the current screen before opening the next, so Back skips the finished form. For
    // example, add → apps/com.example.app returns straight to home, and custom → profile/2 returns
    // to the app's profile list.
    val replace = { route: String -> nav.popBackStack(); nav.navigate(route) }
    NavHost(nav, "home") {
        composable("home") { HomeScreen({ nav.navigate("add") }, { nav.navigate("settings") }, { nav.navigate("apps/$it") }) }
        composable("add") { AddAppScreen(back) { replace("apps/$it") } }
        composable("settings") { SettingsScreen(back) }
        composable("apps/{appId}") {
            val appId = it.arg("appId")
            AppProfilesScreen(appId, back, { nav.navigate("custom/$appId") }, { id -> nav.navigate("profile/$id") })
        }
        composable("custom/{appId}") { CustomDeviceScreen(it.arg("appId"), back) { id -> replace("profile/$id") } }
        composable("profile/{id}") {
            // Ids are written into the route as text and parsed back here; these routes are only
            // built from Long values.
            val id = it.arg("id").toLong()
            ProfileDetailsScreen(id, back) { nav.navigate("template/$id") }
        }
        composable("template/{id}") { DeviceTemplateScreen(it.arg("id").toLong(), back) }
    }
}

/**
 * Throws a NullPointerException when the entry has no arguments or lacks the named one; every
 * route above declares the placeholder it reads.
 */
private fun NavBackStackEntry.arg(name: String) = arguments!!.getString(name)!!

/**
 * Looked up again on each read through the composition's context, so any composable here reaches
 * the one container without it being passed down.
 */
private val container @Composable get() = (LocalContext.current.applicationContext as PrivacyKitApplication).container

@Composable
private fun HomeScreen(onAddApp: () -> Unit, onSettings: () -> Unit, onAppClick: (String) -> Unit) {
    val appRepository = container.appRepository
    // remember keeps one flow across recompositions so collection doesn't restart; until the first
    // emission the list is empty and the "No apps yet" row shows.
    val apps by remember { appRepository.observeApps() }.collectAsState(emptyList())

    Scaffold(
        topBar = {
            SmallTopAppBar("PrivacyKit") {
                IconButton(onAddApp) { Icon(Icons.Filled.Add, "Add app") }
                IconButton(onSettings) { Icon(Icons.Filled.Settings, "Settings") }
            }
        },
    ) { padding ->
        LazyColumn(Modifier.padding(padding)) {
            // Keys must be unique within a lazy list; keying by package name keeps each row's
            // state with its app when the list reorders.
            items(apps, key = { it.app.packageName }) {
                BasicComponent(it.app.name, "Profiles: ${it.profileCount}", { AppIconBadge(it.app) }, onClick = { onAppClick(it.app.packageName) })
            }
            if (apps.isEmpty()) item { Text("No apps yet", Modifier.padding(16.dp)) }
        }
    }
}

@Composable
private fun SettingsScreen(onBack: () -> Unit) {
    val preferences = container.preferences
    val themeMode by preferences.themeMode.collectAsState()

    Scaffold(topBar = { SmallTopAppBar("Settings", { IconButton(onBack) { Icon(MiuixIcons.Useful.Back, "Back") } }) }) { padding ->
        Column(Modifier.padding(padding)) {
            // One radio row per enum entry, titled from the constant's name: DARK becomes "Dark"
            // and SYSTEM becomes "System".
            ThemeMode.entries.forEach { mode ->
                val title = mode.name.lowercase().replaceFirstChar { it.uppercase() }
                // Stores the choice and updates the shared flow, which also restyles MainActivity.
                RadioButtonPreference(title, mode == themeMode) { preferences.setThemeMode(mode) }
            }
            SuperSwitch(
                "Profile organization",
                preferences.organizationEnabled.collectAsState().value,
                preferences::setOrganizationEnabled,
            )
        }
    }
}
