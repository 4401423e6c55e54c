/*
 * Shows the food picture area of the insertion dialog as a full-size box whose content follows the
 * camera status held by InsertionDialogViewModel. Until camera permission is confirmed, a blank
 * full-size button checks the permission on tap and then either starts previewing or asks the
 * Activity for it. With permission, IDLE shows a tap target that starts previewing, PREVIEWING
 * shows the back camera through the supplied CameraState, and IMAGE_READY loads the saved picture
 * for the model's uuid through AppRepo and Glide. A transparent bitmap from createPreviewBitmap
 * fills the IMAGE_READY view until that load finishes.
 */
package lying.fengfeng.foodrecords.ui.components.insertionDialog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Size
import java.util.concurrent.ExecutionException

import androidx.camera.view.CameraController
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ujizin.camposer.CameraPreview
import com.ujizin.camposer.state.CamSelector
import com.ujizin.camposer.state.CameraState
import com.ujizin.camposer.state.ImageTargetSize
import com.ujizin.camposer.state.rememberCamSelector

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible

import lying.fengfeng.foodrecords.repository.AppRepo

@Composable
fun FoodPreview(context: Context, cameraState: CameraState) {
    val model: InsertionDialogViewModel = viewModel()
    val camSelector = CamSelector.Back.rememberCamSelector()
    // This is local remembered state that starts false, so each new composition of this composable
    // shows the permission button first. It becomes true only through the tap handler below.
    var cameraPermissionGranted by remember {
        mutableStateOf(false)
    }
    // This remembers the view model's state object itself, so reading its value in the when below
    // makes recomposition follow every status change, wherever it is set.
    val cameraStatus = remember {
        model.cameraStatus
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        if (cameraPermissionGranted) {
            when (cameraStatus.value) {
                InsertionDialogViewModel.CameraStatus.IDLE -> {
                    // The empty full-size button works only as a tap target. Its onClick lambda is
                    // remembered with the state object as key, so recomposition does not rebuild
                    // it.
                    IconButton(
                        onClick = remember(cameraStatus) {
                            {
                                cameraStatus.value = InsertionDialogViewModel.CameraStatus.PREVIEWING
                            }
                        }, modifier = Modifier.fillMaxSize()
                    ) {}
                }

                InsertionDialogViewModel.CameraStatus.PREVIEWING -> {

                    // This previews the back camera with image capture sized 480x640 and
                    // tap-to-focus turned off.
                    CameraPreview(
                        modifier = Modifier.fillMaxSize(),
                        cameraState = cameraState,
                        camSelector = camSelector.value,
                        imageCaptureTargetSize = ImageTargetSize(
                            outputSize = CameraController.OutputSize(
                                Size(480, 640)
                            )
                        ),
                        isFocusOnTapEnabled = false
                    ) {}

                }
                InsertionDialogViewModel.CameraStatus.IMAGE_READY -> {
                    // The path is read from the current uuid at composition time and captured by
                    // the load below.
                    val path = AppRepo.getPicturePath(model.uuid.value)
                    // Transparent placeholder shown until the saved picture is loaded
                    var bitmap by remember {
                        mutableStateOf(createPreviewBitmap())
                    }
                    // A new painter is built on every recomposition from the current bitmap, so
                    // reassigning bitmap is enough to replace the placeholder on screen.
                    val bitmapPainter = BitmapPainter(bitmap.asImageBitmap())
                    // With Unit as key, the load runs once each time this branch enters
                    // composition. Leaving IMAGE_READY and coming back starts a fresh load.
                    LaunchedEffect(Unit) {
                        // A child of the effect, so leaving composition interrupts the wait.
                        launch(Dispatchers.IO) {
                            // submit().get() blocks until the load finishes, which is why this
                            // runs on Dispatchers.IO. Assigning bitmap swaps the placeholder for
                            // the loaded picture; a picture that fails to load keeps the
                            // placeholder. The memory cache is skipped, so each load reads
                            // from the disk cache or the file.
                            bitmap = try {
                                runInterruptible {
                                    Glide.with(context)
                                        .asBitmap()
                                        .load(path)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .skipMemoryCache(true)
                                        .submit()
                                        .get()
                                }
                            } catch (e: ExecutionException) {
                                bitmap
                            }
                        }
                    }
                    Image(
                        painter = bitmapPainter,

                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )
                }

                else -> {}
            }
        } else {
            // This button is shown only while permission has not been confirmed in this
            // composition.
            IconButton(
                modifier = Modifier.fillMaxSize(),
                onClick = {
                    MainScope().launch {
                        // The permission is checked when the button is tapped. If it is granted,
                        // both values are set, so the view goes straight to PREVIEWING rather than
                        // IDLE.
                        if (ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.CAMERA
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            cameraPermissionGranted = true
                            cameraStatus.value = InsertionDialogViewModel.CameraStatus.PREVIEWING
                        } else {
                            // The context must be an Activity or this cast throws. No permission
                            // result is read in this composable, so after the user grants access,
                            // it takes another tap to pass the check above.
                            ActivityCompat.requestPermissions(
                                context as Activity, arrayOf(
                                    Manifest.permission.CAMERA,

                                    ), 888
                            )
                        }
                    }
                }) {}
        }
    }

}

/**
 * This builds a 1200x1600 ARGB_8888 bitmap, about 7.68 MB at 4 bytes per pixel. Its 3:4 ratio
 * matches the 480x640 capture size, so the placeholder and the loaded picture fill the box the
 * same way.
 */
fun createPreviewBitmap(): Bitmap {
    val width = 1200
    val height = 1600
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint()
    paint.color = Color.argb(0, 0, 0, 0) // Set transparency level (0 for fully transparent)
    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    return bitmap
}
