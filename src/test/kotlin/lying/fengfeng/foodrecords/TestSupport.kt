package lying.fengfeng.foodrecords

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import lying.fengfeng.foodrecords.entities.FoodInfo
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel
import java.time.LocalDate
import java.util.UUID

/** The activity's FoodRecordsAppViewModel, as the screens get it. */
fun ActivityScenario<MainActivity>.appViewModel(): FoodRecordsAppViewModel {
    lateinit var model: FoodRecordsAppViewModel
    onActivity { model = ViewModelProvider(it)[FoodRecordsAppViewModel::class.java] }
    return model
}

/** A record that expires the given number of days from today; dates in the stored pattern. */
fun foodInfo(name: String, daysLeft: Long, type: String = "", tips: String = "") = FoodInfo(
    name, LocalDate.now().toString(), type, "", LocalDate.now().plusDays(daysLeft).toString(),
    UUID.randomUUID().toString(), tips
)

fun ComposeTestRule.goTo(page: String) {
    onNodeWithContentDescription("Icon navigate to $page").performClick()
    waitForIdle()
}

/**
 * Clicks a clickable in the row that shows the text: counted from the row's right end, or the
 * nearest one left of the text. Settings' icons have no labels of their own.
 */
fun ComposeTestRule.clickInRowOf(text: String, fromEnd: Int = 0, leftOfText: Boolean = false) {
    onNodeWithText(text).performScrollTo()
    val label = onNodeWithText(text).fetchSemanticsNode().boundsInRoot
    val inRow = onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .filter { it.boundsInRoot.center.y in label.top..label.bottom }
    val target = if (leftOfText) {
        inRow.filter { it.boundsInRoot.right <= label.left }.maxBy { it.boundsInRoot.right }
    } else {
        inRow.sortedByDescending { it.boundsInRoot.left }[fromEnd]
    }
    onNode(SemanticsMatcher("node ${target.id}") { it.id == target.id }).performClick()
    waitForIdle()
}
