package com.ralnetix.privacykit

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.*
import androidx.navigation.*
import androidx.navigation.compose.*
import com.ralnetix.privacykit.data.prefs.ThemeMode
import com.ralnetix.privacykit.ui.addapp.AddAppScreen
import com.ralnetix.privacykit.ui.customdevice.CustomDeviceScreen
import com.ralnetix.privacykit.ui.devicetemplate.DeviceTemplateScreen
import com.ralnetix.privacykit.ui.home.HomeScreen
import com.ralnetix.privacykit.ui.profiles.*
import com.ralnetix.privacykit.ui.settings.SettingsScreen
import top.yukonga.miuix.kmp.theme.*

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_PrivacyKitLite_Main)
        super.onCreate(savedInstanceState)
        val preferences = (application as PrivacyKitApplication).container.preferences
        setContent {
            val dark = when (preferences.themeMode.collectAsState().value) {
                ThemeMode.SYSTEM -> isSystemInDarkTheme()
                ThemeMode.LIGHT -> false
                ThemeMode.DARK -> true
            }
            MiuixTheme(if (dark) darkColorScheme() else lightColorScheme()) { PrivacyKitNavHost() }
        }
    }
}

/** Every screen of the app; each destination has its own ViewModel store. */
@Composable
private fun PrivacyKitNavHost() {
    val nav = rememberNavController()
    val back: () -> Unit = { nav.popBackStack() }
    NavHost(nav, startDestination = "home") {
        composable("home") {
            HomeScreen({ nav.navigate("add") }, { nav.navigate("settings") }, { nav.navigate("apps/$it") })
        }
        composable("add") { AddAppScreen(back) { nav.replace("apps/$it") } }
        composable("settings") { SettingsScreen(back) }
        composable("apps/{appId}") {
            val appId = it.arg("appId")
            AppProfilesScreen(appId, back, { nav.navigate("custom/$appId") }, { id -> nav.navigate("profile/$id") })
        }
        composable("custom/{appId}") { CustomDeviceScreen(it.arg("appId"), back) { id -> nav.replace("profile/$id") } }
        composable("profile/{id}") {
            val id = it.arg("id").toLong()
            ProfileDetailsScreen(id, back) { nav.navigate("template/$id") }
        }
        composable("template/{id}") { DeviceTemplateScreen(it.arg("id").toLong(), back) }
    }
}

private fun NavBackStackEntry.arg(name: String) = arguments!!.getString(name)!!

/** Opens [route] in place of the current screen, so back skips the screen that led there. */
private fun NavController.replace(route: String) {
    popBackStack()
    navigate(route)
}
