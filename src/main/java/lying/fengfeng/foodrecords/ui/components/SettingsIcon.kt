/*
 * Draws the filled Material Settings icon with a description naming the Settings page.
 */
package lying.fengfeng.foodrecords.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Wrapped by the fourth lambda in ComposableSingletonsAppBarsKt.
 */
internal val settingsIcon: @Composable () -> Unit = {
  Icon(
    imageVector = Icons.Filled.Settings,
    contentDescription = "Icon navigate to Settings Page"
  )
}
