package com.ralnetix.privacykit.ui.customdevice

import androidx.compose.foundation.layout.*
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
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
    val viewModel: CustomDeviceViewModel = viewModel(
        factory = viewModelFactory { initializer { CustomDeviceViewModel(appId, application.container.profileRepository) } },
    )
    val fields = listOf("Profile name", "Device name", "Manufacturer").map { it to rememberSaveable { mutableStateOf("") } }

    Scaffold(topBar = { SmallTopAppBar("Custom Device", { IconButton(onBack, backIcon) }) }) { padding ->
        Column(Modifier.padding(top = padding.calculateTopPadding()).padding(16.dp)) {
            fields.forEach { (label, state) -> TextField(state.value, { state.value = it }, label, Modifier.fillMaxWidth()) }
            val (profileName, deviceName, manufacturer) = fields.map { it.second.value }
            Button(
                { viewModel.createCustomProfile(profileName, deviceName, manufacturer, onCreated) },
                Modifier.fillMaxWidth().padding(top = 16.dp),
                enabled = fields.all { it.second.value.isNotBlank() },
                content = createProfileText,
            )
        }
    }
}
