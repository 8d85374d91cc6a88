package com.ralnetix.privacykit.ui.addapp

import androidx.lifecycle.*
import com.ralnetix.privacykit.data.AppResolver
import com.ralnetix.privacykit.data.model.AppInfo
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*

class AddAppViewModel(appResolver: AppResolver) : ViewModel() {
    private val installed = MutableStateFlow<List<AppInfo>?>(null)
    val query = MutableStateFlow("")
    val isLoading = installed.map { it == null }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val apps = combine(installed.filterNotNull(), query) { apps, query ->
        apps.filter { it.name.contains(query, ignoreCase = true) || it.packageName.contains(query, ignoreCase = true) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        viewModelScope.launch { installed.value = withContext(Dispatchers.IO) { appResolver.launchableApps() } }
    }

    fun onQueryChange(value: String) {
        query.value = value
    }
}
