/*
 * Stand-in for the camposer camera library (see CameraPreview.kt): takePicture writes a plain grey
 * placeholder picture of the preview's capture size to the file, then reports back.
 */
package com.ujizin.camposer.state

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.io.ByteArrayOutputStream
import java.io.File

class CameraState internal constructor() {
    internal var imageCaptureTargetSize: ImageTargetSize? = null

    fun takePicture(file: File, onResult: (Result<File>) -> Unit) {
        val size = imageCaptureTargetSize?.outputSize?.resolution ?: Size(480, 640)
        onResult(runCatching {
            val picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
            picture.eraseColor(Color.GRAY)
            val jpeg = ByteArrayOutputStream()
            picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg)
            file.writeBytes(jpeg.toByteArray())
            file
        })
    }
}

@Composable
fun rememberCameraState(): CameraState = remember { CameraState() }
