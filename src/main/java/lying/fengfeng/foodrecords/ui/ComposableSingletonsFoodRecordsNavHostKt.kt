/*
 * Keeps one shared lambda, created once with the object, that renders RollScreen as a navigation
 * destination's content.
 */
package lying.fengfeng.foodrecords.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import lying.fengfeng.foodrecords.ui.dice.RollScreen

internal object ComposableSingletonsFoodRecordsNavHostKt {
  internal val rollScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    RollScreen()
  }
}
