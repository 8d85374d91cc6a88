package com.ralnetix.privacykit.ui.profiles

import androidx.lifecycle.viewModelScope
import com.ralnetix.privacykit.data.model.Profile
import com.ralnetix.privacykit.data.repository.ProfileRepository
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class AppProfilesViewModel(appId: String, private val profileRepository: ProfileRepository) : ProfileLaunchViewModel() {
    val profiles = profileRepository.observeForApp(appId).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun deleteProfile(profile: Profile) {
        viewModelScope.launch { profileRepository.delete(profile) }
    }

    fun duplicateProfile(profile: Profile, onDuplicated: (Long) -> Unit) {
        viewModelScope.launch { onDuplicated(profileRepository.duplicate(profile)) }
    }

    fun toggleArchived(profile: Profile) = save(profile.copy(archived = !profile.archived))

    /** Steps to the palette's next colour; after the last comes no tag, then the first again. */
    fun cycleTagColor(profile: Profile) =
        save(profile.copy(tagColor = TAG_COLORS.getOrNull(TAG_COLORS.indexOf(profile.tagColor) + 1)))

    /** Blank notes clear them. */
    fun saveNotes(profile: Profile, notes: String) = save(profile.copy(notes = notes.ifBlank { null }))

    fun skipLaunchConfirmation(profile: Profile) = save(profile.copy(skipLaunchConfirmation = true))

    private fun save(profile: Profile) {
        viewModelScope.launch { profileRepository.update(profile) }
    }

    companion object {
        val TAG_COLORS = listOf(0xFFE53935, 0xFFFB8C00, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA)
    }
}
