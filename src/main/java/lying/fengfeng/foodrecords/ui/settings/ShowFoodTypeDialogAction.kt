/*
 * Serves as a no-argument callback that sets the shared dialog-shown state to true when invoked.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.runtime.MutableState

class ShowFoodTypeDialogAction constructor(private val foodTypeDialogShown: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        foodTypeDialogShown.value = true
    }
}
