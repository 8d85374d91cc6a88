package com.ralnetix.privacykit.ui.profiles

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.*
import com.ralnetix.privacykit.PrivacyKitApplication
import com.ralnetix.privacykit.data.model.Profile
import top.yukonga.miuix.kmp.basic.*

@Composable
fun AppProfilesScreen(appId: String, onBack: () -> Unit, onCreateProfile: () -> Unit, onProfileClick: (Long) -> Unit) {
    val context = LocalContext.current
    val container = (context.applicationContext as PrivacyKitApplication).container
    val viewModel: AppProfilesViewModel = viewModel(
        factory = viewModelFactory { initializer { AppProfilesViewModel(appId, container.profileRepository) } },
    )
    val profiles by viewModel.profiles.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val pendingLaunch = remember { mutableStateOf<Profile?>(null) }
    val notesInput = remember { mutableStateOf("") }
    val editingNotesFor = remember { mutableStateOf<Profile?>(null) }
    val content = ProfileItemContent(
        profiles, container.preferences.organizationEnabled.collectAsState(), onProfileClick, viewModel, context,
        coroutineScope, snackbarHostState, pendingLaunch, notesInput, editingNotesFor,
    )

    Scaffold(
        topBar = {
            SmallTopAppBar(
                remember { container.appResolver.resolve(appId).name },
                { IconButton(onBack, ComposableSingletonsAppProfilesScreen.backIcon) },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(top = padding.calculateTopPadding())) {
            item {
                Button(onCreateProfile, Modifier.fillMaxWidth().padding(16.dp), content = ComposableSingletonsAppProfilesScreen.createProfileButtonContent)
            }
            items(profiles.size, KeyForIndex(profiles) { (it as Profile).id }, ContentTypeForIndex(profiles, NullItemKey)) {
                content(this, it)
            }
        }
    }

    pendingLaunch.value?.let { profile ->
        val launch = { launchWithErrorHandling(viewModel, context, coroutineScope, snackbarHostState, profile) }
        SuperDialog("Launch ${profile.name}?", { pendingLaunch.value = null }) {
            TextButton("Launch", { pendingLaunch.value = null; launch() })
            TextButton("Don't ask again", { pendingLaunch.value = null; viewModel.skipLaunchConfirmation(profile); launch() })
            TextButton("Cancel", { pendingLaunch.value = null })
        }
    }
    editingNotesFor.value?.let { profile ->
        SuperDialog("Notes for ${profile.name}", { editingNotesFor.value = null }) {
            TextField(notesInput.value, { notesInput.value = it }, "Notes")
            TextButton("Save", { editingNotesFor.value = null; viewModel.saveNotes(profile, notesInput.value) })
            TextButton("Cancel", { editingNotesFor.value = null })
        }
    }
}
