/*
 * Draws the filled Material Add icon with a generic description string.
 */
package lying.fengfeng.foodrecords.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Wrapped by the fifth lambda in ComposableSingletonsAppBarsKt.
 */
internal val fabIcon: @Composable () -> Unit = {
  Icon(
    imageVector = Icons.Filled.Add,
    contentDescription = "Localized description"
  )
}
