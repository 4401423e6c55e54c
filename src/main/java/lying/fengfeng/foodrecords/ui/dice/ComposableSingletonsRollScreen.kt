package lying.fengfeng.foodrecords.ui.dice

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import lying.fengfeng.foodrecords.R

// Dice icon content used by the roll screen.
internal val diceIconContent: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.dice5_svg), null)
}
