package com.ralnetix.privacykit.ui.customdevice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralnetix.privacykit.data.repository.ProfileRepository
import kotlinx.coroutines.launch

class CustomDeviceViewModel(
    private val appId: String,
    private val profileRepository: ProfileRepository
) : ViewModel() {
    fun createCustomProfile(profileName: String, deviceName: String, deviceManufacturer: String, onCreated: (Long) -> Unit) {
        viewModelScope.launch {
            val id = profileRepository.createCustomProfile(profileName, appId, deviceName, deviceManufacturer)
            // Runs on the main thread through viewModelScope, and never runs if the ViewModel is
            // cleared before the repository returns.
            onCreated(id)
        }
    }
}
