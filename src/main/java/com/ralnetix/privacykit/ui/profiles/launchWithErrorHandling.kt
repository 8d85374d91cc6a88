package com.ralnetix.privacykit.ui.profiles

import android.content.*
import androidx.lifecycle.ViewModel
import com.ralnetix.privacykit.data.model.Profile
import kotlinx.coroutines.*
import top.yukonga.miuix.kmp.basic.SnackbarHostState

/** The extra that tells the target app which profile it runs with. */
const val EXTRA_PROFILE_ID = "com.ralnetix.privacykit.extra.PROFILE_ID"

/** Base of the ViewModels whose screens launch a profile's target app. */
abstract class ProfileLaunchViewModel : ViewModel() {
    fun launch(context: Context, profile: Profile) = context.startActivity(launchIntent(context, profile))
}

/** The target app's launch intent carrying the profile id; throws when the app has none. */
internal fun launchIntent(context: Context, profile: Profile): Intent =
    (context.packageManager.getLaunchIntentForPackage(profile.appId)
        ?: throw ActivityNotFoundException("Cannot launch ${profile.appId}: it is not installed or has no launcher activity"))
        .putExtra(EXTRA_PROFILE_ID, profile.id)

/** Runs [action]; when the target app can't be launched, its readable reason goes to the snackbar. */
internal fun withLaunchErrors(coroutineScope: CoroutineScope, snackbarHostState: SnackbarHostState, action: () -> Unit) {
    try {
        action()
    } catch (e: ActivityNotFoundException) {
        coroutineScope.launch { showErrorSnackbar(snackbarHostState, e.message!!) }
    }
}

internal fun launchWithErrorHandling(
    viewModel: ProfileLaunchViewModel,
    context: Context,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    profile: Profile,
) = withLaunchErrors(coroutineScope, snackbarHostState) { viewModel.launch(context, profile) }
