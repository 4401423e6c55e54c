/*
 * Slot content drawing the filled Material Add glyph at the default Icon size, with no
 * accessibility description.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val addIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Add, null)
}
