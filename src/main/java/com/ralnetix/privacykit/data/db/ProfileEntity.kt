package com.ralnetix.privacykit.data.db

import androidx.room.*
import com.ralnetix.privacykit.data.model.Profile
import kotlinx.coroutines.flow.Flow

@Entity(tableName = "profiles")
data class ProfileEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val appId: String,
    val name: String,
    val deviceTemplateId: String?,
    val customDeviceName: String?,
    val customDeviceManufacturer: String?,
    val archived: Boolean,
    val skipLaunchConfirmation: Boolean,
    val tagColor: Long?,
    val notes: String?,
) {
    fun toDomain() =
        Profile(id, appId, name, deviceTemplateId, customDeviceName, customDeviceManufacturer, archived, skipLaunchConfirmation, tagColor, notes)
}

@Dao
interface ProfileDao {
    @Query("SELECT * FROM profiles ORDER BY id")
    fun observeAll(): Flow<List<ProfileEntity>>

    @Query("SELECT * FROM profiles WHERE appId = :appId ORDER BY id")
    fun observeForApp(appId: String): Flow<List<ProfileEntity>>

    @Query("SELECT * FROM profiles WHERE id = :id")
    fun observeById(id: Long): Flow<ProfileEntity?>

    @Insert(entity = ProfileEntity::class)
    suspend fun insert(profile: Profile): Long

    @Update(entity = ProfileEntity::class)
    suspend fun update(profile: Profile)

    @Query("DELETE FROM profiles WHERE id = :id")
    suspend fun delete(id: Long)
}

@Database(entities = [ProfileEntity::class], version = 1, exportSchema = false)
abstract class PrivacyKitDatabase : RoomDatabase() {
    abstract fun profileDao(): ProfileDao
}
