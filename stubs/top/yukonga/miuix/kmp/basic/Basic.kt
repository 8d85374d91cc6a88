// Stand-in for the miuix library's widgets (no registry here serves it), handing on to material3.
@file:OptIn(ExperimentalMaterial3Api::class)

package top.yukonga.miuix.kmp.basic

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.*
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text as M3Text

typealias SnackbarHostState = androidx.compose.material3.SnackbarHostState

@Composable
fun Text(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) = M3Text(text, modifier, color)

@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier) =
    androidx.compose.material3.Icon(imageVector, contentDescription, modifier)

@Composable
fun IconButton(onClick: () -> Unit, content: @Composable () -> Unit) = androidx.compose.material3.IconButton(onClick, content = content)

@Composable
fun Button(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable RowScope.() -> Unit) =
    androidx.compose.material3.Button(onClick, modifier, enabled, content = content)

@Composable
fun TextButton(text: String, onClick: () -> Unit, enabled: Boolean = true) =
    androidx.compose.material3.TextButton(onClick, enabled = enabled) { M3Text(text) }

@Composable
fun TextField(value: String, onValueChange: (String) -> Unit, label: String, modifier: Modifier = Modifier) =
    OutlinedTextField(value, onValueChange, modifier.fillMaxWidth(), label = { M3Text(label) }, singleLine = true)

@Composable
fun CircularProgressIndicator(modifier: Modifier) = androidx.compose.material3.CircularProgressIndicator(modifier)

@Composable
fun Scaffold(topBar: @Composable () -> Unit, snackbarHostState: SnackbarHostState? = null, content: @Composable (PaddingValues) -> Unit) =
    androidx.compose.material3.Scaffold(topBar = topBar, snackbarHost = { snackbarHostState?.let { SnackbarHost(it) } }, content = content)

@Composable
fun SmallTopAppBar(title: String, navigationIcon: @Composable () -> Unit = {}, actions: @Composable RowScope.() -> Unit = {}) =
    TopAppBar({ M3Text(title) }, navigationIcon = navigationIcon, actions = actions)

@Composable
fun SmallTitle(text: String) = M3Text(text, Modifier.padding(16.dp, 8.dp), MaterialTheme.colorScheme.primary)

@Composable
fun BasicComponent(
    title: String,
    summary: String,
    leftAction: (@Composable () -> Unit)? = null,
    rightActions: @Composable RowScope.() -> Unit = {},
    onClick: () -> Unit = {},
) = ListItem(
    { M3Text(title) },
    Modifier.clickable(onClick = onClick),
    supportingContent = { M3Text(summary) },
    leadingContent = leftAction,
    trailingContent = { Row(verticalAlignment = Alignment.CenterVertically, content = rightActions) },
)

@Composable
fun SuperSwitch(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) =
    ListItem({ M3Text(title) }, trailingContent = { Switch(checked, onCheckedChange) })

@Composable
fun SuperDialog(title: String, onDismissRequest: () -> Unit, content: @Composable ColumnScope.() -> Unit) =
    AlertDialog(onDismissRequest, {}, title = { M3Text(title) }, text = { Column(content = content) })

@Composable
fun ListPopup(show: Boolean, onDismissRequest: () -> Unit, content: @Composable ColumnScope.() -> Unit) =
    DropdownMenu(show, onDismissRequest, content = content)

@Composable
fun PopupItem(text: String, onClick: () -> Unit, icon: (@Composable () -> Unit)?) =
    DropdownMenuItem({ M3Text(text) }, onClick, leadingIcon = icon)
