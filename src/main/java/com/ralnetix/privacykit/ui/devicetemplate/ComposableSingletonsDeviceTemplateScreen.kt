package com.ralnetix.privacykit.ui.devicetemplate

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import top.yukonga.miuix.kmp.basic.Icon
import top.yukonga.miuix.kmp.basic.Text
import top.yukonga.miuix.kmp.theme.MiuixTheme

/**
 * These lambdas capture nothing, so each caller reuses one shared instance instead of getting a
 * new lambda on every composition.
 */
object ComposableSingletonsDeviceTemplateScreen {
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }

    /**
     * Needs a LazyItemScope receiver, so it only fits an item slot of a lazy list.
     */
    val chooseTemplateText: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Choose a device template for this profile",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            color = MiuixTheme.colorScheme.onSurfaceVariantSummary
        )
    }
}
