/*
 * Maps the three route strings to their screens in one NavHost, with the home route as the first
 * destination shown.
 */
package lying.fengfeng.foodrecords.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import lying.fengfeng.foodrecords.ui.home.HomeScreen
import lying.fengfeng.foodrecords.ui.settings.SettingsScreen

/**
 * The graph registers only these three constants, so navigating with any other string finds no
 * destination here.
 */
const val HOME_ROUTE = "home"
const val DICE_ROUTE = "dice"
const val SETTINGS_ROUTE = "settings"

@Composable
fun FoodRecordsNavHost(navController: NavHostController) {
    NavHost(navController = navController, startDestination = HOME_ROUTE) {
        composable(HOME_ROUTE) { HomeScreen() }
        composable(DICE_ROUTE, content = ComposableSingletonsFoodRecordsNavHostKt.rollScreenContent)
        composable(SETTINGS_ROUTE) { SettingsScreen() }
    }
}
