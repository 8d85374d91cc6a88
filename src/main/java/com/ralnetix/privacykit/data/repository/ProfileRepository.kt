package com.ralnetix.privacykit.data.repository

import com.ralnetix.privacykit.data.db.*
import com.ralnetix.privacykit.data.model.Profile

class ProfileRepository(private val dao: ProfileDao) {
    fun observeAll() = dao.observeAll().observeAllFlow()

    fun observeForApp(appId: String) = dao.observeForApp(appId).observeForAppFlow()

    fun observeById(id: Long) = dao.observeById(id).observeByIdFlow()

    suspend fun createCustomProfile(name: String, appId: String, deviceName: String, deviceManufacturer: String) =
        dao.insert(ProfileEntity(appId = appId, name = name, customDeviceName = deviceName, customDeviceManufacturer = deviceManufacturer))

    suspend fun update(profile: Profile) = dao.update(profile.toEntity())

    suspend fun delete(profile: Profile) = dao.delete(profile.toEntity())

    /** Stores a copy named "<name> (copy)" and returns its id. */
    suspend fun duplicate(profile: Profile) = dao.insert(profile.copy(id = 0, name = "${profile.name} (copy)").toEntity())
}
