/*
 * Maps a list index to its item's content type using contentType.
 */
package com.ralnetix.privacykit.ui.profiles

internal class ContentTypeForIndex(
    private val items: List<Any?>,
    private val contentType: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
