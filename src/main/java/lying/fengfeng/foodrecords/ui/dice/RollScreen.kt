/*
 * Shows a dice button. Pressing it picks a random record from the activity-scoped list and shows
 * its name with the days left, or a no-records message when the list is empty. The rolled and
 * picked states live only in this screen, so leaving the route forgets the last roll.
 */
package lying.fengfeng.foodrecords.ui.dice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import lying.fengfeng.foodrecords.MainActivity
import lying.fengfeng.foodrecords.R
import lying.fengfeng.foodrecords.entities.FoodInfo
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel
import lying.fengfeng.foodrecords.ui.LocalActivityContext
import lying.fengfeng.foodrecords.utils.DateUtil

/**
 * The dice picks one of the stored records at random, for when you can't decide what to eat.
 */
@Composable
fun RollScreen() {
    // Scoped to the activity like the home screen, so both read the same record list.
    val model = viewModel<FoodRecordsAppViewModel>(LocalActivityContext.current as MainActivity)
    // rolled tells "not rolled yet", which shows no text, apart from "rolled on an empty list",
    // where picked is null as well.
    var rolled by remember { mutableStateOf(false) }
    var picked by remember { mutableStateOf<FoodInfo?>(null) }
    val rollDescription = stringResource(R.string.roll_dice)
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // randomOrNull gives null for an empty list instead of throwing; each press rolls again
        // and may pick the same record twice.
        IconButton(
            onClick = {
                picked = model.foodInfoList.randomOrNull()
                rolled = true
            },
            modifier = Modifier.size(96.dp).semantics { contentDescription = rollDescription }
        ) {
            diceIconContent()
        }
        if (rolled) {
            // Copied to a local so the null check below can smart-cast; a delegated var cannot be
            // smart-cast.
            val foodInfo = picked
            Text(
                text = if (foodInfo == null) {
                    stringResource(R.string.no_records_to_roll)
                } else {
                    // For example, a record with 3 days left shows its name, a colon, then
                    // days_left filled with 3.
                    foodInfo.foodName + ": " + stringResource(R.string.days_left, DateUtil.daysLeft(foodInfo.expirationDate))
                },
                style = MaterialTheme.typography.titleLarge
            )
        }
    }
}
