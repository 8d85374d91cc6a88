/*
 * Hands screens the DAO's profile flows and the writes they need, building new rows either from a
 * few fields or from an existing profile.
 */
package com.ralnetix.privacykit.data.repository

import com.ralnetix.privacykit.data.db.*
import com.ralnetix.privacykit.data.model.Profile

class ProfileRepository(private val dao: ProfileDao) {
    fun observeAll() = dao.observeAll().observeAllFlow()

    fun observeForApp(appId: String) = dao.observeForApp(appId).observeForAppFlow()

    fun observeById(id: Long) = dao.observeById(id).observeByIdFlow()

    suspend fun createCustomProfile(name: String, appId: String, deviceName: String, deviceManufacturer: String) =
        dao.insert(Profile(0, appId, name, null, deviceName, deviceManufacturer, false, false, null, null))

    suspend fun update(profile: Profile) = dao.update(profile)

    suspend fun delete(profile: Profile) = dao.delete(profile.id)

    /**
     * Copies every field except the key and the name, so "Work" becomes "Work (copy)"; returns the
     * new id.
     */
    suspend fun duplicate(profile: Profile) = dao.insert(profile.copy(id = 0, name = "${profile.name} (copy)"))
}
