/*
 * Draws the outlined Material import-export icon for sorting, with no description.
 */
package lying.fengfeng.foodrecords.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ImportExport
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * With a null description, accessibility services skip this icon.
 */
internal val sortIcon: @Composable () -> Unit = {
  Icon(
    imageVector = Icons.Outlined.ImportExport,
    contentDescription = null
  )
}
