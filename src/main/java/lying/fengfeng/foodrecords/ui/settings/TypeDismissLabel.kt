/*
 * Localized dismiss text with the same RowScope receiver as typeConfirmLabel, so it can be passed
 * straight in as button content.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import lying.fengfeng.foodrecords.R

internal val typeDismissLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.dismiss))
}
