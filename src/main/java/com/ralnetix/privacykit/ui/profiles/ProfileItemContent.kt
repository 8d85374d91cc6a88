/*
 * Renders the profile row for one lazy-list index and wires each row action to the view model or
 * to shared state. Launching starts at once when the profile skips confirmation; otherwise the
 * profile is held in pendingLaunch. Editing notes copies the profile's notes into notesInput, with
 * null becoming an empty string, before it sets editingNotesFor.
 */
package com.ralnetix.privacykit.ui.profiles

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ralnetix.privacykit.data.model.Profile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import top.yukonga.miuix.kmp.basic.SnackbarHostState

internal class ProfileItemContent(
    private val items: List<Any?>,
    private val organizationEnabled: State<Boolean>,
    private val onProfileClick: (Long) -> Unit,
    private val viewModel: AppProfilesViewModel,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val pendingLaunch: MutableState<Profile?>,
    private val notesInput: MutableState<String>,
    private val editingNotesFor: MutableState<Profile?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // Every entry in items must be a Profile, because any other value makes this cast throw.
        val item = items[index] as Profile
        ProfileRow(
            item,
            organizationEnabled.value,
            onClick = { onProfileClick(item.id) },
            onLaunch = {
                if (item.skipLaunchConfirmation) {
                    launchWithErrorHandling(
                        viewModel = viewModel,
                        context = context,
                        coroutineScope = coroutineScope,
                        snackbarHostState = snackbarHostState,
                        profile = item,
                    )
                } else {
                    // This defers the launch: the profile is only stored here, not started.
                    pendingLaunch.value = item
                }
            },
            onDelete = { viewModel.deleteProfile(item) },
            onDuplicate = {
                viewModel.duplicateProfile(item) { newId ->
                    coroutineScope.launch {
                        // showSnackbar suspends, so it runs in its own coroutine and the
                        // navigation below does not wait for it.
                        snackbarHostState.showSnackbar("Profile duplicated")
                    }
                    // Opens the new copy through the same handler that a row click uses.
                    onProfileClick(newId)
                }
            },
            onArchive = { viewModel.toggleArchived(item) },
            onCycleTagColor = { viewModel.cycleTagColor(item) },
            onEditNotes = {
                notesInput.value = item.notes ?: ""
                editingNotesFor.value = item
            },
        )
    }
}
