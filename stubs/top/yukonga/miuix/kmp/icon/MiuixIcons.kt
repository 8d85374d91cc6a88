// Stand-in for the miuix library's icon set, which no registry here serves.
package top.yukonga.miuix.kmp.icon

object MiuixIcons {
    object Useful
}
