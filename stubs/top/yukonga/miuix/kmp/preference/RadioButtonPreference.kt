// Stand-in for the miuix library's RadioButtonPreference (no registry here serves it): material3's.
package top.yukonga.miuix.kmp.preference

import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun RadioButtonPreference(title: String, selected: Boolean, onClick: () -> Unit) =
    ListItem({ Text(title) }, Modifier.selectable(selected, onClick = onClick), leadingContent = { RadioButton(selected, null) })
