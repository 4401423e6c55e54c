/*
 * A Compose stepper that keeps its own count in remembered state, seeded from initialNumber, and
 * shows it between minus and plus buttons. Four local step functions change the count by 1 or 20,
 * keep it within minNumber..maxNumber, and pass the result to onNumberChange. The ±20 buttons
 * appear only when expanded is true.
 */
package lying.fengfeng.foodrecords.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun NumberPickerWithButtons(
    modifier: Modifier = Modifier,
    initialNumber: Int = 0,
    minNumber: Int = 0,
    maxNumber: Int = Int.MAX_VALUE,
    expanded: Boolean = false,
    onNumberChange: (Int) -> Unit = {}
) {

    // remember keeps this state across recompositions, so a later change to initialNumber does not
    // reset the shown count.
    val number = remember { mutableIntStateOf(initialNumber) }

    fun minus20() {
        // Subtract first, then clamp: from 15 with minNumber 0, 15 - 20 gives -5, which is raised
        // to 0.
        number.intValue -= 20
        if (number.intValue <= minNumber) {
            number.intValue = minNumber
        }
        onNumberChange(number.intValue)
    }

    fun minus1() {
        // Stops at minNumber instead of going below it. The callback below still fires when
        // nothing changed, reporting the same value again.
        if (number.intValue > minNumber) {
            number.intValue -= 1
        }
        onNumberChange(number.intValue)
    }

    fun plus1() {
        // Unlike minus1, the callback fires only when the value actually moved, so nothing is
        // reported at maxNumber.
        if (number.intValue < maxNumber) {
            number.intValue += 1
            onNumberChange(number.intValue)
        }
    }

    fun plus20() {
        // Add first, then clamp: from 90 with maxNumber 100, 90 + 20 gives 110, which is lowered
        // to 100.
        number.intValue += 20
        if (number.intValue >= maxNumber) {
            number.intValue = maxNumber
        }
        onNumberChange(number.intValue)
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The ±20 buttons sit on the outer edges and lack the circular background of the ±1
        // buttons.
        if (expanded) {
            IconButton(onClick = { minus20() }) {
                Icon(
                    imageVector = Icons.Outlined.Remove, contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }

        IconButton(
            onClick = { minus1() },
            modifier = Modifier
                .clip(CircleShape)
                .size(24.dp)
                .background(MaterialTheme.colorScheme.primaryContainer)
        ) {
            Icon(
                imageVector = Icons.Outlined.Remove,
                contentDescription = null
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        // Reading intValue here makes this Text recompose on every step.
        Text(text = number.intValue.toString(), fontSize = 18.sp)

        Spacer(modifier = Modifier.width(16.dp))

        IconButton(
            onClick = { plus1() },
            modifier = Modifier
                .clip(CircleShape)
                .size(24.dp)
                .background(MaterialTheme.colorScheme.primaryContainer)
        ) {
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = null
            )
        }

        if (expanded) {
            IconButton(onClick = { plus20() }) {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}
