// Stand-in for the miuix library's theme (no registry here serves it): material3's.
package top.yukonga.miuix.kmp.theme

import androidx.compose.material3.*
import androidx.compose.runtime.Composable

class Colors(val scheme: ColorScheme) {
    /**
     * Reuses material's onSurfaceVariant, whereas miuix keeps summary text as its own color.
     */
    val onSurfaceVariantSummary get() = scheme.onSurfaceVariant
}

fun lightColorScheme() = Colors(androidx.compose.material3.lightColorScheme())

fun darkColorScheme() = Colors(androidx.compose.material3.darkColorScheme())

object MiuixTheme {
    val colorScheme @Composable get() = Colors(MaterialTheme.colorScheme)
}

@Composable
fun MiuixTheme(colors: Colors, content: @Composable () -> Unit) = MaterialTheme(colors.scheme, content = content)
