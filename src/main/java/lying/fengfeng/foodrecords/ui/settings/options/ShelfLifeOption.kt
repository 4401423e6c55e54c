/*
 * Renders the shelf-life settings entry: a header row with a toggle arrow, and, while expanded, a
 * two-row grid of chips for the shelf-life values held by the activity-scoped app view model.
 * Tapping a chip reveals a close icon that removes that value and then offers an undo snackbar
 * which re-adds the same object. The add icon, visible only while expanded, opens a dialog whose
 * number picker supplies a new value. Expansion and dialog visibility are local UI state, while
 * the list itself is read from and changed through the shared view model.
 */
package lying.fengfeng.foodrecords.ui.settings.options

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lying.fengfeng.foodrecords.MainActivity
import lying.fengfeng.foodrecords.R
import lying.fengfeng.foodrecords.entities.ShelfLifeInfo
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel
import lying.fengfeng.foodrecords.ui.LocalActivityContext
import lying.fengfeng.foodrecords.ui.components.NumberPickerWithButtons

@Composable
fun ShelfLifeOption(
    iconSize: Dp, titleFontSize: TextUnit, titlePadding: PaddingValues, subTitleFontSize: TextUnit,
    snackBarHostState: SnackbarHostState
) {
    Column(
        modifier = Modifier
            .wrapContentSize()
            .padding(vertical = 8.dp)
    ) {
        val context = LocalContext.current
        // The cast fails at runtime unless the provided activity context is a MainActivity; the
        // activity is then used as the view model store owner.
        val appContext = LocalActivityContext.current as MainActivity
        // Passing the activity as owner returns the same view model instance as any other
        // composable that uses the activity as owner, so list changes made here are visible there.
        val appViewModel = viewModel<FoodRecordsAppViewModel>(appContext)
        var expanded by remember { mutableStateOf(false) }
        var showDialog by remember { mutableStateOf(false) }
        // Remembers the list reference the view model holds at first composition; later changes
        // show here only if they act on that same object rather than replacing it.
        val list = remember { appViewModel.shelfLifeList }

        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.calendar_range_svg),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = MaterialTheme.colorScheme.onSurface
            )
            Text(
                text = stringResource(R.string.shelf_life_option),
                modifier = Modifier.padding(titlePadding),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = titleFontSize
            )
            Spacer(Modifier.weight(1f))
            // The add icon is only composed while the section is expanded, so a new value can only
            // be added from the open list.
            AnimatedVisibility(visible = expanded, enter = scaleIn()) {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = null,
                    modifier = Modifier
                        .size(iconSize)
                        .clickable {
                            showDialog = true
                        },
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
            // The arrow turns 180 degrees while expanded, and each tap flips the same flag that
            // shows the grid and the add icon.
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier
                    .size(iconSize)
                    .rotate(
                        if (expanded) 180f else
                            0f
                    )
                    .clickable {
                        expanded = !expanded
                    },
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
        AnimatedVisibility(visible = expanded) {
            Row(verticalAlignment = Alignment.Top) {
                // Two fixed rows, capped at 96dp in height, with further chips reached by
                // scrolling sideways.
                LazyHorizontalStaggeredGrid(
                    rows = StaggeredGridCells.Fixed(2),
                    modifier = Modifier.heightIn(max = 96.dp),
                    contentPadding = PaddingValues(horizontal = 8.dp)
                ) {
                    // Items are keyed by their life string, so each value in the list must be
                    // distinct for the grid keys to be unique; the key also ties each chip's
                    // remembered delete flag to its value rather than its position.
                    items(list.size, key = { list[it].life }) { i ->
                        var showDelete by remember { mutableStateOf(false) }
                        val shelfLifeInfo = list[i]
                        Box(Modifier.wrapContentSize().padding(2.dp)) {
                            // Selecting the chip only toggles whether the close icon is shown;
                            // nothing is removed until that icon is tapped.
                            InputChip(
                                selected = showDelete,
                                onClick = {
                                    showDelete = !showDelete
                                },
                                label = {
                                    Text(
                                        text = shelfLifeInfo.life + stringResource(R.string.shelf_life_day),
                                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                                        fontSize = subTitleFontSize
                                    )
                                    if (showDelete)
                                        Icon(
                                            imageVector = Icons.Filled.Close,
                                            contentDescription = null,
                                            modifier = Modifier
                                                .clickable {
                                                    // The entry is removed before the snackbar appears,
                                                    // so it leaves the list at once and undo has to add
                                                    // it back.
                                                    appViewModel.removeShelfLifeInfo(shelfLifeInfo)
                                                    // A standalone Main-thread scope is used because
                                                    // this chip leaves composition as soon as its entry
                                                    // is removed, and the snackbar must keep waiting for
                                                    // the user's choice after that. For a life of "7"
                                                    // the message is the removed text, a space, then "7"
                                                    // directly followed by the day text.
                                                    CoroutineScope(Dispatchers.Main).launch {
                                                        when (snackBarHostState.showSnackbar(
                                                            "${context.getString(R.string.removed)} ${shelfLifeInfo.life}${
                                                                context.getString(
                                                                    R.string.shelf_life_day
                                                                )
                                                            }",
                                                            context.getString(R.string.undo),
                                                            duration = SnackbarDuration.Short
                                                        )) {
                                                            // Undo re-adds the very same ShelfLifeInfo object;
                                                            // where it lands in the list depends on
                                                            // addShelfLifeInfo.
                                                            SnackbarResult.ActionPerformed -> {
                                                                appViewModel.addShelfLifeInfo(
                                                                    shelfLifeInfo
                                                                )
                                                            }

                                                            // On timeout or swipe the removal simply stands.
                                                            SnackbarResult.Dismissed -> {
                                                            }
                                                        }
                                                    }
                                                },
                                            tint = MaterialTheme.colorScheme.onSurface
                                        )
                                },
                                colors = InputChipDefaults.inputChipColors(
                                    containerColor = MaterialTheme.colorScheme.secondaryContainer
                                )
                            )
                        }
                    }
                }
            }
        }

        // The input state is remembered inside this branch, so it is discarded when the dialog
        // closes and each reopening starts with an empty value.
        if (showDialog) {
            var input by remember { mutableStateOf("") }
            AlertDialog(
                onDismissRequest = {
                    showDialog = false
                },
                confirmButton = {
                    TextButton(onClick = {
                        if (input.isNotEmpty())
                            appViewModel.addShelfLifeInfo(ShelfLifeInfo(life = input))
                        showDialog = false
                    }) {
                        // Confirming adds a value only if the picker reported at least one change;
                        // otherwise input is still empty and the dialog just closes.
                        Text(stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = {
                        showDialog = false
                    }) {
                        // Cancel closes the dialog without adding anything, exactly like
                        // dismissing it from outside.
                        Text(stringResource(android.R.string.cancel))
                    }
                },
                icon = {
                    Icon(
                        painter = painterResource(R.drawable.calendar_range_svg),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize)
                    )
                },
                title = { Text(stringResource(R.string.shelf_life_option)) },
                text = {
                    Row(verticalAlignment = Alignment.Top) {
                        // The two weighted spacers split the free width equally, which centres the
                        // picker in the dialog body.
                        Spacer(Modifier.weight(1f))
                        // Input is set only through this callback, turning the picked number into
                        // the string stored as the new entry's life.
                        NumberPickerWithButtons(expanded = true, onNumberChange = {
                            input = it.toString()
                        })
                        Spacer(Modifier.weight(1f))
                    }
                }
            )
        }
    }
}
