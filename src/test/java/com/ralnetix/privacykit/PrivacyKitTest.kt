/*
 * Robolectric UI tests that drive MainActivity through its screens and check the results both on
 * screen and in the container's database and preferences. The helpers register launcher activities
 * with the shadow package manager and insert profiles straight through the repository. They wait
 * for text before clicking, because Room and flow updates reach the UI asynchronously. Assertions
 * assume profile ids start at 1 in creation order.
 */
package com.ralnetix.privacykit

import android.content.*
import android.content.pm.ShortcutManager
import androidx.compose.ui.graphics.*
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import com.ralnetix.privacykit.ui.profiles.EXTRA_PROFILE_ID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class PrivacyKitTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val container get() = (rule.activity.application as PrivacyKitApplication).container
    /**
     * Takes the next intent started from the activity, so each read consumes one launch. It is
     * null when nothing was started and 0 when the extra is absent.
     */
    private val launched get() = shadowOf(rule.activity).nextStartedActivity?.getLongExtra(EXTRA_PROFILE_ID, 0)
    private val app = "com.example.app"

    /**
     * Registers a launcher activity, so the package appears in the add-app list and gets a launch
     * intent.
     */
    private fun install(packageName: String) = shadowOf(rule.activity.packageManager).run {
        val main = ComponentName(packageName, "Main")
        addActivityIfNotPresent(main)
        addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun profile(appId: String = app) = runBlocking { container.profileRepository.createCustomProfile("Work", appId, "Pixel", "Google") }

    private fun profiles() = runBlocking { container.profileRepository.observeAll().first() }

    /**
     * Waits up to five seconds for a match, then takes the last match when a label appears more
     * than once.
     */
    private fun find(text: String) = rule.onAllNodesWithText(text).apply { rule.waitUntil(5000) { fetchSemanticsNodes().any() } }.onLast()

    private fun click(vararg texts: String) = texts.forEach { find(it).performClick() }

    private fun press(description: String) = rule.onAllNodesWithContentDescription(description).onLast().performClick()

    /**
     * press takes the last "More options" button, so with two rows it is the last row's menu that
     * opens.
     */
    private fun menu(item: String) = press("More options").also { click(item) }

    private fun openApp() {
        install(app)
        profile()
        click(app)
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun settingsApplyAtOnce() {
        press("Settings")
        click("Dark")
        rule.onNode(isToggleable()).performClick()
        // Reads one pixel of the rendered screen; a luminance under 0.2 shows the dark scheme took
        // effect without a restart. Capturing the screen needs the native graphics mode set above.
        assertTrue(rule.onRoot().captureToImage().toPixelMap()[160, 400].luminance() < 0.2f)
        assertTrue(container.preferences.organizationEnabled.value)
    }

    @Test fun homeCountsUnarchivedProfilesSortedIgnoringCase() {
        // Each name is used as an app id, so ids 1 to 4 go to B, a, a and C. Archiving ids 3 and 4
        // leaves B and a with one profile each and C with none, so C drops out and "a" sorts
        // before "B".
        listOf("B", "a", "a", "C").forEach(::profile)
        profiles().drop(2).forEach { runBlocking { container.profileRepository.update(it.copy(archived = true)) } }
        click("Profiles: 1")
        assertEquals(listOf("a" to 1, "B" to 1), runBlocking { container.appRepository.observeApps().first() }.map { it.app.name to it.profileCount })
    }

    @Test fun addAppSearchesNameOrPackageThenCustomDeviceNeedsEveryField() {
        install(app)
        install("org.other")
        press("Add app")
        val search = find("Search installed apps")
        // "ORG." matches org.other's package ignoring case but doesn't match com.example.app, so
        // that app's row must disappear.
        search.performTextInput("ORG.")
        rule.waitUntil { rule.onAllNodesWithText(app).fetchSemanticsNodes().isEmpty() }
        search.performTextReplacement("zzz")
        find("No apps found")
        search.performTextReplacement("")
        click(app, "  Create Profile")
        find("Profile name").performTextInput("Home")
        find("Device name").performTextInput("Galaxy")
        find("Create Profile").assertIsNotEnabled()
        find("Manufacturer").performTextInput("Samsung")
        click("Create Profile", "Galaxy (Samsung)")
    }

    @Test fun launchAsksUntilDontAskAgainAndShowsWhyAMissingAppCannotStart() {
        // The missing app takes id 1, so the profile created by openApp has id 2, and every launch
        // must carry 2.
        profile("gone")
        openApp()
        click("Launch", "Launch")
        assertEquals(2L, launched)
        // The flag is saved asynchronously, so the test waits for it; the third launch should then
        // start without a dialog.
        click("Launch", "Don't ask again")
        assertEquals(2L, launched)
        rule.waitUntil { profiles()[1].skipLaunchConfirmation }
        click("Launch")
        assertEquals(2L, launched)
        press("Back")
        click("gone", "Launch", "Launch")
        // Home lists "gone" under its package name, and launching it fails with a snackbar.
        find("Can't launch gone: not installed")
    }

    @Test fun tagColourCyclesNotesClearThenDuplicateDeleteAndArchive() {
        container.preferences.setOrganizationEnabled(true)
        openApp()
        // Four steps walk through all four palette colours and leave the last one shown; the fifth
        // step wraps to no colour.
        repeat(4) { menu("Tag colour") }
        rule.onNodeWithContentDescription("Tag colour").assertExists()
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
        menu("Duplicate")
        find("Work (copy)")
        val (original, copy) = profiles()
        assertEquals(original.copy(id = copy.id, name = "Work (copy)"), copy)
        press("Back")
        find("  Create Profile")
        // The last row's menu belongs to the copy, so this deletes the copy, and the archive step
        // below then applies to the original.
        menu("Delete")
        rule.waitUntil { rule.onAllNodesWithText("Work (copy)").fetchSemanticsNodes().isEmpty() }
        menu("Archive")
        find("Pixel (Google)\nArchived")
        press("Back")
        find("No apps yet")
    }

    @Test fun detailsRenameLaunchShortcutAndTemplate() {
        openApp()
        click("Work")
        press("Rename")
        find("Profile name").performTextClearance()
        find("Save").assertIsNotEnabled()
        find("Profile name").performTextInput("Personal")
        click("Save", "  Launch with this profile")
        // The profile's id is 1, and both the launch and the pinned shortcut carry it.
        assertEquals(1L, launched)
        press("Add to home screen")
        val shortcuts = rule.activity.getSystemService(ShortcutManager::class.java)!!.pinnedShortcuts
        assertEquals(1L, shortcuts.single().intent!!.getLongExtra(EXTRA_PROFILE_ID, 0))
        click("Pixel (Google)", "Samsung Galaxy S24")
        press("Back")
        find("Samsung Galaxy S24")
    }
}

/** The README's start command; its name keeps it out of `mvn test`. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Prints the semantics tree of the first screen once the activity has started.
     */
    @Test fun start() = println(rule.onRoot().printToString())
}
