package com.ralnetix.privacykit.data.db

import androidx.room.*
import com.ralnetix.privacykit.data.model.Profile
import kotlinx.coroutines.flow.Flow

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
    fun toDomain() =
        Profile(id, appId, name, deviceTemplateId, customDeviceName, customDeviceManufacturer, archived, skipLaunchConfirmation, tagColor, notes)
}

fun Profile.toEntity() =
    ProfileEntity(id, appId, name, deviceTemplateId, customDeviceName, customDeviceManufacturer, archived, skipLaunchConfirmation, tagColor, notes)

@Dao
interface ProfileDao {
    @Query("SELECT * FROM profiles ORDER BY id")
    fun observeAll(): Flow<List<ProfileEntity>>

    @Query("SELECT * FROM profiles WHERE appId = :appId ORDER BY id")
    fun observeForApp(appId: String): Flow<List<ProfileEntity>>

    @Query("SELECT * FROM profiles WHERE id = :id")
    fun observeById(id: Long): Flow<ProfileEntity?>

    @Insert
    suspend fun insert(profile: ProfileEntity): Long

    @Update
    suspend fun update(profile: ProfileEntity)

    @Delete
    suspend fun delete(profile: ProfileEntity)
}

@Database(entities = [ProfileEntity::class], version = 1, exportSchema = false)
abstract class PrivacyKitDatabase : RoomDatabase() {
    abstract fun profileDao(): ProfileDao
}
