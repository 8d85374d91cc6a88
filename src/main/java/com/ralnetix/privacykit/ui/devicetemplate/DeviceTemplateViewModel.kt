package com.ralnetix.privacykit.ui.devicetemplate

import androidx.lifecycle.*
import com.ralnetix.privacykit.data.model.Profile
import com.ralnetix.privacykit.data.repository.ProfileRepository
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class DeviceTemplateViewModel(profileId: Long, private val profileRepository: ProfileRepository) : ViewModel() {
    val profile = profileRepository.observeById(profileId).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun selectTemplate(profile: Profile, templateId: String) {
        viewModelScope.launch { profileRepository.update(profile.copy(deviceTemplateId = templateId)) }
    }
}
