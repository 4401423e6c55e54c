/*
 * Stacks the six settings sections in one scrolling column and lays a snackbar host over its
 * bottom edge. The icon size, font sizes and title padding are set once here and passed down, so
 * the sections share them. The food type and shelf life sections receive the one SnackbarHostState
 * the host below displays.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lying.fengfeng.foodrecords.ui.settings.options.AboutAppOption
import lying.fengfeng.foodrecords.ui.settings.options.DateFormatOption
import lying.fengfeng.foodrecords.ui.settings.options.FoodTypeOption
import lying.fengfeng.foodrecords.ui.settings.options.NotificationOption
import lying.fengfeng.foodrecords.ui.settings.options.ShelfLifeOption
import lying.fengfeng.foodrecords.ui.settings.options.ThemeOption

@Composable
fun SettingsScreen() {
    // Remembered so the host state and its queued snackbars survive recomposition; the two
    // sections and the host share this one instance.
    val snackBarHostState = remember { SnackbarHostState() }
    val iconSize = 32.dp
    val titleFontSize = 18.sp
    val subTitleFontSize = 16.sp
    val titlePadding = PaddingValues(start = 8.dp)
    // The Box lets the snackbar host overlap the scrolling column instead of taking room below it.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            FoodTypeOption(iconSize, titleFontSize, subTitleFontSize, snackBarHostState)
            ShelfLifeOption(iconSize, titleFontSize, titlePadding, subTitleFontSize, snackBarHostState)
            DateFormatOption(iconSize, titleFontSize, subTitleFontSize)
            NotificationOption(iconSize, titleFontSize, titlePadding)
            ThemeOption(iconSize, titleFontSize, titlePadding)
            AboutAppOption(iconSize, titleFontSize, titlePadding)
        }
        SnackbarHost(hostState = snackBarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    }
}
