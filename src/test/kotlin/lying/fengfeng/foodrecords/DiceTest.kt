/*
 * Tests the Dice page under Robolectric. A roll with no records shows a "none" message. After two
 * records are added, twenty rolls must each show exactly one of them, and both must appear across
 * the rolls.
 */
package lying.fengfeng.foodrecords

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiceTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aRollShowsOneOfTheRecordsOrSaysThereAreNone() {
        val scenario = composeRule.activityRule.scenario
        val model = scenario.appViewModel()
        composeRule.goTo("Dice page")
        composeRule.onNodeWithContentDescription("Roll the dice").performClick()
        // This first roll happens before any record exists, so only the empty-state message can
        // show.
        composeRule.onNodeWithText("No records to pick from").assertExists()

        // The records are added on the activity's main thread through the same view model the
        // screen reads.
        scenario.onActivity {
            model.addFoodInfo(foodInfo("Milk", 2))
            model.addFoodInfo(foodInfo("Rice", 40))
        }
        val seen = mutableSetOf<String>()
        repeat(20) {
            composeRule.onNodeWithContentDescription("Roll the dice").performClick()
            // Both possible labels are looked for after each roll. `single()` fails if neither or
            // both are on screen, so each roll must show exactly one record.
            val shown = listOf("Milk: 2 days left", "Rice: 40 days left").filter {
                composeRule.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty()
            }
            seen += shown.single()
        }
        // Both records come up in 20 fair rolls, but for a chance of two in a million.
        assertEquals(setOf("Milk: 2 days left", "Rice: 40 days left"), seen)
    }
}
