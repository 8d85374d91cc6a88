package com.ralnetix.privacykit.ui.components

import androidx.compose.foundation.layout.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import top.yukonga.miuix.kmp.basic.TextField

@Composable
fun SearchField(value: String, onValueChange: (String) -> Unit, placeholder: String) =
    TextField(value, onValueChange, placeholder, Modifier.fillMaxWidth().padding(16.dp, 8.dp))
