/*
 * Stores an integer choice as its decimal string in the shared input state, so 7 becomes "7".
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.runtime.MutableState

internal class IntInputHandler(
    private val inputState: MutableState<String>,
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        inputState.value = it.toString()
    }
}
