/*
 * Localized confirm text typed as a RowScope extension, so it fits the RowScope content slot that
 * Material3 buttons take.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import lying.fengfeng.foodrecords.R

internal val typeConfirmLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.confirm))
}
