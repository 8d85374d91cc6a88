package com.ralnetix.privacykit.ui.devicetemplate

/** Edits one profile, as on the details screen. */
typealias DeviceTemplateViewModel = com.ralnetix.privacykit.ui.profiles.ProfileDetailsViewModel
