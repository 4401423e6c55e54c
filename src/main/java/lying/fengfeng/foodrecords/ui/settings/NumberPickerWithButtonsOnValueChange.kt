/*
 * Serves as an Int callback for a number picker and ignores the value it receives.
 */
package lying.fengfeng.foodrecords.ui.settings

object NumberPickerWithButtonsOnValueChange: (Int) -> Unit{
    override fun invoke(p1: Int) {
    }

}
