package com.ralnetix.privacykit.ui.customdevice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import top.yukonga.miuix.kmp.basic.Icon
import top.yukonga.miuix.kmp.basic.Text

/**
 * The back arrow icon.
 *
 * Singleton composable for the back icon in [CustomDeviceScreen].
 */
val backIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }

/**
 * The button's text.
 *
 * Singleton composable for the "Create Profile" button content in [CustomDeviceScreen].
 */
val createProfileText: @Composable RowScope.() -> Unit = { Text("Create Profile") }
