package com.ralnetix.privacykit.ui.profiles

import androidx.compose.foundation.layout.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.pm.*
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.*
import com.ralnetix.privacykit.PrivacyKitApplication
import com.ralnetix.privacykit.R
import com.ralnetix.privacykit.data.model.Profile
import com.ralnetix.privacykit.data.repository.ProfileRepository
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import top.yukonga.miuix.kmp.basic.*

class ProfileDetailsViewModel(profileId: Long, private val profileRepository: ProfileRepository) : ProfileLaunchViewModel() {
    val profile = profileRepository.observeById(profileId).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun rename(profile: Profile, name: String) {
        viewModelScope.launch { profileRepository.update(profile.copy(name = name)) }
    }
}

@Composable
fun ProfileDetailsScreen(profileId: Long, onBack: () -> Unit, onChooseTemplate: () -> Unit) {
    val context = LocalContext.current
    val container = (context.applicationContext as PrivacyKitApplication).container
    val viewModel: ProfileDetailsViewModel = viewModel(
        factory = viewModelFactory { initializer { ProfileDetailsViewModel(profileId, container.profileRepository) } },
    )
    // Nothing is drawn until the profile loads, as on the device template screen.
    val profile = viewModel.profile.collectAsState().value ?: return
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    var newName by remember { mutableStateOf<String?>(null) }
    val icons = ComposableSingletonsProfileDetailsScreen

    Scaffold(
        topBar = {
            SmallTopAppBar(profile.name, { IconButton(onBack, icons.backIcon) }) {
                IconButton({
                    withLaunchErrors(coroutineScope, snackbarHostState) {
                        val shortcut = ShortcutInfoCompat.Builder(context, "profile_${profile.id}")
                            .setShortLabel(profile.name)
                            .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher))
                            .setIntent(launchIntent(context, profile))
                            .build()
                        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)
                    }
                }, icons.addToHomeScreenIcon)
                IconButton({ newName = profile.name }, icons.renameIcon)
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(Modifier.padding(top = padding.calculateTopPadding())) {
            BasicComponent("App", remember { container.appResolver.resolve(profile.appId).name })
            BasicComponent("Device", deviceDescription(profile), onClick = onChooseTemplate)
            Button(
                { launchWithErrorHandling(viewModel, context, coroutineScope, snackbarHostState, profile) },
                Modifier.fillMaxWidth().padding(16.dp),
                content = icons.launchWithProfileButtonContent,
            )
        }
    }

    newName?.let { name ->
        SuperDialog("Rename profile", { newName = null }) {
            TextField(name, { newName = it }, "Profile name")
            // A blank name is refused.
            TextButton("Save", { newName = null; viewModel.rename(profile, name.trim()) }, enabled = name.isNotBlank())
            TextButton("Cancel", { newName = null })
        }
    }
}
