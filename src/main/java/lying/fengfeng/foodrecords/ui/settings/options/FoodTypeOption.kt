/*
 * Renders a collapsible settings section for food types, backed by the activity-scoped
 * FoodRecordsAppViewModel and its foodTypeList. The header holds a dropdown arrow that flips
 * `expanded`; while it is true, an add icon and a two-row horizontal chip grid of the list's types
 * appear. Tapping a chip toggles its own selection and reveals a close icon, which removes that
 * type at once and then shows a snackbar whose undo action adds the same object back. The add icon
 * sets `addDialogState`, which composes a dialog that accepts a name, rejects whitespace-only
 * input, and adds a new FoodTypeInfo on confirm.
 */
package lying.fengfeng.foodrecords.ui.settings.options

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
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
import lying.fengfeng.foodrecords.entities.FoodTypeInfo
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel
import lying.fengfeng.foodrecords.ui.LocalActivityContext

@Composable
fun FoodTypeOption(
    iconSize: Dp,
    titleFontSize: TextUnit,
    subTitleFontSize: TextUnit,
    snackBarHostState: SnackbarHostState
) {
    // Kept for `getString` inside the close icon's click lambda, because `stringResource` can only
    // be called during composition and not from a callback.
    val context = LocalContext.current
    val activity = LocalActivityContext.current
    // Uses the activity as the ViewModelStoreOwner, so this section shares one view model instance
    // with anything else scoped to MainActivity; the cast throws ClassCastException if the
    // provided value is not a MainActivity.
    val applicationViewModel: FoodRecordsAppViewModel = viewModel(activity as MainActivity)

    // The list reference is captured once on first composition, so the grid and dialog keep
    // working on that same object for as long as this composable stays composed.
    val foodTypeList = remember { applicationViewModel.foodTypeList }

    // A single flag drives three things: the add icon's visibility, the grid's visibility and the
    // arrow's rotation.
    val expanded = remember { mutableStateOf(false) }
    val addDialogState = remember { mutableStateOf(false) }

    val scrollState = rememberScrollState()
    // Created here and shared with the dialog's text field and its LaunchedEffect, so the same
    // requester is attached and then asked for focus.
    val focusRequester = remember { FocusRequester() }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .wrapContentSize()
            .padding(vertical = 8.dp, horizontal = 0.dp)
            .scrollable(scrollState, Orientation.Vertical)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(12.dp)
        ) {
            Icon(
                painter = painterResource(R.drawable.food_drumstick_svg),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = MaterialTheme.colorScheme.onSurface
            )
            Text(
                stringResource(R.string.food_type_option),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = titleFontSize,
                modifier = Modifier.padding(start = 8.dp)
            )
            // Takes all spare width, pushing the add and arrow icons to the row's end edge.
            Spacer(modifier = Modifier.weight(1f))
            // The add icon is only composed while the section is expanded, so a new type can only
            // be added from the open state.
            AnimatedVisibility(
                visible = expanded.value,
                enter = scaleIn()
            ) {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = null,
                    modifier = Modifier
                        .size(iconSize)
                        .clickable { addDialogState.value = true },

                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
            // Rotated 180 degrees while expanded so the arrow points up, and back to 0 when
            // collapsed.
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier
                    .size(iconSize)
                    .rotate(if (expanded.value) 180f else 0f)
                    .clickable { expanded.value = !expanded.value },
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
        AnimatedVisibility(visible = expanded.value) {
            Row (
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // Items flow into two fixed rows and scroll horizontally; height is capped at 96
                // dp, so long lists grow sideways rather than downward.
                LazyHorizontalStaggeredGrid(
                    rows = StaggeredGridCells.Fixed(2),
                    modifier = Modifier.heightIn(max = 96.dp),
                    contentPadding = PaddingValues(horizontal = 8.dp)
                ) {
                    // Keyed by the type string, so each chip's remembered selection follows its
                    // type rather than its index when an earlier entry is removed; lazy layouts
                    // require unique keys, so two entries with the same type string would throw.
                    items(count = foodTypeList.size, key = { it ->
                        foodTypeList[it].type
                    }) {
                        // Selection lives only in this item's composition and is not stored
                        // anywhere else, so it resets once the item leaves composition, for
                        // example when the section collapses.
                        val selected = remember { mutableStateOf(false) }
                        val foodType = foodTypeList[it]
                        Box(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(2.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            InputChip(
                                selected = selected.value,
                                label = {
                                    Text(
                                        foodType.type,
                                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                                        fontSize = subTitleFontSize
                                    )
                                    if (selected.value) {
                                        // Shown only on a selected chip, so deleting always takes
                                        // two taps: one to select and one on the close icon.
                                        Icon(
                                            imageVector = Icons.Filled.Close,
                                            contentDescription = null,
                                            modifier = Modifier.clickable {
                                                // Removal happens before the snackbar appears, so
                                                // the list already lacks the type while undo is
                                                // offered.
                                                applicationViewModel.removeFoodTypeInfo(foodType)
                                                // Offer undo: re-add the removed type if the snackbar action is tapped
                                                CoroutineScope(Dispatchers.Main).launch {
                                                    // Suspends until the snackbar ends. The arguments
                                                    // are message, action label, no dismiss icon and
                                                    // short duration; for type "Rice" the message is the
                                                    // removed string, a space, then "Rice".
                                                    val action = snackBarHostState.showSnackbar(
                                                        context.getString(R.string.removed) + " " + foodType.type,
                                                        context.getString(R.string.undo),
                                                        false,
                                                        SnackbarDuration.Short,
                                                    )
                                                    when (action) {
                                                        SnackbarResult.ActionPerformed -> {
                                                            // Undo adds back the same FoodTypeInfo object that
                                                            // was removed.
                                                            applicationViewModel.addFoodTypeInfo(
                                                                foodType
                                                            )
                                                        }

                                                        // Dismissed with no action, so the removal made
                                                        // above stays in effect.
                                                        SnackbarResult.Dismissed -> {}
                                                    }
                                                }
                                            },
                                            tint = MaterialTheme.colorScheme.onSurface
                                        )
                                    }
                                },
                                onClick = { selected.value = !selected.value },
                                colors = InputChipDefaults.inputChipColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
                            )
                        }
                    }
                }

            }
        }
    }
    // The field text and error flag are remembered inside this branch, so they start empty and
    // false each time the dialog opens and are dropped when it closes.
    if (addDialogState.value) {
        val value = remember { mutableStateOf("") }
        val isError = remember { mutableStateOf(false) }
        // Dismissing by tapping outside or pressing back only closes the dialog; nothing is added.
        AlertDialog(onDismissRequest = { addDialogState.value = false }, confirmButton = {
            TextButton(
                onClick = {
                    applicationViewModel.addFoodTypeInfo(
                        FoodTypeInfo(
                            type = value.value
                        )
                    )
                    addDialogState.value = false
                },
                enabled = value.value.isNotEmpty() && !isError.value
            ) {
                Text(text = stringResource(R.string.done))
            }
        }, dismissButton = {
            TextButton(onClick = {
                addDialogState.value = false
            }) {
                Text(text = stringResource(R.string.cancel))
            }
        }, icon = {
            Icon(
                painter = painterResource(R.drawable.food_drumstick_svg),
                contentDescription = null,
                modifier = Modifier.size(iconSize)
            )
        }, title = {
            Text(text = stringResource(R.string.food_type_option))
        }, text = {
            OutlinedTextField(value = value.value, onValueChange = {
                if (it.isNotEmpty() && it.isBlank()) {
                    // Flags input that is non-empty but all whitespace. "  " becomes an error and
                    // the Done button is disabled; " rice" has a non-blank character, so it passes
                    // unchanged, leading space included.
                    isError.value = true
                } else {
                    // Empty input clears the error so the field is not shown red when opened,
                    // while `isNotEmpty` in the Done button's enabled check still keeps Done
                    // disabled.
                    isError.value = false
                }
                value.value = it
            }, modifier = Modifier.focusRequester(focusRequester), isError = isError.value)
            // Keyed on Unit, so focus is requested once each time the dialog is shown, not on every
            // keystroke. It runs in the dialog's content, where the field it focuses is composed.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        })
    }
}
