/*
 * Sets the shared dialog-shown flag to false without reading or saving any input, unlike
 * ConfirmShelfLifeInput.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.runtime.MutableState

internal class DismissShelfLifeDialog(
    private val shelfLifeDialogShownState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        shelfLifeDialogShownState.value = false
    }
}
