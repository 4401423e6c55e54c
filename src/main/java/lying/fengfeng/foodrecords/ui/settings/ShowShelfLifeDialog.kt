/*
 * Sets the shared dialog-shown flag to true. DismissShelfLifeDialog and ConfirmShelfLifeInput set
 * it back to false.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.runtime.MutableState

internal class ShowShelfLifeDialog(
    private val shelfLifeDialogShownState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        shelfLifeDialogShownState.value = true
    }
}
