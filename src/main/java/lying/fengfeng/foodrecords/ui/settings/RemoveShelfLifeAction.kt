/*
 * Removes one shelf-life entry through the view model right away. It then launches a coroutine on
 * the main dispatcher that shows an undo snackbar, which can add the same entry back.
 */
package lying.fengfeng.foodrecords.ui.settings

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lying.fengfeng.foodrecords.entities.ShelfLifeInfo
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel

internal class RemoveShelfLifeAction(
    private val appViewModel: FoodRecordsAppViewModel,
    private val shelfLifeInfo: ShelfLifeInfo,
    private val snackBarHostState: SnackbarHostState,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        appViewModel.removeShelfLifeInfo(shelfLifeInfo)
        // invoke returns at once, and the suspending snackbar call runs after it in this new
        // scope.
        CoroutineScope(Dispatchers.Main).launch {
            UndoRemovedSnackbar(snackBarHostState, context, shelfLifeInfo, appViewModel)()
        }
    }
}
