/*
 * Icon painted from the app's wechat_svg drawable through painterResource, at the default Icon
 * size and with no content description.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import lying.fengfeng.foodrecords.R

internal val weChatIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.wechat_svg), null)
}
