/*
 * Checks that the app opens on Home with its title and today's date, and that the bottom-bar icons
 * switch between the Home, Dice and Settings pages. A second test renders the window's decor view
 * into a bitmap and writes it as a PNG under target/screenshots, failing if the file is empty.
 */
package lying.fengfeng.foodrecords

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun opensOnHomeAndTheBottomBarMovesBetweenPages() {
        // The top bar shows today in the default display pattern, yyyy-MM-dd.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        composeRule.onNodeWithText("Food Records").assertIsDisplayed()
        composeRule.onNodeWithText(today).assertIsDisplayed()
        composeRule.onNodeWithContentDescription("Icon navigate to Dice page").performClick()
        composeRule.onNodeWithContentDescription("Roll the dice").assertIsDisplayed()
        composeRule.onNodeWithContentDescription("Icon navigate to Settings Page").performClick()
        composeRule.onNodeWithText("Food types").assertIsDisplayed()
        composeRule.onNodeWithText("About").assertExists()
        composeRule.onNodeWithContentDescription("Icon navigate to Home page").performClick()
        // After returning Home, neither the Settings nor the Dice content may stay in the tree.
        composeRule.onNodeWithText("Food types").assertDoesNotExist()
        composeRule.onNodeWithContentDescription("Roll the dice").assertDoesNotExist()
    }

    /** The start command: opens the app and saves what it shows to target/screenshots/main.png. */
    @Test
    fun screenshot() {
        // Waiting for idle lets composition and layout finish, so the decor view has its final
        // size before the bitmap is sized from it.
        composeRule.waitForIdle()
        val root = composeRule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Views must be drawn on the UI thread, so the draw is posted there and not done from the
        // test thread.
        composeRule.runOnUiThread { root.draw(Canvas(bitmap)) }
        // The relative path resolves against the test process's working directory.
        val file = File("target/screenshots/main.png")
        file.parentFile!!.mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(file.length() > 0)
    }
}
