/*
 * Shows a short undo snackbar for a removed shelf-life entry. If the action is tapped, it adds the
 * same entry back through the view model. The call suspends until the snackbar closes, so it must
 * run in a coroutine, as it does in RemoveShelfLifeAction.
 */
package lying.fengfeng.foodrecords.ui.settings

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import lying.fengfeng.foodrecords.R
import lying.fengfeng.foodrecords.entities.ShelfLifeInfo
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel

internal class UndoRemovedSnackbar(
    private val snackBarHostState: SnackbarHostState,
    private val context: Context,
    private val shelfLifeInfo: ShelfLifeInfo,
    private val appViewModel: FoodRecordsAppViewModel,
) {
    suspend operator fun invoke() {
        // For a life of 7, the message is the removed string, a space, "7", then the day suffix.
        val msg =
            context.getString(R.string.removed) + " " + shelfLifeInfo.life + context.getString(
                R.string.shelf_life_day
            )
        val actionLabel = context.getString(R.string.undo)
        when (snackBarHostState.showSnackbar(
            message = msg,
            actionLabel = actionLabel,
            withDismissAction = false,
            duration = SnackbarDuration.Short,
        )) {
            SnackbarResult.ActionPerformed -> appViewModel.addShelfLifeInfo(shelfLifeInfo)
            // A dismissal or a timeout leaves the removal in place.
            SnackbarResult.Dismissed -> {}
        }
    }
}
