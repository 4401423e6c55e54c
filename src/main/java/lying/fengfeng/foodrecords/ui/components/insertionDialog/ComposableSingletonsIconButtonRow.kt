/*
 * Keeps three icon lambdas (close, check and camera) as object fields that are built once on first
 * access and then reused. Each has a null content description, so each icon is decorative to
 * accessibility services.
 */
package lying.fengfeng.foodrecords.ui.components.insertionDialog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Camera
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsIconButtonRow {
    internal val lambda1: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null
        )
    }
    internal val lambda2: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = null
        )
    }
    /**
     * Camera is a different image from the CameraAlt icon in the food preview lambdas.
     */
    internal val lambda3: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Camera,
            contentDescription = null
        )
    }
}
