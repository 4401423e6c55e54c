/*
 * Keeps labels for the shelf-life option as shared, once-created composable lambdas, so the
 * confirm, dismiss and add text read the same in every place they are used.
 */
package lying.fengfeng.foodrecords.ui.settings.options

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import lying.fengfeng.foodrecords.R

object ComposableSingletonsShelfLifeOptionKt {
  /**
   * Row-scoped, so it only fits slots whose content lambda has a RowScope receiver.
   */
  internal val `lambda$1030657483`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.confirm)
    )
  }
  internal val `lambda$1369160653`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.dismiss)
    )
  }
  /**
   * Takes no receiver, unlike the two row-scoped labels above; it joins two string resources with
   * one space.
   */
  internal val `lambda$-1213102254`: @Composable () -> Unit = {
    Text(
      text = "${stringResource(id = R.string.add)} ${stringResource(id = R.string.title_shelf_life)}"
    )
  }
}
