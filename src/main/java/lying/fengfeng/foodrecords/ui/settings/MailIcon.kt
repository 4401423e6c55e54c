/*
 * Slot content showing the filled Material Mail glyph at default size, with no accessibility
 * description.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mail
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val mailIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Mail, null)
}
