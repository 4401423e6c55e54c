/*
 * Label text built like addShelfLifeLabel, joining the localized add and type strings with a
 * single space between them.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import lying.fengfeng.foodrecords.R

internal val addTypeLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.add) + " " + stringResource(R.string.title_type))
}
