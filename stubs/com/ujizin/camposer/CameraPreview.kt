/*
 * Stand-in for the camposer camera library, which no registry here serves: a camera is a device.
 * The preview is a plain dark box; CameraState.takePicture writes a plain placeholder picture.
 */
package com.ujizin.camposer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ujizin.camposer.state.CamSelector
import com.ujizin.camposer.state.CameraState
import com.ujizin.camposer.state.ImageTargetSize

@Composable
fun CameraPreview(
    modifier: Modifier = Modifier,
    cameraState: CameraState,
    camSelector: CamSelector,
    imageCaptureTargetSize: ImageTargetSize?,
    isFocusOnTapEnabled: Boolean,
    content: @Composable () -> Unit,
) {
    cameraState.imageCaptureTargetSize = imageCaptureTargetSize
    Box(modifier = modifier.background(Color.DarkGray)) {
        content()
    }
}
