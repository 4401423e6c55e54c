/*
 * Shows each food type from a snapshot list as an input chip in a lazy staggered grid, with a
 * two-step delete and an undo. Tapping a chip toggles its selected flag, and a selected chip shows
 * a close icon. Clicking that icon removes the type through the view model, then shows a short
 * snackbar whose undo action adds the same type back. The class is a function object handed to the
 * grid as content, so the grid calls invoke with its own scope.
 */
package lying.fengfeng.foodrecords.ui.settings

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lying.fengfeng.foodrecords.R
import lying.fengfeng.foodrecords.entities.FoodTypeInfo
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel

@OptIn(ExperimentalMaterial3Api::class)
class FoodTypeItems constructor(private val foodTypeList: SnapshotStateList<FoodTypeInfo>,
                                private val appViewModel: FoodRecordsAppViewModel,
                                private val snackBarHostState: SnackbarHostState,
                                private val context: Context): (LazyStaggeredGridScope) -> Unit {
    /**
     * The count and each item are read from the list when the grid runs this content, so changes
     * to the snapshot list recompose the grid.
     */
    override fun invoke(lazyHorizontalStaggeredGrid: LazyStaggeredGridScope) {
        // Keys are the type strings, and lazy layouts need unique keys, so two entries with the
        // same type name must not coexist in the list.
        lazyHorizontalStaggeredGrid.items(
            count = foodTypeList.size,
            key = { foodTypeList[it].type }
        ) {
            val foodTypeInfo = foodTypeList[it]
            // The selection is local UI state that starts false for each item and is never written
            // to the list or view model.
            var selected by remember { mutableStateOf(false) }
            Box(modifier = Modifier
                .wrapContentSize()
                .padding(2.dp)) {
                InputChip(
                    selected = selected,
                    onClick = {
                        selected = !selected
                    },
                    label = {
                        Text(text = foodTypeInfo.type, fontSize = 18.sp)
                        if(selected) {
                            // The icon only exists while the chip is selected, so deleting takes a
                            // tap to select and then a tap on the icon.
                            Icon(
                                imageVector = Icons.Filled.Close,
                                contentDescription = null,
                                modifier = Modifier
                                    .clickable {
                                        // The type is removed before the snackbar appears, and the
                                        // captured foodTypeInfo is what undo restores.
                                        appViewModel.removeFoodTypeInfo(foodTypeInfo)
                                        // Offer an undo that re-adds the removed type
                                        CoroutineScope(Dispatchers.Main).launch {
                                            // For the type "Rice", the message is the removed
                                            // string followed by a space and "Rice".
                                            val message = context.getString(R.string.removed) + " " + foodTypeInfo.type
                                            val actionLabel = context.getString(R.string.undo)
                                            // showSnackbar suspends until the action is clicked or
                                            // the snackbar is dismissed, which is why it runs
                                            // inside a launched coroutine.
                                            val result: SnackbarResult = snackBarHostState.showSnackbar(
                                                message = message,
                                                actionLabel = actionLabel,
                                                duration = SnackbarDuration.Short
                                            )
                                            // Only ActionPerformed re-adds the type; a dismissal
                                            // leaves the removal in place.
                                            when(result) {
                                                SnackbarResult.ActionPerformed -> {
                                                    appViewModel.addFoodTypeInfo(foodTypeInfo)
                                                }
                                                else -> {}
                                            }

                                        }
                                    }
                            )
                        }
                    },
                    colors = InputChipDefaults.inputChipColors(containerColor = MaterialTheme.colorScheme.tertiaryContainer),
                    border = null
                )
            }
        }
    }
}
