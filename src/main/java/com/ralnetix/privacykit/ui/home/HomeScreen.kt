package com.ralnetix.privacykit.ui.home

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.*
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.*
import com.ralnetix.privacykit.PrivacyKitApplication
import com.ralnetix.privacykit.R
import com.ralnetix.privacykit.data.repository.AppRepository
import com.ralnetix.privacykit.ui.components.AppIconBadge
import kotlinx.coroutines.flow.*
import top.yukonga.miuix.kmp.basic.*

class HomeViewModel(appRepository: AppRepository) : ViewModel() {
    val apps = appRepository.observeApps().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
}

@Composable
fun HomeScreen(onAddApp: () -> Unit, onSettings: () -> Unit, onAppClick: (String) -> Unit) {
    val application = LocalContext.current.applicationContext as PrivacyKitApplication
    val vm: HomeViewModel = viewModel(
        factory = viewModelFactory { initializer { HomeViewModel(application.container.appRepository) } },
    )
    val apps by vm.apps.collectAsState()

    Scaffold(
        topBar = {
            SmallTopAppBar(stringResource(R.string.app_name)) {
                IconButton(onAddApp) { Icon(Icons.Filled.Add, "Add app") }
                IconButton(onSettings) { Icon(Icons.Filled.Settings, "Settings") }
            }
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(top = padding.calculateTopPadding())) {
            items(apps, key = { it.app.packageName }) { item ->
                BasicComponent(
                    title = item.app.name,
                    summary = if (item.profileCount == 1) "1 profile" else "${item.profileCount} profiles",
                    leftAction = { AppIconBadge(item.app) },
                    onClick = { onAppClick(item.app.packageName) },
                )
            }
            if (apps.isEmpty()) item { Text("No apps yet. Tap + to add one.", Modifier.padding(16.dp)) }
        }
    }
}
