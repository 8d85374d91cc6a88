package com.ralnetix.privacykit.data.repository

import com.ralnetix.privacykit.data.db.ProfileEntity
import com.ralnetix.privacykit.data.model.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * This is the same conversion as observeAllFlow: order is kept, and an empty list stays empty.
 */
fun Flow<List<ProfileEntity>>.observeForAppFlow(): Flow<List<Profile>> = map { entities ->
    entities.map { it.toDomain() }
}
