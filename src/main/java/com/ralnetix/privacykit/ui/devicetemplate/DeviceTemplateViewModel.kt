package com.ralnetix.privacykit.ui.devicetemplate

/** Like the details screen, the device template screen edits one profile. */
typealias DeviceTemplateViewModel = com.ralnetix.privacykit.ui.profiles.ProfileDetailsViewModel
