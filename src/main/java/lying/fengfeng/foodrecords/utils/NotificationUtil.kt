/*
 * Runs a daily check that posts one notification naming the records that expire soon or have
 * already expired. scheduleDailyCheck sets a repeating inexact alarm whose broadcast reaches
 * ExpiryCheckReceiver. The receiver calls checkExpiringFood, which reads every record and the
 * advance-notice setting through AppRepo and compares them using DateUtil.daysLeft. Scheduling and
 * cancelling both build their PendingIntent with checkIntent, so the cancel matches the alarm that
 * was set.
 */
package lying.fengfeng.foodrecords.utils

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import lying.fengfeng.foodrecords.R
import lying.fengfeng.foodrecords.repository.AppRepo

/**
 * The daily expiry check: an inexact daily alarm that runs ExpiryCheckReceiver.
 */
object NotificationUtil {
    /**
     * The same id is passed to createNotificationChannel and to Notification.Builder. The two uses
     * must stay equal.
     */
    private const val CHANNEL_ID = "expiry_reminders"
    /**
     * Every check posts under this one id, so a new check replaces the previous notification
     * instead of adding a second one.
     */
    private const val NOTIFICATION_ID = 1

    /**
     * Request code 0 and the same explicit receiver intent make every call return an equal
     * PendingIntent, which AlarmManager.cancel needs in order to find the alarm. Android 12 and
     * later require FLAG_IMMUTABLE or FLAG_MUTABLE to be given.
     */
    private fun checkIntent(context: Context): PendingIntent {
        return PendingIntent.getBroadcast(
            context, 0, Intent(context, ExpiryCheckReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * The first check runs now, then once a day.
     */
    fun scheduleDailyCheck(context: Context) {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).setInexactRepeating(
            AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, checkIntent(context)
        )
    }

    /**
     * The alarm is removed only if an equal PendingIntent is passed. checkIntent rebuilds that
     * same one.
     */
    fun cancelDailyCheck(context: Context) {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(checkIntent(context))
    }

    /**
     * Posts one notification naming the records that expire within the days of advance notice,
     * or already have; posts nothing when there are none.
     */
    fun checkExpiringFood(context: Context) {
        // AppRepo is initialised here before its DAO and settings are read, because this method
        // also runs from the alarm broadcast and not only from the app's screens.
        AppRepo.init(context)
        // A record passes when its days left are at most the notice. For example, with a notice of
        // 3: a record with 2 days left passes (2 ≤ 3), one that expired yesterday passes (−1 ≤ 3),
        // and one with 10 days left does not.
        val expiring = AppRepo.foodInfoDao.getAll().filter {
            DateUtil.daysLeft(it.expirationDate) <= AppRepo.daysBeforeNotification
        }
        // When nothing passes, the method creates no channel and posts nothing. An earlier
        // notification is left as it is.
        if (expiring.isEmpty()) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists with this id does nothing, so calling this on
        // every check is harmless.
        manager.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID, context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT
            )
        )
        // The names appear in the order getAll returns them, joined by ", ". For example,
        // NotificationTest expects "Milk, Bread".
        val notification = Notification.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.food_drumstick_svg)
            .setContentTitle(context.getString(R.string.notification_title))
            .setContentText(expiring.joinToString(", ") { it.foodName })
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }
}

/**
 * ExpiryCheckReceiver is the alarm's broadcast target. It ignores the intent's contents, which is
 * why tests can call onReceive with a bare Intent.
 */
class ExpiryCheckReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        NotificationUtil.checkExpiringFood(context)
    }
}
