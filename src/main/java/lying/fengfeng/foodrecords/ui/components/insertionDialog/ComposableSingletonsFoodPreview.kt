/*
 * Holds composable lambdas as fields of a Kotlin object, so each is created once when the object
 * is first accessed and then reused as the same instance.
 */
package lying.fengfeng.foodrecords.ui.components.insertionDialog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsFoodPreview {
    internal val cameraIcon: @Composable () -> Unit = @Composable {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            imageVector = Icons.Filled.CameraAlt,
            contentDescription = null
        )
    }
    // Draws nothing.
    internal val lambda2: @Composable () -> Unit = @Composable {

    }
    /**
     * Same camera icon as cameraIcon, but a separate instance.
     */
    internal val lambda3: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.CameraAlt,
            contentDescription = null
        )
    }
}
