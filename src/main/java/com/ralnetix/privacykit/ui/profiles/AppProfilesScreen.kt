/*
 * Two screens for profiles: one app's profile list with per-row actions, and a single profile's
 * details with rename, launch and home-screen shortcut. Both build their ViewModel from the
 * container's repository. The ViewModels share a base that starts the app's launch intent with the
 * profile id attached and saves edits in viewModelScope. Room flows become Eagerly shared
 * StateFlows, so every edit reaches the screen back through the flow. The launch, notes and rename
 * dialogs appear while their nullable state is non-null and close when it is cleared.
 */
package com.ralnetix.privacykit.ui.profiles

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.*
import androidx.compose.ui.unit.dp
import androidx.core.content.pm.*
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.*
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.*
import com.ralnetix.privacykit.PrivacyKitApplication
import com.ralnetix.privacykit.R
import com.ralnetix.privacykit.data.model.*
import com.ralnetix.privacykit.data.repository.ProfileRepository
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import top.yukonga.miuix.kmp.basic.*

const val EXTRA_PROFILE_ID = "com.ralnetix.privacykit.extra.PROFILE_ID"

/** Base of the ViewModels that edit and launch profiles. */
abstract class ProfileLaunchViewModel(protected val profileRepository: ProfileRepository) : ViewModel() {
    /** False when the target app has no launch intent. */
    fun launch(context: Context, profile: Profile) = launchIntent(context, profile)?.let(context::startActivity) != null

    /**
     * Nothing is returned to the caller; the change reaches the screen through the observed Room
     * flow. An update still running when the ViewModel is cleared is cancelled with
     * viewModelScope.
     */
    protected fun save(profile: Profile) {
        viewModelScope.launch { profileRepository.update(profile) }
    }
}

/**
 * Null when the package has no launch activity, as for the uninstalled "gone" package in the
 * tests. Launching and the pinned shortcut both use this intent, so both carry the profile id.
 */
internal fun launchIntent(context: Context, profile: Profile) =
    context.packageManager.getLaunchIntentForPackage(profile.appId)?.putExtra(EXTRA_PROFILE_ID, profile.id)

internal fun launchWithErrorHandling(
    viewModel: ProfileLaunchViewModel, context: Context, coroutineScope: CoroutineScope, snackbarHostState: SnackbarHostState, profile: Profile,
) {
    if (!viewModel.launch(context, profile)) {
        coroutineScope.launch { showErrorSnackbar(snackbarHostState, "Can't launch ${profile.appId}: not installed") }
    }
}

/**
 * ARGB values stored as Long in Profile.tagColor. Cycling finds the current colour with indexOf,
 * so null, or any value not listed here, gets -1, plus one gives 0, and moves on to the first
 * entry.
 */
val TAG_COLORS = listOf(0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA)

class AppProfilesViewModel(appId: String, profileRepository: ProfileRepository) : ProfileLaunchViewModel(profileRepository) {
    // Eager sharing starts collecting when the ViewModel is created; the list is empty until
    // Room's first emission.
    val profiles = profileRepository.observeForApp(appId).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun deleteProfile(profile: Profile) {
        viewModelScope.launch { profileRepository.delete(profile) }
    }

    fun duplicateProfile(profile: Profile, onDuplicated: (Long) -> Unit) {
        // The new id from the insert reaches onDuplicated on viewModelScope's main dispatcher once
        // the insert finishes.
        viewModelScope.launch { onDuplicated(profileRepository.duplicate(profile)) }
    }

    fun toggleArchived(profile: Profile) = save(profile.copy(archived = !profile.archived))

    /** The palette's next colour; after the last comes none, then the first again. */
    fun cycleTagColor(profile: Profile) = save(profile.copy(tagColor = TAG_COLORS.getOrNull(TAG_COLORS.indexOf(profile.tagColor) + 1)))

    // Blank notes such as "   " are stored as null so the row summary drops them; any other text
    // is kept untrimmed.
    fun saveNotes(profile: Profile, notes: String) = save(profile.copy(notes = notes.ifBlank { null }))

    fun skipLaunchConfirmation(profile: Profile) = save(profile.copy(skipLaunchConfirmation = true))
}

class ProfileDetailsViewModel(profileId: Long, profileRepository: ProfileRepository) : ProfileLaunchViewModel(profileRepository) {
    /**
     * Null until Room first emits, and again if the row is deleted.
     */
    val profile = profileRepository.observeById(profileId).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun rename(profile: Profile, name: String) = save(profile.copy(name = name))

    /**
     * Only the template id changes. The custom device fields stay stored, but deviceDescription
     * shows the catalogue name from then on.
     */
    fun selectTemplate(profile: Profile, templateId: String) = save(profile.copy(deviceTemplateId = templateId))
}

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
    // This dialog state, along with notesInput and editingNotesFor, is passed to the row content
    // and read by the dialogs at the end of this function.
    val pendingLaunch = remember { mutableStateOf<Profile?>(null) }
    val notesInput = remember { mutableStateOf("") }
    val editingNotesFor = remember { mutableStateOf<Profile?>(null) }
    val content = ProfileItemContent(
        profiles, container.preferences.organizationEnabled.collectAsState(), onProfileClick, viewModel, context,
        coroutineScope, snackbarHostState, pendingLaunch, notesInput, editingNotesFor,
    )
    val icons = ComposableSingletonsAppProfilesScreen

    Scaffold(
        topBar = { SmallTopAppBar(remember { container.appResolver.resolve(appId).name }, { IconButton(onBack, icons.backIcon) }) },
        snackbarHostState = snackbarHostState,
    ) { padding ->
        LazyColumn(Modifier.padding(padding)) {
            item { Button(onCreateProfile, Modifier.padding(16.dp), content = icons.createProfileButtonContent) }
            // Rows are keyed by profile id, so row state follows its profile when profiles are
            // added, removed or reordered.
            items(profiles.size, KeyForIndex(profiles) { (it as Profile).id }, ContentTypeForIndex(profiles, NullItemKey)) {
                content(this, it)
            }
        }
    }

    // Each button clears pendingLaunch first, so the dialog closes even when the launch then fails
    // and shows a snackbar. "Don't ask again" saves the flag before launching this same profile.
    pendingLaunch.value?.let { profile ->
        val launch = { launchWithErrorHandling(viewModel, context, coroutineScope, snackbarHostState, profile) }
        SuperDialog("Launch ${profile.name}?", { pendingLaunch.value = null }) {
            TextButton("Launch", { pendingLaunch.value = null; launch() })
            TextButton("Don't ask again", { pendingLaunch.value = null; viewModel.skipLaunchConfirmation(profile); launch() })
            TextButton("Cancel", { pendingLaunch.value = null })
        }
    }
    // Dismissing without Save drops the typed text. Save passes it to saveNotes, where blank text
    // clears the notes.
    editingNotesFor.value?.let { profile ->
        SuperDialog("Notes for ${profile.name}", { editingNotesFor.value = null }) {
            TextField(notesInput.value, { notesInput.value = it }, "Notes")
            TextButton("Save", { editingNotesFor.value = null; viewModel.saveNotes(profile, notesInput.value) })
        }
    }
}

/**
 * Prefers the catalogue name when deviceTemplateId matches, so "galaxy_s24" gives "Samsung Galaxy
 * S24"; otherwise the custom fields are used, as in "Pixel (Google)".
 */
private fun deviceDescription(profile: Profile) = DeviceTemplateCatalog.templates.find { it.id == profile.deviceTemplateId }?.name
    ?: "${profile.customDeviceName} (${profile.customDeviceManufacturer})"

@Composable
fun ProfileRow(
    profile: Profile, organizationEnabled: Boolean, onClick: () -> Unit, onLaunch: () -> Unit, onDelete: () -> Unit,
    onDuplicate: () -> Unit, onArchive: () -> Unit, onCycleTagColor: () -> Unit, onEditNotes: () -> Unit,
) {
    var menuOpen by remember { mutableStateOf(false) }
    val icons = ComposableSingletonsAppProfilesScreen
    // Hidden while organization is off but left stored, so turning organization back on shows the
    // same colour.
    val tagColor = profile.tagColor.takeIf { organizationEnabled }
    // One summary line per non-null part. A custom Pixel by Google that is archived, with notes
    // "test account" and organization on, gives "Pixel (Google)\nArchived\ntest account"; with
    // organization off the notes line goes.
    val summary = listOfNotNull(deviceDescription(profile), "Archived".takeIf { profile.archived }, profile.notes.takeIf { organizationEnabled })
    BasicComponent(
        profile.name,
        summary.joinToString("\n"),
        if (tagColor == null) null else {
            { Box(Modifier.size(12.dp).background(Color(tagColor), CircleShape).semantics { contentDescription = "Tag colour" }) }
        },
        {
            Button(onLaunch, content = icons.launchButtonContent)
            IconButton({ menuOpen = true }, icons.moreOptionsIcon)
            ListPopup(menuOpen, { menuOpen = false }) {
                // Closes the menu before running the action, so the popup is gone by the time the
                // action opens a dialog or another screen.
                @Composable
                fun item(text: String, action: () -> Unit, icon: (@Composable (Modifier) -> Unit)? = null) =
                    PopupItem(text, { menuOpen = false; action() }, if (icon == null) null else { { icon(Modifier.size(18.dp)) } })
                item("Duplicate", onDuplicate, icons.copyIcon)
                item(if (profile.archived) "Unarchive" else "Archive", onArchive)
                if (organizationEnabled) {
                    item("Tag colour", onCycleTagColor)
                    item("Notes", onEditNotes, icons.editNoteIcon)
                }
                item("Delete", onDelete, icons.deleteIcon)
            }
        },
        onClick,
    )
}

@Composable
fun ProfileDetailsScreen(profileId: Long, onBack: () -> Unit, onChooseTemplate: () -> Unit) {
    val context = LocalContext.current
    val container = (context.applicationContext as PrivacyKitApplication).container
    val viewModel: ProfileDetailsViewModel = viewModel(
        factory = viewModelFactory { initializer { ProfileDetailsViewModel(profileId, container.profileRepository) } },
    )
    // While the profile is loading, or after it is deleted, this returns before anything is drawn,
    // so the rest of the function always has a profile.
    val profile = viewModel.profile.collectAsState().value ?: return
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    var newName by remember { mutableStateOf<String?>(null) }
    val icons = ComposableSingletonsProfileDetailsScreen

    Scaffold(
        topBar = {
            SmallTopAppBar(profile.name, { IconButton(onBack, icons.backIcon) }) {
                IconButton({
                    // The shortcut id depends only on the profile id, so pinning the same profile
                    // again reuses "profile_1" rather than making a new id.
                    val shortcut = ShortcutInfoCompat.Builder(context, "profile_${profile.id}")
                        .setShortLabel(profile.name)
                        .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher))
                    // The pin request is made only when the app has a launch intent; the shortcut
                    // then opens that app with the profile id attached.
                    launchIntent(context, profile)?.let { ShortcutManagerCompat.requestPinShortcut(context, shortcut.setIntent(it).build(), null) }
                }, icons.addToHomeScreenIcon)
                IconButton({ newName = profile.name }, icons.renameIcon)
            }
        },
        snackbarHostState = snackbarHostState,
    ) { padding ->
        Column(Modifier.padding(padding)) {
            BasicComponent("App", container.appResolver.resolve(profile.appId).name)
            BasicComponent("Device", deviceDescription(profile), onClick = onChooseTemplate)
            Button(
                { launchWithErrorHandling(viewModel, context, coroutineScope, snackbarHostState, profile) },
                Modifier.padding(16.dp),
                content = icons.launchWithProfileButtonContent,
            )
        }
    }

    newName?.let { name ->
        SuperDialog("Rename profile", { newName = null }) {
            TextField(name, { newName = it }, "Profile name")
            // Save is disabled while the text is blank, including all spaces, and the name is
            // trimmed before saving, so " Personal " is stored as "Personal".
            TextButton("Save", { newName = null; viewModel.rename(profile, name.trim()) }, enabled = name.isNotBlank())
        }
    }
}
