/*
 * A form that creates a profile for a device entered by hand. Three text fields feed a ViewModel
 * built for the app's package name, and the button stays disabled until all three hold non-blank
 * text. onCreated is handed to createCustomProfile and receives a Long, which the nav graph opens
 * as the new profile's details.
 */
package com.ralnetix.privacykit.ui.customdevice

import androidx.compose.foundation.layout.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.*
import com.ralnetix.privacykit.PrivacyKitApplication
import top.yukonga.miuix.kmp.basic.*

@Composable
fun CustomDeviceScreen(appId: String, onBack: () -> Unit, onCreated: (Long) -> Unit) {
    val application = LocalContext.current.applicationContext as PrivacyKitApplication
    // The ViewModel is kept for this back stack entry, so the factory runs once and recompositions
    // reuse it.
    val viewModel: CustomDeviceViewModel = viewModel(
        factory = viewModelFactory { initializer { CustomDeviceViewModel(appId, application.container.profileRepository) } },
    )
    val labels = listOf("Profile name", "Device name", "Manufacturer")
    // Each remember is matched by call position, and that position never shifts because labels is
    // fixed; this is what lets the field texts survive recomposition.
    val values = labels.map { remember { mutableStateOf("") } }

    Scaffold(topBar = { SmallTopAppBar("Custom Device", { IconButton(onBack, backIcon) }) }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp)) {
            labels.zip(values) { label, value -> TextField(value.value, { value.value = it }, label) }
            // Unpacked in the order of labels; the texts are passed on untrimmed.
            val (profileName, deviceName, manufacturer) = values.map { it.value }
            Button(
                { viewModel.createCustomProfile(profileName, deviceName, manufacturer, onCreated) },
                Modifier.padding(top = 16.dp),
                enabled = values.all { it.value.isNotBlank() },
                content = createProfileText,
            )
        }
    }
}
