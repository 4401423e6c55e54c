/*
 * Draws one food record as a card. It shows an optional photo read from the record's picture file,
 * then the name, type, both dates, the days left and any tips. A menu whose single item removes
 * the record through the activity-scoped view model sits beside the text. The menu's open flag
 * lives in each card, and the photo is decoded once per record id.
 */
package lying.fengfeng.foodrecords.ui.components

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import lying.fengfeng.foodrecords.MainActivity
import lying.fengfeng.foodrecords.R
import lying.fengfeng.foodrecords.entities.FoodInfo
import lying.fengfeng.foodrecords.repository.AppRepo
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel
import lying.fengfeng.foodrecords.ui.LocalActivityContext
import lying.fengfeng.foodrecords.utils.DateUtil

@Composable
fun FoodInfoCard(foodInfo: FoodInfo, showPhoto: Boolean) {
    // The view model is scoped to the activity, so each card shares one instance with the screens
    // that ask for it the same way. LocalActivityContext must hold a MainActivity, or the cast
    // throws.
    val model = viewModel<FoodRecordsAppViewModel>(LocalActivityContext.current as MainActivity)
    // Remembered per card, so opening one card's menu leaves the others closed.
    var menuExpanded by remember { mutableStateOf(false) }
    Card(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        // The photo sits above the text, so the text keeps the card's whole width.
        Column(modifier = Modifier.padding(12.dp)) {
            if (showPhoto) {
                // A record without a photo has no file, and then shows none.
                val photo = remember(foodInfo.uuid) {
                    // Keyed on the uuid, so a card reused for another record decodes that record's
                    // file, while recompositions of the same record reuse the bitmap. decodeFile
                    // returns null for a file that is missing or cannot be decoded.
                    BitmapFactory.decodeFile(AppRepo.getPicturePath(foodInfo.uuid))
                }
                if (photo != null) {
                    Image(
                        bitmap = photo.asImageBitmap(),
                        contentDescription = foodInfo.foodName,
                        modifier = Modifier.size(72.dp).padding(bottom = 8.dp)
                    )
                }
            }
            Row {
                // The weight gives the text column all the width left after the menu button.
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = foodInfo.foodName, style = MaterialTheme.typography.titleLarge)
                    Text(text = foodInfo.foodType)
                    // Dates are held in one form and turned into the display form only here, for
                    // both date lines.
                    Text(text = stringResource(R.string.production_date) + ": " + DateUtil.toDisplayFormat(foodInfo.productionDate))
                    Text(text = stringResource(R.string.expiration_date) + ": " + DateUtil.toDisplayFormat(foodInfo.expirationDate))
                    // days_left is a format string, filled with the count DateUtil works out from
                    // the expiration date.
                    Text(text = stringResource(R.string.days_left, DateUtil.daysLeft(foodInfo.expirationDate)))
                    // Empty tips add no line, so cards without tips stay shorter.
                    if (foodInfo.tips.isNotEmpty()) {
                        Text(text = foodInfo.tips, style = MaterialTheme.typography.bodySmall)
                    }
                }
                Box {
                    IconButton(onClick = { menuExpanded = true }) {
                        moreIcon()
                    }
                    DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                        // The menu is closed first, then the removal is handed to the shared view
                        // model, which also owns the list the home grid draws.
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.remove)) },
                            onClick = {
                                menuExpanded = false
                                model.removeFoodInfo(foodInfo)
                            }
                        )
                    }
                }
            }
        }
    }
}
