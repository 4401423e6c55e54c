package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import lying.fengfeng.foodrecords.R

/**
 * Same content as typeConfirmLabel, but a separate value, so editing one leaves the other as
 * it is.
 */
internal val shelfLifeConfirmLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.confirm))
}
