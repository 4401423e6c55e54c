/*
 * Stores every text change, unchanged, in the shared input state that ConfirmShelfLifeInput later
 * reads.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.runtime.MutableState

internal class InputChangeHandler(
    private val inputState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        inputState.value = it
    }
}
