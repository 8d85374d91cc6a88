package com.ralnetix.privacykit.data.prefs

/** Whether the app follows the system dark-mode setting or forces a theme. */
enum class ThemeMode {
    /**
     * Follows the device's dark-mode setting, so the theme can change while the app runs.
     */
    SYSTEM,
    LIGHT,
    DARK,
}
