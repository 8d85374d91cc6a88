package com.ralnetix.privacykit.data.repository

import com.ralnetix.privacykit.data.db.ProfileEntity
import com.ralnetix.privacykit.data.model.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<ProfileEntity?>.observeByIdFlow(): Flow<Profile?> = map { entity ->
    entity?.toDomain()
}
