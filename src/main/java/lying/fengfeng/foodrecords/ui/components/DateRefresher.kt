/*
 * Keeps a Compose string state refreshed from getCurrentDate once per second, looping until the
 * calling coroutine is cancelled.
 */
package lying.fengfeng.foodrecords.ui.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun refreshDate(currentDate: MutableState<String>) {
    delay(1000)
    while (true) {
        // Writes go through the main dispatcher; the cancellable delays are the only points where
        // cancellation stops the endless loop.
        withContext(Dispatchers.Main) {
            updateCurrentDate(currentDate)
        }
        delay(1000) // Update every second
    }
}

fun updateCurrentDate(currentDate: MutableState<String>) {
    currentDate.value = getCurrentDate()
}
