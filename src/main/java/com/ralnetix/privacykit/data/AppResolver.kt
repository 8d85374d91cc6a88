package com.ralnetix.privacykit.data

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.ralnetix.privacykit.data.model.AppInfo

/** Reads app labels and the launchable apps from the PackageManager. */
class AppResolver(private val context: Context) {
    private val pm get() = context.packageManager

    /** Falls back to the package name when the app is not installed. */
    fun resolve(packageName: String) = try {
        AppInfo(packageName, pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString())
    } catch (e: PackageManager.NameNotFoundException) {
        AppInfo(packageName, packageName)
    }

    /** One entry per package with a launcher activity, sorted by name ignoring case. */
    fun launchableApps() = pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
        .map { it.activityInfo.packageName }
        .distinct()
        .map(::resolve)
        .sortedBy { it.name.lowercase() }
}
