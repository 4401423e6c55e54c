/*
 * Builds the app's top and bottom bars. The top bar shows the title, the current date in the
 * repository's date format, and a sort button. The sort button opens a dropdown whose items
 * re-sort the food list through the view model scoped to the activity. A launched effect hands the
 * date state to refreshDate so the shown date can change. The bottom bar's home, dice and settings
 * buttons all go through navigateBottomBar, which plays a sound and then navigates. The floating
 * action button runs whatever action the caller passes in.
 */
package lying.fengfeng.foodrecords.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import lying.fengfeng.foodrecords.MainActivity
import lying.fengfeng.foodrecords.R
import lying.fengfeng.foodrecords.repository.AppRepo
import lying.fengfeng.foodrecords.ui.DICE_ROUTE
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel
import lying.fengfeng.foodrecords.ui.HOME_ROUTE
import lying.fengfeng.foodrecords.ui.SETTINGS_ROUTE
import lying.fengfeng.foodrecords.utils.EffectUtil

@Composable
fun FoodRecordsTopBar(title: String) {
    // The first value is computed during the first composition, so the date shows at once, before
    // the effect below runs; remember keeps the state across recompositions.
    val currentDate = remember {
        mutableStateOf(getCurrentDate())
    }
    val isDropdownMenuExpanded = remember {
        mutableStateOf(false)
    }
    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.primaryContainer,
        titleContentColor = MaterialTheme.colorScheme.primary
    )
    // The cast throws ClassCastException unless the bar is hosted directly in MainActivity. It is
    // needed because the menu items scope their view model to that activity.
    val mainActivity = LocalContext.current as MainActivity
    TopAppBar(
        title = {
            Text(text = title)
        },
        modifier = Modifier.shadow(
            elevation = 12.dp
        ),
        actions = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Filled.CalendarMonth, null, modifier = Modifier.padding(4.dp)
                )
                // Reading value here subscribes this Text to the state, so each new date string
                // written by the effect recomposes it.
                Text(text = currentDate.value)
                IconButton(onClick = {
                    isDropdownMenuExpanded.value = true
                }) {
                    sortIcon()
                }
                DropdownMenu(
                    expanded = isDropdownMenuExpanded.value,
                    onDismissRequest = {
                        isDropdownMenuExpanded.value = false
                    }
                ) {
                    // The items run inside the menu's column. Choosing one sorts the list, but it
                    // does not set isDropdownMenuExpanded to false, so the menu stays open until
                    // dismissed.
                    dropdownMenuItems(mainActivity)
                }
            }
        },
        colors = topAppBarColors
    )
    // Keyed on Unit, this runs once when the bar enters composition and is not restarted on
    // recomposition; refreshDate then keeps the date, and its format, current every second.
    LaunchedEffect(Unit) {
        // launch returns at once, so refreshDate below starts without waiting for this first
        // write.
        CoroutineScope(Dispatchers.IO).launch {
            currentDate.value = getCurrentDate()
        }
        refreshDate(currentDate)
    }
}

@Composable
fun FoodRecordsBottomBar(
    navController: NavController,
    fabOnClick: () -> Unit
) {
    val context = LocalContext.current
    // Every icon button passes the composition's context along, because the navigation helpers
    // need it to play the click sound.
    BottomAppBar(
        actions = {
            IconButton(onClick = {
                navigateHome(navController, context)
            }) {
                homeIcon()
            }
            IconButton(onClick = {
                navigateDice(navController, context)
            }) {
                diceIcon()
            }
            IconButton(onClick = {
                navigateSettings(navController, context)
            }) {
                settingsIcon()
            }
        },
        modifier = Modifier,
        floatingActionButton = {
            FloatingActionButton(
                onClick = fabOnClick,
                containerColor = BottomAppBarDefaults.bottomAppBarFabColor,
                elevation = FloatingActionButtonDefaults.bottomAppBarFabElevation(),
                content = {
                    fabIcon()
                }
            )
        })
}

/**
 * A new formatter is built on each call, so any change to AppRepo.dateFormat shows up the next
 * time the date is read.
 */
internal fun getCurrentDate(): String {
    return SimpleDateFormat(AppRepo.dateFormat, Locale.getDefault()).format(Date())
}

/**
 * The sort orders of the top bar's menu; expiration dates are stored as yyyy-MM-dd, so their text
 * order is their date order.
 */
@Composable
fun dropdownMenuItems(mainActivity: MainActivity) {
    // Passing the activity as the store owner returns the same view model instance that other
    // screens get from that activity. This lets a sort here reorder the list that the home screen
    // shows.
    val model = viewModel<FoodRecordsAppViewModel>(mainActivity)
    DropdownMenuItem(
        text = { Text(stringResource(R.string.sort_by_expiration_date)) },
        onClick = { model.sortFoodInfoList { it.expirationDate } }
    )
    // Lowercasing the key makes the order ignore case, so "apple" sorts before "Banana" instead of
    // after it.
    DropdownMenuItem(
        text = { Text(stringResource(R.string.sort_by_name)) },
        onClick = { model.sortFoodInfoList { it.foodName.lowercase(Locale.getDefault()) } }
    )
}

fun navigateHome(navController: NavController, context: Context) {
    navigateBottomBar(navController, context, HOME_ROUTE)
}

fun navigateDice(navController: NavController, context: Context) {
    navigateBottomBar(navController, context, DICE_ROUTE)
}

fun navigateSettings(navController: NavController, context: Context) {
    navigateBottomBar(navController, context, SETTINGS_ROUTE)
}

/**
 * The sound plays before the navigation call and plays even when the target is already on screen.
 */
private fun navigateBottomBar(navController: NavController, context: Context, route: String) {
    EffectUtil.playSoundEffect(context)
    navController.navigate(route) {
        // Back stack entries above home are popped, and home itself is kept. For example, Home →
        // Dice → Settings becomes Home → Settings, so Back returns to Home.
        popUpTo(HOME_ROUTE)
        // Tapping the button of the screen already on top reuses that entry instead of stacking a
        // second copy.
        launchSingleTop = true
    }
}
