package com.ralnetix.privacykit.ui.profiles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.*
import androidx.compose.ui.unit.dp
import com.ralnetix.privacykit.data.model.*
import top.yukonga.miuix.kmp.basic.*

/** The template's name, or the custom device with its manufacturer. */
internal fun deviceDescription(profile: Profile) = DeviceTemplateCatalog.find(profile.deviceTemplateId)?.name
    ?: "${profile.customDeviceName} (${profile.customDeviceManufacturer})"

@Composable
fun ProfileRow(
    profile: Profile,
    organizationEnabled: Boolean,
    onClick: () -> Unit,
    onLaunch: () -> Unit,
    onDelete: () -> Unit,
    onDuplicate: () -> Unit,
    onArchive: () -> Unit,
    onCycleTagColor: () -> Unit,
    onEditNotes: () -> Unit,
) {
    var menuOpen by remember { mutableStateOf(false) }
    val icons = ComposableSingletonsAppProfilesScreen
    val tagColor = profile.tagColor.takeIf { organizationEnabled }
    BasicComponent(
        title = profile.name,
        summary = listOfNotNull(
            deviceDescription(profile),
            "Archived".takeIf { profile.archived },
            profile.notes.takeIf { organizationEnabled },
        ).joinToString("\n"),
        leftAction = if (tagColor == null) null else {
            { Box(Modifier.size(12.dp).background(Color(tagColor), CircleShape).semantics { contentDescription = "Tag colour" }) }
        },
        rightActions = {
            Button(onLaunch, content = icons.launchButtonContent)
            IconButton({ menuOpen = true }, icons.moreOptionsIcon)
            ListPopup(menuOpen, { menuOpen = false }) {
                @Composable
                fun item(text: String, action: () -> Unit, icon: (@Composable (Modifier) -> Unit)? = null) =
                    PopupItem(text, { menuOpen = false; action() }, if (icon == null) null else { { icon(Modifier.size(18.dp)) } })
                item("Duplicate", onDuplicate, icons.copyIcon)
                item(if (profile.archived) "Unarchive" else "Archive", onArchive)
                if (organizationEnabled) {
                    item("Tag colour", onCycleTagColor)
                    item("Notes", onEditNotes, icons.editNoteIcon)
                }
                item("Delete", onDelete, icons.deleteIcon)
            }
        },
        onClick = onClick,
    )
}
