package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Same 40.dp as largeRemoveIcon, overriding the 24.dp Icon default, with a null description.
 */
internal val largeAddIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Add, null, modifier = Modifier.size(40.dp))
}
