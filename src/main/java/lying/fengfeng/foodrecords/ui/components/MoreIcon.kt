/*
 * Draws the outlined horizontal-ellipsis Material icon at 36 dp for the food info card.
 */
package lying.fengfeng.foodrecords.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A null description marks the icon as decorative, so the enclosing control must supply any
 * accessible label.
 */
internal val moreIcon: @Composable () -> Unit = {
  Icon(
    imageVector = Icons.Outlined.MoreHoriz,
    contentDescription = null,
    modifier = Modifier.size(36.dp)
  )
}
