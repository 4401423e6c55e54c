/*
 * Stores four icon lambdas as object fields, each built once on first access and reused as the
 * same instance. Two are plain lambdas, and two are row-scoped lambdas for the check and close
 * icons.
 */
package lying.fengfeng.foodrecords.ui.components.insertionDialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.EditCalendar
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsInsertionDialog {
    internal val editCalendarIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.EditCalendar,
            contentDescription = null
        )
    }
    /**
     * The RowScope receiver means this lambda only runs with a RowScope, so it cannot stand in for
     * editCalendarIcon or infoIcon and vice versa.
     */
    internal val confirmIcon: @Composable RowScope.() -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = null
        )
    }
    /**
     * Takes a RowScope receiver like confirmIcon, yet its body uses nothing from that scope.
     */
    internal val dismissIcon: @Composable RowScope.() -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null
        )
    }
    /**
     * Also has a null contentDescription, so the info icon carries no accessibility label of its
     * own.
     */
    internal val infoIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Info,
            contentDescription = null
        )
    }
}
