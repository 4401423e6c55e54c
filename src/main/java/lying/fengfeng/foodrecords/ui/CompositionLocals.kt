package lying.fengfeng.foodrecords.ui

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * MainActivity, which the options use as the owner of FoodRecordsAppViewModel.
 */
val LocalActivityContext = staticCompositionLocalOf<Context> { error("No activity context provided") }

data class ScreenParams(val insertDialogWidthPercent: Float)

val LocalScreenParams = staticCompositionLocalOf { ScreenParams(insertDialogWidthPercent = 0.9f) }
