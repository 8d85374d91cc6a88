/*
 * Maps each emitted list of ProfileEntity into a list of Profile, converting entry by entry.
 */
package com.ralnetix.privacykit.data.repository

import com.ralnetix.privacykit.data.db.ProfileEntity
import com.ralnetix.privacykit.data.model.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Order is kept, and an empty list emits an empty list.
 */
fun Flow<List<ProfileEntity>>.observeAllFlow(): Flow<List<Profile>> = map { entities ->
    entities.map { it.toDomain() }
}
