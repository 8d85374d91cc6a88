package com.ralnetix.privacykit.data.repository

import com.ralnetix.privacykit.data.AppResolver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Apps currently managed by PrivacyKit, derived from the set of distinct app ids
 * across non-archived profiles, each with its profile count and sorted by name.
 */
class AppRepository(
    private val profileRepository: ProfileRepository,
    private val appResolver: AppResolver,
) {

    /**
     * Emits again whenever the profiles change. An app is listed only while it has at least one
     * non-archived profile. Names are compared in lowercase so the order ignores case, and no
     * profiles gives an empty list.
     */
    fun observeApps(): Flow<List<AppWithProfileCount>> =
        profileRepository.observeAll().map { profiles ->
            profiles
                .filterNot { it.archived }
                .groupingBy { it.appId }
                .eachCount()
                .map { (packageName, count) ->
                    AppWithProfileCount(
                        app = appResolver.resolve(packageName),
                        profileCount = count,
                    )
                }
                .sortedBy { it.app.name.lowercase() }
        }
}
