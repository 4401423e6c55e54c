/*
 * Renders a settings row that expands into a one-line horizontal list of date patterns, of which
 * exactly one shows as checked. The chosen pattern is read from and written back to the
 * activity-scoped view model. Tapping the arrow flips the expand flag, which shows or hides the
 * list through AnimatedVisibility. Each time the list enters composition, it reads the current
 * pattern and scrolls to the matching entry.
 */
package lying.fengfeng.foodrecords.ui.settings.options

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyHorizontalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import lying.fengfeng.foodrecords.MainActivity
import lying.fengfeng.foodrecords.R
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel
import lying.fengfeng.foodrecords.ui.LocalActivityContext
import java.util.Locale

@Composable
fun DateFormatOption(
    iconSize: Dp,
    titleFontSize: TextUnit,
    subTitleFontSize: TextUnit
) {
    val context = LocalContext.current
    val activityContext = LocalActivityContext.current
    // The view model is scoped to the activity instead of this composable, so other screens that
    // use the same activity see the same date format; the cast throws if the provided activity
    // context is not a MainActivity.
    val model = viewModel<FoodRecordsAppViewModel>(viewModelStoreOwner = activityContext as MainActivity)
    // Created outside AnimatedVisibility, so the list's scroll position persists while the list is
    // collapsed.
    val state = rememberLazyStaggeredGridState()
    var expand by remember { mutableStateOf(false) }
    // Each string must stay unique because it is also used as the lazy item key. Letter case is
    // part of each pattern and is kept in the value sent to the model.
    val dateFormats = listOf(
        "yy-MM-dd",
        "dd-MM-yy",
        "MM-dd-yy",
        "yyyy-MM-dd",
        "dd-MM-yyyy",
        "MM-dd-yyyy",
    )
    Column(
        modifier = Modifier
            .wrapContentSize()
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Numbers,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = MaterialTheme.colorScheme.onSurface,
            )
            Text(
                text = stringResource(R.string.date_format_option),
                modifier = Modifier.padding(start = 8.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = titleFontSize,
            )
            Spacer(modifier = Modifier.weight(1f))
            // Acts as the toggle. It is rotated 180 degrees while the list is expanded, so the
            // arrow points up.
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier
                    .size(iconSize)
                    .rotate(if (expand) 180f else 0f)
                    .clickable { expand = !expand },
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
        AnimatedVisibility(visible = expand) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Remembered only while the expanded content is composed. Once the exit animation
                // finishes, this is dropped, and the next expansion reads model.dateFormat again.
                val currentDateFormat = remember { model.dateFormat }
                // A single fixed row capped at 48dp tall makes the formats scroll sideways as one
                // line.
                LazyHorizontalStaggeredGrid(
                    rows = StaggeredGridCells.Fixed(1),
                    modifier = Modifier.heightIn(max = 48.dp),
                    state = state,
                    contentPadding = PaddingValues(horizontal = 8.dp),
                ) {
                    items(
                        count = dateFormats.size,
                        key = { dateFormats[it] },
                    ) { index ->
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The new checked flag passed to the callback is ignored, so tapping
                            // the already selected box sets the same pattern again and keeps it
                            // checked, behaving like a radio choice.
                            Checkbox(
                                checked = currentDateFormat.value == dateFormats[index],
                                onCheckedChange = {
                                    currentDateFormat.value = dateFormats[index]
                                    model.updateDateFormat(currentDateFormat.value)
                                },
                            )
                            // Upper-casing is for display only, so "yy-MM-dd" shows as "YY-MM-DD"
                            // while the stored pattern keeps its original case.
                            Text(
                                text = dateFormats[index].uppercase(
                                    Locale.getDefault(),
                                ),
                                modifier = Modifier.padding(8.dp),
                                color = MaterialTheme.colorScheme.onSurface,
                                fontSize = subTitleFontSize,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }
                    }
                }
                // Scroll the grid to the currently selected format
                LaunchedEffect(key1 = Unit) {
                    // For example, with "yyyy-MM-dd" selected, the match is at index 3 and the
                    // list animates to item 3. If no entry matches, nothing scrolls.
                    dateFormats.forEachIndexed { index, format ->
                        if (currentDateFormat.value == format) {
                            state.animateScrollToItem(index)
                        }
                    }
                }
            }
        }
    }
}
