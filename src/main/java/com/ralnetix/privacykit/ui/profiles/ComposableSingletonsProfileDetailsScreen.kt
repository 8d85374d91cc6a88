/*
 * Holds the fixed composable lambdas for the profile details screen: a back icon, two labeled
 * action icons and the content of the launch button. Each is created once as a property of the
 * object, so every use gets the same lambda.
 */
package com.ralnetix.privacykit.ui.profiles

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.AddToHomeScreen
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.RocketLaunch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import top.yukonga.miuix.kmp.basic.Icon
import top.yukonga.miuix.kmp.basic.Text

/** Shared composable lambdas used by the profile details screen. */
internal object ComposableSingletonsProfileDetailsScreen {
    val backIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
    }

    val addToHomeScreenIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.AutoMirrored.Filled.AddToHomeScreen, "Add to home screen")
    }

    val renameIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.Filled.Edit, "Rename")
    }

    /**
     * The icon has no description because the text beside it already names the action.
     */
    val launchWithProfileButtonContent: @Composable RowScope.() -> Unit = @Composable {
        Icon(imageVector = Icons.Filled.RocketLaunch, contentDescription = null, modifier = Modifier.size(18.dp))
        Text("  Launch with this profile")
    }
}
