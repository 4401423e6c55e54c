/*
 * Handles confirmation of the shelf-life dialog. A non-empty typed value is wrapped in a
 * ShelfLifeInfo and passed to the view model, and then the shared dialog-shown flag is set to
 * false.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.runtime.MutableState
import lying.fengfeng.foodrecords.entities.ShelfLifeInfo
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel

internal class ConfirmShelfLifeInput(
    private val appViewModel: FoodRecordsAppViewModel,
    private val inputState: MutableState<String>,
    private val shelfLifeDialogShownState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Empty input skips the add, but the flag below is still cleared.
        if (inputState.value.isNotEmpty()) {
            appViewModel.addShelfLifeInfo(
                ShelfLifeInfo(
                    inputState.value,
                )
            )
        }
        shelfLifeDialogShownState.value = false
    }
}
