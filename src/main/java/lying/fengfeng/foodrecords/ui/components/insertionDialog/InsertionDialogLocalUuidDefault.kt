/*
 * Fallback UUID provider; calling it always throws IllegalStateException with a message.
 */
package lying.fengfeng.foodrecords.ui.components.insertionDialog

internal object InsertionDialogLocalUuidDefault: () -> String{
    override fun invoke(): String {
        error("No UUID provided")
    }
}
