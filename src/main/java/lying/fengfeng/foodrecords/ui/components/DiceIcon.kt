/*
 * Draws the app's dice drawable as a Material 3 icon, with a description naming the Dice page.
 */
package lying.fengfeng.foodrecords.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import lying.fengfeng.foodrecords.R

/**
 * The painter comes from app resources rather than the Material icon set.
 */
internal val diceIcon: @Composable () -> Unit = {
  Icon(
    painter = painterResource(id = R.drawable.dice3_svg),
    contentDescription = "Icon navigate to Dice page"
  )
}
