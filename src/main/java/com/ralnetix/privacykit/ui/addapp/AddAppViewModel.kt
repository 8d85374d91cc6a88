package com.ralnetix.privacykit.ui.addapp

import androidx.lifecycle.*
import com.ralnetix.privacykit.data.AppResolver
import com.ralnetix.privacykit.data.model.AppInfo
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*

class AddAppViewModel(appResolver: AppResolver) : ViewModel() {
    private val installed = MutableStateFlow(emptyList<AppInfo>())
    private val queryState = MutableStateFlow("")
    private val loading = MutableStateFlow(true)

    val query = queryState.asStateFlow()
    val isLoading = loading.asStateFlow()

    /** The installed apps whose name or package contains the query, ignoring case. */
    val apps = combine(installed, queryState) { apps, query ->
        apps.filter { it.name.contains(query, ignoreCase = true) || it.packageName.contains(query, ignoreCase = true) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        viewModelScope.launch {
            installed.value = withContext(Dispatchers.IO) { appResolver.launchableApps() }
            loading.value = false
        }
    }

    fun onQueryChange(value: String) {
        queryState.value = value
    }
}
