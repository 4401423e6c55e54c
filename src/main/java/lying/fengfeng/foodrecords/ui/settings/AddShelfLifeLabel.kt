/*
 * Label text that joins the localized add and shelf-life strings with one space, resolved against
 * the current configuration on each composition.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import lying.fengfeng.foodrecords.R

internal val addShelfLifeLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.add) + " " + stringResource(R.string.title_shelf_life))
}
