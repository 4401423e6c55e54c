/*
 * Stores one shared composable lambda that draws a localized badge text.
 */
package lying.fengfeng.foodrecords.ui.settings.options

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import lying.fengfeng.foodrecords.R

object ComposableSingletonsThemeOptionKt {
  /**
   * Needs a RowScope receiver, so callers must place it in row-scoped content.
   */
  internal val `lambda$-1092479576`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.badge_new)
    )
  }
}
