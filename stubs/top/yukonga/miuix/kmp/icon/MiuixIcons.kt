// Stand-in for the miuix library's icon set (no registry here serves it).
package top.yukonga.miuix.kmp.icon

object MiuixIcons {
    object Useful
}
