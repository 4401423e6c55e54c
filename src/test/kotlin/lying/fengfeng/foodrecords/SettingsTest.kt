/*
 * Tests the Settings page under Robolectric with native graphics. The tests cover food types and
 * shelf lives (added, removed with undo, and offered in the insertion dialog), the date format
 * shown on screen while stored dates stay ISO, colour swatches checked by sampling the top bar's
 * pixels, the layout switches and their persisted flag, and the About buttons' intents, toasts and
 * dialog. Several tests close the scenario and relaunch MainActivity to check that a setting was
 * kept.
 */
package lying.fengfeng.foodrecords

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import lying.fengfeng.foodrecords.repository.AppRepo
import lying.fengfeng.foodrecords.ui.theme.ThemeOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    private val scenario get() = composeRule.activityRule.scenario
    private val application get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Tapping the chip shows its clickable child, which removes it. "Undo" must then bring the
     * chip back.
     */
    private fun removeChipThenUndo(chip: String) {
        composeRule.onNodeWithText(chip).performClick()
        composeRule.onNode(hasClickAction() and hasParent(hasText(chip))).performClick()
        composeRule.waitForIdle()
        composeRule.onNodeWithText(chip).assertDoesNotExist()
        composeRule.onNodeWithText("Undo").performClick()
        composeRule.waitForIdle()
        composeRule.onNodeWithText(chip).assertExists()
    }

    private fun assertInInsertionDialogMenu(button: String, item: String) {
        composeRule.onNodeWithContentDescription("Localized description").performClick()
        composeRule.onNodeWithText(button).performClick()
        // The popup ancestor keeps the match inside the dialog's menu, not on the same text in the
        // Settings page behind it.
        composeRule.onNode(hasText(item) and hasAnyAncestor(isPopup())).assertExists()
    }

    @Test
    fun foodTypesAreAddedRemovedWithUndoAndFillTheInsertionDialog() {
        composeRule.goTo("Settings Page")
        composeRule.clickInRowOf("Food types")
        composeRule.clickInRowOf("Food types", fromEnd = 1)
        // A name made only of spaces leaves "Done" disabled.
        composeRule.onNode(hasSetTextAction()).performTextInput("   ")
        composeRule.onNodeWithText("Done").assertIsNotEnabled()
        composeRule.onNodeWithText("Cancel").performClick()

        repeat(2) {
            composeRule.clickInRowOf("Food types", fromEnd = 1)
            composeRule.onNode(hasSetTextAction()).performTextInput("Fruit")
            composeRule.onNodeWithText("Done").performClick()
            composeRule.waitForIdle()
        }
        removeChipThenUndo("Fruit")
        // "Fruit" was entered twice but is stored once, and the undo restored it without
        // duplicating it.
        assertEquals(listOf("Fruit"), AppRepo.foodTypeInfoDao.getAll().map { it.type })

        assertInInsertionDialogMenu("type", "Fruit")
    }

    @Test
    fun shelfLivesAreAddedWithThePickerRemovedWithUndoAndFillTheInsertionDialog() {
        composeRule.goTo("Settings Page")
        composeRule.clickInRowOf("Shelf lives")
        composeRule.clickInRowOf("Shelf lives", fromEnd = 1)
        // The picker's buttons: -20, -1, +1, +20.
        val picker = composeRule.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))
        picker[3].performClick()
        // The picker starts at 0: +20 then +1 gives 21.
        picker[2].performClick()
        composeRule.onNodeWithText("OK").performClick()
        composeRule.waitForIdle()
        removeChipThenUndo("21 days")
        // The shelf life is stored as the bare number "21" and shown as "21 days".
        assertEquals(listOf("21"), AppRepo.shelfLifeInfoDao.getAll().map { it.life })

        assertInInsertionDialogMenu("shelf life", "21 days")
    }

    @Test
    fun theDateFormatShowsInTheTopBarAndOnEarlierRecordsAndIsKept() {
        val model = scenario.appViewModel()
        scenario.onActivity { model.addFoodInfo(foodInfo("Milk", 5)) }
        val expiration = LocalDate.now().plusDays(5)
        val pattern = DateTimeFormatter.ofPattern("dd-MM-yyyy")
        // The dialog, opened and closed once before the change, opens again in the new format.
        composeRule.onNodeWithContentDescription("Localized description").performClick()
        composeRule.onNodeWithContentDescription("discard").performClick()
        composeRule.waitForIdle()

        composeRule.goTo("Settings Page")
        composeRule.clickInRowOf("Date format")
        // `leftOfText` aims at the selector left of the "DD-MM-YYYY" label rather than the label
        // itself.
        composeRule.clickInRowOf("DD-MM-YYYY", leftOfText = true)
        composeRule.mainClock.advanceTimeBy(1100)
        composeRule.onNodeWithText(LocalDate.now().format(pattern)).assertExists()
        composeRule.goTo("Home page")
        composeRule.onNodeWithText("Expiration date: ${expiration.format(pattern)}").assertExists()
        composeRule.onNodeWithText("5 days left").assertExists()
        // Only the display changes. The stored expiration date stays ISO.
        assertEquals(expiration.toString(), AppRepo.foodInfoDao.getAll().single().expirationDate)
        // A record made in the new format is stored in the same pattern as before.
        composeRule.onNodeWithContentDescription("Localized description").performClick()
        // Today's date appears twice in the new pattern: once in the top bar and once in the
        // dialog.
        composeRule.onAllNodesWithText(LocalDate.now().format(pattern)).assertCountEquals(2)
        composeRule.onNodeWithText("Name").performTextInput("Tea")
        composeRule.onNodeWithContentDescription("confirm").performClick()
        composeRule.waitForIdle()
        // A production date entered in dd-MM-yyyy is still stored in the ISO pattern.
        assertEquals(LocalDate.now().toString(), AppRepo.foodInfoDao.getAll().single { it.foodName == "Tea" }.productionDate)

        scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use {
            // The chosen format persists across a relaunch.
            composeRule.onNodeWithText(LocalDate.now().format(pattern)).assertExists()
        }
    }

    /**
     * Renders the decor view into an ARGB_8888 bitmap on the activity's thread. It samples the
     * pixel at x = 2 on the title's vertical centre, a point of top bar background left of the
     * text. The scenario parameter lets a relaunched activity be sampled.
     */
    private fun topBarColor(scenario: ActivityScenario<MainActivity> = this.scenario): Int {
        composeRule.waitForIdle()
        val title = composeRule.onNodeWithText("Food Records").fetchSemanticsNode().boundsInRoot
        lateinit var bitmap: Bitmap
        scenario.onActivity {
            val root = it.window.decorView
            bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
        }
        return bitmap.getPixel(2, title.center.y.toInt())
    }

    @Test
    fun aSwatchRecoloursTheAppAndIsKept() {
        val defaultColor = topBarColor()
        composeRule.goTo("Settings Page")
        composeRule.clickInRowOf("Theme")
        composeRule.onNodeWithText("About").performScrollTo()
        // The swatches are the 30dp round buttons, in their order 0..6 from the left.
        val swatches = composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.size.width == (30 * it.layoutInfo.density.density).toInt() }
            .sortedBy { it.boundsInRoot.left }
        // The swatch has no text, so it is matched by semantics id. Index 3 is GREEN in the
        // ThemeOptions order.
        composeRule.onNode(SemanticsMatcher("green swatch") { it.id == swatches[3].id }).performClick()
        assertEquals(ThemeOptions.GREEN, scenario.appViewModel().getThemeOption().value)
        // GREEN's scheme uses 0xFFB9F6CA as its container colour. The sampled pixel must equal it
        // as an ARGB int.
        assertEquals(0xFFB9F6CA.toInt(), topBarColor())
        assertTrue(defaultColor != topBarColor())

        scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use {
            assertEquals(0xFFB9F6CA.toInt(), topBarColor(it))
        }
    }

    @Test
    fun theLayoutSwitchesChangeHomeAndTheBadgeGoesForGood() {
        val model = scenario.appViewModel()
        scenario.onActivity {
            model.addFoodInfo(foodInfo("Milk", 5))
            model.addFoodInfo(foodInfo("Eggs", 9))
        }
        fun top(name: String) = composeRule.onNodeWithText(name).fetchSemanticsNode().boundsInRoot.top
        // By default Eggs sits below Milk in a single column.
        assertTrue(top("Eggs") > top("Milk"))

        composeRule.goTo("Settings Page")
        composeRule.clickInRowOf("Theme")
        val switches = composeRule.onAllNodes(isToggleable())
        // The second switch stays disabled until the first is on.
        switches[1].assertIsNotEnabled()
        switches[0].performScrollTo().performClick()
        switches[1].assertIsEnabled()
        switches[1].performScrollTo().performClick()
        assertTrue(model.isNewUITried().value)

        composeRule.goTo("Home page")
        // Equal tops mean the two cards now share a row.
        assertEquals(top("Milk"), top("Eggs"))

        composeRule.goTo("Settings Page")
        composeRule.clickInRowOf("Theme")
        switches[0].performScrollTo().performClick()
        // Turning the first switch off also turns off the second.
        switches[1].assertIsOff()
        composeRule.goTo("Home page")
        assertTrue(top("Eggs") > top("Milk"))

        scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use {
            // The tried flag remains set after a restart even though the switches were turned off.
            assertTrue(it.appViewModel().isNewUITried().value)
        }
    }

    @Test
    fun aboutButtonsOpenTheirPagesTheMailAppOrToastAndTheContactDialog() {
        val started = shadowOf(application)
        composeRule.goTo("Settings Page")
        composeRule.clickInRowOf("About")

        composeRule.clickInRowOf("Source code")
        // With no matching app installed, the link is opened by its URI.
        assertEquals(Uri.parse("https://github.com/example-dev/FoodRecords"), started.nextStartedActivity.data)
        shadowOf(application.packageManager).installPackage(PackageInfo().apply { packageName = "com.github.android" })
        composeRule.clickInRowOf("Source code")
        // Once the package is installed, the intent is aimed at that package instead.
        assertEquals("com.github.android", started.nextStartedActivity.`package`)

        composeRule.clickInRowOf("Contact the author")
        // When no activity handles a mailto SENDTO, only a toast is shown and nothing is started.
        assertEquals("No e-mail app found", ShadowToast.getTextOfLatestToast())
        assertNull(started.nextStartedActivity)
        // Registering a handler for the mailto intent makes it resolvable, so the next tap starts
        // it.
        shadowOf(application.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
            ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "mail"; name = "Mail" } }
        )
        composeRule.clickInRowOf("Contact the author")
        val mail = started.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The mail intent carries exactly one recipient address in EXTRA_EMAIL.
        assertEquals("author@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        composeRule.clickInRowOf("Buy the author a coffee")
        assertEquals(Uri.parse("https://ko-fi.com/example-dev"), started.nextStartedActivity.data)

        composeRule.clickInRowOf("Contact the author", fromEnd = 1)
        // This other control in the row opens a dialog titled "To the author" instead of starting
        // an activity.
        composeRule.onNodeWithText("To the author").assertExists()
    }
}
