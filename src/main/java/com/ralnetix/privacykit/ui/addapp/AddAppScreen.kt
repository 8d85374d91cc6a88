/*
 * Shows a list of installed apps the user can search and pick from, and passes the chosen package
 * name to onAppSelected. The screen builds an AddAppViewModel from the application container's
 * appResolver and reads three state flows from it: the app list, the search text and a loading
 * flag. While loading, only a spinner shows. Otherwise a lazy list shows the search field first,
 * then one row per app, then a "No apps found" line if the list is empty. Typed text goes back to
 * the view model through onQueryChange, and the rows shown are whatever its apps flow holds.
 */
package com.ralnetix.privacykit.ui.addapp

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.ralnetix.privacykit.PrivacyKitApplication
import com.ralnetix.privacykit.data.model.AppInfo
import com.ralnetix.privacykit.ui.components.SearchField
import com.ralnetix.privacykit.ui.components.AppIconBadge

import top.yukonga.miuix.kmp.basic.BasicComponent
import top.yukonga.miuix.kmp.basic.CircularProgressIndicator
import top.yukonga.miuix.kmp.basic.Icon
import top.yukonga.miuix.kmp.basic.IconButton
import top.yukonga.miuix.kmp.basic.Scaffold
import top.yukonga.miuix.kmp.basic.SmallTopAppBar
import top.yukonga.miuix.kmp.basic.Text

@Composable
fun AddAppScreen(
    onBack: () -> Unit,
    onAppSelected: (String) -> Unit,
) {
    val context = LocalContext.current
    // The cast throws ClassCastException if the application class is not PrivacyKitApplication.
    val application = context.applicationContext as PrivacyKitApplication
    // viewModel keeps one instance per owner across recompositions, so the factory runs only when
    // no instance exists yet.
    val vm: AddAppViewModel = viewModel(
        factory = viewModelFactory { initializer { AddAppViewModel(application.container.appResolver) } },
    )
    // collectAsState recomposes the screen whenever any of these three flows emits.
    val apps by vm.apps.collectAsState()
    val query by vm.query.collectAsState()
    val loading by vm.isLoading.collectAsState()

    Scaffold(
        topBar = {
            SmallTopAppBar(
                title = "Add App",
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
    ) { padding ->
        // Only the top inset is applied; the list runs under the bottom edge.
        Box(Modifier.fillMaxSize().padding(top = padding.calculateTopPadding())) {
            // While loading is true the spinner replaces the whole list, search field included.
            if (loading) {
                CircularProgressIndicator(Modifier.align(Alignment.Center))
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    item {
                        SearchField(
                            value = query,
                            onValueChange = vm::onQueryChange,
                            placeholder = "Search installed apps",
                        )
                    }
                    // Package names are the item keys, so a duplicate package name in apps makes
                    // LazyColumn throw.
                    items(apps, key = { it.packageName }) { app: AppInfo ->
                        BasicComponent(
                            title = app.name,
                            summary = app.packageName,
                            leftAction = { AppIconBadge(app) },
                            onClick = { onAppSelected(app.packageName) },
                        )
                    }
                    // Because this item comes after the rows, the message appears just below the
                    // search field when apps is empty.
                    if (apps.isEmpty()) item {
                        Text(
                            "No apps found",
                            modifier = Modifier.padding(16.dp),
                        )
                    }
                }
            }
        }
    }
}
