/*
 * Filled Remove glyph at the default 24.dp Icon size, the smaller counterpart of the outlined
 * largeRemoveIcon.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val removeIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Remove, null)
}
