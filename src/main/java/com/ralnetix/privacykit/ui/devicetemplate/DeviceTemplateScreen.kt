/*
 * Lets the user choose which device template a single profile uses, shown as a list of radio rows.
 * A view model is built with the profile id and the app container's profile repository, and its
 * profile state is collected. Nothing renders until that profile is non-null. Each catalog
 * template becomes a row that is checked when its id equals the profile's deviceTemplateId, and
 * clicking a row passes the current profile and that id to selectTemplate.
 */
package com.ralnetix.privacykit.ui.devicetemplate

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.ralnetix.privacykit.PrivacyKitApplication
import com.ralnetix.privacykit.data.model.DeviceTemplateCatalog

import top.yukonga.miuix.kmp.basic.Icon
import top.yukonga.miuix.kmp.basic.IconButton
import top.yukonga.miuix.kmp.basic.Scaffold
import top.yukonga.miuix.kmp.basic.SmallTitle
import top.yukonga.miuix.kmp.basic.SmallTopAppBar
import top.yukonga.miuix.kmp.icon.MiuixIcons
import top.yukonga.miuix.kmp.icon.icons.useful.Back
import top.yukonga.miuix.kmp.preference.RadioButtonPreference

@Composable
fun DeviceTemplateScreen(
    profileId: Long,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // The cast throws ClassCastException if the application context is not a
    // PrivacyKitApplication.
    val application = context.applicationContext as PrivacyKitApplication

    // The factory runs only when the current ViewModelStoreOwner has no DeviceTemplateViewModel
    // yet, so later compositions reuse that instance and the profileId it was created with.
    val viewModel: DeviceTemplateViewModel = viewModel(
        factory = viewModelFactory {
            initializer {
                DeviceTemplateViewModel(
                    profileId = profileId,
                    profileRepository = application.container.profileRepository
                )
            }
        }
    )

    val profile = viewModel.profile.collectAsState().value

    // While the profile is still null, no Scaffold is drawn, so there is no back button either.
    // The screen recomposes once the collected state emits a profile.
    if (profile == null) {
        return
    }

    Scaffold(
        topBar = {
            SmallTopAppBar(
                title = "Device Template",
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector = MiuixIcons.Useful.Back,
                            contentDescription = "Back"
                        )
                    }
                }
            )
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = innerPadding.calculateTopPadding())
        ) {
            item {
                SmallTitle(
                    text = "Device profiles define the UA, client hints, and console API."
                )
            }

            items(
                items = DeviceTemplateCatalog.templates,
                key = { template -> template.id }
            ) { template ->
                RadioButtonPreference(
                    title = template.name,
                    selected = template.id == profile.deviceTemplateId,
                    onClick = { viewModel.selectTemplate(profile, template.id) }
                )
            }
        }
    }
}
