package com.ralnetix.privacykit

import android.content.*
import android.content.pm.*
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import com.ralnetix.privacykit.ui.profiles.EXTRA_PROFILE_ID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class PrivacyKitTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val container get() = (rule.activity.application as PrivacyKitApplication).container

    private fun install(packageName: String, label: String) {
        val pm = shadowOf(rule.activity.packageManager)
        pm.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
        })
        val main = ComponentName(packageName, "$packageName.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun profile(name: String, appId: String = "com.example.alpha") =
        runBlocking { container.profileRepository.createCustomProfile(name, appId, "Pixel", "Google") }

    private fun profiles() = runBlocking { container.profileRepository.observeAll().first() }

    private fun find(text: String): SemanticsNodeInteraction {
        try { rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() } } catch (e: Throwable) { val r = rule.onAllNodes(isRoot()); for (i in 0 until r.fetchSemanticsNodes().size) println(r[i].printToString()); throw e }
        return rule.onAllNodesWithText(text).onLast()
    }

    private fun click(text: String) = find(text).performClick()

    private fun gone(text: String) = rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    private fun menu(item: String) {
        rule.onNodeWithContentDescription("More options").performClick()
        click(item)
    }

    /** Opens the profiles of the installed app "Alpha" from the home list. */
    private fun openAlpha(vararg names: String) {
        install("com.example.alpha", "Alpha")
        names.forEach { profile(it) }
        click("Alpha")
        find("  Create Profile")
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun startShowsHomeAndSettingsApplyAtOnce() {
        find("No apps yet. Tap + to add one.")
        rule.onNodeWithContentDescription("Settings").performClick()
        click("Dark")
        rule.waitForIdle()
        val pixels = rule.onRoot().captureToImage().toPixelMap()
        assertTrue(pixels[pixels.width / 2, pixels.height - 5].luminance() < 0.2f)
        click("Profile organization (tag colours, notes)")
        assertTrue(container.preferences.organizationEnabled.value)
    }

    @Test fun homeCountsUnarchivedProfilesPerAppOrderedIgnoringCase() {
        install("com.example.beta", "beta")
        profile("Work")
        profile("One", "com.example.beta")
        profile("Two", "com.example.beta")
        runBlocking { container.profileRepository.update(profiles()[0].copy(archived = true)) }
        val apps = runBlocking { container.appRepository.observeApps().first() }
        assertEquals(listOf("beta" to 2), apps.map { it.app.name to it.profileCount })
        openAlpha("Work")
        assertEquals(listOf("Alpha" to 1, "beta" to 2), runBlocking { container.appRepository.observeApps().first() }.map { it.app.name to it.profileCount })
    }

    @Test fun addAppSearchesNameOrPackageIgnoringCase() {
        install("com.example.alpha", "Alpha")
        install("org.sample.beta", "Beta")
        rule.onNodeWithContentDescription("Add app").performClick()
        find("Alpha")
        find("Beta")
        find("Search installed apps").performTextInput("ORG.SAMPLE")
        gone("Alpha")
        find("Search installed apps").performTextReplacement("zzz")
        find("No apps found")
        find("Search installed apps").performTextReplacement("alp")
        click("Alpha")
        find("  Create Profile")
    }

    @Test fun customDeviceCreatesProfileAndOpensIt() {
        openAlpha("Home")
        click("  Create Profile")
        find("Profile name").performTextInput("Work")
        find("Device name").performTextInput("Galaxy")
        find("Create Profile").assertIsNotEnabled()
        find("Manufacturer").performTextInput("Samsung")
        click("Create Profile")
        find("Galaxy (Samsung)")
        rule.onNodeWithContentDescription("Back").performClick()
        find("Work")
    }

    @Test fun launchAsksFirstThenSkipsAfterDontAskAgain() {
        openAlpha("Work")
        click("Launch")
        click("Launch")
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals("com.example.alpha", started.component!!.packageName)
        assertEquals(profiles()[0].id, started.getLongExtra(EXTRA_PROFILE_ID, -1))
        click("Launch")
        click("Don't ask again")
        assertNotNull(shadowOf(rule.activity).nextStartedActivity)
        rule.waitUntil { profiles()[0].skipLaunchConfirmation }
        click("Launch")
        assertNotNull(shadowOf(rule.activity).nextStartedActivity)
    }

    @Test fun launchOfAppWithoutLaunchIntentShowsError() {
        profile("Gone", "com.example.missing")
        click("com.example.missing")
        click("Launch")
        click("Launch")
        find("Cannot launch com.example.missing: it is not installed or has no launcher activity")
    }

    @Test fun duplicateKeepsFieldsAndOpensCopy() {
        openAlpha("Work")
        menu("Duplicate")
        find("Work (copy)")
        val (original, copy) = profiles()
        assertEquals(original.copy(id = copy.id, name = "Work (copy)"), copy)
    }

    @Test fun deleteAndArchive() {
        openAlpha("Work", "Old")
        rule.onAllNodesWithContentDescription("More options")[1].performClick()
        click("Delete")
        gone("Old")
        menu("Archive")
        find("Pixel (Google)\nArchived")
        rule.onNodeWithContentDescription("Back").performClick()
        find("No apps yet. Tap + to add one.")
    }

    @Test fun tagColourCyclesBackToNoneAndBlankNotesClear() {
        container.preferences.setOrganizationEnabled(true)
        openAlpha("Work")
        menu("Tag colour")
        rule.waitUntil { rule.onAllNodesWithContentDescription("Tag colour").fetchSemanticsNodes().isNotEmpty() }
        repeat(4) { menu("Tag colour") }
        rule.waitUntil { profiles()[0].tagColor == 0xFF8E24AA }
        menu("Tag colour")
        rule.waitUntil { profiles()[0].tagColor == null }
        menu("Notes")
        find("Notes").performTextInput("test account")
        click("Save")
        find("Pixel (Google)\ntest account")
        menu("Notes")
        find("Notes").performTextClearance()
        click("Save")
        rule.waitUntil { profiles()[0].notes == null }
    }

    @Test fun detailsRenameLaunchShortcutAndTemplate() {
        openAlpha("Work")
        click("Work")
        rule.onNodeWithContentDescription("Rename").performClick()
        find("Profile name").performTextClearance()
        find("Save").assertIsNotEnabled()
        find("Profile name").performTextInput("Personal")
        click("Save")
        find("Personal")
        click("  Launch with this profile")
        assertEquals(profiles()[0].id, shadowOf(rule.activity).nextStartedActivity.getLongExtra(EXTRA_PROFILE_ID, -1))
        rule.onNodeWithContentDescription("Add to home screen").performClick()
        val shortcut = rule.activity.getSystemService(ShortcutManager::class.java)!!.pinnedShortcuts.single()
        assertEquals("com.example.alpha", shortcut.intent!!.`package`)
        click("Pixel (Google)")
        click("Samsung Galaxy S24")
        rule.onNodeWithContentDescription("Back").performClick()
        find("Samsung Galaxy S24")
    }
}
