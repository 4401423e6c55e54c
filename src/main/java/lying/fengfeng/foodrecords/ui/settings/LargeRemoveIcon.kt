/*
 * Outlined Remove glyph sized to 40.dp instead of the Icon default of 24.dp, with no content
 * description.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Remove
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Uses the outlined style, while removeIcon uses the filled one.
 */
internal val largeRemoveIcon: @Composable () -> Unit = {
    Icon(Icons.Outlined.Remove, null, modifier = Modifier.size(40.dp))
}
