package lying.fengfeng.foodrecords

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import lying.fengfeng.foodrecords.entities.FoodInfo
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel
import lying.fengfeng.foodrecords.utils.DateUtil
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

/** Clicks the clickable at the right end of the row that shows the title (a settings arrow). */
fun ComposeTestRule.clickRowEnd(title: String) {
    val row = onNodeWithText(title).fetchSemanticsNode().boundsInRoot
    val target = onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .filter { it.boundsInRoot.center.y in row.top..row.bottom }
        .maxBy { it.boundsInRoot.left }
    onNode(SemanticsMatcher("node ${target.id}") { it.id == target.id }).performClick()
    waitForIdle()
}

fun displayed(storedDate: String): String = DateUtil.toDisplayFormat(storedDate)
