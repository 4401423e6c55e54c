/*
 * Composable body for one shelf-life row. It shows the entry's life followed by a localized day
 * suffix, and it adds a close icon only while the row's selected flag is true. Clicking the icon
 * runs RemoveShelfLifeAction, which removes the entry and offers undo through the given snackbar
 * host.
 */
package lying.fengfeng.foodrecords.ui.settings

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import lying.fengfeng.foodrecords.R
import lying.fengfeng.foodrecords.entities.ShelfLifeInfo
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel

internal class ShelfLifeRow(
    private val shelfLifeInfo: ShelfLifeInfo,
    private val selectedState: MutableState<Boolean>,
    private val appViewModel: FoodRecordsAppViewModel,
    private val snackBarHostState: SnackbarHostState,
    private val context: Context
) {
    @Composable
    operator fun invoke() {
        // For a life of 7, the text is "7" followed by the shelf_life_day string.
        Text(
            shelfLifeInfo.life.toString() + stringResource(R.string.shelf_life_day),
            fontSize = 18.sp,
        )
        // selectedState is read during composition, so toggling it recomposes the row and adds or
        // removes the icon.
        if (selectedState.value) Icon(
            Icons.Filled.Close, contentDescription = null,
            Modifier.clickable(
                onClick = RemoveShelfLifeAction(
                    appViewModel,
                    shelfLifeInfo,
                    snackBarHostState,
                    context,
                )
            )
        )
    }
}
