/*
 * Draws the filled Material Home icon with a description naming the Home page.
 */
package lying.fengfeng.foodrecords.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Wrapped by the second lambda in ComposableSingletonsAppBarsKt.
 */
internal val homeIcon: @Composable () -> Unit = {
  Icon(
    imageVector = Icons.Filled.Home,
    contentDescription = "Icon navigate to Home page"
  )
}
