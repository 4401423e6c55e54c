/*
 * Exercises the home screen and its insertion dialog end to end under Robolectric with native
 * graphics. The tests cover adding records in both date modes, empty-name and discard handling,
 * the camera's permission and photo flow, failed captures, removing a record from a card, sorting,
 * and persistence across a restart. Setup goes through the activity's view model inside
 * `onActivity`. Results are checked both on screen and in AppRepo's DAOs, where dates are kept in
 * the ISO pattern that `LocalDate.toString` produces.
 */
package lying.fengfeng.foodrecords

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import lying.fengfeng.foodrecords.entities.ShelfLifeInfo
import lying.fengfeng.foodrecords.entities.FoodTypeInfo
import lying.fengfeng.foodrecords.repository.AppRepo
import lying.fengfeng.foodrecords.ui.components.insertionDialog.InsertionDialogViewModel
import lying.fengfeng.foodrecords.ui.components.insertionDialog.InsertionDialogViewModel.CameraStatus
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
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
class FoodRecordsTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    /**
     * This is a getter, so it always returns the rule's current scenario rather than one captured
     * when the class was built.
     */
    private val scenario get() = composeRule.activityRule.scenario

    /**
     * The add button carries the content description "Localized description". The name is typed
     * only when non-empty, so `openDialog("")` leaves the field as the dialog opens it, which the
     * discard test relies on.
     */
    private fun openDialog(name: String) {
        composeRule.onNodeWithContentDescription("Localized description").performClick()
        if (name.isNotEmpty()) composeRule.onNodeWithText("Name").performTextInput(name)
    }

    @Test
    fun addsRecordsFromProductionDatePlusShelfLifeAndFromAPickedExpirationDate() {
        val model = scenario.appViewModel()
        // The type and shelf life are added first so the dialog's menus offer "Dairy" and "7
        // days".
        scenario.onActivity {
            model.addFoodTypeInfo(FoodTypeInfo("Dairy"))
            model.addShelfLifeInfo(ShelfLifeInfo("7"))
        }
        val today = LocalDate.now()

        openDialog("Milk")
        composeRule.onNodeWithText("type").performClick()
        composeRule.onNodeWithText("Dairy").performClick()
        composeRule.onNodeWithText("shelf life").performClick()
        composeRule.onNodeWithText("7 days").performClick()
        composeRule.onNodeWithContentDescription("Tips").performClick()
        // The tips field is the second text-input node, after Name. It must already have focus
        // when the Tips editor opens.
        composeRule.onAllNodes(hasSetTextAction())[1].assertIsFocused().performTextInput("Keep cold")
        composeRule.onNodeWithText("Cancel").performClick()
        // Lower-case "confirm" is the dialog's save button. Capitalised "Confirm" at the later
        // step belongs to the date picker.
        composeRule.onNodeWithContentDescription("confirm").performClick()
        composeRule.waitForIdle()

        // The picked day stays in the current month and at least 11 days away from today. If today
        // is the 14th, the 25th is picked (11 days on). If today is the 15th, the 3rd is picked
        // (12 days back), so the days left can be negative.
        val picked = today.withDayOfMonth(if (today.dayOfMonth > 14) 3 else 25)
        openDialog("Cheese")
        composeRule.onNodeWithText("shelf life").performClick()
        composeRule.onNodeWithText("7 days").performClick()
        // The dialog's only toggle switches Cheese from "production date plus shelf life" to
        // picking the expiration date directly.
        composeRule.onNode(isToggleable()).performClick()
        composeRule.onNodeWithContentDescription("Expiration date").performClick()
        // The picker's day cells carry the full US-English month name, day and year, so the match
        // is by substring together with a click action.
        val dayLabel = picked.format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US))
        composeRule.onNode(hasText(dayLabel, substring = true) and hasClickAction())
            .performSemanticsAction(SemanticsActions.OnClick)
        composeRule.onNodeWithContentDescription("Confirm").performClick()
        composeRule.onNodeWithContentDescription("confirm").performClick()
        composeRule.waitForIdle()

        composeRule.onNodeWithText("Dairy").assertExists()
        // Under the default date format the card shows the same ISO text as `LocalDate.toString`.
        composeRule.onNodeWithText("Expiration date: ${today.plusDays(7)}").assertExists()
        composeRule.onNodeWithText("7 days left").assertExists()
        composeRule.onNodeWithText("Keep cold").assertExists()
        composeRule.onNodeWithText("Cheese").assertExists()
        composeRule.onNodeWithText("Expiration date: $picked").assertExists()
        // The expected count is signed. For example, picking the 3rd when today is the 20th gives
        // "-17 days left".
        composeRule.onNodeWithText("${picked.toEpochDay() - today.toEpochDay()} days left").assertExists()
        // Records are keyed by name so each field can be checked without depending on the order
        // getAll returns them in.
        val stored = AppRepo.foodInfoDao.getAll().associateBy { it.foodName }
        assertEquals(setOf("Milk", "Cheese"), stored.keys)
        assertEquals(today.toString(), stored.getValue("Milk").productionDate)
        assertEquals(today.plusDays(7).toString(), stored.getValue("Milk").expirationDate)
        assertEquals("Dairy", stored.getValue("Milk").foodType)
        assertEquals("7", stored.getValue("Milk").shelfLife)
        assertEquals("Keep cold", stored.getValue("Milk").tips)
        assertEquals(picked.toString(), stored.getValue("Cheese").expirationDate)
        // In picked-expiration mode the production date is worked backwards. It equals the picked
        // day minus the 7-day shelf life.
        assertEquals(picked.minusDays(7).toString(), stored.getValue("Cheese").productionDate)
    }

    @Test
    fun anEmptyNameOrDiscardSavesNothingAndTheNextOpeningStartsEmpty() {
        scenario.appViewModel()
        openDialog("")
        composeRule.onNodeWithContentDescription("confirm").performClick()
        // With an empty name the save is refused with a toast.
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast())
        // The discard button still being there shows the dialog stayed open after the refused
        // save.
        composeRule.onNodeWithContentDescription("discard").assertExists()

        composeRule.onNodeWithText("Name").performTextInput("Bread")
        composeRule.onNodeWithContentDescription("discard").performClick()
        composeRule.waitForIdle()
        // Discard closes the dialog, and the following check shows nothing reached the DAO.
        composeRule.onNodeWithContentDescription("discard").assertDoesNotExist()
        assertTrue(AppRepo.foodInfoDao.getAll().isEmpty())

        openDialog("")
        // The newly opened dialog must not carry over the name typed before the discard.
        composeRule.onNodeWithText("Bread").assertDoesNotExist()
    }

    @Test
    fun theCameraAsksForItsPermissionThenSavesThePhotoUnderTheRecordsIdForTheNewUi() {
        val model = scenario.appViewModel()
        scenario.onActivity {
            // The new UI and the extra-column layout put the cards side by side, which the bounds
            // checks at the end rely on.
            model.setIsNewUI(true)
            model.setIsExtraColumnLayout(true)
            // Milk is a second card without a photo, used as the reference for the row's layout.
            model.addFoodInfo(foodInfo("Milk", 3))
        }
        openDialog("Apple")
        // Without the CAMERA grant, the first tap only requests the permission. The assertion
        // below checks it was the only permission asked for.
        composeRule.onNodeWithContentDescription("Photo").performClick()
        composeRule.waitForIdle()
        scenario.onActivity {
            assertEquals(Manifest.permission.CAMERA, shadowOf(it).lastRequestedPermission.requestedPermissions.single())
        }
        val application = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
        // After the grant, a second tap opens the camera, whose shutter is "take photo".
        composeRule.onNodeWithContentDescription("Photo").performClick()
        composeRule.waitForIdle()
        composeRule.onNodeWithContentDescription("take photo").performClick()
        composeRule.waitForIdle()
        composeRule.onNodeWithContentDescription("confirm").performClick()
        composeRule.waitForIdle()

        val record = AppRepo.foodInfoDao.getAll().single { it.foodName == "Apple" }
        // The photo is stored at AppRepo's picture path for the new record's uuid. A length above
        // zero shows an image was actually written.
        assertTrue(File(AppRepo.getPicturePath(record.uuid)).length() > 0)
        // Both cards in one row; the photo sits above its name, which keeps one line.
        fun bounds(node: SemanticsNodeInteraction) = node.fetchSemanticsNode().boundsInRoot
        val photo = bounds(composeRule.onNodeWithContentDescription("Apple"))
        val name = bounds(composeRule.onNodeWithText("Apple"))
        val otherName = bounds(composeRule.onNodeWithText("Milk"))
        // Equal tops put both cards in one row. Milk has no photo, so its name starts at the top
        // of its card, level with Apple's photo.
        assertEquals(otherName.top, photo.top)
        assertTrue(photo.bottom <= name.top)
        // Matching text heights show Apple's name takes one line, the same as Milk's.
        assertEquals(otherName.height, name.height)
    }

    @Test
    fun aFailedCaptureLeavesTheCameraIdleAndAnUnreadablePictureKeepsThePlaceholder() {
        runTest {} // from here on, exceptions that coroutines leave uncaught wait for a runTest
        scenario.appViewModel()
        val application = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
        // A file stands where the pictures folder goes, so no picture can be written or read.
        File(application.filesDir, "pictures").apply { deleteRecursively(); createNewFile() }
        lateinit var dialogModel: InsertionDialogViewModel
        // The InsertionDialogViewModel is fetched from the activity's ViewModel store so the test
        // can read and set its cameraStatus.
        scenario.onActivity { dialogModel = ViewModelProvider(it)[InsertionDialogViewModel::class.java] }
        openDialog("Pear")
        composeRule.onNodeWithContentDescription("Photo").performClick()
        composeRule.waitForIdle()
        composeRule.onNodeWithContentDescription("take photo").performClick()
        composeRule.waitForIdle()
        // With the pictures folder blocked by a file, the capture fails and the status must go
        // back to IDLE.
        assertEquals(CameraStatus.IDLE, dialogModel.cameraStatus.value)

        // As after a capture that reports success without leaving a readable picture
        scenario.onActivity { dialogModel.cameraStatus.value = CameraStatus.IMAGE_READY }
        composeRule.waitForIdle()
        // This is a wall-clock wait, not the compose clock, so work outside it has time to throw
        // before the next runTest checks.
        Thread.sleep(1500)
        runTest {} // fails on such an exception
        composeRule.onNodeWithContentDescription("confirm").performClick()
        composeRule.waitForIdle()
        // The unreadable picture does not stop the save: exactly one record, Pear, is stored.
        assertEquals(listOf("Pear"), AppRepo.foodInfoDao.getAll().map { it.foodName })
    }

    @Test
    fun theCardMenuRemovesARecord() {
        val model = scenario.appViewModel()
        scenario.onActivity {
            model.addFoodInfo(foodInfo("Milk", 3))
            model.addFoodInfo(foodInfo("Eggs", 5))
        }
        // The only clickable node next to the "Milk" text is that card's menu button.
        composeRule.onNode(hasClickAction() and hasAnySibling(hasText("Milk"))).performClick()
        composeRule.onNodeWithText("Remove").performClick()
        composeRule.waitForIdle()
        composeRule.onNodeWithText("Milk").assertDoesNotExist()
        composeRule.onNodeWithText("Eggs").assertExists()
        // The DAO is checked as well as the screen, so the removal is persisted and Eggs is
        // untouched.
        assertEquals(listOf("Eggs"), AppRepo.foodInfoDao.getAll().map { it.foodName })
    }

    @Test
    fun theTopBarMenuSortsByExpirationDateAndByName() {
        val model = scenario.appViewModel()
        scenario.onActivity {
            model.addFoodInfo(foodInfo("banana", 9))
            model.addFoodInfo(foodInfo("Cherry", 2))
            model.addFoodInfo(foodInfo("apple", 30))
        }
        // The order is read from the model's list, so sorting must reorder the data itself and not
        // only the display.
        fun order() = model.foodInfoList.map { it.foodName }

        // The clickable sibling of the "Food Records" title is the top bar's menu button.
        composeRule.onNode(hasClickAction() and hasAnySibling(hasText("Food Records"))).performClick()
        composeRule.onNodeWithText("Sort by expiration date").performClick()
        composeRule.waitForIdle()
        // By expiration the order is Cherry (2 days), banana (9), apple (30).
        assertEquals(listOf("Cherry", "banana", "apple"), order())
        composeRule.onNodeWithText("Cherry").assertExists()
        composeRule.onNodeWithText("Sort by name").performClick()
        composeRule.waitForIdle()
        // The name sort ignores case. A plain String sort would put "Cherry" first, because
        // upper-case letters sort before lower-case ones.
        assertEquals(listOf("apple", "banana", "Cherry"), order())
        composeRule.onNodeWithText("apple").assertExists()
    }

    @Test
    fun recordsSurviveARestart() {
        val model = scenario.appViewModel()
        scenario.onActivity { model.addFoodInfo(foodInfo("Butter", 4, tips = "Keep cold")) }
        // Closing the rule's scenario ends the activity. The launch below starts a fresh one over
        // the same stored data.
        scenario.close()

        ActivityScenario.launch(MainActivity::class.java).use {
            composeRule.onNodeWithText("Butter").assertExists()
            composeRule.onNodeWithText("Keep cold").assertExists()
            // Exactly one "4 days left" shows Butter is loaded once after the restart, not
            // duplicated.
            composeRule.onAllNodesWithText("4 days left").assertCountEquals(1)
        }
    }
}
