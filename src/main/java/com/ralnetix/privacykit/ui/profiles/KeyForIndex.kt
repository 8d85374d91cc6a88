/*
 * Maps a list index to its item's key using key.
 */
package com.ralnetix.privacykit.ui.profiles

internal class KeyForIndex(
    private val items: List<Any?>,
    private val key: (Any?) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
