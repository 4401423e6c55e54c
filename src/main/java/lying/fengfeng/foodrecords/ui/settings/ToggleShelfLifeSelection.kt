/*
 * Flips one row's selected flag, which ShelfLifeRow reads to show or hide its close icon.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.runtime.MutableState

internal class ToggleShelfLifeSelection(
    private val selectedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedState.value = !selectedState.value
    }
}
