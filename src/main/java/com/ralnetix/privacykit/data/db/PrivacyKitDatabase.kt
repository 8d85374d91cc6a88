package com.ralnetix.privacykit.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [ProfileEntity::class], version = 1, exportSchema = false)
abstract class PrivacyKitDatabase : RoomDatabase() {
    abstract fun profileDao(): ProfileDao
}
