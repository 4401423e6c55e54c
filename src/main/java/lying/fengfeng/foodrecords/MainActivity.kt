/*
 * Starts the app by opening AppRepo and then building the Compose tree. The tree gets the activity
 * and the screen parameters as composition locals, a theme taken from the view model, and a
 * scaffold whose bottom bar opens the insertion dialog and whose body is the navigation host. The
 * view model belongs to the activity, so the dialog flag, theme and notification setting read here
 * are the same state the rest of the UI changes.
 */
package lying.fengfeng.foodrecords

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import lying.fengfeng.foodrecords.repository.AppRepo
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel
import lying.fengfeng.foodrecords.ui.FoodRecordsNavHost
import lying.fengfeng.foodrecords.ui.LocalActivityContext
import lying.fengfeng.foodrecords.ui.LocalScreenParams
import lying.fengfeng.foodrecords.ui.ScreenParams
import lying.fengfeng.foodrecords.ui.components.FoodRecordsBottomBar
import lying.fengfeng.foodrecords.ui.components.FoodRecordsTopBar
import lying.fengfeng.foodrecords.ui.components.insertionDialog.InsertionDialog
import lying.fengfeng.foodrecords.ui.theme.FoodRecordsTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContent, because the view model's fields query the DAOs and
        // settings when it is built, and those stay lateinit until init runs.
        AppRepo.init(this)
        setContent {
            // Passing the activity as owner keeps one instance across recreation, such as
            // rotation, so the lists are not reloaded from the databases.
            val appViewModel = viewModel<FoodRecordsAppViewModel>(this)
            val configuration = LocalConfiguration.current
            // It is read from the current configuration, so a rotation recomputes it: landscape
            // gives the dialog half the width and portrait gives it 0.9 of it.
            val screenParams = ScreenParams(
                insertDialogWidthPercent = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 0.5f else 0.9f
            )
            CompositionLocalProvider(LocalActivityContext provides this, LocalScreenParams provides screenParams) {
                FoodRecordsTheme(appViewModel.getThemeOption().value) {
                    val navController = rememberNavController()
                    Scaffold(
                        topBar = { FoodRecordsTopBar(stringResource(R.string.app_name)) },
                        bottomBar = {
                            FoodRecordsBottomBar(navController) { appViewModel.isDialogShown.value = true }
                        }
                    ) { padding ->
                        Box(modifier = Modifier.padding(padding)) {
                            FoodRecordsNavHost(navController)
                        }
                    }
                    // It is placed after the Scaffold so the dialog is drawn over it, and it stays
                    // composed while the flag is true, which the bottom bar's callback sets.
                    if (appViewModel.isDialogShown.value) {
                        InsertionDialog()
                    }
                }
            }
            // Enabled notifications need the permission from Android 13 on.
            val notificationPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
            val notificationEnabled = appViewModel.isNotificationEnabled().value
            // Keyed on the setting, the check runs on first composition and again each time the
            // value changes; enableNotification flips this state, so switching it on leads here.
            LaunchedEffect(notificationEnabled) {
                if (notificationEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The result callback is empty, so a denial leaves the setting on, and the
                    // permission is asked for again only when the effect reruns.
                    notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }
}
