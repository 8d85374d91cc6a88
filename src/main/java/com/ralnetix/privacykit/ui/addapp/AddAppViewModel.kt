/*
 * Loads the launcher apps once on the IO dispatcher as soon as the ViewModel exists, then filters
 * them by a search query. installed stays null until loading ends, which isLoading reports. apps
 * is empty until then; afterwards it keeps entries whose label or package contains the query
 * ignoring case, so "ORG." matches org.other.
 */
package com.ralnetix.privacykit.ui.addapp

import androidx.lifecycle.*
import com.ralnetix.privacykit.data.AppResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*

class AddAppViewModel(appResolver: AppResolver) : ViewModel() {
    private val installed =
        flow { emit(appResolver.launchableApps()) }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val query = MutableStateFlow("")
    val isLoading = installed.map { it == null }.stateIn(viewModelScope, SharingStarted.Eagerly, true)
    val apps = combine(installed.filterNotNull(), query) { apps, query ->
        apps.filter { it.name.contains(query, ignoreCase = true) || it.packageName.contains(query, ignoreCase = true) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun onQueryChange(value: String) {
        query.value = value
    }
}
