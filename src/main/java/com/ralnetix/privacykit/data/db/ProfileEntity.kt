package com.ralnetix.privacykit.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ralnetix.privacykit.data.model.Profile

@Entity(tableName = "profiles")
data class ProfileEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val appId: String,
    val name: String,
    val deviceTemplateId: String? = null,
    val customDeviceName: String? = null,
    val customDeviceManufacturer: String? = null,
    val archived: Boolean = false,
    val skipLaunchConfirmation: Boolean = false,
    val tagColor: Long? = null,
    val notes: String? = null,
) {
    fun toDomain() = Profile(
        id, appId, name, deviceTemplateId, customDeviceName, customDeviceManufacturer,
        archived, skipLaunchConfirmation, tagColor, notes,
    )
}

fun Profile.toEntity() = ProfileEntity(
    id, appId, name, deviceTemplateId, customDeviceName, customDeviceManufacturer,
    archived, skipLaunchConfirmation, tagColor, notes,
)
