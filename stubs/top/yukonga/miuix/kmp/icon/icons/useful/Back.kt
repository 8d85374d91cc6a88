// Stand-in for the miuix library's back icon (no registry here serves it): material's arrow.
package top.yukonga.miuix.kmp.icon.icons.useful

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import top.yukonga.miuix.kmp.icon.MiuixIcons

val MiuixIcons.Useful.Back get() = Icons.AutoMirrored.Filled.ArrowBack
