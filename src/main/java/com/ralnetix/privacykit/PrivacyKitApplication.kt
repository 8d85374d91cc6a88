/*
 * Builds the app's shared objects once per process. The container is created lazily on first
 * access and reached through the application context. Its fields depend on those declared above
 * them, so their order must stay.
 */
package com.ralnetix.privacykit

import android.app.*
import android.content.Context
import androidx.room.Room
import com.ralnetix.privacykit.data.AppResolver
import com.ralnetix.privacykit.data.db.PrivacyKitDatabase
import com.ralnetix.privacykit.data.prefs.SettingsPreferences
import com.ralnetix.privacykit.data.repository.*

class PrivacyKitApplication : Application() {
    val container by lazy { AppContainer(this) }
}

class AppContainer(context: Context) {
    val database = Room.databaseBuilder(context, PrivacyKitDatabase::class.java, "privacykit.db").build()
    val preferences = SettingsPreferences(context)
    val appResolver = AppResolver(context)
    val profileRepository = ProfileRepository(database.profileDao())
    val appRepository = AppRepository(profileRepository, appResolver)
}
