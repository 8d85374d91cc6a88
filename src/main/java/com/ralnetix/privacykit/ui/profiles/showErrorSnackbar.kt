/*
 * Passes the message to the snackbar host; call it from a coroutine.
 */
package com.ralnetix.privacykit.ui.profiles

import top.yukonga.miuix.kmp.basic.SnackbarHostState

internal suspend fun showErrorSnackbar(snackbarHostState: SnackbarHostState, message: String) {
    snackbarHostState.showSnackbar(message)
}
