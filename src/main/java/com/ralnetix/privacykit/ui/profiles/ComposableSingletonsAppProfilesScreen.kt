/*
 * Holds the fixed composable lambdas that the app profiles screen passes into its slots, each
 * stored once as a property of the object so every use gets the same instance. Icons shown alone
 * carry a content description, while icons placed beside text or taking a modifier leave it null.
 */
package com.ralnetix.privacykit.ui.profiles

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import top.yukonga.miuix.kmp.basic.Icon
import top.yukonga.miuix.kmp.basic.Text

/** Shared composable lambdas used by the app profiles screen. */
internal object ComposableSingletonsAppProfilesScreen {
    val backIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
    }

    /**
     * Runs in a RowScope so the 18 dp icon and the label sit side by side; the leading spaces in
     * the text make the gap between them.
     */
    val createProfileButtonContent: @Composable RowScope.() -> Unit = @Composable {
        Icon(imageVector = Icons.Filled.Add, contentDescription = null, modifier = Modifier.size(18.dp))
        Text("  Create Profile")
    }

    val launchButtonContent: @Composable RowScope.() -> Unit = @Composable {
        Text("Launch")
    }

    /**
     * The caller supplies the modifier, so size and padding are set where the icon is used; the
     * copy and delete icons below follow the same pattern.
     */
    val editNoteIcon: @Composable (modifier: Modifier) -> Unit = @Composable { modifier ->
        Icon(Icons.Filled.EditNote, contentDescription = null, modifier)
    }

    val copyIcon: @Composable (modifier: Modifier) -> Unit = @Composable { modifier ->
        Icon(Icons.Filled.ContentCopy, contentDescription = null, modifier)
    }

    val deleteIcon: @Composable (modifier: Modifier) -> Unit = @Composable { modifier ->
        Icon(Icons.Filled.DeleteOutline, contentDescription = null, modifier)
    }

    val moreOptionsIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.Filled.MoreVert, "More options")
    }
}
