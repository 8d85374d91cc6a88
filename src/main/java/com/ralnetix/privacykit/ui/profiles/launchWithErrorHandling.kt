package com.ralnetix.privacykit.ui.profiles

import android.content.*
import androidx.lifecycle.*
import com.ralnetix.privacykit.data.model.Profile
import com.ralnetix.privacykit.data.repository.ProfileRepository
import kotlinx.coroutines.*
import top.yukonga.miuix.kmp.basic.SnackbarHostState

const val EXTRA_PROFILE_ID = "com.ralnetix.privacykit.extra.PROFILE_ID"

/** Base of the ViewModels whose screens edit and launch profiles. */
abstract class ProfileLaunchViewModel(protected val profileRepository: ProfileRepository) : ViewModel() {
    fun launch(context: Context, profile: Profile) = context.startActivity(
        launchIntent(context, profile)
            ?: throw ActivityNotFoundException("Cannot launch ${profile.appId}: it is not installed or has no launcher activity"),
    )

    protected fun save(profile: Profile) {
        viewModelScope.launch { profileRepository.update(profile) }
    }
}

/** The target app's launch intent, carrying the profile id. */
internal fun launchIntent(context: Context, profile: Profile) =
    context.packageManager.getLaunchIntentForPackage(profile.appId)?.putExtra(EXTRA_PROFILE_ID, profile.id)

internal fun launchWithErrorHandling(
    viewModel: ProfileLaunchViewModel,
    context: Context,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    profile: Profile,
) {
    try {
        viewModel.launch(context, profile)
    } catch (e: ActivityNotFoundException) {
        coroutineScope.launch { showErrorSnackbar(snackbarHostState, e.message!!) }
    }
}
