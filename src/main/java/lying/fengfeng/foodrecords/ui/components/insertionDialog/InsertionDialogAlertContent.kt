/*
 * Shows a dialog for editing a tips text, meant to be called from inside an animated-visibility
 * block. All state lives in the MutableState objects the caller passes in: tips holds the text and
 * tipsInputShown controls whether the dialog is open. Every button and the outside-tap dismissal
 * only write those values, so the caller sees edits and closing without callbacks.
 */
package lying.fengfeng.foodrecords.ui.components.insertionDialog

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import lying.fengfeng.foodrecords.R

class InsertionDialogAlertContent(
    private val tipsInputShown: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val tips: MutableState<String>,
    private val context: Context,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        AlertDialog(
            onDismissRequest = { tipsInputShown.value = false },
            confirmButton = {
                TextButton(
                    onClick = { tipsInputShown.value = false }
                ) {
                    Text(stringResource(R.string.cancel))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        tips.value = ""
                        tipsInputShown.value = false
                    }
                ) {
                    Text(stringResource(R.string.insert_tips_dialog_clear_and_return))
                }
            },
            icon = {
                Icon(
                    Icons.Default.Info,
                    contentDescription = stringResource(R.string.tips_title)
                )
            },
            title = { Text(context.getString(R.string.tips_title)) },
            text = {
                OutlinedTextField(
                    value = tips.value,
                    onValueChange = { tips.value = it },
                    modifier = Modifier.focusRequester(focusRequester)
                )
                // Focus the tips field as soon as the dialog appears; this runs in the dialog's
                // content, where the field is composed.
                LaunchedEffect(Unit) { focusRequester.requestFocus() }
            }
        )
    }
}
