/*
 * Renders the notification settings entry: a header row with a bell icon, a title and a dropdown
 * arrow, and a section below it that shows only while expanded. The expanded section holds a
 * checkbox that turns notifications on or off and a number picker for how many days ahead to
 * notify. Both controls read state objects from the activity-scoped FoodRecordsAppViewModel and
 * send every change back through that view model's methods.
 */
package lying.fengfeng.foodrecords.ui.settings.options

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import lying.fengfeng.foodrecords.MainActivity
import lying.fengfeng.foodrecords.R
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel
import lying.fengfeng.foodrecords.ui.LocalActivityContext
import lying.fengfeng.foodrecords.ui.components.NumberPickerWithButtons

@Composable
fun NotificationOption(
    iconSize: Dp,
    titleFontSize: TextUnit,
    titlePadding: PaddingValues,
) {
    val context = LocalActivityContext.current
    // The local context must be a MainActivity because it is cast to one. Using the activity as
    // the store owner means every call with that owner gets the same view model instance.
    val model = viewModel<FoodRecordsAppViewModel>(viewModelStoreOwner = context as MainActivity)
    // Lives only in this composable and starts collapsed each time it enters composition. It
    // drives both the section's visibility and the arrow's rotation.
    val expanded = remember {
        mutableStateOf(false)
    }
    // The state objects are fetched once and kept across recompositions. The checkbox and picker
    // read .value and .intValue from them, so a change to either redraws the control.
    val notificationEnable = remember {
        model.isNotificationEnabled()
    }
    val daysBeforeNotification = remember {
        model.daysBeforeNotification
    }
    Column(
        modifier = Modifier
            .wrapContentSize()
            .padding(horizontal = 0.dp, vertical = 8.dp),
    ) {
        Row(
            modifier = Modifier.padding(all = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Notifications,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = MaterialTheme.colorScheme.onSurface,
            )
            Text(
                text = stringResource(id = R.string.notification_option),
                modifier = Modifier.padding(titlePadding),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = titleFontSize,
            )
            // Fills the remaining width so the arrow sits at the row's right edge.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier.size(iconSize)
                    .rotate(if (expanded.value) 180f else 0f)
                    .clickable {
                        expanded.value = !expanded.value
                    },
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
        // Animates the section in and out whenever expanded flips, instead of the rows appearing
        // abruptly.
        AnimatedVisibility(
            visible = expanded.value,
        ) {
            Column() {
                Row(
                    modifier = Modifier.padding(all = 12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // An empty box as wide as the header icon indents this row so its text lines
                    // up under the header title.
                    Spacer(modifier = Modifier.size(iconSize))
                    Text(
                        text = stringResource(id = R.string.enable_notification),
                        modifier = Modifier.padding(titlePadding),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = titleFontSize,
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Checkbox(
                        checked = notificationEnable.value,
                        onCheckedChange = remember(model, context) {
                            {
                                // The checked value that Checkbox passes in is ignored. The stored
                                // state is flipped instead and the view model is told the result:
                                // a tap while false sets true and calls enableNotification.
                                notificationEnable.value = !notificationEnable.value
                                if (notificationEnable.value) {
                                    // Passes the application context rather than the activity,
                                    // since the application context outlives the activity.
                                    model.enableNotification(context.applicationContext)
                                } else {
                                    model.disableNotification(context.applicationContext)
                                }
                            }
                        },
                        modifier = Modifier.size(iconSize),
                    )
                }
                Row(
                    modifier = Modifier.padding(all = 12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Spacer(modifier = Modifier.size(iconSize))
                    Text(
                        text = stringResource(id = R.string.days_of_advance_notice),
                        modifier = Modifier.padding(titlePadding),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = titleFontSize,
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // Reading intValue here makes this row recompose when the day count changes.
                    // The current value is handed to the picker as its starting number.
                    val daysBefore = daysBeforeNotification.intValue
                    NumberPickerWithButtons(
                        initialNumber = daysBefore,
                        onNumberChange = remember(model) {
                            { value: Int ->
                                model.updateDaysBeforeNotification(value)
                            }
                        },
                    )
                }
            }
        }
    }
}
