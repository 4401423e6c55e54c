/*
 * Tests the expiry notifications under Robolectric. Toggling "Enable notifications" in Settings
 * schedules or cancels the daily alarm and asks for POST_NOTIFICATIONS, and the setting persists
 * across restarts. Calling ExpiryCheckReceiver directly checks which records the notification
 * names as the days of advance notice change. Alarms and notifications are read through
 * Robolectric's shadows of the application's system services.
 */
package lying.fengfeng.foodrecords

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import lying.fengfeng.foodrecords.utils.ExpiryCheckReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // the days picker needs a phone's width
class NotificationTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    private val scenario get() = composeRule.activityRule.scenario
    private val application get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * These getters re-read the shadows on each access, so every assertion sees the current alarms
     * and notifications.
     */
    private val alarms get() = shadowOf(application.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
    private val notifications get() = shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun runDailyCheck() {
        notifications.clear()
        // Calling onReceive directly runs the same check the alarm broadcast would, without
        // waiting for the alarm.
        ExpiryCheckReceiver().onReceive(application, Intent())
    }

    /**
     * EXTRA_TEXT holds the joined names set with setContentText. The `!!` fails the test if the
     * text is missing.
     */
    private fun Notification.text() = extras.getString(Notification.EXTRA_TEXT)!!

    @Test
    fun enablingSchedulesTheDailyCheckAndAsksForPermissionDisablingCancelsItBothKept() {
        composeRule.goTo("Settings Page")
        composeRule.clickInRowOf("Notifications")
        composeRule.clickInRowOf("Enable notifications")
        // There is exactly one alarm, and it repeats daily.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.single().interval)
        scenario.onActivity {
            assertEquals(
                Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(it).lastRequestedPermission.requestedPermissions.single()
            )
        }

        scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use {
            // The enabled setting survives closing and relaunching the activity.
            assertTrue(it.appViewModel().isNotificationEnabled().value)
            composeRule.goTo("Settings Page")
            composeRule.clickInRowOf("Notifications")
            composeRule.clickInRowOf("Enable notifications")
            // Toggling off removes the alarm through the PendingIntent that matches the one
            // scheduled.
            assertTrue(alarms.isEmpty())
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            assertFalse(it.appViewModel().isNotificationEnabled().value)
            // After another relaunch the setting stays off and no alarm has been set again.
            assertTrue(alarms.isEmpty())
        }
    }

    @Test
    fun theCheckNamesTheRecordsInsideTheDaysOfNotice() {
        val model = scenario.appViewModel()
        scenario.onActivity { model.addFoodInfo(foodInfo("Rice", 10)) }
        runDailyCheck()
        // Rice, with 10 days left, is outside the default notice, so no notification is posted.
        assertTrue(notifications.isEmpty())

        scenario.onActivity {
            model.addFoodInfo(foodInfo("Milk", 2))
            model.addFoodInfo(foodInfo("Bread", -1))
        }
        runDailyCheck()
        // Milk (2 days) and Bread (expired a day ago) are named in the order they were added. Rice
        // stays out.
        assertEquals("Milk, Bread", notifications.single().text())

        composeRule.goTo("Settings Page")
        composeRule.clickInRowOf("Notifications")
        // After seven clicks the notice must reach at least 10 days, since Rice, with 10 days
        // left, is then named too.
        repeat(7) { composeRule.clickInRowOf("Days of advance notice") }
        runDailyCheck()
        assertEquals("Rice, Milk, Bread", notifications.single().text())
    }
}
