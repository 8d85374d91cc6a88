package com.ralnetix.privacykit.ui.profiles

/**
 * Returns null for every item.
 */
internal object NullItemKey : (Any?) -> Any? {
    /**
     * Ignores its argument, so one instance serves every list.
     */
    override fun invoke(item: Any?): Any? = null
}
