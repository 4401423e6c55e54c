/*
 * Holds composable lambdas for localized labels as object properties, so each lambda is built once
 * and the same instance is reused wherever it is passed.
 */
package lying.fengfeng.foodrecords.ui.settings.options

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import lying.fengfeng.foodrecords.R

object ComposableSingletonsFoodTypeOptionKt {
  /**
   * The RowScope receiver lets this fit content slots that run inside a row.
   */
  internal val `lambda$528738752`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.confirm)
    )
  }
  internal val `lambda$-1394511678`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.dismiss)
    )
  }
  /**
   * Concatenates two separately resolved strings with a single space, whatever the locale's word
   * order.
   */
  internal val `lambda$1040084679`: @Composable () -> Unit = {
    Text(
      text = "${stringResource(id = R.string.add)} ${stringResource(id = R.string.title_type)}"
    )
  }
}
