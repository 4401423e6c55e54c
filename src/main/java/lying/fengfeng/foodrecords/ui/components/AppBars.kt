package lying.fengfeng.foodrecords.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.DropdownMenu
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
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import lying.fengfeng.foodrecords.MainActivity
import lying.fengfeng.foodrecords.repository.AppRepo

@Composable
fun FoodRecordsTopBar(title: String) {
    // Remembered, the date text is computed on first composition and kept across recompositions;
    // only the effect below reassigns it.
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
    // This cast requires the composable to be hosted directly by MainActivity; any other context
    // throws ClassCastException when the bar is composed.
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
                Text(text = currentDate.value)
                IconButton(onClick = {
                    isDropdownMenuExpanded.value = true
                }) {
                    topBarIcon()
                }
                // The menu shows only while the flag is true; the icon button sets it and
                // dismissal clears it.
                DropdownMenu(
                    expanded = isDropdownMenuExpanded.value,
                    onDismissRequest = {
                        isDropdownMenuExpanded.value = false
                    }
                ) {
                    // The activity is passed so the menu items can act on it, relying on the cast
                    // above.
                    dropdownMenuItems(mainActivity)
                }
            }
        },
        colors = topAppBarColors
    )
    // Keyed on Unit, this runs once when the bar enters composition and is not restarted on
    // recomposition, so the date is refreshed at most once per composition.
    LaunchedEffect(Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            currentDate.value = getCurrentDate()
        }
    }
}

@Composable
fun FoodRecordsBottomBar(
    navController: NavController,
    fabOnClick: () -> Unit
) {
    val context = LocalContext.current
    BottomAppBar(
        actions = {
            IconButton(onClick = {
                navigateBottomBar1(navController, context)
            }) {
                bottomBarIcon2()
            }
            IconButton(onClick = {
                navigateBottomBar2(navController, context)
            }) {
                bottomBarIcon3()
            }
            IconButton(onClick = {
                navigateBottomBar3(navController, context)
            }) {
                bottomBarIcon4()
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
 * A new formatter is built per call, using the pattern held in AppRepo and the device's default
 * locale.
 */
private fun getCurrentDate(): String {
    return SimpleDateFormat(AppRepo.dateFormat, Locale.getDefault()).format(Date())
}
