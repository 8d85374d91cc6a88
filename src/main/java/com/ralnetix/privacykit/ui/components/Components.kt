/*
 * Two small widgets shared by the screens: a padded search field and a round badge that shows the
 * first character of an app's label.
 */
package com.ralnetix.privacykit.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.*
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralnetix.privacykit.data.model.AppInfo
import top.yukonga.miuix.kmp.basic.*

@Composable
fun SearchField(value: String, onValueChange: (String) -> Unit, placeholder: String) =
    TextField(value, onValueChange, placeholder, Modifier.padding(16.dp, 8.dp))

@Composable
fun AppIconBadge(app: AppInfo) = Box(Modifier.size(40.dp).background(Color(0xFF3482FF), CircleShape), Alignment.Center) {
    // Upper-cased, so an app labelled "settings" shows S.
    Text(app.name.take(1).uppercase(), color = Color.White)
}
