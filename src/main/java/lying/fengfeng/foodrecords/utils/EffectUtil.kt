package lying.fengfeng.foodrecords.utils

import android.content.Context
import android.media.AudioManager
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Short feedback for taps: a click sound for buttons and a buzz for the camera shutter.
 */
object EffectUtil {
    fun playSoundEffect(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK)
    }

    fun playVibrationEffect(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
