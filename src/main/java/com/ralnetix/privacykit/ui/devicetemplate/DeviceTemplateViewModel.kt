package com.ralnetix.privacykit.ui.devicetemplate

/** The device template screen edits one profile, as the details screen does. */
typealias DeviceTemplateViewModel = com.ralnetix.privacykit.ui.profiles.ProfileDetailsViewModel
