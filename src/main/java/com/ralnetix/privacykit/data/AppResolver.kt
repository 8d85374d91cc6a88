/*
 * Looks up app labels through the PackageManager and falls back to the package name when the
 * lookup throws, as it does for a package that isn't installed. It lists each package that has a
 * launcher activity once, sorted by label ignoring case.
 */
package com.ralnetix.privacykit.data

import android.content.*
import com.ralnetix.privacykit.data.model.AppInfo

class AppResolver(private val context: Context) {
    private val pm get() = context.packageManager

    fun resolve(packageName: String) =
        AppInfo(packageName, runCatching { pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString() }.getOrDefault(packageName))

    fun launchableApps() = pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
        .map { it.activityInfo.packageName }
        .distinct()
        .map(::resolve)
        .sortedBy { it.name.lowercase() }
}
